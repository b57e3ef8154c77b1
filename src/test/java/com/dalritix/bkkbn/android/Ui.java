package com.dalritix.bkkbn.android;

import static com.dalritix.bkkbn.android.AppTest.next;
import static com.dalritix.bkkbn.android.AppTest.runUploads;
import static com.dalritix.bkkbn.android.AppTest.texts;
import static com.dalritix.bkkbn.android.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.utils.Helper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Steps of driving the app's screens in tests: menus, list rows, spinners, popups, dialogs, pickers and uploads. */
public final class Ui {
    /** A 4x4 PNG, the image the tests pick. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4oaEBRwzEcQDRQxGBSNLB6wAAAABJRU5ErkJggg==";

    private Ui() {
    }

    /** Logs out the stored user (the login screen would go straight on with it) and logs in as that seed user. */
    public static Activity loginAs(String username) {
        new Helper(RuntimeEnvironment.getApplication()).logout();
        return AppTest.login(username, "secret");
    }

    /** Taps the dashboard cell with that title (ImpActivity's menu grid). */
    public static void openMenu(Activity dashboard, String title) {
        row(dashboard, title).findViewById(R.id.item_shortcut).performClick();
    }

    /** Taps the dashboard cell with that title and returns the screen it opened. */
    public static <T extends Activity> T open(Activity dashboard, String title, Class<T> type) {
        openMenu(dashboard, title);
        return next(dashboard, type);
    }

    /**
     * Lays the whole window out, so that what changed since is shown; a list is stretched to show
     * all its rows, not only those a phone's screen holds (which also lets it load its next page).
     */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 50000);
        }
    }

    /** The row of the screen's list (R.id.recycler_view) that shows the text, waiting for it to appear. */
    public static View row(Activity screen, String text) {
        return row(screen, R.id.recycler_view, text);
    }

    public static View row(Activity screen, int listId, String text) {
        return row((ViewGroup) screen.findViewById(listId), text);
    }

    /** The row (child) of the list (a RecyclerView or any ViewGroup) that shows the text, waiting for it to appear. */
    public static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        waitFor("a row with \"" + text + "\"", () -> {
            layout(list);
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

    /** The texts of every row of the list, one row after another. */
    public static List<String> rowTexts(View list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            out.add(texts(((ViewGroup) list).getChildAt(i)));
        }
        return out;
    }

    /** The texts of every row of the screen's list (R.id.recycler_view). */
    public static List<String> rowTexts(Activity screen) {
        return rowTexts(screen.findViewById(R.id.recycler_view));
    }

    /** Texts of all rows of the list. */
    public static String rows(View list) {
        layout(list);
        return texts(list);
    }

    /** The entries the spinner offers, as shown. */
    public static List<String> entries(Spinner spinner) {
        Adapter adapter = spinner.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    public static void select(Activity screen, int spinner, String entry) {
        select((Spinner) screen.findViewById(spinner), entry);
    }

    /** Waits for the spinner (often filled from the backend) to offer the entry, then selects it. */
    public static void select(Spinner spinner, String entry) {
        waitFor("\"" + entry + "\" in the spinner", () -> entries(spinner).contains(entry));
        spinner.setSelection(entries(spinner).indexOf(entry));
        layout(spinner);
        waitFor("the selection of " + entry, () -> String.valueOf(spinner.getSelectedItem()).equals(entry));
    }

    /** Types the query into the toolbar's SearchView and submits it. */
    public static void search(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitFor("the search item", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        SearchView view = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        view.setQuery(query, true);
    }

    /** Picks the item with that title in the popup menu shown last. */
    public static void popup(String title) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu shown", window);
        ListView list = all(window.getContentView(), ListView.class).get(0);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (String.valueOf(item instanceof MenuItem ? ((MenuItem) item).getTitle() : item).equalsIgnoreCase(title)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** All views of that type in the view's tree. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The alert dialog (ConfirmationDialogFragment / MessageDialogFragment) on screen, waiting for it to show. */
    public static AlertDialog alert() {
        return alert("an alert dialog", dialog -> true);
    }

    /** The alert dialog on screen whose texts contain the text, waiting for it to show. */
    public static AlertDialog dialog(String text) {
        return alert("a dialog saying " + text, dialog -> dialogTexts(dialog).contains(text));
    }

    /** The alert dialog on screen whose message is exactly that, waiting for it to show. */
    public static AlertDialog dialogSaying(String message) {
        return alert("a dialog saying " + message, dialog -> {
            TextView view = dialog.findViewById(android.R.id.message);
            return view != null && message.equals(view.getText().toString());
        });
    }

    private static AlertDialog alert(String what, Predicate<AlertDialog> wanted) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(what, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && wanted.test((AlertDialog) d)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Presses YES/OK of the alert dialog on screen. */
    public static void confirm() {
        confirm(alert());
    }

    /** Presses YES/OK of the dialog; returns the texts it showed. */
    public static String confirm(AlertDialog dialog) {
        String shown = dialogTexts(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    public static String dialogTexts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Texts of the dialogs that are showing (messages, confirmations, filters, user lists). */
    public static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                layout(dialog.getWindow().getDecorView());
                out.append(dialogTexts(dialog));
            }
        }
        return out.toString();
    }

    /** The view with that id in a showing dialog. */
    public static <T extends View> T dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Taps the button with that text in a showing dialog, once it shows. */
    public static void dialogButton(String text) {
        waitFor("a dialog button " + text, () -> dialogButtonView(text) != null);
        dialogButtonView(text).performClick();
    }

    private static Button dialogButtonView(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                for (Button button : all(dialog.getWindow().getDecorView(), Button.class)) {
                    if (button.getVisibility() == View.VISIBLE && button.getText().toString().equalsIgnoreCase(text)) {
                        return button;
                    }
                }
            }
        }
        return null;
    }

    public static void waitForToast(String text) {
        waitFor("a toast saying " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The values of an intent's extras, for checks on what a screen was started with. */
    public static String extras(Intent intent) {
        StringBuilder out = new StringBuilder();
        for (String key : intent.getExtras().keySet()) {
            out.append(key).append('=').append(intent.getExtras().get(key)).append('\n');
        }
        return out.toString();
    }

    /** A small PNG written to the app's files folder, as a picked image would be. */
    public static File image(String name) {
        return file(name, Base64.getDecoder().decode(PNG));
    }

    /**
     * A file of the app's files folder with these bytes, to pick. Not in the cache folder: screens
     * compress a picked file into a cache folder named like it.
     */
    public static File file(String name, byte[] bytes) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try {
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    public static void pick(Activity screen, File file) {
        pick(screen, Uri.fromFile(file));
    }

    /** Answers the document picker the screen opened last with the document. */
    public static void pick(Activity screen, Uri document) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
    }

    /** Answers the image picker the screen opened with the file and passes the crop screen's answer back. */
    public static void pickImage(Activity screen, File image) {
        pick(screen, image);
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no crop screen opened", crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Picks and crops the image, then runs the upload the screen queued. */
    public static void pickAndUpload(Activity screen, File image) {
        pickImage(screen, image);
        if (runUploads() == 0) {
            throw new AssertionError("no upload queued");
        }
    }

    /** Idles until the condition holds, meanwhile running each upload the app queues. */
    public static void uploadUntil(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            runUploads();
            return condition.getAsBoolean();
        });
    }

    /**
     * Test data set up straight on the backend as the logged-in user: POSTs path with the given
     * name/value pairs (and the user's token); returns the answer.
     */
    public static String call(String path, String... pairs) throws IOException {
        StringBuilder query = new StringBuilder("token=").append(ServiceFactory.getToken());
        for (int i = 0; i < pairs.length; i += 2) {
            query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ServiceFactory.getBaseUrl() + path + "?" + query).openConnection();
        http.setRequestMethod("POST");
        try (InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (answer.contains("\"error\":true")) {
                throw new AssertionError(path + " refused: " + answer);
            }
            return answer;
        }
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Selects the words in the screen's rich-text editor (null: puts the cursor at the end) and taps
     * the button of its toolbar that shows the label (B, I, U, IMG).
     */
    public static void format(Activity screen, String words, String label) {
        EditText editor = screen.findViewById(R.id.et_content);
        int at = words == null ? editor.length() : editor.getText().toString().indexOf(words);
        editor.setSelection(at, words == null ? at : at + words.length());
        ViewGroup toolbar = screen.findViewById(R.id.rte_toolbar);
        for (TextView button : all(toolbar, TextView.class)) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the editor's toolbar");
    }
}
