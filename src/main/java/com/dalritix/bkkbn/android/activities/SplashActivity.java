/*
 * Shows the splash layout and initialises Realm. After a 1.5 second delay it sends the user to the
 * dashboard or the login screen, based on the stored logged-in user. It finishes itself either
 * way, so back does not return to it.
 */
package com.dalritix.bkkbn.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.utils.Helper;

import io.realm.Realm;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {
    private KotaPresenter kotaPresenter;
    private ProvinsiPresenter provinsiPresenter;
    private int loaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Realm.init(this);
        // Realm.init must come before any instance is obtained. The instance taken here is closed
        // at once and not kept.
        Helper.getRealmInstance().close();

        done();
    }

    void done() {
        Helper helper = new Helper(this);
        Timber.e("LOGIN = " + new Gson().toJson(helper.getLoggedInUser()));
        // The delay is 1500 ms on a Handler bound to the current thread's looper. getLoggedInUser
        // is read again when the Runnable fires, not captured now.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Verified users go to the dashboard, everyone else to login
                if (helper.getLoggedInUser() != null) {
                    // Verified means getVerified equals the string "1". A null or any other value,
                    // for example "0", sends a logged-in user to UserLoginActivity.
                    startActivity(new Intent(SplashActivity.this,
                            helper.getLoggedInUser().getVerified() != null && helper.getLoggedInUser().getVerified().equals("1") ? ImpActivity.class : UserLoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, UserLoginActivity.class));
                    finish();
                }
            }
        }, 1500);
    }
}
