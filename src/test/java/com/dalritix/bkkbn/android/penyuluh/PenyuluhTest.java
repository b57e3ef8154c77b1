/*
 * Robolectric tests for the PKB/PLKB penyuluh list: searching and opening a detail, converting an
 * imported penyuluh into a kader, and importing from a CSV reached through the menu. They reuse
 * the People helpers from the TPK tests and import new people into REGION, so the seeded penyuluh
 * keep their state between tests.
 */
package com.dalritix.bkkbn.android.penyuluh;

import static com.dalritix.bkkbn.android.Ui.confirm;
import static com.dalritix.bkkbn.android.Ui.dialogSaying;
import static com.dalritix.bkkbn.android.Ui.open;
import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.Ui.rowTexts;
import static com.dalritix.bkkbn.android.Ui.waitForToast;
import static com.dalritix.bkkbn.android.tpk.People.click;
import static com.dalritix.bkkbn.android.tpk.People.importCsv;
import static com.dalritix.bkkbn.android.tpk.People.listed;
import static com.dalritix.bkkbn.android.tpk.People.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.kader.KaderActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhDetailActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhImportPostActivity;

import org.junit.Test;

/** Penyuluh (PKB/PLKB). Imported people live in JAWA TENGAH, apart from the seed's. */
public class PenyuluhTest extends AppTest {
    /**
     * The same four-part region as KaderTest, appended as the last columns of each headerless
     * import row.
     */
    private static final String REGION = "JAWA TENGAH,KOTA SEMARANG,CANDISARI,JATINGALEH";

    @Test
    public void listSearchesAndOpensDetail() {
        // The PKB/PLKB menu label leads to PenyuluhActivity.
        PenyuluhActivity penyuluh = open(login("user", "secret"), "PKB/PLKB", PenyuluhActivity.class);
        // The returned row is unused; the lookup serves as a check that the seeded list has
        // loaded.
        row(penyuluh, "Budi Santoso");
        assertTrue(listed(rowTexts(penyuluh), "Agus Setiawan"));
        search(penyuluh, "agus");
        // The lower-case query must narrow the list to exactly one row.
        waitFor("the search", () -> rowTexts(penyuluh).size() == 1);
        row(penyuluh, "Agus Setiawan").performClick();
        PenyuluhDetailActivity detail = next(penyuluh, PenyuluhDetailActivity.class);
        assertEquals("Agus Setiawan", detail.getTitle().toString());
        // The detail screen must show the penyuluh's phone number.
        assertTrue(screen(detail).contains("081273481835"));
    }

    @Test
    public void convertsPenyuluhToKader() {
        login("user", "secret");
        // A headerless row with empty nip and email columns.
        importCsv(PenyuluhImportPostActivity.class, "konversi-penyuluh.csv", "Pardi Konversi,,081100000601,,LAKI-LAKI," + REGION + "\n");
        PenyuluhActivity penyuluh = start(PenyuluhActivity.class, null);
        click(penyuluh, R.id.filter_install);
        search(penyuluh, "Pardi Konversi");
        row(penyuluh, "Pardi Konversi").findViewById(R.id.action_switch).performClick();
        confirm(dialogSaying("Konversi akun menjadi KADER!"));
        waitForToast("Data berhasil dikonversi!");
        // The converted penyuluh must leave this search result, and the kader list below must then
        // find them.
        waitFor("the penyuluh to leave the list", () -> rowTexts(penyuluh).isEmpty());

        KaderActivity kader = start(KaderActivity.class, null);
        click(kader, R.id.filter_install);
        search(kader, "Pardi Konversi");
        row(kader, "Pardi Konversi");
    }

    @Test
    public void importsPeopleFromTheMenu() {
        PenyuluhActivity penyuluh = open(login("user", "secret"), "PKB/PLKB", PenyuluhActivity.class);
        shadowOf(penyuluh).clickMenuItem(R.id.action_import);
        PenyuluhImportPostActivity screen = next(penyuluh, PenyuluhImportPostActivity.class);
        // This row fills nip and email; the email check after the import relies on it.
        importCsv(screen, "penyuluh-baru.csv", "Impor Penyuluh,19800101,081100000701,imporp@example.org,PEREMPUAN," + REGION + "\n");
        waitForToast("Data berhasil diimport");
        assertTrue(screen.isFinishing());

        PenyuluhActivity after = start(PenyuluhActivity.class, null);
        click(after, R.id.filter_install);
        search(after, "Impor Penyuluh");
        // screen(after) is the failure message, so a missing row prints the whole screen.
        assertTrue(screen(after), row(after, "Impor Penyuluh") != null);
        assertTrue(listed(rowTexts(after), "imporp@example.org"));
    }
}
