/*
 * Exercises the news screens end to end against the test backend: paged listing and search, the
 * detail screen with photos, viewers, attachments, comments and sharing, and posting, editing and
 * deleting news. Each test logs in as a given account (or none), drives real activities through
 * the Ui helpers, and checks what the screens show and what the server kept, often by opening a
 * fresh screen that fetches again. Test news are created straight through the app's Api with
 * addNews, so the list screens show them as the newest rows. The paging test removes its ten items
 * in a finally block.
 */
package com.dalritix.bkkbn.android.berita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.berita.BeritaActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaDetailActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaNoLoginActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaPostActivity;
import com.dalritix.bkkbn.android.activities.berita.MediaPickerActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** News and the rules they rest on. */
public class BeritaTest extends AppTest {
    /**
     * Holds double quotes and a surrogate-pair character, so posting it and reading it back covers
     * text that must survive escaping both ways.
     */
    private static final String COMMENT = "Kapan angkatan kedua? \"Segera\" \uD83D\uDC4D";
    /**
     * A seed news item listed last; once ten newer items exist it sits past the first page, so
     * finding it shows that page 2 loaded.
     */
    private static final String OLDEST = "Pencanangan Gerakan Percepatan Penurunan Stunting";

    @Test
    public void listPagesAndSearches() throws Exception {
        Activity dashboard = login("user", "secret");
        // Enough news for a second page (10 a page), removed again so that the dashboard's feed
        // keeps the seed news for the other tests.
        List<String> ids = new ArrayList<>();
        // Ten items fill exactly one page of 10 and push every seed news item onto page 2.
        for (int i = 0; i < 10; i++) {
            ids.add(addNews("Paging berita " + i, "", "[]", "[]"));
        }
        try {
            Ui.openMenu(dashboard, "BERITA");
            BeritaActivity list = next(dashboard, BeritaActivity.class);
            Ui.row(list, R.id.recycler_view, "Paging berita 9");
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            // Exactly 10 rows before any scroll confirms the page size and that nothing from page
            // 2 has loaded yet.
            assertEquals(10, rv.getAdapter().getItemCount());

            // Scrolling to the last row of page 1 (position 9) asks for the next page; the wait
            // then expects the count to pass 10.
            rv.scrollToPosition(9);
            waitFor("page 2", () -> rv.getAdapter().getItemCount() > 10);
            Ui.row(list, R.id.recycler_view, OLDEST);

            Ui.search(list, "Puskesmas");
            Ui.row(list, R.id.recycler_view, "Pelayanan KB Serentak di Puskesmas");
            // Finding the match alone would also pass on the unfiltered list, so the count must
            // drop to exactly 1.
            waitFor("only the match", () -> rv.getAdapter().getItemCount() == 1);
        } finally {
            // Runs even when an assertion above fails; each delete is executed synchronously and
            // its answer is not checked.
            for (String id : ids) {
                ServiceFactory.createService(Api.class).AllBeritaDelete(ServiceFactory.getToken(), id).execute();
            }
        }
    }

    @Test
    public void detailRecordsViewShowsPhotosAndDownloadsAttachment() {
        login("penyuluh", "secret");
        BeritaActivity list = start(BeritaActivity.class, null);
        Ui.row(list, R.id.recycler_view, OLDEST).performClick();
        BeritaDetailActivity detail = next(list, BeritaDetailActivity.class);
        // The seed item has two photos, which the detail screen reports as "2 Foto".
        assertTrue(screen(detail).contains("2 Foto"));

        detail.findViewById(R.id.image).performClick();
        Intent photos = started(detail, FullScreenViewActivity.class);
        // Tapping the image hands both photo URLs to the full-screen viewer in the url extra; the
        // second is the seed photo file.
        assertEquals(2, photos.getStringArrayListExtra("url").size());
        assertTrue(photos.getStringArrayListExtra("url").get(1).endsWith("foto-kegiatan-1.png"));
        // Starting the viewer from the captured intent checks that it opens with that extra.
        start(FullScreenViewActivity.class, photos);

        // The view was recorded: the viewer list, fetched again from the server, names this user.
        detail.findViewById(R.id.action_viewer).performClick();
        // The viewer dialog fills in asynchronously, so the wait polls its text until this
        // account's name shows.
        waitFor("the viewer list", () -> dialogTexts().contains("Budi Santoso"));

        Ui.row((ViewGroup) detail.findViewById(R.id.holder_attachment), "panduan-tpk.pdf").performClick();
        File saved = new File(DownloadUtil.getMediaDirectory(), "Documents/panduan-tpk.pdf");
        // Before any toast exists the latest toast text is null; String.valueOf turns it into
        // "null", so the check stays false instead of throwing.
        waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download selesai"));
        // A non-empty file in the media directory's Documents folder shows the bytes were written,
        // not only that the toast appeared.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void commentsPostAndDelete() {
        login("kecamatan", "secret");
        BeritaDetailActivity detail = openDetail("Pelatihan Kader TPK Angkatan Pertama");
        ((EditText) detail.findViewById(R.id.et_content)).setText(COMMENT);
        detail.findViewById(R.id.action_send).performClick();
        // The posted comment appears as a row on the same screen.
        Ui.row(detail, R.id.recycler_view, COMMENT);

        // Held by the server: a new screen on the same news lists it.
        BeritaDetailActivity again = openDetail("Pelatihan Kader TPK Angkatan Pertama");
        // The row's more button opens a popup; Hapus then asks for confirmation.
        Ui.row(again, R.id.recycler_view, COMMENT).findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        Ui.confirm();
        // The row leaves the open screen once the delete answers; the next check on a fresh screen
        // shows the server dropped it too.
        waitFor("the comment gone", () -> !texts(again.findViewById(R.id.recycler_view)).contains(COMMENT));
        assertFalse(texts(openDetail("Pelatihan Kader TPK Angkatan Pertama").findViewById(R.id.recycler_view)).contains(COMMENT));
    }

    @Test
    public void shareSendsLinkAndListsSharer() {
        login("kota", "secret");
        BeritaDetailActivity detail = openDetail("Pelayanan KB Serentak di Puskesmas");
        detail.findViewById(R.id.btn_share).performClick();
        // Peeking leaves the started intent in place so the next line can take it with
        // getNextStartedActivity.
        waitFor("the share chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT; the shared text is on that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the message shows the whole shared text if the server link is
        // missing.
        assertTrue(text, text.contains(server.baseUrl()));

        // (the toolbar's share item has the id action_share too: tap the "Dibagikan" box)
        ((View) detail.findViewById(R.id.share_count).getParent()).performClick();
        // The sharer dialog fills in asynchronously; this account is listed because it has just
        // shared.
        waitFor("the sharer list", () -> dialogTexts().contains("Dinas PPKB Jakarta Selatan"));
    }

    @Test
    public void postNewsWithCoverPhotoInlineImageAndMedia() throws Exception {
        Activity dashboard = login("user", "secret");
        Ui.openMenu(dashboard, "BERITA");
        BeritaActivity list = next(dashboard, BeritaActivity.class);
        list.findViewById(R.id.action_add).performClick();
        BeritaPostActivity post = next(list, BeritaPostActivity.class);

        ((EditText) post.findViewById(R.id.et_title)).setText("Posyandu Remaja Dibuka");
        File inline = Ui.image("inline.png");
        // The typed text, the B format on "perdana" and the IMG insert with the picked file are
        // checked later in the stored HTML as "<b>perdana</b>" and an img tag.
        Ui.type(post, R.id.et_content, "Kegiatan perdana ");
        Ui.format(post, "perdana", "B");
        Ui.format(post, null, "IMG");
        Ui.pick(post, inline);
        post.findViewById(R.id.add_cover).performClick();
        Ui.pickImage(post, Ui.image("sampul.png"));
        // Exactly one upload is expected after the cover pick; the toast then confirms it.
        assertEquals(1, runUploads());
        Ui.waitForToast("File uploaded...");
        post.findViewById(R.id.add_photo).performClick();
        Ui.pickImage(post, Ui.image("foto.png"));
        assertEquals(1, runUploads());
        // The photo strip shows one thumbnail once the photo upload is done.
        waitFor("the photo in the strip", () -> ((RecyclerView) post.findViewById(R.id.rv_photo)).getChildCount() == 1);

        attach(post, "Poster Ayo Ber-KB");
        attach(post, "Video Edukasi Gizi Seimbang");
        // The attached items are listed as rows on the post screen before sending.
        Ui.row(post, R.id.recycler_view, "Poster Ayo Ber-KB");

        post.findViewById(R.id.action_send).performClick();
        // Sending leads to exactly one more upload before the screen returns to the list.
        assertEquals(1, runUploads());
        // Posting ends by starting the news list again.
        waitFor("the list again", () -> hasStarted(post, BeritaActivity.class));

        BeritaDetailActivity detail = openDetail("Posyandu Remaja Dibuka");
        assertTrue(screen(detail).contains("2 Foto"));
        assertTrue(screen(detail).contains("poster-kb.png"));
        String html = shadowOf((WebView) detail.findViewById(R.id.content_html)).getLastLoadData().data;
        // Captures the src of the first img tag in the stored HTML.
        Matcher image = Pattern.compile("<img src=\"([^\"]+)\">").matcher(html);
        assertTrue(html, html.contains("Kegiatan <b>perdana</b>") && image.find() && image.group(1).startsWith(server.baseUrl() + "uploads/"));
        // The inline image's URL is fetched over HTTP and its bytes compared with the picked file,
        // so the picture the server serves is exactly the one chosen.
        try (InputStream served = new URL(image.group(1)).openStream()) {
            assertArrayEquals("the picture, from the backend", Files.readAllBytes(inline.toPath()), served.readAllBytes());
        }
        // A video attachment plays.
        Ui.row((ViewGroup) detail.findViewById(R.id.holder_attachment), "video-edukasi.mp4").performClick();
        // The player is started with an extra naming the uploaded video path.
        assertTrue(Ui.extras(started(detail, ExoPlayerActivity.class)).contains("uploads/video-edukasi.mp4"));
    }

    @Test
    public void editNewsKeepsPhotosAndAttachments() throws Exception {
        login("user", "secret");
        String base = ServiceFactory.getBaseUrl() + "uploads/";
        // addNews takes the photos as a JSON array of URLs and the attachments as a JSON array of
        // objects with title, file, filename and type.
        addNews("Berita untuk diubah", base + "cover-berita-2.png", "[\"" + base + "foto-kegiatan-2.png\"]",
                "[{\"title\":\"Poster\",\"file\":\"" + base + "poster-kb.png\",\"filename\":\"poster-kb.png\",\"type\":\"MEDIA\"}]");
        BeritaActivity list = start(BeritaActivity.class, null);
        Ui.row(list, R.id.recycler_view, "Berita untuk diubah").findViewById(R.id.more).performClick();
        Ui.popup("Ubah");
        BeritaPostActivity post = next(list, BeritaPostActivity.class);
        EditText title = post.findViewById(R.id.et_title);
        // The edit screen is filled from the stored news.
        assertEquals("Berita untuk diubah", title.getText().toString());
        title.setText("Berita sudah diubah");
        // Only the title changes; the checks below show the photos, the attachment and the body
        // were kept.
        post.findViewById(R.id.action_send).performClick();
        waitFor("the list again", () -> hasStarted(post, BeritaActivity.class));

        BeritaDetailActivity detail = openDetail("Berita sudah diubah");
        assertTrue(screen(detail).contains("2 Foto"));
        assertTrue(screen(detail).contains("poster-kb.png"));
        // "isi awal" is the content addNews stored, so the body also survived the edit.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.content_html)).getLastLoadData().data.contains("isi awal"));
    }

    @Test
    public void deleteNews() throws Exception {
        login("user", "secret");
        // An empty cover and empty arrays give a news item with no photos or attachments.
        addNews("Berita untuk dihapus", "", "[]", "[]");
        BeritaActivity list = start(BeritaActivity.class, null);
        Ui.row(list, R.id.recycler_view, "Berita untuk dihapus").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        Ui.confirm();
        Ui.waitForToast("Data berhasil dihapus!");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The list reloads after the delete; waiting until refreshing stops and rows exist avoids
        // checking a half-loaded list.
        waitFor("the reload", () -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing() && rv.getChildCount() > 0);
        // It was the newest, so it would be the first row.
        assertFalse(texts(list.findViewById(R.id.recycler_view)).contains("Berita untuk dihapus"));
    }

    @Test
    public void rolesDecideWhoPostsEditsAndComments() {
        // This account sees no add action, no row menu and no comment box.
        login("masyarakat", "secret");
        BeritaActivity list = start(BeritaActivity.class, null);
        View row = Ui.row(list, R.id.recycler_view, "Pelayanan KB Serentak di Puskesmas");
        assertEquals(View.GONE, list.findViewById(R.id.action_add).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, openDetail(OLDEST).findViewById(R.id.holder_komentar).getVisibility());

        Ui.loginAs("kader2"); // a KADER not verified by a penyuluh
        assertEquals(View.GONE, openDetail(OLDEST).findViewById(R.id.holder_komentar).getVisibility());
        Ui.loginAs("kader"); // verified
        assertEquals(View.VISIBLE, openDetail(OLDEST).findViewById(R.id.holder_komentar).getVisibility());
    }

    @Test
    public void visitorReadsNewsWithoutCommentsOrSharing() {
        // Opened without any login.
        BeritaNoLoginActivity list = start(BeritaNoLoginActivity.class, null);
        Ui.row(list, R.id.recycler_view, "Pelayanan KB Serentak di Puskesmas").performClick();
        BeritaDetailActivity detail = next(list, BeritaDetailActivity.class);
        assertTrue(screen(detail).contains("Pelayanan KB Serentak di Puskesmas"));
        assertEquals(View.GONE, detail.findViewById(R.id.holder_comment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_share).getVisibility());
        // Besides the hidden button, the toolbar menu has no share item at all.
        assertEquals(null, ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share));
    }

    @Test
    public void refusalsShowTheServersMessage() {
        login("kecamatan", "secret");
        BeritaDetailActivity detail = openDetail(OLDEST);
        // Sending with an empty comment box is refused with an alert.
        detail.findViewById(R.id.action_send).performClick();
        assertTrue(Ui.dialogTexts(Ui.alert()).contains("Komentar tidak boleh kosong"));
        // Closes the alert before the next step.
        Ui.confirm();
        ((EditText) detail.findViewById(R.id.et_content)).setText("Komentar camat");
        detail.findViewById(R.id.action_send).performClick();
        Ui.row(detail, R.id.recycler_view, "Komentar camat");

        // Only its writer, the news' writer or a USER may delete a comment.
        Ui.loginAs("penyuluh");
        BeritaDetailActivity other = openDetail(OLDEST);
        Ui.row(other, R.id.recycler_view, "Komentar camat").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        Ui.confirm();
        // The delete from another account is refused with an alert.
        assertTrue(Ui.dialogTexts(Ui.alert()).contains("Anda tidak berhak menghapus komentar ini"));
        Ui.confirm();
        // The comment is still listed on a fresh screen, so the refusal left the server data as it
        // was.
        Ui.row(openDetail(OLDEST), R.id.recycler_view, "Komentar camat");

        Ui.loginAs("user");
        BeritaPostActivity post = start(BeritaPostActivity.class, null);
        // Sending with no title is refused with an alert and the screen stays open.
        post.findViewById(R.id.action_send).performClick();
        assertTrue(Ui.dialogTexts(Ui.alert()).contains("Judul berita wajib diisi"));
        assertFalse(post.isFinishing());
    }

    /** Posts a news item through the app's Api as the logged-in user (test data); answers its id. */
    private static String addNews(String title, String cover, String photos, String media) throws Exception {
        // The Api takes media before photos, the reverse of this method's parameters; the content
        // is always "<p>isi awal</p>".
        DtoBerita added = ServiceFactory.createService(Api.class)
                .AllBeritaPostAdd(ServiceFactory.getToken(), title, "<p>isi awal</p>", cover, media, photos).execute().body();
        assertFalse(added.isError());
        // The id is read from the first item of the answer's data list.
        return added.getData().get(0).getId_online();
    }

    /** Picks a media item in MediaPickerActivity for the post's attachments. */
    private static void attach(BeritaPostActivity post, String title) {
        post.findViewById(R.id.action_add_media).performClick();
        Intent pick = started(post, MediaPickerActivity.class);
        MediaPickerActivity picker = start(MediaPickerActivity.class, pick);
        Ui.row(picker, R.id.recycler_view, title).performClick();
        // The picker's result is handed back to the post screen by hand, with the pick intent, its
        // result code and result intent, since the two activities are driven separately.
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the news list and taps the news with this title. */
    private static BeritaDetailActivity openDetail(String title) {
        // A new list each time, so the detail is fetched fresh from the server.
        BeritaActivity list = start(BeritaActivity.class, null);
        Ui.row(list, R.id.recycler_view, title).performClick();
        return next(list, BeritaDetailActivity.class);
    }
}
