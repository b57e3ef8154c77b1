// Stand-in for the Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry
// serves: this crop screen hands back the picked image as it is. It must be declared in the
// manifest: <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity"/>.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers RESULT_OK with the source image as a file Uri: a file Uri (or plain path) is handed back
 * as it is; any other Uri (content://) is copied unchanged into a file in the cache directory, as
 * callers read getUri().getPath(). A source that can't be read answers
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Intent result = new Intent();
        try {
            if (source == null) {
                throw new IOException("No image to crop");
            }
            Uri out = source;
            if (source.getScheme() == null) {
                out = Uri.fromFile(new File(source.getPath()));
            } else if (!"file".equals(source.getScheme())) {
                out = copyToCache(source);
            }
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, out);
            setResult(RESULT_OK, result);
        } catch (IOException | SecurityException e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri copyToCache(Uri source) throws IOException {
        String name = source.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String suffix = dot > 0 ? name.substring(dot) : ".jpg";
        File file = File.createTempFile("cropped", suffix, getCacheDir());
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + source);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            throw e;
        }
        return Uri.fromFile(file);
    }
}
