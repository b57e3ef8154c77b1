// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor.api;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where inserted pictures are kept: the app's external files, or its own files. */
public class RTMediaFactoryImpl {
    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
        this.externalStorage = externalStorage;
    }

    /** Keeps a local copy of the picked image; answers it, or null when it can't be read. */
    File keepImage(Uri image) {
        File dir = externalStorage ? context.getExternalFilesDir(null) : null;
        dir = new File(dir != null ? dir : context.getFilesDir(), "images");
        String name = image.getLastPathSegment();
        String suffix = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File file = null;
        try {
            dir.mkdirs();
            file = File.createTempFile("image", suffix, dir);
            try (InputStream in = context.getContentResolver().openInputStream(image);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException | RuntimeException e) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }
}
