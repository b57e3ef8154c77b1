package com.dalritix.bkkbn.android.account;

import static com.dalritix.bkkbn.android.AppTest.texts;
import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.gms.common.SignInButton;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps of driving the start and account screens: typing, spinners, dialogs, sign-in, uploads. */
final class Steps {
    /** A 4x4 red PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEklEQVR4nGP4z8CAB+GTG8HSALfKY52fTcuYAAAAAElFTkSuQmCC";
    /** Upload delegates are held weakly by the library; kept here until the test ends. */
    private static final List<Object> KEPT = new ArrayList<>();

    private Steps() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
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

    /** The alert dialog (MessageDialogFragment / ConfirmationDialogFragment) showing that text. */
    static AlertDialog dialog(String text) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor("a dialog saying " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Presses OK on the dialog showing that text; returns the dialog's texts. */
    static String ok(String text) {
        AlertDialog dialog = dialog(text);
        String shown = texts(dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** The login code the backend named in its message ("... (kode: 123456)"). */
    static String code(String message) {
        Matcher m = Pattern.compile("kode: (\\d+)").matcher(message);
        if (!m.find()) {
            throw new AssertionError("no code in " + message);
        }
        return m.group(1);
    }

    /** Lays the view's window out, so that spinner selections are delivered. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** The entries the spinner offers, as shown. */
    static List<String> entries(Activity screen, int id) {
        Adapter adapter = ((Spinner) screen.findViewById(id)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** The entry the spinner shows now (after a layout pass delivers pending selections). */
    static String selected(Activity screen, int id) {
        Spinner spinner = screen.findViewById(id);
        layout(spinner);
        return String.valueOf(spinner.getSelectedItem());
    }

    /** Waits for the spinner (filled from the backend) to offer the entry, then selects it. */
    static void select(Activity screen, int id, String entry) {
        Spinner spinner = screen.findViewById(id);
        waitFor("\"" + entry + "\" in the spinner", () -> entries(screen, id).contains(entry));
        spinner.setSelection(entries(screen, id).indexOf(entry));
        layout(spinner);
        waitFor("the selection of " + entry, () -> String.valueOf(spinner.getSelectedItem()).equals(entry));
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

    /** A small PNG file in the app's cache, to pick as a photo. */
    static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return file;
    }

    /**
     * Clicks the screen's picture button, answers the image picker with the file, lets the crop
     * screen answer, and runs the upload the screen then queued: gotev's UploadService doesn't
     * start by itself under Robolectric, so the intent it was started with is handed to the real
     * service on a Robolectric service controller.
     */
    static void pickAndUpload(Activity screen, int button, File file) {
        screen.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("no crop screen opened", crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        keepDelegates();
        Intent upload;
        while ((upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (upload.getComponent() != null && upload.getComponent().getClassName().equals(UploadService.class.getName())) {
                Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no upload queued");
    }

    @SuppressWarnings("unchecked")
    private static void keepDelegates() {
        try {
            Field delegates = UploadService.class.getDeclaredField("uploadDelegates");
            delegates.setAccessible(true);
            for (WeakReference<Object> delegate : ((Map<String, WeakReference<Object>>) delegates.get(null)).values()) {
                KEPT.add(delegate.get());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The child of the list that shows the text, waiting for it to appear. */
    static View row(Activity screen, int listId, String text) {
        ViewGroup list = screen.findViewById(listId);
        View[] found = new View[1];
        waitFor("a row with \"" + text + "\"", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
