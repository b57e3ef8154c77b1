package com.dalritix.bkkbn.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.bkkbn.android.activities.SplashActivity;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.network.ServiceFactory;

import net.gotev.uploadservice.UploadService;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port and the app points
 * at it through ServiceFactory's setting. Screens are driven through their own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    /** Every test starts with the backend's seed data. */
    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("bkkbn.api.url", server.baseUrl());
    }

    /**
     * Every test ends with the app's requests answered and their callbacks run: an answer arriving
     * later would be posted into the next test's set-up, which runs the main looper before Robolectric
     * has made the new ActivityThread (a comment row bound then fails in Linkify, which asks for it).
     */
    @After
    public void stopBackend() {
        waitForRequests();
        server.stop();
        KEPT.clear();
    }

    /** Runs the main looper until the app's requests have ended and their callbacks have run. */
    public static void waitForRequests() {
        waitFor("the app's requests to end", () -> requestsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The user comes back to the screen, which loads again on resume, and leaves it before the
     * answer: the backend takes the request and does not answer until it goes away, after the
     * screen has saved its state; the failure's callbacks have run when this returns.
     */
    public static void leaveBeforeTheResumeLoadIsAnswered(ActivityController<?> screen) throws IOException {
        waitForRequests();
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("bkkbn.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            screen.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
            screen.pause().stop().saveInstanceState(new Bundle());
        }
        waitForRequests();
    }

    /** Calls of ServiceFactory's HTTP client that are queued or running. */
    private static int requestsInFlight() {
        try {
            Field field = ServiceFactory.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Upload delegates of the running test (see runUploads). */
    private static final List<Object> KEPT = new ArrayList<>();

    /**
     * Runs the uploads that the app queued: under Robolectric, Context.startService only records
     * the intent, so each recorded gotev UploadService intent is handed to a real UploadService
     * (created and started with Robolectric's ServiceController). The service uploads on its own
     * thread and posts the app's UploadStatusDelegate calls to the main looper, which waitFor runs.
     * UploadService keeps each delegate only through a WeakReference and the app keeps none, so a
     * garbage collection during the upload would drop the answer: the delegates are held here
     * until the test ends. Returns how many uploads were started.
     */
    public static int runUploads() {
        try {
            Field field = UploadService.class.getDeclaredField("uploadDelegates");
            field.setAccessible(true);
            for (Object ref : ((Map<?, ?>) field.get(null)).values()) {
                KEPT.add(((WeakReference<?>) ref).get());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int n = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(UploadService.class.getName())) {
                Robolectric.buildService(UploadService.class, intent).create().startCommand(0, ++n);
            }
        }
        return n;
    }

    /** Runs the main looper (and waits for the network) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The next screen of the app that the given one started, now built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** The next intent the given activity started for the given screen (others are passed over). */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    /** Logs in through the login screen as one of the backend's seed users; returns the dashboard. */
    public static Activity login(String username, String password) {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.action_sign_in).performClick();
        waitFor("the dashboard", () -> hasStarted(login, com.dalritix.bkkbn.android.activities.dashboard.ImpActivity.class));
        return next(login, com.dalritix.bkkbn.android.activities.dashboard.ImpActivity.class);
    }

    public static boolean hasStarted(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
            shadowOf(from).getNextStartedActivity();
        }
        return false;
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialogs showing now (title, message, buttons), or "" when none is. */
    public static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    public static String screen(Activity activity) {
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        return activity.getClass().getSimpleName() + " \"" + title + "\"\n" + texts(activity.getWindow().getDecorView());
    }
}
