package com.dalritix.bkkbn.android.activities;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;

import java.util.ArrayList;
import java.util.HashMap;

import io.realm.Realm;

/**
 * Base of the app's screens: the chat Realm field, the permission sets the screens ask for, and
 * the user/contact callbacks that every screen overrides (they do nothing here).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Realm rChatDb;

    protected String[] permissionsStorage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected String[] permissionsCamera = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True only when every listed permission is granted. It does not ask: the callers request the
     * missing ones themselves when this returns false.
     */
    protected boolean permissionsAvailable(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void userAdded(User user) {
    }

    public void userUpdated(User user) {
    }

    public void myContactsResult(HashMap<String, Contact> contacts) {
    }

    public void myUsersResult(ArrayList<User> users) {
    }

    /** A screen that opened rChatDb has it closed here. */
    @Override
    protected void onDestroy() {
        if (rChatDb != null && !rChatDb.isClosed()) {
            rChatDb.close();
        }
        super.onDestroy();
    }
}
