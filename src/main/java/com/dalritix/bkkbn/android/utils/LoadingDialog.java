package com.dalritix.bkkbn.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One "Loading..." dialog per screen, shown while setLoading(true) and dismissed on
 * setLoading(false). Back closes it, because an offline request reports loading(true) and never
 * loading(false).
 */
public class LoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void setLoading(Boolean loading) {
        if (loading) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // A finished screen has no window to show a dialog in.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
