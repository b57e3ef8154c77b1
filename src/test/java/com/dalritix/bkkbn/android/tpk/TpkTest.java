/*
 * Drives the TPK people screens as the user and penyuluh accounts. It covers the member list with
 * its filters, search, paging, verify and convert actions, the intents a row's contact buttons
 * start, and the recap screens from province down to teams. Tests that need more people import a
 * CSV through KaderImportPostActivity with People.importCsv, then find those people with the
 * install filter and a search. People.click and People.search let the list's load settle before
 * and after each action, so each check reads a finished answer. Recap screens are reached either
 * by clicking through from TpkActivity (dkiJakartaRecap) or by starting one directly with an
 * Intent extra.
 */
package com.dalritix.bkkbn.android.tpk;

import static com.dalritix.bkkbn.android.Ui.text;
import static com.dalritix.bkkbn.android.Ui.confirm;
import static com.dalritix.bkkbn.android.Ui.dialogSaying;
import static com.dalritix.bkkbn.android.Ui.open;
import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.Ui.rowTexts;
import static com.dalritix.bkkbn.android.Ui.select;
import static com.dalritix.bkkbn.android.Ui.waitForToast;
import static com.dalritix.bkkbn.android.tpk.People.click;
import static com.dalritix.bkkbn.android.tpk.People.importCsv;
import static com.dalritix.bkkbn.android.tpk.People.listed;
import static com.dalritix.bkkbn.android.tpk.People.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.kader.KaderImportPostActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkDetailActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkRekapKabupatenActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkRekapKecamatanActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkRekapKelurahanActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkRekapProvinsiActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkRekapTimActivity;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekapData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** TPK. Imported people live in JAWA TENGAH, apart from the seed's. */
public class TpkTest extends AppTest {
    @Test
    public void listFiltersSearchesAndOpensDetail() {
        // Logs in as user and opens TPK from the dashboard menu; Siti Aminah's row is found before
        // anything else is read.
        TpkActivity tpk = open(login("user", "secret"), "TPK", TpkActivity.class);
        View siti = row(tpk, "Siti Aminah");
        // installed members only at first; USER gets the region filters and the convert action
        List<String> rows = rowTexts(tpk);
        // The count label must equal the number of rows shown, so the first load shows every
        // member that matches.
        assertEquals(String.valueOf(rows.size()), total(tpk));
        assertFalse(listed(rows, "Yuliani"));
        assertEquals(View.GONE, tpk.findViewById(R.id.holder_verified).getVisibility());
        assertEquals(View.VISIBLE, siti.findViewById(R.id.action_switch).getVisibility());
        assertEquals(View.GONE, siti.findViewById(R.id.action_verify).getVisibility());

        // Switching the install filter brings in members that were left out at first, Yuliani
        // among them.
        click(tpk, R.id.filter_install);
        row(tpk, "Yuliani");
        select(tpk, R.id.provinsi, "JAWA BARAT");
        select(tpk, R.id.kota, "KOTA BANDUNG");
        click(tpk, R.id.action_apply);
        // Siti Aminah's region is KOTA JAKARTA SELATAN in DKI JAKARTA, as the map query in
        // contactActionsStartTheirApps shows, so the JAWA BARAT filter drops her and keeps
        // Yuliani.
        waitFor("JAWA BARAT only", () -> !listed(rowTexts(tpk), "Siti Aminah") && listed(rowTexts(tpk), "Yuliani"));
        // The lower-case query "yuli" must still find Yuliani, and the count label must follow the
        // search down to 1.
        search(tpk, "yuli");
        waitFor("the search", () -> rowTexts(tpk).size() == 1 && listed(rowTexts(tpk), "Yuliani"));
        assertEquals("1", total(tpk));

        row(tpk, "Yuliani").performClick();
        // Clicking the row opens that member's detail, titled with the name and showing the phone
        // number and city.
        TpkDetailActivity detail = next(tpk, TpkDetailActivity.class);
        assertEquals("Yuliani", detail.getTitle().toString());
        assertTrue(screen(detail).contains("081265091635"));
        assertTrue(screen(detail).contains("KOTA BANDUNG"));
        detail.findViewById(R.id.action_call).performClick();
        // Robolectric records the dial intent instead of starting an app, and
        // getNextStartedActivity reads it back.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void listLoadsTheNextPageAtTheEnd() {
        login("user", "secret");
        // The header names the eleven columns that every row below fills, ending with access and
        // tim.
        StringBuilder csv = new StringBuilder("fullname,nip,hp,email,jenis_kelamin,provinsi,kabupaten,kecamatan,kelurahan,access,tim\n");
        for (int i = 1; i <= 12; i++) {
            // Each row gets a distinct name and phone: i = 1 gives "Halaman Kader 1" and
            // 0811000101, and i = 12 gives 0811000112. All twelve go to team 7 in JAWA TENGAH.
            csv.append("Halaman Kader ").append(i).append(",,0811000").append(100 + i)
                    .append(",,PEREMPUAN,JAWA TENGAH,KOTA SEMARANG,CANDISARI,KARANGANYAR GUNUNG,KADER,7\n");
        }
        importCsv(KaderImportPostActivity.class, "halaman.csv", csv.toString());

        TpkActivity tpk = start(TpkActivity.class, null);
        // The install filter is switched on, as for Yuliani in the first test, and the search
        // narrows the list to the twelve imported names.
        click(tpk, R.id.filter_install);
        search(tpk, "Halaman Kader");
        RecyclerView list = tpk.findViewById(R.id.recycler_view);
        // The first answer brings ten rows, while the label already gives all 12.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("12", total(tpk));
        // Scrolling to row 9, the last of the first ten, makes the list ask for the next page,
        // which adds the remaining two rows.
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(listed(rowTexts(tpk), "Halaman Kader 12"));
    }

    @Test
    public void penyuluhVerifiesMembersOfTheirDistrict() {
        login("penyuluh", "secret");
        TpkActivity tpk = start(TpkActivity.class, null);
        // PENYULUH: verified switch instead of region filters, verify badges, no convert, own district
        assertEquals(View.GONE, tpk.findViewById(R.id.holder_filter).getVisibility());
        assertEquals(View.VISIBLE, tpk.findViewById(R.id.holder_verified).getVisibility());
        View ratna = row(tpk, "Ratna Sari");
        assertEquals(View.GONE, ratna.findViewById(R.id.action_switch).getVisibility());
        // Yuliani is in KOTA BANDUNG, JAWA BARAT, outside this penyuluh's district, so she is not
        // listed.
        assertFalse(listed(rowTexts(tpk), "Yuliani"));

        TextView badge = ratna.findViewById(R.id.action_verify);
        assertEquals("BELUM TER-VERIFIKASI", badge.getText().toString());
        // Clicking an unverified badge verifies the member; a dialog confirms it, and the row's
        // badge then reads as verified.
        badge.performClick();
        dialogSaying("Ratna Sari sudah terverifikasi");
        assertEquals("SUDAH TER-VERIFIKASI", ((TextView) row(tpk, "Ratna Sari").findViewById(R.id.action_verify)).getText().toString());

        // The verified switch then lists Ratna Sari, now verified, and leaves out Bidan Maria
        // Ulfa.
        click(tpk, R.id.filter_verified);
        waitFor("verified members", () -> listed(rowTexts(tpk), "Ratna Sari") && !listed(rowTexts(tpk), "Bidan Maria Ulfa"));

        // a verify that fails keeps the status the server has
        System.setProperty("bkkbn.api.url", "http://127.0.0.1:1/");
        row(tpk, "Ratna Sari").findViewById(R.id.action_verify).performClick();
        dialogSaying("Something error");
        assertEquals("SUDAH TER-VERIFIKASI", ((TextView) row(tpk, "Ratna Sari").findViewById(R.id.action_verify)).getText().toString());
    }

    @Test
    public void convertsMemberToPenyuluh() {
        login("user", "secret");
        // The CSV is a single line with no header row, placing the member in JAWA TENGAH like the
        // other imports.
        importCsv(KaderImportPostActivity.class, "konversi-tpk.csv",
                "Tono Konversi,1970,081100000201,tono@example.org,LAKI-LAKI,JAWA TENGAH,KOTA SEMARANG,CANDISARI,JATINGALEH,KADER,3\n");
        TpkActivity tpk = start(TpkActivity.class, null);
        click(tpk, R.id.filter_install);
        search(tpk, "Tono Konversi");
        // The convert action asks for confirmation first, and the toast reports that the
        // conversion succeeded.
        row(tpk, "Tono Konversi").findViewById(R.id.action_switch).performClick();
        confirm(dialogSaying("Konversi akun menjadi PENYULUH!"));
        waitForToast("Data berhasil dikonversi!");
        // With the search still set to Tono Konversi, the list must end empty and the label must
        // read 0.
        waitFor("the member to leave the list", () -> rowTexts(tpk).isEmpty() && "0".equals(total(tpk)));

        // The converted member must now appear among the penyuluh, found with the same filter and
        // search.
        PenyuluhActivity penyuluh = start(PenyuluhActivity.class, null);
        click(penyuluh, R.id.filter_install);
        search(penyuluh, "Tono Konversi");
        row(penyuluh, "Tono Konversi");
    }

    @Test
    public void contactActionsStartTheirApps() {
        login("user", "secret");
        TpkActivity tpk = start(TpkActivity.class, null);
        View siti = row(tpk, "Siti Aminah");
        siti.findViewById(R.id.action_call).performClick();
        Intent dial = shadowOf(tpk).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the digits of the tel: URI are compared, so any spacing or signs in it do not
        // matter.
        assertEquals("081281311573", dial.getData().getSchemeSpecificPart().replaceAll("[^0-9]", ""));

        siti.findViewById(R.id.action_wa).performClick();
        Intent wa = shadowOf(tpk).getNextStartedActivity();
        // The WhatsApp link replaces the leading 0 of the number with 62, so 081281311573 becomes
        // 6281281311573.
        assertEquals("6281281311573", wa.getData().getQueryParameter("phone"));
        // A verified member's message is empty, whereas Yuliani's message below carries her
        // account details.
        assertEquals("", wa.getData().getQueryParameter("text"));

        siti.findViewById(R.id.email).performClick();
        // The mail click starts a chooser-style intent, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(tpk).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("kader@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        siti.findViewById(R.id.provinsi).performClick();
        Intent map = shadowOf(tpk).getNextStartedActivity();
        // The map query is the member's kabupaten and province, joined by a comma.
        assertEquals("KOTA JAKARTA SELATAN, DKI JAKARTA", map.getData().getQueryParameter("q"));

        siti.findViewById(R.id.action_chat).performClick();
        ChatActivity chat = next(tpk, ChatActivity.class);
        assertTrue(screen(chat).contains("Siti Aminah"));

        // not verified yet: no chat, and WhatsApp brings the account's details
        click(tpk, R.id.filter_install);
        View yuliani = row(tpk, "Yuliani");
        assertEquals(View.GONE, yuliani.findViewById(R.id.action_chat).getVisibility());
        yuliani.findViewById(R.id.action_wa).performClick();
        // Her WhatsApp text must include the lines "Nama : Yuliani" and "User : " followed by her
        // login email.
        String text = shadowOf(tpk).getNextStartedActivity().getData().getQueryParameter("text");
        assertTrue(text, text.contains("Nama : Yuliani") && text.contains("User : kader3@example.org"));
    }

    /** Logged in as user, from the TPK list: the recap's kabupaten of DKI JAKARTA. */
    private static TpkRekapKabupatenActivity dkiJakartaRecap() {
        login("user", "secret");
        TpkActivity tpk = start(TpkActivity.class, null);
        // The recap button leads to the province recap, and clicking DKI JAKARTA there opens its
        // kabupaten recap.
        tpk.findViewById(R.id.action_rekap).performClick();
        TpkRekapProvinsiActivity provinsi = next(tpk, TpkRekapProvinsiActivity.class);
        row(provinsi, "DKI JAKARTA").performClick();
        return next(provinsi, TpkRekapKabupatenActivity.class);
    }

    @Test
    public void aRecapLoadFailingAfterTheScreenWasLeftShowsNoDialog() throws Exception {
        login("user", "secret");
        // buildActivity keeps the controller, so the test can move this screen through its
        // lifecycle by hand.
        ActivityController<TpkRekapProvinsiActivity> recap = Robolectric.buildActivity(TpkRekapProvinsiActivity.class).setup();
        row(recap.get(), "DKI JAKARTA");
        // back from a kabupaten: the recap loads again; another province opens before its answer
        leaveBeforeTheResumeLoadIsAnswered(recap);
        // An answer that fails after the screen was left must not raise the error dialog.
        assertFalse(Ui.dialogs().contains("Something error"));
    }

    @Test
    public void recapDrillsDownToTheTeams() {
        TpkRekapKabupatenActivity kabupaten = dkiJakartaRecap();
        row(kabupaten, "KOTA JAKARTA SELATAN").performClick();
        TpkRekapKecamatanActivity kecamatan = next(kabupaten, TpkRekapKecamatanActivity.class);
        View tebet = row(kecamatan, "TEBET");
        // On kecamatan and kelurahan rows these ids hold counts (TEBET has 2 teams and 4 users),
        // while on a team row the same ids hold names and a phone number.
        assertEquals("2", text(tebet, R.id.total_tim));
        assertEquals("4", text(tebet, R.id.total_user));
        assertEquals("2", text(tebet, R.id.total_kader_imp));
        tebet.performClick();
        TpkRekapKelurahanActivity kelurahan = next(kecamatan, TpkRekapKelurahanActivity.class);
        View manggarai = row(kelurahan, "MANGGARAI");
        assertEquals("3", text(manggarai, R.id.total_user));
        assertEquals("1", text(manggarai, R.id.total_kader_pkk));
        assertEquals("1", text(manggarai, R.id.total_bidan));
        manggarai.performClick();
        TpkRekapTimActivity tim = next(kelurahan, TpkRekapTimActivity.class);
        View team = row(tim, "TIM 1");
        assertEquals("Siti Aminah", text(team, R.id.total_kader_imp));
        assertEquals("Ratna Sari", text(team, R.id.total_kader_pkk));
        assertEquals("081243140877", text(team, R.id.total_bidan_telp));
    }

    @Test
    public void teamRecapKeepsEarlierPagesWhenScrolling() {
        login("user", "secret");
        StringBuilder csv = new StringBuilder();
        for (int i = 1; i <= 13; i++) {
            // Each member gets a team of its own, 100 + i, so the 13 rows make TIM 101 to TIM 113,
            // and the last three come after the first ten.
            csv.append("Anggota Tim ").append(i).append(",,0811000").append(300 + i)
                    .append(",,PEREMPUAN,JAWA TENGAH,KOTA SEMARANG,CANDISARI,JATINGALEH,KADER,").append(100 + i).append("\n");
        }
        importCsv(KaderImportPostActivity.class, "tim.csv", csv.toString());
        // The extra names the kelurahan JATINGALEH in CANDISARI, KOTA SEMARANG, JAWA TENGAH, where
        // the CSV rows were placed, so the screen opens on these teams without the drill-down.
        DtoTpkRekapData area = new DtoTpkRekapData();
        area.setName("JATINGALEH");
        area.setProvinsi("JAWA TENGAH");
        area.setKabupaten("KOTA SEMARANG");
        area.setKecamatan("CANDISARI");
        area.setKelurahan("JATINGALEH");
        TpkRekapTimActivity tim = start(TpkRekapTimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TpkRekapTimActivity.class).putExtra(TpkRekapTimActivity.EXTRA_DATA, area));
        RecyclerView list = tim.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The screen asks for the first page from onCreate and again from onResume; the second answer
        // coming after page 2 would show the first page again, so scroll once both have come.
        waitForRequests();
        // Row 9 is the last of the first ten rows, and reaching it asks for the next page.
        list.scrollToPosition(9);
        waitFor("all 13 teams", () -> list.getAdapter().getItemCount() == 13);
        // Finding both the first and the last team shows that page 2 was added to page 1 rather
        // than replacing it.
        row(tim, "TIM 101");
        row(tim, "TIM 113");
    }

    @Test
    public void closingTheRecapSearchBringsTheRowsBack() {
        TpkRekapKabupatenActivity kabupaten = dkiJakartaRecap();
        row(kabupaten, "KOTA JAKARTA SELATAN");
        MenuItem searchItem = ((Toolbar) kabupaten.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item is expanded first, so that collapsing it later is what ends the search.
        searchItem.expandActionView();
        search(kabupaten, "TIMUR");
        waitFor("the search", () -> rowTexts(kabupaten).size() == 1 && listed(rowTexts(kabupaten), "KOTA JAKARTA TIMUR"));
        // Collapsing the search must bring back the full list of two rows, KOTA JAKARTA SELATAN
        // and KOTA JAKARTA TIMUR.
        searchItem.collapseActionView();
        row(kabupaten, "KOTA JAKARTA SELATAN");
        assertEquals(2, rowTexts(kabupaten).size());
    }

    /**
     * Reads the count label above the list as text, which tests compare with the number of rows
     * shown.
     */
    private static String total(TpkActivity tpk) {
        return ((TextView) tpk.findViewById(R.id.total)).getText().toString();
    }
}
