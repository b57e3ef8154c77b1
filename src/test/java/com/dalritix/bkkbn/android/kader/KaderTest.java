/*
 * Robolectric tests for the kader screens: the list and its detail, verification by a penyuluh,
 * conversion to penyuluh, deactivation and import from CSV, each run against the backend as a
 * logged-in user. Tests that change a kader first import a fresh person in REGION through
 * People.importCsv, so the seeded kader used by the other tests keep their state. Lists are
 * widened with the filter_install switch and narrowed with a search, and waitFor polls until rows
 * or the total label settle. The failure test points bkkbn.api.url at an unreachable local port
 * after opening the confirmation, so only the update request fails.
 */
package com.dalritix.bkkbn.android.kader;

import static com.dalritix.bkkbn.android.Ui.confirm;
import static com.dalritix.bkkbn.android.Ui.dialogSaying;
import static com.dalritix.bkkbn.android.Ui.open;
import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.Ui.rowTexts;
import static com.dalritix.bkkbn.android.Ui.waitForToast;
import static com.dalritix.bkkbn.android.tpk.People.click;
import static com.dalritix.bkkbn.android.tpk.People.importCsv;
import static com.dalritix.bkkbn.android.tpk.People.listed;
import static com.dalritix.bkkbn.android.tpk.People.pick;
import static com.dalritix.bkkbn.android.tpk.People.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.kader.KaderActivity;
import com.dalritix.bkkbn.android.activities.kader.KaderDetailActivity;
import com.dalritix.bkkbn.android.activities.kader.KaderImportPostActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Kader. Imported people live in JAWA TENGAH, apart from the seed's. */
public class KaderTest extends AppTest {
    /**
     * Province, regency, district and village joined by commas, appended as the last columns of
     * the comma-separated import rows; the file with a header swaps the commas for semicolons.
     */
    private static final String REGION = "JAWA TENGAH,KOTA SEMARANG,CANDISARI,JATINGALEH";

    @Test
    public void listShowsTheProvinceOfTheCallerAndOpensDetail() {
        // The provinsi login should see only kader of its own province, which the checks below
        // test twice.
        KaderActivity kader = open(login("provinsi", "secret"), "KADER IMP", KaderActivity.class);
        // The returned row is unused; the lookup serves as a check that the seeded kader is listed
        // before the rows are counted.
        row(kader, "Siti Aminah");
        List<String> rows = rowTexts(kader);
        // The total label must equal the number of rows shown, so the whole province's list has
        // loaded.
        assertEquals(String.valueOf(rows.size()), total(kader));
        assertTrue(listed(rows, "Nur Halimah"));
        // all installs too: still nobody from another province
        click(kader, R.id.filter_install);
        // After the switch the list reloads, so the wait needs the total and the row count to
        // agree again.
        waitFor("the reload", () -> total(kader).equals(String.valueOf(rowTexts(kader).size())));
        assertFalse(listed(rowTexts(kader), "Yuliani"));

        search(kader, "halimah");
        // The lower-case query must narrow the list to exactly one row, so the search ignores
        // case.
        waitFor("the search", () -> rowTexts(kader).size() == 1);
        row(kader, "Nur Halimah").performClick();
        KaderDetailActivity detail = next(kader, KaderDetailActivity.class);
        assertEquals("Nur Halimah", detail.getTitle().toString());
        assertTrue(screen(detail).contains("kader2@example.org"));
    }

    @Test
    public void penyuluhVerifiesKader() {
        login("penyuluh", "secret");
        // With no intent, KaderActivity is started directly, using the session the login set up.
        KaderActivity kader = start(KaderActivity.class, null);
        TextView badge = row(kader, "Nur Halimah").findViewById(R.id.action_verify);
        assertEquals("BELUM TER-VERIFIKASI", badge.getText().toString());
        // Verification first asks for confirmation, then reports success; the second dialogSaying
        // is not confirmed and only checks that the message appears.
        badge.performClick();
        confirm(dialogSaying("Update status verifikasi Kader!"));
        dialogSaying("Nur Halimah sudah terverifikasi");

        // Switching the verified filter must still list Nur Halimah, now with the SUDAH badge.
        click(kader, R.id.filter_verified);
        waitFor("the verified list", () -> listed(rowTexts(kader), "Nur Halimah"));
        assertEquals("SUDAH TER-VERIFIKASI", ((TextView) row(kader, "Nur Halimah").findViewById(R.id.action_verify)).getText().toString());
    }

    @Test
    public void failedVerifyKeepsTheOldStatus() {
        login("penyuluh", "secret");
        KaderActivity kader = start(KaderActivity.class, null);
        // The click only opens the confirmation; the backend is cut off after that, so only the
        // update request fails.
        row(kader, "Nur Halimah").findViewById(R.id.action_verify).performClick();
        // the backend can't be reached
        System.setProperty("bkkbn.api.url", "http://127.0.0.1:1/");
        confirm(dialogSaying("Update status verifikasi Kader!"));
        dialogSaying("Something error");
        // After the failed request the badge must still read BELUM.
        assertEquals("BELUM TER-VERIFIKASI", ((TextView) row(kader, "Nur Halimah").findViewById(R.id.action_verify)).getText().toString());
    }

    @Test
    public void aConfirmationOpenWhenTheScreenIsRebuiltCloses() {
        login("penyuluh", "secret");
        // An ActivityController is built here instead of using start, so the test can call
        // recreate below.
        ActivityController<KaderActivity> kader = Robolectric.buildActivity(KaderActivity.class).setup();
        row(kader.get(), "Nur Halimah").findViewById(R.id.action_verify).performClick();
        dialogSaying("Update status verifikasi Kader!");
        // Requests still pending are waited for before the screen is rebuilt.
        waitForRequests();
        kader.recreate();
        // Rows are looked up again through kader.get(), which returns the new instance after
        // recreate, and the confirmation must not have survived the rebuild.
        row(kader.get(), "Nur Halimah");
        assertFalse(Ui.dialogs().contains("Update status verifikasi Kader!"));
    }

    @Test
    public void convertsKaderToPenyuluh() {
        login("user", "secret");
        // The row has no header; its columns follow the header used in importsPeopleFromAFile:
        // fullname, nip, hp, email, jenis_kelamin, then the REGION parts.
        importCsv(KaderImportPostActivity.class, "konversi-kader.csv", "Karyo Konversi,,081100000301,,LAKI-LAKI," + REGION + "\n");
        KaderActivity kader = start(KaderActivity.class, null);
        // Toggling filter_install widens the list to all installs, so the just-imported kader can
        // appear in the search.
        click(kader, R.id.filter_install);
        search(kader, "Karyo Konversi");
        row(kader, "Karyo Konversi").findViewById(R.id.action_switch).performClick();
        confirm(dialogSaying("Konversi akun menjadi PENYULUH!"));
        waitForToast("Data berhasil dikonversi!");
        // Once converted, the kader must leave this search result and be found by the same search
        // on the penyuluh list.
        waitFor("the kader to leave the list", () -> rowTexts(kader).isEmpty());

        PenyuluhActivity penyuluh = start(PenyuluhActivity.class, null);
        click(penyuluh, R.id.filter_install);
        search(penyuluh, "Karyo Konversi");
        row(penyuluh, "Karyo Konversi");
    }

    @Test
    public void deactivatesKader() {
        login("user", "secret");
        importCsv(KaderImportPostActivity.class, "nonaktif.csv", "Sari Nonaktif,,081100000401,,PEREMPUAN," + REGION + "\n");
        KaderActivity kader = start(KaderActivity.class, null);
        click(kader, R.id.filter_install);
        search(kader, "Sari Nonaktif");
        row(kader, "Sari Nonaktif").findViewById(R.id.action_non_aktif).performClick();
        confirm(dialogSaying("Menonaktifkan Kader ini? nama kader akan hilang dari list!"));
        waitForToast("Data berhasil dihapus!");

        // A fresh screen shows that the deactivation reached the backend, not just the first list.
        KaderActivity again = start(KaderActivity.class, null);
        click(again, R.id.filter_install);
        search(again, "Sari Nonaktif");
        waitFor("an empty list", () -> total(again).equals("0"));
    }

    @Test
    public void importsPeopleFromAFile() {
        KaderActivity kader = open(login("user", "secret"), "KADER IMP", KaderActivity.class);
        // The import screen is reached through the list's menu item.
        shadowOf(kader).clickMenuItem(R.id.action_import);
        KaderImportPostActivity screen = next(kader, KaderImportPostActivity.class);
        // Semicolon file with a header row; both people leave access empty, and only the second
        // fills tim, with 4.
        importCsv(screen, "kader-baru.csv", "fullname;nip;hp;email;jenis_kelamin;provinsi;kabupaten;kecamatan;kelurahan;access;tim\n"
                + "Impor Pertama;;081100000501;impor1@example.org;PEREMPUAN;" + REGION.replace(',', ';') + ";;\n"
                + "Impor Kedua;;081100000502;impor2@example.org;LAKI-LAKI;" + REGION.replace(',', ';') + ";;4\n");
        waitForToast("Data berhasil diimport");
        // A successful import finishes the import screen.
        assertTrue(screen.isFinishing());

        KaderActivity after = start(KaderActivity.class, null);
        click(after, R.id.filter_install);
        search(after, "Impor");
        // The Impor search must show both rows of the file, and the second person's email must
        // appear in the list text.
        waitFor("the imported kader", () -> rowTexts(after).size() == 2);
        assertTrue(listed(rowTexts(after), "impor2@example.org"));
    }

    @Test
    public void refusedImportShowsTheServerMessage() {
        login("user", "secret");
        KaderImportPostActivity screen = start(KaderImportPostActivity.class, null);
        // Sending before any file is picked is refused with a dialog.
        screen.findViewById(R.id.action_send).performClick();
        dialogSaying("File tidak ditemukan, silakan unggah ulang");

        // a file without people: the upload goes through, the import is refused
        pick(screen, "kosong.csv", "fullname,nip,hp,email\n# nobody yet\n");
        // The file has a header and a line starting with #, but no person rows.
        screen.findViewById(R.id.action_send).performClick();
        dialogSaying("Tidak ada data yang dapat diimport");
        // A refused import keeps the screen open for another try.
        assertFalse(screen.isFinishing());
    }

    /**
     * Read as text, so it compares directly with row counts turned into strings and with "0".
     */
    private static String total(KaderActivity kader) {
        return ((TextView) kader.findViewById(R.id.total)).getText().toString();
    }
}
