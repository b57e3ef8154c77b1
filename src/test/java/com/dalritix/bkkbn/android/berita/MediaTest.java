/*
 * Exercises the media screens against the test backend: paged listing and search, opening each
 * item in a viewer chosen by its file type, downloading with a per-user count, posting and editing
 * with a cover and a file, deleting, and which accounts may change media. Test media are added
 * straight through the app's Api with addMedia and show up as the newest rows. The paging test
 * removes its ten items in a finally block. Downloads.count reads a row's number before and after
 * a download to check the server counted it.
 */
package com.dalritix.bkkbn.android.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.PdfViewerActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.activities.berita.MediaActivity;
import com.dalritix.bkkbn.android.activities.berita.MediaPostActivity;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Media and the rules they rest on. */
public class MediaTest extends AppTest {
    /**
     * A seed PDF, opened in the PDF viewer.
     */
    private static final String PDF = "Panduan Tim Pendamping Keluarga";
    /**
     * A seed image, opened in the image viewer and the only match for "Ber-KB".
     */
    private static final String POSTER = "Poster Ayo Ber-KB";

    @Test
    public void listPagesSearchesAndOpensByType() throws Exception {
        Activity dashboard = login("user", "secret");
        // Enough media for a second page, removed again so that the dashboard's feed keeps the seed
        // media for the other tests.
        List<String> ids = new ArrayList<>();
        // Ten new items fill page 1 and push the seed media to page 2.
        for (int i = 0; i < 10; i++) {
            // A .docx file name makes each item open in the web view rather than a PDF or image
            // viewer.
            ids.add(addMedia("Paging media " + i, "catatan-" + i + ".docx"));
        }
        try {
            Ui.openMenu(dashboard, "MEDIA");
            MediaActivity list = next(dashboard, MediaActivity.class);
            Ui.row(list, R.id.recycler_view, "Paging media 9").performClick();
            // The web view gets the media title in its title extra.
            assertEquals("Paging media 9", started(list, WebViewActivity.class).getStringExtra("title"));

            // The seed media come after the ten new ones, on page 2.
            Ui.row(list, R.id.recycler_view, PDF).performClick();
            // More than 10 rows shows the second page was appended to the first.
            assertTrue(((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 10);
            // The viewer follows the file type: the PDF goes to PdfViewerActivity, the PNG below
            // to ImageViewerActivity.
            assertTrue(Ui.extras(started(list, PdfViewerActivity.class)).contains("panduan-tpk.pdf"));
            Ui.row(list, R.id.recycler_view, POSTER).performClick();
            assertTrue(Ui.extras(started(list, ImageViewerActivity.class)).contains("poster-kb.png"));

            Ui.search(list, "Ber-KB");
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            // Both checks are needed: a count of 1 alone could be the wrong item.
            waitFor("only the match", () -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains(POSTER));
        } finally {
            for (String id : ids) {
                ServiceFactory.createService(Api.class).AllMediaDelete(ServiceFactory.getToken(), id).execute();
            }
        }
    }

    @Test
    public void closingTheSearchShowsEveryMediaAgain() {
        login("user", "secret");
        MediaActivity list = start(MediaActivity.class, null);
        Ui.row(list, R.id.recycler_view, PDF);
        MenuItem search = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view is expanded first so that collapsing it later has something to close.
        search.expandActionView();
        Ui.search(list, "Ber-KB");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor("only the match", () -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains(POSTER));
        // Collapsing the search clears the filter, so the PDF, which did not match, is listed
        // again.
        search.collapseActionView();
        Ui.row(list, R.id.recycler_view, PDF);
    }

    @Test
    public void downloadIsCountedForTheUser() {
        login("penyuluh", "secret");
        MediaActivity list = start(MediaActivity.class, null);
        View row = Ui.row(list, R.id.recycler_view, PDF);
        // Downloads.count parses the leading number of the label, e.g. "4 download" gives 4.
        int before = Downloads.count(row);
        row.findViewById(R.id.action_download).performClick();
        waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download selesai"));
        // Present in the media directory's Documents folder with some bytes.
        assertTrue(new File(DownloadUtil.getMediaDirectory(), "Documents/panduan-tpk.pdf").length() > 0);

        // A fresh screen fetches the count from the server again, so it must be one higher.
        MediaActivity again = start(MediaActivity.class, null);
        View counted = Ui.row(again, R.id.recycler_view, PDF);
        assertEquals(before + 1, Downloads.count(counted));
        // Tapping the count opens the list of who downloaded.
        counted.findViewById(R.id.download).performClick();
        waitFor("who downloaded", () -> dialogTexts().contains("Budi Santoso"));
    }

    @Test
    public void postAndEditMedia() {
        login("user", "secret");
        MediaActivity list = start(MediaActivity.class, null);
        list.findViewById(R.id.action_add).performClick();
        MediaPostActivity post = next(list, MediaPostActivity.class);
        ((EditText) post.findViewById(R.id.et_title)).setText("Leaflet Gizi Balita");
        post.findViewById(R.id.add_cover).performClick();
        Ui.pickImage(post, Ui.image("sampul-leaflet.png"));
        // One upload for the cover, then the toast confirming it.
        assertEquals(1, runUploads());
        Ui.waitForToast("File uploaded...");
        post.findViewById(R.id.action_browse).performClick();
        // A small file starting with a PDF header, picked as the media file.
        Ui.pick(post, Ui.file("leaflet.pdf", "%PDF-1.4 leaflet".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, runUploads());
        TextView file = post.findViewById(R.id.text_download);
        // The label shows the uploaded file's name once its upload is done.
        waitFor("the file upload", () -> file.getText().toString().endsWith("leaflet.pdf"));
        post.findViewById(R.id.action_send).performClick();
        // Saving returns to the media list.
        waitFor("the list again", () -> hasStarted(post, MediaActivity.class));

        MediaActivity shown = start(MediaActivity.class, null);
        Ui.row(shown, R.id.recycler_view, "Leaflet Gizi Balita").findViewById(R.id.more).performClick();
        Ui.popup("Ubah");
        MediaPostActivity edit = next(shown, MediaPostActivity.class);
        // The edit screen shows the same file label as the post screen did, so the file is loaded
        // with the item.
        assertEquals(file.getText().toString(), ((TextView) edit.findViewById(R.id.text_download)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_title)).setText("Leaflet Gizi Balita (revisi)");
        edit.findViewById(R.id.action_send).performClick();
        waitFor("the list again", () -> hasStarted(edit, MediaActivity.class));
        // After renaming, the row still names the file, so editing only the title kept it.
        String row = texts(Ui.row(start(MediaActivity.class, null), R.id.recycler_view, "Leaflet Gizi Balita (revisi)"));
        assertTrue(row, row.contains("leaflet.pdf"));
    }

    @Test
    public void deleteMedia() throws Exception {
        login("user", "secret");
        // Newest, so it is the first row.
        addMedia("Media untuk dihapus", "hapus.docx");
        MediaActivity list = start(MediaActivity.class, null);
        Ui.row(list, R.id.recycler_view, "Media untuk dihapus").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        Ui.confirm();
        Ui.waitForToast("Data berhasil dihapus!");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waits for the reload to finish and show rows before checking the deleted one is gone.
        waitFor("the reload", () -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing() && rv.getChildCount() > 0);
        // It was the newest, so it would be the first row.
        assertFalse(texts(list.findViewById(R.id.recycler_view)).contains("Media untuk dihapus"));
    }

    @Test
    public void mediaWithoutFileIsRefusedWithTheServersMessage() {
        login("user", "secret");
        MediaPostActivity post = start(MediaPostActivity.class, null);
        ((EditText) post.findViewById(R.id.et_title)).setText("Tanpa berkas");
        post.findViewById(R.id.action_send).performClick();
        // With a title but no file, saving is refused with an alert and the screen stays open.
        assertTrue(Ui.dialogTexts(Ui.alert()).contains("File wajib diunggah"));
        assertFalse(post.isFinishing());
    }

    @Test
    public void onlyUserAccessMayAddEditOrDelete() {
        login("kecamatan", "secret");
        MediaActivity list = start(MediaActivity.class, null);
        View row = Ui.row(list, R.id.recycler_view, POSTER);
        assertEquals(View.GONE, list.findViewById(R.id.action_add).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.more).getVisibility());
        // Downloading stays available to this account even though adding and the row menu are
        // hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.action_download).getVisibility());
    }

    /** Posts a media item through the app's Api as the logged-in user (test data); answers its id. */
    private static String addMedia(String title, String filename) throws Exception {
        // The file URL points under the server's uploads/ folder; the last argument is empty.
        DtoMedia added = ServiceFactory.createService(Api.class).AllMediaPostAdd(ServiceFactory.getToken(), title,
                ServiceFactory.getBaseUrl() + "uploads/" + filename, filename, "").execute().body();
        assertFalse(added.isError());
        // The id of the first item in the answer.
        return added.getData().get(0).getId_online();
    }
}
