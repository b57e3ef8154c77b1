package com.dalritix.bkkbn.android.forum;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.utils.Helper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Drives the views of the forum, stunting and juken screens in tests. */
public final class Ui {
    /** A 1x1 PNG, the image the tests pick. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private Ui() {
    }

    /** Logs in as that seed user through the login screen (logging out whoever is logged in). */
    public static Activity loginAs(String username) {
        new Helper(RuntimeEnvironment.getApplication()).logout();
        return AppTest.login(username, "secret");
    }

    /** Taps the dashboard cell with that title. */
    public static void openMenu(Activity dashboard, String title) {
        row((RecyclerView) dashboard.findViewById(R.id.recycler_view), title).findViewById(R.id.item_shortcut).performClick();
    }

    /** The row of the list whose texts contain text (scrolled into view). */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && AppTest.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in:\n" + rows(list));
    }

    /** Texts of all rows of the list, scrolling through it. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            out.append(row == null ? "" : AppTest.texts(row));
        }
        return out.toString();
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Lays the view's window out, so that what changed since is shown. */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Selects the spinner's entry with that text, once its list (loaded from the backend) has it. */
    public static void select(Spinner spinner, String text) {
        AppTest.waitFor("\"" + text + "\" in the spinner", () -> position(spinner, text) >= 0);
        spinner.setSelection(position(spinner, text));
        layout(spinner);
        AppTest.waitFor("the selection of " + text, () -> String.valueOf(spinner.getSelectedItem()).equals(text));
    }

    private static int position(Spinner spinner, String text) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the item with that title in the popup menu shown last. */
    public static void popup(String title) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu shown", window);
        ListView list = find(window.getContentView(), ListView.class);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(title)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the dialogs that are showing (messages, confirmations, filters). */
    public static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(AppTest.texts(dialog.getWindow().getDecorView()));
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
        AppTest.waitFor("a dialog button " + text, () -> dialogButtonView(text) != null);
        dialogButtonView(text).performClick();
    }

    private static View dialogButtonView(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View button = button(dialog.getWindow().getDecorView(), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static View button(View view, String text) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE && ((Button) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small PNG file in the app's cache, to pick as a photo. */
    public static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return file;
    }

    /**
     * Answers the image picker the screen opened with the file, lets the crop screen answer, and
     * runs the upload the screen then queued with gotev's UploadService (whose service is not
     * started by itself here) on a Robolectric service controller.
     */
    public static void pickAndUpload(Activity screen, File file) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("no crop screen opened", crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent upload;
        while ((upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (upload.getComponent() != null && upload.getComponent().getClassName().equals(UploadService.class.getName())) {
                Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no upload queued");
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
}
