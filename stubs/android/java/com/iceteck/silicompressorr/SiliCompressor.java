// Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves: images are
// re-encoded as smaller JPEG files with Android's Bitmap.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class SiliCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Writes a compressed JPEG copy of the image (a content:// or file:// Uri string, or a path)
     * into the destination directory (made if missing) and returns the new file's path. The
     * image is scaled down by powers of two until no side exceeds 1280 pixels. An image that
     * can't be read or decoded throws UncheckedIOException.
     */
    public String compress(String imageUri, File destination) {
        try {
            if (!looksLikeImage(imageUri)) {
                throw new IOException("Not an image: " + imageUri);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = open(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + imageUri);
            }
            if (!destination.isDirectory() && !destination.mkdirs()) {
                throw new IOException("Cannot make " + destination);
            }
            File out = new File(destination, System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("Cannot encode " + imageUri);
                }
            } finally {
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * True when the data starts like a JPEG, PNG, GIF, BMP or WebP file, so a video (or any other
     * file) is refused even where BitmapFactory decodes whatever it is given (Robolectric).
     */
    private boolean looksLikeImage(String imageUri) throws IOException {
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = open(imageUri)) {
            int read;
            while (n < head.length && (read = in.read(head, n, head.length - n)) > 0) {
                n += read;
            }
        }
        String ascii = new String(head, 0, n, StandardCharsets.ISO_8859_1);
        return ascii.startsWith("\u00FF\u00D8\u00FF") || ascii.startsWith("\u0089PNG") || ascii.startsWith("GIF8")
                || ascii.startsWith("BM") || (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8));
    }

    private InputStream open(String imageUri) throws IOException {
        Uri uri = Uri.parse(imageUri);
        if (uri.getScheme() == null) {
            return new FileInputStream(imageUri);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + imageUri);
        }
        return in;
    }
}
