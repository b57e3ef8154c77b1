package com.dalritix.bkkbn.android.aktivitas;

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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the views of the activity feed and shop screens in tests. */
public final class Feeds {
    /** A 1x1 PNG, the photo the tests pick. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private Feeds() {
    }

    /** Taps the dashboard cell with that title. */
    public static void openMenu(Activity dashboard, String title) {
        row(dashboard.findViewById(R.id.recycler_view), title).findViewById(R.id.item_shortcut).performClick();
    }

    /** The page of the tab shown now in a screen with tabs. */
    public static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** The list of the tab shown now in a screen with tabs. */
    public static RecyclerView tab(Activity screen) {
        return page(screen).findViewById(R.id.recycler_view);
    }

    /**
     * Lays the whole window out, so that rows added since are shown; a list is stretched to show
     * all its rows, not only those a phone's screen holds.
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

    /** Texts of the list's shown rows. */
    public static String rows(View list) {
        layout(list);
        return AppTest.texts(list);
    }

    /** The shown row of the list whose texts contain text. */
    public static View row(View list, String text) {
        layout(list);
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (AppTest.texts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row with \"" + text + "\" in:\n" + AppTest.texts(list));
    }

    /** The media slide (the view a tap opens the media from) whose file name ends with suffix. */
    public static View slide(View root, String suffix) {
        for (android.widget.TextView name : all(root, android.widget.TextView.class, new ArrayList<>())) {
            if (name.getId() == R.id.tv_auto_image_slider && name.getText().toString().endsWith(suffix)) {
                View view = name;
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no slide of a " + suffix + " file in:\n" + AppTest.texts(root));
    }

    /** Picks the item with that title in the popup menu shown last. */
    public static void popup(String title) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu shown", window);
        ListView list = all(window.getContentView(), ListView.class, new ArrayList<>()).get(0);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equalsIgnoreCase(title)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Texts of the dialogs that are showing (messages, confirmations, user lists). */
    public static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                layout(dialog.getWindow().getDecorView());
                out.append(AppTest.texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** Taps the button with that text in a showing dialog. */
    public static void dialogButton(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                for (Button button : all(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
                    if (button.getVisibility() == View.VISIBLE && button.getText().toString().equalsIgnoreCase(text)) {
                        button.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no dialog button " + text + " in:\n" + dialogs());
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** A small PNG file in the app's files folder, to pick as a photo. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return file;
    }

    /** A small file named like a video, to pick as one. */
    public static File video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return file;
    }

    /** Answers the document picker the screen opened last with the file. */
    public static void pick(Activity screen, File file) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Idles until the condition holds, meanwhile running each upload the app queued with gotev's
     * UploadService (whose service is not started by itself here) on a Robolectric controller.
     */
    public static void uploadUntil(String what, BooleanSupplier condition) {
        AppTest.waitFor(what, () -> {
            Intent upload;
            while ((upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (upload.getComponent() != null && upload.getComponent().getClassName().equals(UploadService.class.getName())) {
                    Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
                }
            }
            return condition.getAsBoolean();
        });
    }
}
