package com.dalritix.bkkbn.android.tpk;

import static com.dalritix.bkkbn.android.AppTest.runUploads;
import static com.dalritix.bkkbn.android.AppTest.start;
import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Driving the people screens (TPK, kader, penyuluh): lists, row actions, dialogs and the import. */
public final class People {
    private People() {
    }

    public static boolean listed(List<String> rows, String text) {
        for (String row : rows) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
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
        Ui.search(screen, query);
        settle(screen);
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
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(document, new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
        Ui.pick(screen, document);
        runUploads();
        TextView file = screen.findViewById(R.id.text_download);
        waitFor("the upload of " + name, () -> file.getText().toString().endsWith("_" + name));
    }
}
