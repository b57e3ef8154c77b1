/*
 * Exercises the dashboard a logged-in user reaches: the feed rows, the role-dependent menu grid
 * and where each entry leads, the push id sent to the server, an expired session, news deep links
 * and the profile and logout options sheet. Tests log in through AppTest's login and then read the
 * screen as text or look at the logged-in user Helper keeps. menu() turns the grid into an ordered
 * list of titles, and options() opens the sheet behind the user's picture. Several tests log out
 * or change the stored user in between, so the order of the steps inside a test matters.
 */
package com.dalritix.bkkbn.android.account;

import static com.dalritix.bkkbn.android.Ui.dialog;
import static com.dalritix.bkkbn.android.Ui.image;
import static com.dalritix.bkkbn.android.Ui.openMenu;
import static com.dalritix.bkkbn.android.Ui.pickAndUpload;
import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.Ui.select;
import static com.dalritix.bkkbn.android.account.Steps.click;
import static com.dalritix.bkkbn.android.account.Steps.selected;
import static com.dalritix.bkkbn.android.account.Steps.shown;
import static com.dalritix.bkkbn.android.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.MainActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasActivity;
import com.dalritix.bkkbn.android.activities.auth.UpdateProfileActivity;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaDetailActivity;
import com.dalritix.bkkbn.android.activities.berita.MediaActivity;
import com.dalritix.bkkbn.android.activities.berita.VideoActivity;
import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.activities.forum.ForumActivity;
import com.dalritix.bkkbn.android.activities.juken.JukenActivity;
import com.dalritix.bkkbn.android.activities.kader.KaderActivity;
import com.dalritix.bkkbn.android.activities.misc.ChartActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopActivity;
import com.dalritix.bkkbn.android.activities.stunting.StuntingMenuActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkActivity;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Dashboard and own account: feeds, menu by role, session, deep link, options. */
public class DashboardTest extends AppTest {

    /**
     * A new Helper on each call reads the stored user as it is right now.
     */
    private static Helper helper() {
        return new Helper(RuntimeEnvironment.getApplication());
    }

    private static String screenText(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The titles of the dashboard's menu grid, in order. */
    private static List<String> menu(Activity dashboard) {
        // Waits until the grid has at least one child, then collects each child's text in child
        // order, trimmed; only the child views the grid holds at that moment are counted.
        ViewGroup grid = dashboard.findViewById(R.id.recycler_view);
        waitFor("the menu", () -> grid.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(texts(grid.getChildAt(i)).trim());
        }
        return titles;
    }

    /** The feeds fill the rows, every menu entry opens its feature, an app row opens the store. */
    @Test
    public void dashboardShowsFeedsAndOpensEveryFeature() {
        // The "user" account sees the full menu, so it can open every feature.
        Activity dashboard = login("user", "secret");
        row(dashboard, R.id.recycler_view_media, "Poster Ayo Ber-KB");
        row(dashboard, R.id.recycler_view_video, "Video Edukasi Gizi Seimbang");
        row(dashboard, R.id.recycler_view_app, "Kalkulator Masa Subur");
        waitFor("the news slider", () -> texts(dashboard.findViewById(R.id.imageSlider)).contains("Pelatihan Kader TPK Angkatan Pertama"));

        // A LinkedHashMap keeps insertion order, so its keys can be compared with the grid's
        // titles in order.
        Map<String, Class<? extends Activity>> features = new LinkedHashMap<>();
        features.put("PKB/PLKB", PenyuluhActivity.class);
        features.put("KADER IMP", KaderActivity.class);
        features.put("TPK", TpkActivity.class);
        features.put("JUKEN", JukenActivity.class);
        features.put("STUNTING", StuntingMenuActivity.class);
        features.put("BERITA", BeritaActivity.class);
        features.put("MEDIA", MediaActivity.class);
        features.put("VIDEO", VideoActivity.class);
        features.put("STATISTIK", ChartActivity.class);
        features.put("CHATTING", MainActivity.class);
        features.put("AKTIVITAS", AktivitasActivity.class);
        features.put("FORUM", ForumActivity.class);
        features.put("PRODUK LOKAL", ShopActivity.class);
        assertEquals(new ArrayList<>(features.keySet()), menu(dashboard));
        for (Map.Entry<String, Class<? extends Activity>> feature : features.entrySet()) {
            // Each entry is opened from the same dashboard, so next must find the one activity
            // that the tap started.
            openMenu(dashboard, feature.getKey());
            assertEquals(feature.getValue(), next(dashboard, feature.getValue()).getClass());
        }

        // Clicking an app row starts a view intent instead of an app screen.
        row(dashboard, R.id.recycler_view_app, "Kalkulator Masa Subur").performClick();
        // Robolectric's getNextStartedActivity returns the earliest recorded start and removes it,
        // so the store intent is the one read here.
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.kalkulatorsubur", store.getDataString());
    }

    /** The menu and the verified badge depend on the user's role. */
    @Test
    public void menuAndBadgeDependOnRole() {
        // A masyarakat user gets no chatting or role-specific entries and no verified badge.
        Activity dashboard = login("masyarakat", "secret");
        assertEquals(Arrays.asList("STUNTING", "BERITA", "MEDIA", "VIDEO", "AKTIVITAS", "FORUM", "PRODUK LOKAL"), menu(dashboard));
        assertFalse(shown(dashboard, R.id.badge_verified));
        // Logs out so the next login starts from no stored user.
        helper().logout();

        dashboard = login("kader", "secret");
        assertEquals(Arrays.asList("STUNTING", "BERITA", "MEDIA", "VIDEO", "CHATTING", "AKTIVITAS", "FORUM", "PRODUK LOKAL"), menu(dashboard));
        // dashboard is reassigned below, so the lambda needs this effectively final copy.
        Activity kader = dashboard;
        waitFor("the verified badge", () -> shown(kader, R.id.badge_verified));
        click(kader, R.id.badge_verified);
        dialog("Badge ini menandakan sudah terverfikasi oleh PKB/PLKB");
        helper().logout();

        dashboard = login("penyuluh", "secret");
        assertEquals(Arrays.asList("KADER IMP", "TPK", "JUKEN", "STUNTING", "BERITA", "MEDIA", "VIDEO", "CHATTING", "AKTIVITAS",
                "FORUM", "PRODUK LOKAL"), menu(dashboard));
    }

    /** The device's push id (kept by OneSignal once registered) is shown and sent to the server. */
    @Test
    public void pushIdIsSentToTheServer() throws Exception {
        // OneSignal keeps the id its servers gave the device in its preferences, and caches it in
        // statics that outlive a test: register this test's device as those servers would have.
        RuntimeEnvironment.getApplication().getSharedPreferences("OneSignal", 0).edit()
                .putString("GT_PLAYER_ID", "push-id-1").commit();
        // The fields are static, so set takes null as the target; userId and the subscription
        // state are cleared and appContext points at the test application.
        for (String name : new String[]{"userId", "currentSubscriptionState", "appContext"}) {
            java.lang.reflect.Field field = com.onesignal.OneSignal.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("appContext") ? RuntimeEnvironment.getApplication() : null);
        }
        Activity dashboard = login("user", "secret");
        assertEquals("push-id-1", ((android.widget.TextView) dashboard.findViewById(R.id.fcm_id)).getText().toString());
        String token = helper().getLoggedInUser().getToken();
        // Polls the server until the token's user has the push id; the checked IOException is
        // rethrown as AssertionError because the lambda cannot throw it.
        waitFor("the push id on the server", () -> {
            try {
                return "push-id-1".equals(ServiceFactory.createService(Api.class).UserValidateToken(token).execute()
                        .body().getData().get(0).getFcm_token());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A session the server no longer knows ends on return to the dashboard: back to login. */
    @Test
    public void expiredSessionReturnsToLogin() {
        login("kecamatan", "secret");
        User user = helper().getLoggedInUser();
        // Prefixing the token makes it one the server no longer accepts, and setLoggedInUser
        // stores the changed user.
        user.setToken("expired-" + user.getToken());
        helper().setLoggedInUser(user);

        // A fresh dashboard must validate the stored session and react to the refused token.
        Activity dashboard = start(ImpActivity.class, null);
        waitFor("the login screen", () -> hasStarted(dashboard, UserLoginActivity.class));
        assertEquals("Sesi Anda telah berakhir, silakan login kembali", ShadowToast.getTextOfLatestToast());
        assertNull(helper().getLoggedInUser());
        assertTrue(dashboard.isFinishing());
    }

    /** A shared link "?id=" opens that news item; an unknown id says so. */
    @Test
    public void deepLinkOpensSharedNews() throws Exception {
        login("user", "secret");
        String id = null;
        // Looks up the news item's online id from the live feed; if several items share the title
        // the last one wins, and if none matches id stays null.
        for (DtoBeritaData news : ServiceFactory.createService(Api.class).AllBeritaFeed(ServiceFactory.getToken(), "").execute().body().getData()) {
            if (news.getTitle().equals("Pelayanan KB Serentak di Puskesmas")) {
                id = news.getId_online();
            }
        }
        // setClass makes the link an explicit intent to the dashboard, as if the system had routed
        // the shared URL to it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bkkbn.example/berita?id=" + id))
                .setClass(RuntimeEnvironment.getApplication(), ImpActivity.class);
        // setup() runs the activity up to resumed with the link as its starting intent.
        ActivityController<ImpActivity> controller = Robolectric.buildActivity(ImpActivity.class, link).setup();
        ImpActivity dashboard = controller.get();
        waitFor("the news detail", () -> hasStarted(dashboard, BeritaDetailActivity.class));
        Activity detail = next(dashboard, BeritaDetailActivity.class);
        waitFor("the title", () -> screenText(detail).contains("Pelayanan KB Serentak di Puskesmas"));

        // newIntent delivers a second link to the same running dashboard, this time with an id the
        // feed does not have.
        controller.newIntent(new Intent(link).setData(Uri.parse("https://bkkbn.example/berita?id=no-such-id")));
        Ui.waitForToast("Link berita tidak ditemukan");
        assertFalse(hasStarted(dashboard, BeritaDetailActivity.class));
    }

    /** The options sheet the user's picture opens on the dashboard. */
    private static Dialog options(Activity dashboard) {
        // The picture click shows the sheet through a fragment transaction; idling the looper lets
        // it be added before the lookup by tag.
        click(dashboard, R.id.users_image);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentByTag("optionsmore");
        return sheet.getDialog();
    }

    /** Update the own profile from the options sheet, log out, log in again: the change is kept. */
    @Test
    public void updateOwnProfileThenLogOut() throws Exception {
        Activity dashboard = login("kader2", "secret");
        Dialog sheet = options(dashboard);
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("Nur Halimah\nKADER"));
        // The update entry on the sheet opens the profile editor.
        sheet.findViewById(R.id.action_update_profile).performClick();
        Activity profile = next(dashboard, UpdateProfileActivity.class);
        assertEquals("Nur Halimah", ((EditText) profile.findViewById(R.id.et_fullname)).getText().toString());
        // The PKB choice is shown because the user is a kader.
        assertTrue("PKB choice for a kader", shown(profile, R.id.holder_pkb));

        type(profile, R.id.et_fullname, "Nur Halimah Putri");
        type(profile, R.id.et_jabatan, "Ketua Kader");
        // Selects only after the stored kelurahan has been applied, so the new choice is made on
        // the loaded form.
        waitFor("the saved kelurahan", () -> "BUKIT DURI".equals(selected(profile, R.id.sp_kelurahan)));
        select(profile, R.id.sp_kelurahan, "MANGGARAI");
        select(profile, R.id.sp_pkb, "Budi Santoso");
        click(profile, R.id.add_avatar);
        pickAndUpload(profile, image("nur.png"));
        Ui.waitForToast("File uploaded...");
        click(profile, R.id.action_send);
        // Finishing the profile screen is the sign that saving succeeded.
        waitFor("the profile to be saved", profile::isFinishing);

        // Logout clears the stored user and returns to the login panel.
        options(dashboard).findViewById(R.id.action_logout).performClick();
        Activity login = next(dashboard, UserLoginActivity.class);
        assertTrue(dashboard.isFinishing());
        assertNull(helper().getLoggedInUser());
        assertTrue(shown(login, R.id.holder_login));

        // Logging in again reloads the user from the server, so the checks below prove the change
        // was saved there.
        dashboard = login("kader2", "secret");
        assertTrue(screenText(dashboard).contains("Hi, Nur Halimah Putri"));
        User user = helper().getLoggedInUser();
        assertEquals("Ketua Kader/MANGGARAI", user.getJabatan() + "/" + user.getKelurahan());
        assertTrue(user.getPhoto(), user.getPhoto().endsWith("nur.png"));
        // A new editor must show the saved PKB once its list loads.
        Activity again = start(UpdateProfileActivity.class, null);
        waitFor("the saved PKB", () -> "Budi Santoso".equals(selected(again, R.id.sp_pkb)));
    }

    /** Another province clears the city: the stored city's place in the list picks none there. */
    @Test
    public void profileProvinceChangeClearsTheCity() {
        login("kader2", "secret");
        Activity profile = start(UpdateProfileActivity.class, null);
        // Waits for the stored selections to load so the province change happens on the filled
        // form.
        waitFor("the saved kelurahan", () -> "BUKIT DURI".equals(selected(profile, R.id.sp_kelurahan)));
        select(profile, R.id.sp_provinsi, "JAWA BARAT");
        // The stored city's position in the new province's list selects the placeholder, so the
        // city ends up cleared.
        assertEquals("-PILIH-", selected(profile, R.id.sp_kota));
    }

    /** An empty name is refused with the server's message; only a kader chooses a PKB. */
    @Test
    public void profileRefusesEmptyNameAndHidesPkbForOthers() {
        login("bidan", "secret");
        Activity profile = start(UpdateProfileActivity.class, null);
        // A bidan gets no PKB choice.
        assertFalse(shown(profile, R.id.holder_pkb));
        // A single space counts as an empty name.
        type(profile, R.id.et_fullname, " ");
        click(profile, R.id.action_send);
        dialog("Nama lengkap wajib diisi");
        assertFalse(profile.isFinishing());
        // The stored name is unchanged because the save was refused.
        assertEquals("Bidan Maria Ulfa", helper().getLoggedInUser().getFullname());
    }
}
