/*
 * Checks that launching the splash screen leads to the login screen being started, printing the
 * landed screen's title and visible texts.
 */
package com.dalritix.bkkbn.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalritix.bkkbn.android.activities.SplashActivity;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;

import org.junit.Test;

import java.time.Duration;

/** The start: SplashActivity launched against the backend stand-in, printing where it lands. */
public class StartTest extends AppTest {
    @Test
    public void splashWithoutUserLandsOnLogin() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Runs what the splash posted to the main looper within 1600 ms of simulated time; next()
        // fails unless the login intent was started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Activity landed = next(splash, UserLoginActivity.class);
        System.out.println(screen(landed));
        assertEquals(UserLoginActivity.class, landed.getClass());
    }
}
