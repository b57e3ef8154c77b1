package com.dalritix.bkkbn.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * WhatsApp chat links and the app's folder on external storage (where video thumbnails are
 * saved).
 */
public class GeneralUtils {

    /**
     * Opens a WhatsApp chat with phone, prefilled with text. Only the digits of phone are kept and
     * a leading 0 becomes the country code 62, as WhatsApp wants international numbers.
     */
    public static void whatsapp(Activity activity, String phone, String text) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("0")) {
            digits = "62" + digits.substring(1);
        }
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + digits + "&text=" + Uri.encode(text));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The app's folder on external storage; it may not exist yet.
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory() + "/SILILI BKKBN";
    }

    /**
     * Writes bitmap as a JPEG named filename into getRootDir(), creating the folder if needed.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String filename) throws IOException {
        File dir = new File(getRootDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, filename));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
