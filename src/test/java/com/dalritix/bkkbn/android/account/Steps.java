package com.dalritix.bkkbn.android.account;

import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dalritix.bkkbn.android.Ui;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.gms.common.SignInButton;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps of driving the start and account screens: typing, taps, spinner choices, sign-in. */
final class Steps {
    private Steps() {
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Taps a view the way a finger does: wrappers that pass the tap to their inner view (Google's
     * SignInButton, MaterialRippleLayout) get it on that inner view.
     */
    static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view instanceof SignInButton || view instanceof MaterialRippleLayout) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        view.performClick();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The login code the backend named in its message ("... (kode: 123456)"). */
    static String code(String message) {
        Matcher m = Pattern.compile("kode: (\\d+)").matcher(message);
        if (!m.find()) {
            throw new AssertionError("no code in " + message);
        }
        return m.group(1);
    }

    /** The entry the spinner shows now (after a layout pass delivers pending selections). */
    static String selected(Activity screen, int id) {
        Spinner spinner = screen.findViewById(id);
        Ui.layout(spinner);
        return String.valueOf(spinner.getSelectedItem());
    }

    /**
     * Google sign-in as the account "id|email|name" (the stand-in's setting): clicks the button, lets
     * the sign-in screen answer and hands its answer to the screen's onActivityResult.
     */
    static void googleSignIn(Activity login, int button, String account) {
        if (account == null) {
            System.clearProperty("google.signin.account");
        } else {
            System.setProperty("google.signin.account", account);
        }
        tap(login, button);
        ShadowActivity shadow = shadowOf(login);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitFor("the sign-in screen", () -> (request[0] = shadow.getNextStartedActivityForResult()) != null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request[0].intent).create().get();
        shadow.receiveResult(request[0].intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }
}
