/*
 * Tests for the activity feed: its tabs, paging, likes, comments, shares, posting, editing,
 * deleting, search and user profiles. Each test logs in as an account whose role decides what the
 * feed offers, then opens the feed either from the dashboard menu or with start(), and drives it
 * through the helpers declared at the top. Most checks wait until a list row holds a given text,
 * because posts come from the test server in the background. Several tests open a fresh feed with
 * feed() after an action so that the result is read back from the server rather than from the
 * screen's own state.
 */
package com.dalritix.bkkbn.android.aktivitas;

import static com.dalritix.bkkbn.android.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasDetailActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasPostActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasPostEditActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasSearchActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasUserActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Activity feed. */
public class AktivitasTest extends AppTest {
    /**
     * The oldest post, which belongs to the kader account; the feed counts as fully loaded once it
     * shows.
     */
    static final String KUNJUNGAN = "Kunjungan rumah ibu hamil di RW 03";
    /**
     * A post by the account kader follows, so it shows in the followed tab as well as in the full
     * feed.
     */
    static final String PENYULUHAN = "Penyuluhan KB pasca persalinan di posyandu";

    /** The feed, once it shows the oldest post (so every page is loaded). */
    static AktivitasActivity feed() {
        // The feed is started with no intent; waiting for the oldest post means every page has
        // arrived before a test reads rows.
        AktivitasActivity feed = start(AktivitasActivity.class, null);
        waitFor("the feed", () -> Ui.rows(Feeds.tab(feed)).contains(KUNJUNGAN));
        return feed;
    }

    /**
     * Tab 0 lists all posts and tab 1 followed posts; on the search screen tab 0 is posts and tab
     * 1 users.
     */
    static void showTab(Activity screen, int index) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(index);
    }

    /**
     * The add button is looked up in the page now shown, not in the whole activity.
     */
    static View fab(Activity screen) {
        return Feeds.page(screen).findViewById(R.id.action_add);
    }

    /**
     * The list sits directly inside a SwipeRefreshLayout; the like tests wait for its spinner to
     * stop as the sign that the request has finished.
     */
    static boolean refreshing(Activity screen) {
        return ((SwipeRefreshLayout) Feeds.tab(screen).getParent()).isRefreshing();
    }

    /** Posts an activity with only a caption through the post screen; returns the feed it opens. */
    static AktivitasActivity newPost(String caption) {
        // An empty Intent is enough: the post screen is given no media, only the caption typed
        // below.
        AktivitasPostActivity post = start(AktivitasPostActivity.class, new Intent());
        ((EditText) post.findViewById(R.id.et_caption)).setText(caption);
        post.findViewById(R.id.action_send).performClick();
        // Waiting until the post screen has started the feed ensures that next() has a started
        // screen to return.
        waitFor("the feed after posting", () -> hasStarted(post, AktivitasActivity.class));
        AktivitasActivity feed = next(post, AktivitasActivity.class);
        waitFor("the new post", () -> Ui.rows(Feeds.tab(feed)).contains(caption));
        return feed;
    }

    static void searchFor(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The search item appears only once the options menu has been built, so the test waits for
        // it before using it.
        waitFor("the menu", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    /**
     * The full feed shows both posts and the kader author's name; the followed tab then holds only
     * the followed account's post.
     */
    @Test
    public void feedTabsShowPostsOfTheirFilter() {
        Activity dashboard = login("kader", "secret");
        Ui.openMenu(dashboard, "AKTIVITAS");
        AktivitasActivity feed = next(dashboard, AktivitasActivity.class);
        waitFor("the feed", () -> Ui.rows(Feeds.tab(feed)).contains(KUNJUNGAN));
        // The printed screen text is log output for reading a failing run.
        System.out.println(screen(feed));
        assertTrue(Ui.rows(Feeds.tab(feed)).contains(PENYULUHAN));
        assertTrue(Ui.rows(Feeds.tab(feed)).contains("Siti Aminah"));

        // kader follows penyuluh only
        showTab(feed, 1);
        waitFor("the followed posts", () -> Ui.rows(Feeds.tab(feed)).contains(PENYULUHAN));
        assertFalse(Ui.rows(Feeds.tab(feed)).contains(KUNJUNGAN));
    }

    @Test
    public void feedLoadsTheNextPageAtTheEndOfTheList() {
        login("penyuluh2", "secret");
        // Nine new posts are added so that, with the older posts, the oldest one falls past the
        // first page of ten.
        for (int i = 1; i <= 9; i++) {
            AktivitasPostActivity post = start(AktivitasPostActivity.class, new Intent());
            ((EditText) post.findViewById(R.id.et_caption)).setText("Halaman " + i);
            post.findViewById(R.id.action_send).performClick();
            waitFor("post " + i, () -> hasStarted(post, AktivitasActivity.class));
        }
        AktivitasActivity feed = start(AktivitasActivity.class, null);
        // a page holds ten posts, newest first: the oldest seed post comes with the next page
        waitFor("the first page", () -> Ui.rows(Feeds.tab(feed)).contains("Halaman 9"));
        waitFor("the next page", () -> Ui.rows(Feeds.tab(feed)).contains(KUNJUNGAN));
        // Every new post is on screen once both pages have loaded.
        assertTrue(Ui.rows(Feeds.tab(feed)).contains("Halaman 1"));
    }

    @Test
    public void likeCountsAndIsKeptByTheServer() {
        login("kecamatan", "secret");
        AktivitasActivity feed = feed();
        View row = Ui.row(Feeds.tab(feed), KUNJUNGAN);
        // The count is read before the tap so the test works whatever the server started with.
        int before = Integer.parseInt(text(row, R.id.fav_count));
        row.findViewById(R.id.img_fav).performClick();
        waitFor("the like to be sent", () -> !refreshing(feed));
        // The row is looked up again because the list may have rebound its views after the like.
        assertEquals(String.valueOf(before + 1), text(Ui.row(Feeds.tab(feed), KUNJUNGAN), R.id.fav_count));

        // A new feed loads the count from the server, showing that the like was stored there and
        // not only drawn on screen.
        AktivitasActivity again = feed();
        View liked = Ui.row(Feeds.tab(again), KUNJUNGAN);
        assertEquals(String.valueOf(before + 1), text(liked, R.id.fav_count));
        // Tapping an already liked post takes the like back, so a third feed shows the first count
        // again.
        liked.findViewById(R.id.img_fav).performClick();
        waitFor("the unlike to be sent", () -> !refreshing(again));
        AktivitasActivity third = feed();
        assertEquals(String.valueOf(before), text(Ui.row(Feeds.tab(third), KUNJUNGAN), R.id.fav_count));
    }

    @Test
    public void detailListsWhoLiked() {
        login("kota", "secret");
        AktivitasActivity feed = feed();
        Ui.row(Feeds.tab(feed), PENYULUHAN).performClick();
        AktivitasDetailActivity detail = next(feed, AktivitasDetailActivity.class);
        detail.findViewById(R.id.img_fav).performClick();
        // Liking from the detail screen shows a "Loading..." dialog; its closing marks the request
        // as done before the likers are asked for.
        waitFor("the like to be sent", () -> !Ui.dialogs().contains("Loading..."));
        detail.findViewById(R.id.fav_count).performClick();
        waitFor("the likers", () -> Ui.dialogs().contains("User Menyukai"));
        System.out.println(Ui.dialogs());
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Dinas PPKB Jakarta Selatan"));
    }

    @Test
    public void postWithPhotoAndVideoUploadsThemAndShowsInFeed() throws Exception {
        Activity dashboard = login("penyuluh", "secret");
        Ui.openMenu(dashboard, "AKTIVITAS");
        AktivitasActivity feed = next(dashboard, AktivitasActivity.class);
        waitFor("the feed", () -> Ui.rows(Feeds.tab(feed)).contains(PENYULUHAN));
        fab(feed).performClick();
        // Tapping the add button opens a picker; Ui.pick answers it with an image, and the post
        // screen opens with that image.
        Ui.pick(feed, Ui.image("senam.png"));
        AktivitasPostActivity post = next(feed, AktivitasPostActivity.class);
        post.findViewById(R.id.action_add_media).performClick();
        Ui.pick(post, Feeds.video("senam.mp4"));
        ((EditText) post.findViewById(R.id.et_caption)).setText("Senam sehat ibu hamil");
        ((EditText) post.findViewById(R.id.et_location)).setText("Balai RW 05");
        post.findViewById(R.id.action_send).performClick();
        // Ui.uploadUntil is used here instead of waitFor, since this send carries the photo and
        // the video.
        Ui.uploadUntil("the post to be saved", () -> hasStarted(post, AktivitasActivity.class));

        AktivitasActivity after = next(post, AktivitasActivity.class);
        waitFor("the new post", () -> Ui.rows(Feeds.tab(after)).contains("Senam sehat ibu hamil"));
        View row = Ui.row(Feeds.tab(after), "Senam sehat ibu hamil");
        System.out.println(texts(row));
        assertTrue(texts(row).contains("Balai RW 05"));
        // the photo viewer gets the post's photos only; the video plays
        Feeds.slide(row, ".jpg").performClick();
        // The slider is given the post's photo URLs only, not the video's, and each points at the
        // test server.
        ArrayList<String> urls = started(after, FullScreenViewActivity.class).getStringArrayListExtra("url");
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith(server.baseUrl()));
        Feeds.slide(row, ".mp4").performClick();
        assertTrue(hasStarted(after, ExoPlayerActivity.class));

        row.performClick();
        AktivitasDetailActivity detail = next(after, AktivitasDetailActivity.class);
        Feeds.slide(detail.getWindow().getDecorView(), ".jpg").performClick();
        // The detail screen gives the slider the same list as the feed row did.
        assertEquals(urls, started(detail, FullScreenViewActivity.class).getStringArrayListExtra("url"));
    }

    @Test
    public void editChangesCaptionAndCategory() {
        login("penyuluh", "secret");
        AktivitasActivity feed = newPost("Rapat kader bulanan");
        Ui.row(Feeds.tab(feed), "Rapat kader bulanan").findViewById(R.id.more).performClick();
        // The row's more button opens a popup menu, and its "Ubah" item starts the edit screen
        // filled with the post.
        Ui.popup("Ubah");
        AktivitasPostEditActivity edit = next(feed, AktivitasPostEditActivity.class);
        assertEquals("Rapat kader bulanan", text(edit, R.id.et_caption));
        ((EditText) edit.findViewById(R.id.et_caption)).setText("Rapat kader bulanan RW 02");
        ((Spinner) edit.findViewById(R.id.sp_category)).setSelection(3);
        // Idling the main looper lets the spinner deliver the new selection before send reads it.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.action_send).performClick();
        waitFor("the feed after editing", () -> hasStarted(edit, AktivitasActivity.class));
        AktivitasActivity after = next(edit, AktivitasActivity.class);
        waitFor("the edited post", () -> Ui.rows(Feeds.tab(after)).contains("Rapat kader bulanan RW 02"));
        // Category index 3 is expected to show as "KIE" on the edited row.
        assertEquals("KIE", text(Ui.row(Feeds.tab(after), "Rapat kader bulanan RW 02"), R.id.kategori));
    }

    @Test
    public void deleteRemovesThePost() {
        login("penyuluh", "secret");
        AktivitasActivity feed = newPost("Posting yang akan dihapus");
        Ui.row(Feeds.tab(feed), "Posting yang akan dihapus").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        waitFor("the confirmation", () -> Ui.dialogs().contains("Are you sure?"));
        Ui.dialogButton("YES");
        // The wait also needs the oldest post, so a list that is briefly empty while reloading
        // does not count as done.
        waitFor("the list without the post", () -> !Ui.rows(Feeds.tab(feed)).contains("Posting yang akan dihapus")
                && Ui.rows(Feeds.tab(feed)).contains(KUNJUNGAN));
        // A fresh feed shows that the server no longer returns the deleted post.
        assertFalse(Ui.rows(Feeds.tab(feed())).contains("Posting yang akan dihapus"));
    }

    @Test
    public void searchFindsPostsAndUsersAndANewQueryReplacesThem() {
        login("user", "secret");
        AktivitasActivity feed = feed();
        searchFor(feed, "Budi");
        AktivitasSearchActivity search = next(feed, AktivitasSearchActivity.class);
        // A query that finds one post's author lists that post but not the other.
        waitFor("the found posts", () -> Ui.rows(Feeds.tab(search)).contains(PENYULUHAN));
        assertFalse(Ui.rows(Feeds.tab(search)).contains(KUNJUNGAN));
        showTab(search, 1);
        waitFor("the found users", () -> Ui.rows(Feeds.tab(search)).contains("Budi Santoso"));
        System.out.println(screen(search));

        showTab(search, 0);
        // Searching again from the search screen replaces its results instead of opening another
        // screen.
        searchFor(search, "RW 03");
        waitFor("the new results", () -> Ui.rows(Feeds.tab(search)).contains(KUNJUNGAN));
        assertFalse(Ui.rows(Feeds.tab(search)).contains(PENYULUHAN));
        showTab(search, 1);
        // The new query matches no user, so the user tab has to drop the earlier result.
        waitFor("no users", () -> !Ui.rows(Feeds.tab(search)).contains("Budi Santoso"));
    }

    @Test
    public void userSearchFailingAfterTheScreenWasLeftShowsNoDialog() throws Exception {
        login("user", "secret");
        // setup() takes the search screen through create, start and resume, which sends the first
        // user search.
        ActivityController<AktivitasSearchActivity> search = Robolectric.buildActivity(AktivitasSearchActivity.class,
                new Intent().putExtra(AktivitasSearchActivity.EXTRA_DATA, "Budi")).setup();
        // back from a profile: the user search goes out again; another profile opens before its answer
        leaveBeforeTheResumeLoadIsAnswered(search);
        // The failure of a search answered after the screen was left must not raise the error
        // dialog.
        assertFalse(Ui.dialogs().contains("Something error"));
    }

    @Test
    public void commentsArePostedAndDeleted() {
        login("kota", "secret");
        AktivitasActivity feed = feed();
        Ui.row(Feeds.tab(feed), KUNJUNGAN).performClick();
        AktivitasDetailActivity detail = next(feed, AktivitasDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        ((EditText) detail.findViewById(R.id.et_content)).setText("Semangat ibu kader!");
        detail.findViewById(R.id.action_send).performClick();
        waitFor("the comment", () -> Ui.rows(comments).contains("Semangat ibu kader!"));
        System.out.println(screen(detail));
        // The count is read after the new comment shows, so deleting it should lower the count by
        // one.
        int count = Integer.parseInt(text(detail, R.id.comment_count));

        Ui.row(comments, "Semangat ibu kader!").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        waitFor("the confirmation", () -> Ui.dialogs().contains("Are you sure?"));
        Ui.dialogButton("YES");
        waitFor("the list without the comment", () -> !Ui.rows(comments).contains("Semangat ibu kader!"));
        assertEquals(String.valueOf(count - 1), text(detail, R.id.comment_count));
    }

    @Test
    public void shareOpensShareSheetAndListsTheSharer() {
        login("provinsi", "secret");
        AktivitasActivity feed = feed();
        Ui.row(Feeds.tab(feed), KUNJUNGAN).performClick();
        AktivitasDetailActivity detail = next(feed, AktivitasDetailActivity.class);
        detail.findViewById(R.id.action_share).performClick();
        // The share sheet is started in the background: peek waits without taking it, then
        // getNextStartedActivity takes it.
        waitFor("the share sheet", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text carries the post's share link on the
        // test server.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(server.baseUrl() + "share/aktivitas/"));

        detail.findViewById(R.id.share_count).performClick();
        waitFor("the sharers", () -> Ui.dialogs().contains("User Membagikan"));
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Perwakilan Provinsi DKI Jakarta"));
    }

    @Test
    public void profileShowsPostsCountsFollowAndChat() {
        login("kota", "secret");
        AktivitasActivity feed = feed();
        // Tapping a row's avatar opens that post author's profile.
        Ui.row(Feeds.tab(feed), KUNJUNGAN).findViewById(R.id.avatar).performClick();
        AktivitasUserActivity profile = next(feed, AktivitasUserActivity.class);
        TextView follow = profile.findViewById(R.id.action_follow);
        // The chat button shows once the profile's counts have come.
        waitFor("the profile", () -> profile.findViewById(R.id.action_chat).getVisibility() == View.VISIBLE
                && follow.getText().toString().equals("FOLLOW")
                && Ui.rows(profile.findViewById(R.id.recycler_view)).contains(KUNJUNGAN));
        System.out.println(screen(profile));
        assertEquals("Siti Aminah", text(profile, R.id.fullname));
        // The follower count is read once the profile has loaded, and following adds one to it.
        int followers = Integer.parseInt(text(profile, R.id.total_follower));

        follow.performClick();
        waitFor("following", () -> follow.getText().toString().equals("UNFOLLOW"));
        assertEquals(String.valueOf(followers + 1), text(profile, R.id.total_follower));
        follow.performClick();
        // Following twice undoes it, leaving the profile as it was for other tests.
        waitFor("not following", () -> follow.getText().toString().equals("FOLLOW"));

        View chat = profile.findViewById(R.id.action_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        Intent intent = started(profile, ChatActivity.class);
        // The chat screen gets the profile's user id and display name as extras.
        assertNotNull(intent.getStringExtra("extra_user_id"));
        assertEquals("Siti Aminah", intent.getStringExtra("extra_name"));
    }

    @Test
    public void publicUserSeesOneTabAndCannotPostOrComment() {
        login("masyarakat", "secret");
        AktivitasActivity feed = feed();
        // The public account sees no tabs, a single page, no add button and no comment box on a
        // post's detail.
        assertEquals(View.GONE, feed.findViewById(R.id.tabs).getVisibility());
        assertEquals(1, ((ViewPager) feed.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, fab(feed).getVisibility());
        Ui.row(Feeds.tab(feed), KUNJUNGAN).performClick();
        assertEquals(View.GONE, next(feed, AktivitasDetailActivity.class).findViewById(R.id.holder_komentar).getVisibility());
    }

    @Test
    public void kaderNotVerifiedByPenyuluhCannotPostOrComment() {
        login("kader2", "secret");
        AktivitasActivity feed = feed();
        // This kader still sees the tabs but gets neither the add button nor the comment box.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, fab(feed).getVisibility());
        Ui.row(Feeds.tab(feed), KUNJUNGAN).performClick();
        assertEquals(View.GONE, next(feed, AktivitasDetailActivity.class).findViewById(R.id.holder_komentar).getVisibility());
    }

    @Test
    public void onlyOwnPostsOfferEditAndDelete() {
        login("kader", "secret");
        AktivitasActivity feed = feed();
        // The kader owns the oldest post but not the other, so only the own row shows the more
        // button.
        assertEquals(View.VISIBLE, Ui.row(Feeds.tab(feed), KUNJUNGAN).findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, Ui.row(Feeds.tab(feed), PENYULUHAN).findViewById(R.id.more).getVisibility());
    }

    @Test
    public void refusedPostAndSelfFollowShowTheServersMessage() {
        login("kader", "secret");
        AktivitasPostActivity post = start(AktivitasPostActivity.class, new Intent());
        // Sending with no caption and no media is refused with the server's message, and no feed
        // is started.
        post.findViewById(R.id.action_send).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Tulis keterangan atau pilih foto/video"));
        assertFalse(hasStarted(post, AktivitasActivity.class));
        // The refusal dialog is closed before the next part opens its own screens.
        Ui.dialogButton("OK");

        AktivitasActivity feed = feed();
        // The oldest post is the kader's own, so this opens the kader's own profile and following
        // it is refused.
        Ui.row(Feeds.tab(feed), KUNJUNGAN).findViewById(R.id.avatar).performClick();
        AktivitasUserActivity profile = next(feed, AktivitasUserActivity.class);
        waitFor("the profile", () -> text(profile, R.id.action_follow).equals("FOLLOW"));
        profile.findViewById(R.id.action_follow).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Anda tidak dapat mengikuti diri sendiri"));
    }

    @Test
    public void unverifiedUsersProfileOffersNoChat() {
        login("user", "secret");
        // The search screen is started directly with its query in EXTRA_DATA, as the toolbar
        // search would do.
        AktivitasSearchActivity search = start(AktivitasSearchActivity.class,
                new Intent().putExtra(AktivitasSearchActivity.EXTRA_DATA, "Yuliani"));
        showTab(search, 1);
        waitFor("the found user", () -> Ui.rows(Feeds.tab(search)).contains("Yuliani"));
        Ui.row(Feeds.tab(search), "Yuliani").performClick();
        AktivitasUserActivity profile = next(search, AktivitasUserActivity.class);
        waitFor("the profile", () -> text(profile, R.id.action_follow).equals("FOLLOW"));
        // This user's profile loads, yet the chat button stays hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.action_chat).getVisibility());
    }
}
