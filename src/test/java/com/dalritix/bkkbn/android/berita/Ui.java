package com.dalritix.bkkbn.android.berita;

import static com.dalritix.bkkbn.android.AppTest.started;
import static com.dalritix.bkkbn.android.AppTest.texts;
import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.utils.Helper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Small steps of driving the app's screens: rows, menus, popups, dialogs and queued uploads. */
final class Ui {
    private Ui() {
    }

    /** Logs out the stored user (the login screen would go straight on with it) and logs in as another. */
    static Activity switchUser(String username) {
        new Helper(RuntimeEnvironment.getApplication()).logout();
        return AppTest.login(username, "secret");
    }

    /** Clicks the dashboard shortcut with this title (ImpActivity's menu grid). */
    static void openFeature(Activity dashboard, String title) {
        row(dashboard, R.id.recycler_view, title).findViewById(R.id.item_shortcut).performClick();
    }

    /** The row of the list that shows the text, waiting for it to appear. */
    static View row(Activity activity, int listId, String text) {
        return row((ViewGroup) activity.findViewById(listId), text);
    }

    /**
     * The child of the list (a RecyclerView or any ViewGroup) that shows the text; a RecyclerView
     * is scrolled on (which also loads its next pages) until the row shows.
     */
    static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        waitFor("a row with \"" + text + "\"", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            if (list instanceof RecyclerView && list.getChildCount() > 0) {
                RecyclerView rv = (RecyclerView) list;
                rv.scrollToPosition(rv.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) + 1);
            }
            return false;
        });
        return found[0];
    }

    /** The count a media or video row shows in its "N download" label. */
    static int downloads(View row) {
        String label = ((TextView) row.findViewById(R.id.download)).getText().toString();
        return Integer.parseInt(label.substring(0, label.indexOf(' ')));
    }

    /** Types the query into the toolbar's SearchView and submits it. */
    static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor("the search item", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        SearchView view = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        view.setQuery(query, true);
    }

    /** Picks the item with this title in the popup menu shown last. */
    static void popup(String title) {
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses YES/OK of the alert dialog (ConfirmationDialogFragment / MessageDialogFragment) on screen. */
    static void confirm() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The alert dialog on screen, waiting for it to show. */
    static AlertDialog alert() {
        AlertDialog[] found = new AlertDialog[1];
        waitFor("an alert dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The texts of the dialog shown last. */
    static String dialogTexts() {
        return dialogTexts(ShadowDialog.getLatestDialog());
    }

    static String dialogTexts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The values of an intent's extras, for checks on what a screen was started with. */
    static String extras(Intent intent) {
        StringBuilder out = new StringBuilder();
        for (String key : intent.getExtras().keySet()) {
            out.append(key).append('=').append(intent.getExtras().get(key)).append('\n');
        }
        return out.toString();
    }

    /** A small PNG written to the app's cache folder, as a picked image would be. */
    static File image(String name) {
        return file(name, Base64.getDecoder().decode(PNG));
    }

    static File file(String name, byte[] bytes) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4oaEBRwzEcQDRQxGBSNLB6wAAAABJRU5ErkJggg==";

    /**
     * Taps the button that opens the document picker, answers it with the file, and passes the
     * crop screen's answer back (the picker then crop steps of the post screens).
     */
    static void pickImage(Activity screen, View button, File image) {
        pickFile(screen, button, image);
        Intent crop = started(screen, CropImageActivity.class);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Taps the button that opens the document picker and answers it with the file. */
    static void pickFile(Activity screen, View button, File file) {
        button.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        if (!Intent.ACTION_OPEN_DOCUMENT.equals(pick.getAction())) {
            throw new AssertionError("no document picker: " + pick);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Runs the uploads that the app queued: under Robolectric, Context.startService only records
     * the intent, so each recorded UploadService intent is handed to a real UploadService (created
     * and started with Robolectric's ServiceController). The service uploads on its own thread and
     * posts the app's UploadStatusDelegate calls to the main looper, which waitFor runs.
     * UploadService keeps each delegate only through a WeakReference and the app keeps none, so a
     * garbage collection during the upload would drop the answer: the delegates are held here
     * until the next call.
     */
    static int runUploads() {
        HELD.clear();
        try {
            Field field = UploadService.class.getDeclaredField("uploadDelegates");
            field.setAccessible(true);
            for (Object ref : ((Map<?, ?>) field.get(null)).values()) {
                HELD.add(((WeakReference<?>) ref).get());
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

    private static final List<Object> HELD = new ArrayList<>();
}
