/*
 * Shows the logged-in user's name, access and photo in a dialog and offers two actions. The Helper
 * made in onCreateView is read for the header and kept for the logout click. Update profile
 * dismisses the dialog and opens UpdateProfileActivity. Logout broadcasts the LOGOUT action, calls
 * helper.logout, dismisses the dialog, starts the login screen in a fresh task and finishes the
 * host activity.
 */
package com.dalritix.bkkbn.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.auth.UpdateProfileActivity;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.utils.Helper;

/**
 * Options of the logged-in user, opened from the picture on the dashboard: update the profile,
 * or log out.
 */
public class OptionsFragment extends DialogFragment {

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_options, container, false);
        // Final so the logout listener below can use the same Helper.
        final Helper helper = new Helper(getActivity());
        User userMe = helper.getLoggedInUser();

        ImageView avatar = view.findViewById(R.id.users_image);
        TextView name = view.findViewById(R.id.name);
        TextView access = view.findViewById(R.id.access);
        // With no stored user, the header keeps the layout's own text and image.
        if (userMe != null) {
            name.setText(userMe.getFullname());
            access.setText(userMe.getAccess());
            // Glide is tied to this fragment, so the load follows its lifecycle, and the
            // placeholder shows until the photo arrives.
            Glide.with(this).load(userMe.getPhoto())
                    .apply(new RequestOptions().placeholder(R.drawable.yoohoo_placeholder))
                    .into(avatar);
        }

        view.findViewById(R.id.action_update_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog is gone when the user comes back from the profile
                // screen.
                dismiss();
                startActivity(new Intent(getActivity(), UpdateProfileActivity.class));
            }
        });
        view.findViewById(R.id.action_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken once before dismiss, so every later step uses the same activity.
                Activity activity = getActivity();
                // Same steps as the dashboard's expired-session path: tell the open screens,
                // forget the user, and start over at the login screen with nothing behind it.
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent("com.dalritix.bkkbn.android.services.LOGOUT"));
                helper.logout();
                Intent loginIntent = new Intent(activity, UserLoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // which is why both are set.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dismiss();
                activity.startActivity(loginIntent);
                activity.finish();
            }
        });
        return view;
    }
}
