/*
 * A yes/no dialog whose title and message live in the fragment arguments, which survive
 * recreation, while the two listeners live only in fields set by newInstance. onCreateDialog
 * builds an AlertDialog with one click handler shared by both buttons, which maps the button
 * pressed to its listener. The fragment must be made with newInstance: requireArguments throws
 * without the bundle it sets.
 */
package com.dalritix.bkkbn.android.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A title, a message and YES / NO buttons, each running its listener and closing the dialog.
 */
public class ConfirmationDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Plain fields, not saved with the instance state, so a system-rebuilt fragment has both as
     * null.
     */
    private View.OnClickListener yesListener;
    private View.OnClickListener noListener;

    public static ConfirmationDialogFragment newInstance(String title, String message,
                                                         View.OnClickListener yesListener,
                                                         View.OnClickListener noListener) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        fragment.yesListener = yesListener;
        fragment.noListener = noListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rebuilt by the system (rotation, restore): the listeners are gone, so the dialog closes
        // rather than offer buttons that do nothing; the caller asks again.
        if (yesListener == null && noListener == null) {
            dismissAllowingStateLoss();
            // onCreateDialog must still return a Dialog, so a plain one stands in while the
            // dismissal takes effect.
            return super.onCreateDialog(savedInstanceState);
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // BUTTON_POSITIVE is YES; any other button value falls to noListener.
                View.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? yesListener : noListener;
                if (listener != null) {
                    // The clicked Button is passed as the View, so ordinary View.OnClickListener
                    // callbacks can be reused; the AlertDialog closes itself after the click.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton("YES", buttons)
                .setNegativeButton("NO", buttons)
                .create();
    }
}
