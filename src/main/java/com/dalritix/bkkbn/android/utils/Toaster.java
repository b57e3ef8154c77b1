/*
 * Wraps Toast.makeText with LENGTH_SHORT so callers show a message in one static call.
 */
package com.dalritix.bkkbn.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class Toaster {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
