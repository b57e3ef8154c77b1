package com.dalritix.bkkbn.android.tpk;

import static com.dalritix.bkkbn.android.AppTest.next;
import static com.dalritix.bkkbn.android.AppTest.start;
import static com.dalritix.bkkbn.android.AppTest.texts;
import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.R;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Driving the people screens (TPK, kader, penyuluh): lists, row actions, dialogs and the import. */
public final class People {
    private static final List<Object> KEPT = new ArrayList<>();

    private People() {
    }

    /** Taps the dashboard entry with that title and returns the screen it opened. */
    public static <T extends Activity> T open(Activity dashboard, String title, Class<T> type) {
        RecyclerView menu = dashboard.findViewById(R.id.recycler_view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View cell = menu.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.title)).getText().toString().equals(title)) {
                cell.findViewById(R.id.item_shortcut).performClick();
                return next(dashboard, type);
            }
        }
        throw new AssertionError("no dashboard entry " + title + " in\n" + texts(menu));
    }

    /** The texts of every row of the screen's list, one row after another. */
    public static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(rowAt(list, i)));
        }
        list.scrollToPosition(0);
        return out;
    }

    public static boolean listed(List<String> rows, String text) {
        for (String row : rows) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the spinner to offer the item, then selects it. */
    public static void select(Activity screen, int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        int[] at = {-1};
        waitFor(item + " in the spinner", () -> {
            for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
                if (view.getAdapter().getItem(i).toString().equals(item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        view.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until some row of the list shows the text, and returns that row's view. */
    public static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = rowAt(list, i);
                if (texts(row).contains(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list's load is over. The lists append every answer that comes, so a test
     * lets each load end before it asks for the next.
     */
    public static void settle(Activity screen) {
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
        waitFor("the list to load", () -> !refresh.isRefreshing());
    }

    /** Clicks a view of the screen (a filter switch, apply) once its list has loaded, and waits for the reload. */
    public static void click(Activity screen, int id) {
        settle(screen);
        screen.findViewById(id).performClick();
        settle(screen);
    }

    /** Submits a search in the screen's toolbar SearchView and waits for its answer. */
    public static void search(Activity screen, String query) {
        settle(screen);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery(query, true);
        settle(screen);
    }

    /** Waits for a dialog with that message to show. */
    public static AlertDialog dialog(String message) {
        waitFor("a dialog saying " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(messageOf((AlertDialog) ShadowDialog.getLatestDialog())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String messageOf(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Answers YES to the confirmation with that message. */
    public static void confirm(String message) {
        dialog(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    public static void waitForToast(String text) {
        waitFor("a toast saying " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Imports people through an import screen (KaderImportPostActivity or PenyuluhImportPostActivity):
     * browse, answers the document picker with a content Uri of the CSV, runs the upload, sends.
     * Returns the screen, finished on success.
     */
    public static <T extends Activity> T importCsv(T screen, String name, String csv) {
        pick(screen, name, csv);
        screen.findViewById(R.id.action_send).performClick();
        return screen;
    }

    public static <T extends Activity> T importCsv(Class<T> type, String name, String csv) {
        T screen = importCsv(start(type, null), name, csv);
        waitFor("the import to finish", screen::isFinishing);
        return screen;
    }

    /** Browses on the import screen, picks the CSV and waits for its upload to show. */
    public static void pick(Activity screen, String name, String csv) {
        screen.findViewById(R.id.action_browse).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(document, new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        runUploads();
        TextView file = screen.findViewById(R.id.text_download);
        waitFor("the upload of " + name, () -> file.getText().toString().endsWith("_" + name));
    }

    /**
     * Runs the uploads the app queued: gotev's UploadService doesn't start by itself here, so the
     * intent it was started with is handed to the real service. The library holds the app's
     * delegates weakly only; they are kept here so a garbage collection can't drop the answer.
     */
    @SuppressWarnings("unchecked")
    public static void runUploads() {
        try {
            Field delegates = UploadService.class.getDeclaredField("uploadDelegates");
            delegates.setAccessible(true);
            for (WeakReference<Object> delegate : ((Map<String, WeakReference<Object>>) delegates.get(null)).values()) {
                KEPT.add(delegate.get());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(UploadService.class.getName())) {
                Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
            }
        }
    }
}
