package com.dalritix.bkkbn.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import timber.log.Timber;

/**
 * File paths and MIME types for picked documents. The uploads need a real file path, so a content
 * document is copied into the app's cache folder under its own name.
 */
public class FileUtils {

    /**
     * A readable file path for uri, or null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, getDisplayName(resolver, uri));
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            Timber.e(e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The MIME type the content provider gives, else the one the file name's extension implies, or
     * null.
     */
    public static String getMimeType(Context context, Uri uri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            String name = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                    ? getDisplayName(context.getContentResolver(), uri) : uri.getPath();
            if (name != null && name.lastIndexOf('.') >= 0) {
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (type == null) {
                    type = URLConnection.guessContentTypeFromName(name);
                }
            }
        }
        return type;
    }

    /**
     * The document's display name, else the last part of its path, without any folder.
     */
    private static String getDisplayName(ContentResolver resolver, Uri uri) {
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
