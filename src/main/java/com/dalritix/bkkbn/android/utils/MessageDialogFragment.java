package com.dalritix.bkkbn.android.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A title, a message and an OK button that runs the given listener and closes the dialog.
 */
public class MessageDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    private View.OnClickListener okListener;

    public static MessageDialogFragment newInstance(String title, String message, View.OnClickListener okListener) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        fragment.okListener = okListener;
        return fragment;
    }

    /**
     * Not shown once the screen has saved its state (the user left it; showing would throw); the
     * screens that load on resume ask again when the user is back.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (manager.isStateSaved()) return;
        super.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is lost when the screen is rebuilt.
                        if (okListener != null) {
                            okListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .create();
    }
}
