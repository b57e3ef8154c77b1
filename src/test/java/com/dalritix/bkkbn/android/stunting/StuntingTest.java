/*
 * Drives the stunting screens end to end from a logged-in dashboard. It covers the menu of totals
 * per type, a type's list of records with paging, search and region filter, and the add and edit
 * form with its date picker and photo upload. Each test reaches the menu through openMenu, and
 * most then click a type tile through openType, which waits until a named record is listed. record
 * puts data on the backend with Ui.call before any screen loads it. Names carry System.nanoTime()
 * so that a test finds its own rows among the other rows the same backend holds. Several checks
 * compare the screen with figures fetched from that backend, so they hold for whatever data it
 * already has.
 */
package com.dalritix.bkkbn.android.stunting;

import static com.dalritix.bkkbn.android.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.stunting.StuntingActivity;
import com.dalritix.bkkbn.android.activities.stunting.StuntingMenuActivity;
import com.dalritix.bkkbn.android.activities.stunting.StuntingPostActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Stunting. */
public class StuntingTest extends AppTest {

    /**
     * Opens the STUNTING entry of the dashboard's menu and returns the StuntingMenuActivity it
     * starts; every test in this class begins from this screen.
     */
    static StuntingMenuActivity openMenu(Activity dashboard) {
        Ui.openMenu(dashboard, "STUNTING");
        return next(dashboard, StuntingMenuActivity.class);
    }

    /**
     * Clicks one of the menu's type tiles and returns only once the list's rows contain firstName,
     * so callers can look that record up right away.
     */
    static StuntingActivity openType(StuntingMenuActivity menu, int tile, String firstName) {
        menu.findViewById(tile).performClick();
        StuntingActivity list = next(menu, StuntingActivity.class);
        waitFor("the records", () -> Ui.rows(list(list)).contains(firstName));
        return list;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** A record of the logged-in user, set up on the backend. */
    static void record(String type, String fullname) throws Exception {
        // Adds the record on the backend as one JSON string under all_data. Only type and fullname
        // vary: the birth date and address are fixed, and the partner name is built from fullname,
        // so "Ibu Nifas 42" gives "Pasangan Ibu Nifas 42".
        Ui.call("stunting/list_post/add", "all_data", "{\"type\":\"" + type + "\",\"fullname\":\"" + fullname + "\",\"tanggal_lahir\":\"1998-02-03\","
                + "\"address\":\"Jl. Tebet Barat\",\"photo\":\"\",\"nama_pasangan\":\"Pasangan " + fullname + "\"}");
    }

    @Test
    public void menuShowsTheTotalOfEveryType() throws Exception {
        Activity dashboard = Ui.loginAs("kader");
        StuntingMenuActivity menu = openMenu(dashboard);
        JsonObject totals = new JsonObject();
        // Turns the data array of get_total into a map from type to total. For example, an element
        // {type: CATIN, total: 3} makes totals.get("CATIN") give 3, and the screen's figures are
        // compared with these values below.
        for (JsonElement e : JsonParser.parseString(Ui.call("stunting/list/get_total")).getAsJsonObject().getAsJsonArray("data")) {
            totals.add(e.getAsJsonObject().get("type").getAsString(), e.getAsJsonObject().get("total"));
        }
        // The menu fills its figures after it opens, so the test waits for the BUMIL figure to
        // match before reading the rest; the other five figures are then asserted without further
        // waiting.
        waitFor("the totals", () -> text(menu, R.id.total_bumil).equals(totals.get("BUMIL").getAsString()));
        System.out.println(screen(menu));
        // At least one BUMIL record must exist; the region filter test and the author test both
        // rely on Ani Wulandari being one.
        assertTrue(Integer.parseInt(text(menu, R.id.total_bumil)) >= 1);
        assertEquals(totals.get("CATIN").getAsString(), text(menu, R.id.total_catin));
        assertEquals(totals.get("PUS").getAsString(), text(menu, R.id.total_pus));
        assertEquals(totals.get("PASCA_NIFAS").getAsString(), text(menu, R.id.total_pasca_nifas));
        assertEquals(totals.get("BAYI").getAsString(), text(menu, R.id.total_bayi));
        assertEquals(totals.get("ANAK").getAsString(), text(menu, R.id.total_anak));
    }

    @Test
    public void listOfATypePagesAndSearches() throws Exception {
        Activity dashboard = Ui.loginAs("kecamatan");
        // A per-run tag keeps the eleven names unique, so the search below can match only a record
        // this run added.
        String tag = String.valueOf(System.nanoTime());
        for (int i = 1; i <= 11; i++) {
            record("CATIN", "Catin " + i + " " + tag);
        }
        // This count is read after the records are added, so it covers them and any other CATIN
        // records. An adapter holding exactly this many rows therefore means the list has loaded
        // them all, not just its first answer.
        int total = JsonParser.parseString(Ui.call("stunting/list/all", "filter_type", "CATIN")).getAsJsonObject().get("pagination_total_data").getAsInt();
        // The list is opened on the last record added, and the wait below also requires the first
        // one together with the full count.
        StuntingActivity list = openType(openMenu(dashboard), R.id.action_catin, "Catin 11 " + tag);
        assertEquals("CALON PENGANTIN", list.getSupportActionBar().getTitle());
        // Ani Wulandari is a BUMIL record, so a CATIN list must not show her.
        assertFalse(Ui.rows(list(list)).contains("Ani Wulandari"));
        waitFor("every page", () -> Ui.rows(list(list)).contains("Catin 1 " + tag) && list(list).getAdapter().getItemCount() == total);

        ((SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("Catin 7 " + tag, true);
        // With submit set to true, the query runs at once. It must leave one row, because the
        // number and the tag together make "Catin 7 <tag>" part of no other name among the eleven.
        waitFor("the search result", () -> list(list).getAdapter().getItemCount() == 1 && Ui.rows(list(list)).contains("Catin 7 " + tag));
    }

    @Test
    public void regionFilterListsTheRecordsOfThatRegion() {
        Activity dashboard = Ui.loginAs("kader");
        StuntingActivity list = openType(openMenu(dashboard), R.id.action_bumil, "Ani Wulandari");
        Ui.select(list, R.id.provinsi, "JAWA BARAT");
        list.findViewById(R.id.action_apply).performClick();
        // Waiting on pending requests, rather than on a condition, makes sure the absence below is
        // checked only after the JAWA BARAT answer has arrived.
        waitForRequests();
        assertFalse(Ui.rows(list(list)).contains("Ani Wulandari"));

        Ui.select(list, R.id.provinsi, "DKI JAKARTA");
        Ui.select(list, R.id.kota, "KOTA JAKARTA SELATAN");
        list.findViewById(R.id.action_apply).performClick();
        // Ani Wulandari is listed under KOTA JAKARTA SELATAN in DKI JAKARTA, so this filter must
        // bring her back.
        waitFor("the records of KOTA JAKARTA SELATAN", () -> Ui.rows(list(list)).contains("Ani Wulandari"));
    }

    @Test
    public void addRecordWithBirthDateAndPhotoThenEditIt() throws Exception {
        Activity dashboard = Ui.loginAs("kader");
        // This test needs no particular record in the list, only its add action.
        StuntingActivity list = openType(openMenu(dashboard), R.id.action_bayi, "");
        list.findViewById(R.id.action_add).performClick();
        StuntingPostActivity post = next(list, StuntingPostActivity.class);
        // A BAYI form hides the partner name and shows the gender picker, the opposite of the
        // CATIN form checked in formOfACoupleTypeAndARefusedSave.
        assertEquals(View.GONE, post.findViewById(R.id.holder_nama_pasangan).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.holder_jenis_kelamin).getVisibility());
        String name = "Bayi Putra " + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_fullname)).setText(name);
        ((EditText) post.findViewById(R.id.et_nik)).setText("3174010101240009");
        ((EditText) post.findViewById(R.id.et_tempat_lahir)).setText("Jakarta");
        ((EditText) post.findViewById(R.id.et_address)).setText("Jl. Saharjo No. 1");
        ((EditText) post.findViewById(R.id.et_nama_ayah)).setText("Ahmad");
        ((EditText) post.findViewById(R.id.et_nama_ibu)).setText("Fatimah");
        Ui.select(post.findViewById(R.id.sp_jenis_kelamin), "LAKI-LAKI");
        post.findViewById(R.id.et_tanggal_lahir).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January and the field must read
        // 2024-01-15.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picked date", () -> text(post, R.id.et_tanggal_lahir).equals("2024-01-15"));
        post.findViewById(R.id.add_avatar).performClick();
        // The photo is picked and uploaded, and the toast is awaited so that the send below
        // happens after the upload; the row's image check later depends on this order.
        Ui.pickAndUpload(post, Ui.image("bayi.png"));
        Ui.waitForToast("File uploaded...");
        post.findViewById(R.id.action_send).performClick();
        waitFor("the form to close", post::isFinishing);

        // A fresh menu and list load the records again, so the new record is read back from the
        // backend rather than from the form.
        StuntingActivity again = openType(openMenu(dashboard), R.id.action_bayi, name);
        View row = Ui.row(list(again), name);
        System.out.println(texts(row));
        // The row joins birth place and date as "<place>, <day> <month name> <year>", so Jakarta
        // and 2024-01-15 become "Jakarta, 15 Januari 2024". The row's text serves as the failure
        // message.
        assertTrue(texts(row), texts(row).contains("LAKI-LAKI") && texts(row).contains("Jakarta, 15 Januari 2024")
                && texts(row).contains("Ahmad") && texts(row).contains("Fatimah"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());

        // The row's more button opens a popup, and its edit item starts the form filled with this
        // record.
        row.findViewById(R.id.more).performClick();
        Ui.popup(again.getString(R.string.menu_edit));
        StuntingPostActivity edit = next(again, StuntingPostActivity.class);
        assertEquals(name, text(edit, R.id.et_fullname));
        // The gender spinner must come back set to the saved value.
        assertEquals("LAKI-LAKI", String.valueOf(((Spinner) edit.findViewById(R.id.sp_jenis_kelamin)).getSelectedItem()));
        ((EditText) edit.findViewById(R.id.et_address)).setText("Jl. Casablanca No. 9");
        edit.findViewById(R.id.action_send).performClick();
        waitFor("the form to close", edit::isFinishing);
        // Each poll opens the menu and list again, because a list opened once keeps the rows it
        // loaded before the edit.
        waitFor("the edited record", () -> texts(Ui.row(list(openType(openMenu(dashboard), R.id.action_bayi, name)), name)).contains("Jl. Casablanca No. 9"));
    }

    @Test
    public void deleteRecordLowersItsTotal() throws Exception {
        Activity dashboard = Ui.loginAs("kader");
        String name = "Ibu Nifas " + System.nanoTime();
        // The record is added before the menu opens, so the total read below already counts it.
        record("PASCA_NIFAS", name);
        StuntingMenuActivity menu = openMenu(dashboard);
        // The figure can read 0 until the totals load, and the added record makes the real figure
        // at least 1, so a non-zero figure means the load has arrived.
        waitFor("the totals", () -> !text(menu, R.id.total_pasca_nifas).equals("0"));
        int before = Integer.parseInt(text(menu, R.id.total_pasca_nifas));
        StuntingActivity list = openType(menu, R.id.action_pasca_nifas, name);
        Ui.row(list(list), name).findViewById(R.id.more).performClick();
        Ui.popup(list.getString(R.string.menu_delete));
        // Deletion goes through the row's popup and a YES confirmation dialog, and the toast
        // reports that it succeeded.
        Ui.dialogButton("YES");
        Ui.waitForToast("Data berhasil dihapus!");
        waitFor("the reloaded list", () -> !Ui.rows(list(list)).contains(name));

        StuntingMenuActivity after = openMenu(dashboard);
        // A new menu loads the totals again; for example, a total of 5 before the delete must now
        // read 4.
        waitFor("the lower total", () -> text(after, R.id.total_pasca_nifas).equals(String.valueOf(before - 1)));
    }

    @Test
    public void onlyTheAuthorOrAUserMayChangeARecord() {
        // As kader2, the row of Ani Wulandari shows no more button, so kader2 can neither edit nor
        // delete it, while the user account gets the button on the same record.
        StuntingActivity list = openType(openMenu(Ui.loginAs("kader2")), R.id.action_bumil, "Ani Wulandari");
        assertEquals(View.GONE, Ui.row(list(list), "Ani Wulandari").findViewById(R.id.more).getVisibility());
        StuntingActivity asUser = openType(openMenu(Ui.loginAs("user")), R.id.action_bumil, "Ani Wulandari");
        assertEquals(View.VISIBLE, Ui.row(list(asUser), "Ani Wulandari").findViewById(R.id.more).getVisibility());
    }

    @Test
    public void formOfACoupleTypeAndARefusedSave() {
        StuntingActivity list = openType(openMenu(Ui.loginAs("kader")), R.id.action_catin, "");
        list.findViewById(R.id.action_add).performClick();
        StuntingPostActivity post = next(list, StuntingPostActivity.class);
        // A CATIN form shows the partner name and hides gender and both parent names.
        assertEquals(View.VISIBLE, post.findViewById(R.id.holder_nama_pasangan).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.holder_jenis_kelamin).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.holder_nama_ayah).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.holder_nama_ibu).getVisibility());
        // Sending with the name empty must be refused with a dialog, and the form must stay open.
        post.findViewById(R.id.action_send).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Nama lengkap wajib diisi"));
        assertFalse(post.isFinishing());
    }
}
