/*
 * Robolectric tests for the juken list screen, reached from a logged-in dashboard, with waitFor
 * polling until the list and its total label match the expected state, since loading is
 * asynchronous. Expected totals are read from the backend's juken/list/all endpoint under the same
 * login before the screen opens, so the assertions compare against live data rather than fixed
 * counts. Small helpers read the recycler view, the total label and the next started intent, so
 * each test checks the views and Robolectric's intent queue rather than activity internals. Some
 * tests first register extra juken through the backend, and one points the bkkbn.api.url system
 * property at an unreachable port to make one page load fail.
 */
package com.dalritix.bkkbn.android.juken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.juken.JukenActivity;
import com.dalritix.bkkbn.android.activities.juken.JukenDetailActivity;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Juken. */
public class JukenTest extends AppTest {

    /**
     * Returns only once the adapter holds at least one item, so callers can look up rows straight
     * away; it needs a user who sees at least one juken, or the wait is never met.
     */
    static JukenActivity openJuken(String username) {
        Activity dashboard = Ui.loginAs(username);
        Ui.openMenu(dashboard, "JUKEN");
        JukenActivity juken = next(dashboard, JukenActivity.class);
        waitFor("the list", () -> list(juken).getAdapter().getItemCount() > 0);
        return juken;
    }

    /**
     * Looked up by the R.id.recycler_view id, so this works for any activity whose layout has that
     * id.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Kept as text and not parsed, so tests compare it directly with the backend's
     * pagination_total_data string or with "0".
     */
    static String total(JukenActivity juken) {
        return ((TextView) juken.findViewById(R.id.total)).getText().toString();
    }

    /** The next intent the activity started (contact actions). */
    static Intent nextIntent(Activity from) {
        // Robolectric removes the intent from its queue as it returns it, so each call consumes
        // one started activity, and a second click followed by a second call sees the new intent
        // rather than the old one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** How many juken the backend lists for the user logged in with these filters. */
    static String backendTotal(String... filters) throws Exception {
        // Filters are name and value pairs in order. For example, backendTotal("filter_install",
        // "1") reads pagination_total_data for that single filter as a string, so it compares
        // equal to the screen's total label.
        return JsonParser.parseString(Ui.call("juken/list/all", filters)).getAsJsonObject().get("pagination_total_data").getAsString();
    }

    @Test
    public void listFiltersByInstallRegionAndSearch() throws Exception {
        // Login comes before the backend counts because the doc comment ties them to the logged-in
        // user.
        Activity dashboard = Ui.loginAs("user");
        String installed = backendTotal("filter_install", "1");
        // An empty filter_install value stands for the switch turned off, which the test does a
        // few lines below.
        String all = backendTotal("filter_install", "");
        // The region count keeps filter_install empty because the switch is already off when the
        // region is applied.
        String bandung = backendTotal("filter_install", "", "filter_provinsi", "JAWA BARAT", "filter_kota", "KOTA BANDUNG");
        Ui.openMenu(dashboard, "JUKEN");
        JukenActivity juken = next(dashboard, JukenActivity.class);
        // The screen opens with the install filter on, so its first total must equal the installed
        // count, not the unfiltered one.
        waitFor("the list", () -> total(juken).equals(installed) && Ui.rows(list(juken)).contains("Rahmat Hidayat"));
        System.out.println(screen(juken));

        ((Switch) juken.findViewById(R.id.filter_install)).setChecked(false);
        // Unchecking the switch alone must reload the list: the wait needs the unfiltered total
        // and Wahyu Pratama's row.
        waitFor("juken with or without the app", () -> total(juken).equals(all) && Ui.rows(list(juken)).contains("Wahyu Pratama"));

        Ui.select(juken.findViewById(R.id.provinsi), "JAWA BARAT");
        Ui.select(juken.findViewById(R.id.kota), "KOTA BANDUNG");
        // The province and city picks take effect only through the apply button, after which
        // Rahmat Hidayat, whose area is KOTA JAKARTA SELATAN, must drop out.
        juken.findViewById(R.id.action_apply).performClick();
        waitFor("the region's juken", () -> total(juken).equals(bandung) && !Ui.rows(list(juken)).contains("Rahmat Hidayat"));
        assertTrue(Ui.rows(list(juken)).contains("Wahyu Pratama"));

        ((SearchView) ((Toolbar) juken.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("Rahmat", true);
        waitFor("no match", () -> total(juken).equals("0") && list(juken).getAdapter().getItemCount() == 0);
    }

    @Test
    public void contactActionsOpenChatWhatsappDialerMailAndMap() throws Exception {
        Activity dashboard = Ui.loginAs("user");
        // nanoTime makes the name unique on each run, so its row, and the email built from it,
        // match only this new juken.
        String name = "Juken Baru " + System.nanoTime();
        // The email is the name with spaces turned into dots, and the WhatsApp text check at the
        // end expects the same form.
        Ui.call("user/login/register", "all_data", "{\"fullname\":\"" + name + "\",\"email\":\"" + name.replace(' ', '.') + "@example.org\","
                + "\"hp\":\"081299990000\",\"access\":\"JUKEN\",\"provinsi\":\"DKI JAKARTA\",\"kabupaten\":\"KOTA JAKARTA SELATAN\"}");
        Ui.openMenu(dashboard, "JUKEN");
        JukenActivity juken = next(dashboard, JukenActivity.class);
        waitFor("the list", () -> Ui.rows(list(juken)).contains(name) && Ui.rows(list(juken)).contains("Rahmat Hidayat"));

        // The chat action must start ChatActivity with extras that mention the juken, and must
        // also start FirebaseChatService.
        Ui.row(list(juken), "Rahmat Hidayat").findViewById(R.id.action_chat).performClick();
        Intent chat = started(juken, ChatActivity.class);
        assertTrue(String.valueOf(chat.getExtras()), chat.getExtras().toString().contains("Rahmat Hidayat"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FirebaseChatService.class.getName(), service.getComponent().getClassName());

        Ui.row(list(juken), "Rahmat Hidayat").findViewById(R.id.action_wa).performClick();
        Intent wa = nextIntent(juken);
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // The expected phone is the row's 081236498009 with its leading 0 replaced by 62, giving
        // 6281236498009, and with an empty text parameter for this juken.
        assertEquals("https://api.whatsapp.com/send?phone=6281236498009&text=", wa.getDataString());

        Ui.row(list(juken), "Rahmat Hidayat").findViewById(R.id.action_call).performClick();
        Intent dial = nextIntent(juken);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the digits are compared, so any formatting in the tel data does not affect the
        // check.
        assertEquals("081236498009", dial.getData().getSchemeSpecificPart().replaceAll("[^0-9]", ""));

        Ui.row(list(juken), "Rahmat Hidayat").findViewById(R.id.email).performClick();
        // The started intent carries the ACTION_SEND intent inside EXTRA_INTENT, as a chooser
        // does, so the address is read from the inner intent.
        Intent mail = nextIntent(juken).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("juken@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Clicking the row's provinsi view opens a map query built as the kabupaten, a comma, then
        // the provinsi.
        Ui.row(list(juken), "Rahmat Hidayat").findViewById(R.id.provinsi).performClick();
        Intent map = nextIntent(juken);
        assertEquals("http://maps.google.com/maps?q=KOTA JAKARTA SELATAN, DKI JAKARTA", map.getDataString());

        // The newly registered juken shows no chat action, and its WhatsApp text carries Nama and
        // User lines built from its name and email.
        View unverified = Ui.row(list(juken), name);
        assertEquals(View.GONE, unverified.findViewById(R.id.action_chat).getVisibility());
        unverified.findViewById(R.id.action_wa).performClick();
        String text = Uri.parse(nextIntent(juken).getDataString()).getQueryParameter("text");
        assertTrue(text, text.contains("Nama : " + name) && text.contains("User : " + name.replace(' ', '.') + "@example.org"));
    }

    @Test
    public void detailShowsTheJukenAndCallsThem() {
        // The kota login sees Rahmat Hidayat's row, which opens the detail screen.
        JukenActivity juken = openJuken("kota");
        Ui.row(list(juken), "Rahmat Hidayat").performClick();
        JukenDetailActivity detail = next(juken, JukenDetailActivity.class);
        System.out.println(screen(detail));
        assertEquals("Rahmat Hidayat", detail.getSupportActionBar().getTitle());
        String shown = texts(detail.getWindow().getDecorView());
        // Each value is checked by containment in the collected screen text, so the order and
        // layout of the fields are not tested.
        assertTrue(shown, shown.contains("198018514077303057") && shown.contains("Juang Kencana") && shown.contains("Jl. Melati No. 35")
                && shown.contains("juken@example.org") && shown.contains("KOTA JAKARTA SELATAN"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_chat).getVisibility());
        detail.findViewById(R.id.action_call).performClick();
        assertEquals(Intent.ACTION_DIAL, nextIntent(detail).getAction());
    }

    @Test
    public void penyuluhSeesTheirDistrictWithAVerifiedFilter() {
        // penyuluh2 gets no filter panel but a verified switch, and sees Wahyu Pratama marked
        // unverified but not Rahmat Hidayat.
        JukenActivity juken = openJuken("penyuluh2");
        assertEquals(View.GONE, juken.findViewById(R.id.holder_filter).getVisibility());
        assertEquals(View.VISIBLE, juken.findViewById(R.id.holder_verified).getVisibility());
        String shown = Ui.rows(list(juken));
        assertTrue(shown, shown.contains("Wahyu Pratama") && shown.contains("BELUM TER-VERIFIKASI") && !shown.contains("Rahmat Hidayat"));

        ((Switch) juken.findViewById(R.id.filter_verified)).setChecked(true);
        // With the verified-only switch on, both the total and the adapter must reach zero for
        // this user.
        waitFor("verified juken only", () -> total(juken).equals("0") && list(juken).getAdapter().getItemCount() == 0);
    }

    @Test
    public void pagingResumesAfterAFailedPage() throws Exception {
        Activity dashboard = Ui.loginAs("user");
        // Eleven registrations push the list past its first page, which the wait below expects to
        // hold exactly ten rows.
        for (int i = 1; i <= 11; i++) {
            Ui.call("user/login/register", "all_data", "{\"fullname\":\"Juken Halaman " + i + "\",\"email\":\"halaman" + i + "@example.org\",\"access\":\"JUKEN\"}");
        }
        // Counted after the registrations and with filter_install 1, the filter the screen opens
        // with, so the final wait covers every page.
        int all = Integer.parseInt(backendTotal("filter_install", "1"));
        Ui.openMenu(dashboard, "JUKEN");
        JukenActivity juken = next(dashboard, JukenActivity.class);
        waitFor("the first page", () -> list(juken).getAdapter().getItemCount() == 10);

        // the next page fails: the backend can't be reached
        String backend = System.getProperty("bkkbn.api.url");
        // Port 1 on localhost is not expected to answer, so scrolling to the tenth row triggers a
        // page load that ends in the error dialog.
        System.setProperty("bkkbn.api.url", "http://127.0.0.1:1/");
        list(juken).scrollToPosition(9);
        Ui.confirm(Ui.dialogSaying("Something error"));
        // The saved URL is restored before retrying, so the next load reaches the backend again.
        System.setProperty("bkkbn.api.url", backend);

        // Scrolling to the top and back down to row 9 triggers the load again, and the test passes
        // only if the failed page did not stop paging for good.
        list(juken).scrollToPosition(0);
        waitFor("the top of the list", () -> ((LinearLayoutManager) list(juken).getLayoutManager()).findFirstVisibleItemPosition() == 0);
        list(juken).scrollToPosition(9);
        // The wait needs the adapter to reach the backend total, so every page must load after the
        // failure.
        waitFor("the next page", () -> list(juken).getAdapter().getItemCount() == all);
    }
}
