/*
 * Tests for the screens that show media: images, PDFs, videos, web pages and the full-screen photo
 * slider. Most tests log in, tap a row in one of the dashboard's media lists, take the viewer that
 * row started with next() and check what it shows or where it loads from. The PDF and video tests
 * also check the media folder's Documents subfolder, where a downloaded copy is kept and where a
 * local video copy is looked for. The slider and web-page tests start their viewer directly with
 * the extras it reads.
 */
package com.dalritix.bkkbn.android.account;

import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.account.Steps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.PdfViewerActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Viewers: image, PDF, web page, video and the full-screen slider. */
public class ViewersTest extends AppTest {

    /**
     * The viewers are cast to AppCompatActivity to read the support action bar; String.valueOf
     * turns a missing title into the text "null" instead of throwing.
     */
    private static String title(Activity screen) {
        return String.valueOf(((AppCompatActivity) screen).getSupportActionBar().getTitle());
    }

    /** The dashboard's media row opens images in the image viewer and PDFs in the PDF viewer. */
    @Test
    public void dashboardMediaOpensImageAndPdfViewers() {
        Activity dashboard = login("user", "secret");
        row(dashboard, R.id.recycler_view_media, "Poster Ayo Ber-KB").performClick();
        Activity image = next(dashboard, ImageViewerActivity.class);
        ImageView picture = image.findViewById(R.id.image);
        // The picture loads in the background, so the test waits until the ImageView has a
        // drawable.
        waitFor("the picture", () -> picture.getDrawable() != null);

        // The same dashboard is used again: next() is asked for the screen this second tap
        // started.
        row(dashboard, R.id.recycler_view_media, "Panduan Tim Pendamping Keluarga").performClick();
        Activity pdf = next(dashboard, PdfViewerActivity.class);
        assertEquals("Panduan Tim Pendamping Keluarga", title(pdf));
        PDFView view = pdf.findViewById(R.id.pdfView);
        // The page count is read only once loading is done; the test document has exactly one
        // page.
        waitFor("the document", () -> view.getPageCount() == 1);
        assertTrue(texts(view).contains("panduan-tpk.pdf\n1 halaman"));
        // Opening the PDF also saves it under the media folder's Documents subfolder; a length
        // above zero shows that bytes were written there.
        assertTrue(new File(DownloadUtil.getMediaDirectory(), "Documents/panduan-tpk.pdf").length() > 0);
    }

    /** A document without an address says so instead of opening the documents folder. */
    @Test
    public void pdfViewerWithoutAddressSaysFileNotFound() {
        start(PdfViewerActivity.class, PdfViewerActivity.newUrlInstance(RuntimeEnvironment.getApplication(), "Panduan", ""));
        // The viewer reports the missing address with a toast, and this is the toast checked.
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    /** A video plays from its URL, or from the local copy once downloaded. */
    @Test
    public void dashboardVideoPlaysRemoteOrLocalCopy() throws Exception {
        Activity dashboard = login("user", "secret");
        row(dashboard, R.id.recycler_view_video, "Video Edukasi Gizi Seimbang").performClick();
        Activity player = next(dashboard, ExoPlayerActivity.class);
        VideoView video = player.findViewById(R.id.video_view);
        // No local copy exists yet, so the player is given the video's address on the test server.
        assertEquals(server.baseUrl() + "uploads/video-edukasi.mp4", shadowOf(video).getVideoPath());

        // A file with the video's name is created in the Documents subfolder before the second
        // tap; the player is expected to prefer this path over the URL.
        File copy = new File(new File(DownloadUtil.getMediaDirectory(), "Documents"), "video-edukasi.mp4");
        copy.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        row(dashboard, R.id.recycler_view_video, "Video Edukasi Gizi Seimbang").performClick();
        player = next(dashboard, ExoPlayerActivity.class);
        // The player from the second tap is looked up again, because the first one's VideoView
        // still holds the server address.
        assertEquals(copy.getPath(), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    /** The web page viewer shows the page's title and loads its address. */
    @Test
    public void webViewLoadsPage() {
        String url = server.baseUrl() + "uploads/poster-kb.png";
        Activity web = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Poster Ayo Ber-KB").putExtra("url", url));
        assertEquals("Poster Ayo Ber-KB", title(web));
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The full-screen slider opens at the given photo, counts pages and closes. */
    @Test
    public void fullScreenSliderPagesAndCloses() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "uploads/foto-kegiatan-1.png",
                server.baseUrl() + "uploads/foto-kegiatan-2.png"));
        Activity slider = start(FullScreenViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("url", urls).putExtra("position", 1));
        TextView counter = slider.findViewById(R.id.counter);
        assertEquals("2 / 2", counter.getText().toString());
        ((ViewPager) slider.findViewById(R.id.pager)).setCurrentItem(0);
        // No wait comes before this check, so the counter has to update while setCurrentItem runs.
        assertEquals("1 / 2", counter.getText().toString());
        click(slider, R.id.action_close);
        // The close action finishes the slider instead of starting another screen.
        assertTrue(slider.isFinishing());
    }
}
