/*
 * Shows a caller-supplied view as a title-less confirmation dialog with yes and no buttons.
 * newInstance stores the view, the title and two click listeners in fields. onCreateDialog wraps
 * the view in an AlertDialog with a transparent window, writes the title and wires each button to
 * dismiss the dialog before calling its listener.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalritix.bkkbn.android.R;

public class FilterDialogFragment extends DialogFragment {

    private View content_view;
    private String title;
    private OnClickListener yesClickListener;
    private OnClickListener noClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Drops the window's title bar so only the supplied view shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rebuilt by the system (rotation, restore): the caller's view and listeners are gone, so
        // the dialog closes; the caller opens it again.
        if (content_view == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }

        // content_view must contain views with the ids title, yes and no, because each is looked
        // up and used without a null check.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content_view);
        AlertDialog dialog = builder.create();

        // The transparent background lets the supplied layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close the dialog, so it ends only through yes, no or back.
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) content_view.findViewById(R.id.title)).setText(title);

        content_view.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs, so the listener can open another screen
                // without this dialog still on top; both listeners must be non-null.
                dismiss();
                yesClickListener.onClick(v);
            }
        });
        content_view.findViewById(R.id.no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                noClickListener.onClick(v);
            }
        });

        // Create the AlertDialog object and return it
        return dialog;
    }

    public View getContentView() {
        return content_view;
    }

    /**
     * Values go into plain fields rather than fragment arguments, so they live only as long as
     * this instance.
     */
    public static FilterDialogFragment newInstance(View content_view, String title,
                                                     OnClickListener yesClickListener,
                                                     OnClickListener noClickListener) {

        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.content_view = content_view;
        fragment.title = title;
        fragment.yesClickListener = yesClickListener;
        fragment.noClickListener = noClickListener;
        return fragment;
    }
}
