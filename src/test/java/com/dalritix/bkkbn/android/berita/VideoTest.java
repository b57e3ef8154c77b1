/*
 * Exercises the video screens against the test backend: paged listing and search, playing from the
 * server or from a downloaded copy, a page request that fails and then recovers, download counts
 * per user, and posting, editing and deleting. Test videos are added through the app's Api with
 * addVideo, all pointing at the seed video's file, so they list as the newest rows. Playback is
 * checked through the extras handed to ExoPlayerActivity.
 */
package com.dalritix.bkkbn.android.berita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.berita.VideoActivity;
import com.dalritix.bkkbn.android.activities.berita.VideoPostActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Video. */
public class VideoTest extends AppTest {
    /**
     * The seed video, the only match for "Gizi".
     */
    private static final String VIDEO = "Video Edukasi Gizi Seimbang";

    @Test
    public void listPagesSearchesAndPlaysRemoteFile() throws Exception {
        Activity dashboard = login("user", "secret");
        // Enough videos for a second page, removed again so that the dashboard's feed keeps the
        // seed video for the other tests.
        List<String> ids = new ArrayList<>();
        // Ten new videos fill page 1 and push the seed video to page 2.
        for (int i = 0; i < 10; i++) {
            ids.add(addVideo("Paging video " + i));
        }
        try {
            Ui.openMenu(dashboard, "VIDEO");
            VideoActivity list = next(dashboard, VideoActivity.class);
            Ui.row(list, R.id.recycler_view, "Paging video 9");
            // The seed video comes after the ten new ones, on page 2.
            Ui.row(list, R.id.recycler_view, VIDEO).performClick();
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            // More than 10 rows shows page 2 was appended.
            assertTrue(rv.getAdapter().getItemCount() > 10);
            // Before any download the player gets the full server URL of the file.
            assertTrue(Ui.extras(started(list, ExoPlayerActivity.class)).contains(server.baseUrl() + "uploads/video-edukasi.mp4"));

            Ui.search(list, "Gizi");
            // A count of 1 together with the title shows the search narrowed the list to the seed
            // video.
            waitFor("only the match", () -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains(VIDEO));
        } finally {
            for (String id : ids) {
                ServiceFactory.createService(Api.class).AllVideoDelete(ServiceFactory.getToken(), id).execute();
            }
        }
    }

    @Test
    public void pagingGoesOnAfterAFailedPage() throws Exception {
        login("user", "secret");
        // The same ten videos as in the paging test, so the seed video is again on page 2.
        for (int i = 0; i < 10; i++) {
            addVideo("Paging video " + i);
        }
        VideoActivity list = start(VideoActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Page 1 must be in before the backend address is switched, so the failure hits page 2.
        waitFor("page 1", () -> rv.getAdapter().getItemCount() >= 10);
        // Page 2 is asked for while the backend answers with an error.
        System.setProperty("bkkbn.api.url", server.baseUrl() + "down/");
        Ui.layout(rv);
        // The failed page shows an error dialog.
        Ui.dialog("Not found");
        // Restoring the address before the next layout lets the retry reach the backend.
        System.setProperty("bkkbn.api.url", server.baseUrl());
        // Back to the screen's height, as when the user scrolls back a little.
        Ui.layout(list.getWindow().getDecorView());
        // The seed video on page 2 is found, so paging resumed after the error rather than
        // stopping.
        Ui.row(list, R.id.recycler_view, VIDEO);
    }

    @Test
    public void downloadPlaysLocalCopyAndIsCountedForTheUser() {
        login("juken", "secret");
        VideoActivity list = start(VideoActivity.class, null);
        View row = Ui.row(list, R.id.recycler_view, VIDEO);
        // The count before downloading, read from the row's "N download" label.
        int before = Downloads.count(row);
        row.findViewById(R.id.action_download).performClick();
        waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download selesai"));
        // The copy lands in the media directory's Documents folder under the file's own name.
        File local = new File(DownloadUtil.getMediaDirectory(), "Documents/video-edukasi.mp4");
        assertTrue(local.length() > 0);
        row.performClick();
        // After the download, tapping the row passes the local path; the "=" and newline around it
        // require the path as a whole extra value, so a server URL ending in the same name would
        // not pass.
        assertTrue(Ui.extras(started(list, ExoPlayerActivity.class)).contains("=" + local.getPath() + "\n"));

        // A fresh list fetches the count again; it must have grown by one.
        View again = Ui.row(start(VideoActivity.class, null), R.id.recycler_view, VIDEO);
        assertEquals(before + 1, Downloads.count(again));
        // Tapping the count lists who downloaded.
        again.findViewById(R.id.download).performClick();
        waitFor("who downloaded", () -> dialogTexts().contains("Rahmat Hidayat"));
    }

    @Test
    public void postAndEditVideo() {
        login("user", "secret");
        VideoActivity list = start(VideoActivity.class, null);
        list.findViewById(R.id.action_add).performClick();
        VideoPostActivity post = next(list, VideoPostActivity.class);
        ((EditText) post.findViewById(R.id.et_title)).setText("Senam Ibu Hamil");
        post.findViewById(R.id.add_cover).performClick();
        Ui.pickImage(post, Ui.image("sampul-senam.png"));
        // One upload for the cover, confirmed by the toast.
        assertEquals(1, runUploads());
        Ui.waitForToast("File uploaded...");
        post.findViewById(R.id.action_browse).performClick();
        // A few bytes under an .mp4 name, picked as the video file.
        Ui.pick(post, Ui.file("senam.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        assertEquals(1, runUploads());
        TextView file = post.findViewById(R.id.text_download);
        // The label ends with the file name once the upload is done.
        waitFor("the file upload", () -> file.getText().toString().endsWith("senam.mp4"));
        post.findViewById(R.id.action_send).performClick();
        waitFor("the list again", () -> hasStarted(post, VideoActivity.class));

        VideoActivity shown = start(VideoActivity.class, null);
        Ui.row(shown, R.id.recycler_view, "Senam Ibu Hamil").findViewById(R.id.more).performClick();
        Ui.popup("Ubah");
        VideoPostActivity edit = next(shown, VideoPostActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("Senam Ibu Hamil Trimester 3");
        edit.findViewById(R.id.action_send).performClick();
        waitFor("the list again", () -> hasStarted(edit, VideoActivity.class));
        VideoActivity edited = start(VideoActivity.class, null);
        Ui.row(edited, R.id.recycler_view, "Senam Ibu Hamil Trimester 3").performClick();
        // Only the title was edited, so the renamed video still plays the uploaded file.
        assertTrue(Ui.extras(started(edited, ExoPlayerActivity.class)).contains("senam.mp4"));
    }

    @Test
    public void deleteVideo() throws Exception {
        login("user", "secret");
        // Newest, so it is the first row.
        addVideo("Video untuk dihapus");
        VideoActivity list = start(VideoActivity.class, null);
        Ui.row(list, R.id.recycler_view, "Video untuk dihapus").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        Ui.confirm();
        Ui.waitForToast("Data berhasil dihapus!");
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Waits for the reload to end with rows shown before checking the deleted title is gone.
        waitFor("the reload", () -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing() && rv.getChildCount() > 0);
        // It was the newest, so it would be the first row.
        assertFalse(texts(rv).contains("Video untuk dihapus"));
    }

    /** Posts a video with the seed video's file through the app's Api (test data); answers its id. */
    private static String addVideo(String title) throws Exception {
        // Every added video shares the seed video's file URL and name; the last argument is empty.
        DtoVideo added = ServiceFactory.createService(Api.class).AllVideoPostAdd(ServiceFactory.getToken(), title,
                ServiceFactory.getBaseUrl() + "uploads/video-edukasi.mp4", "video-edukasi.mp4", "").execute().body();
        assertFalse(added.isError());
        // The id of the first item in the answer.
        return added.getData().get(0).getId_online();
    }
}
