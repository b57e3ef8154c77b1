/*
 * Tests the forum against the live backend. It covers the tabs by region level, search, the region
 * filter, subscriptions, and posting with italic text, region, category and cover image. It also
 * covers editing and deleting one's own topics, view counts, comments, role-based limits and
 * refusals from the server. The helpers find the list inside the ViewPager's current page, so it
 * is re-read after every tab switch or rebuild. menu waits for the toolbar to be filled first. The
 * seeded topics "Tips pendampingan" (national) and "Jadwal posyandu bulan ini" (in the Tebet
 * region) serve as markers. New titles carry System.nanoTime() so repeated runs against the same
 * backend do not collide.
 */
package com.dalritix.bkkbn.android.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.forum.ForumActivity;
import com.dalritix.bkkbn.android.activities.forum.ForumDetailActivity;
import com.dalritix.bkkbn.android.activities.forum.ForumPostActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Forum. */
public class ForumTest extends AppTest {

    /** The shown tab's page. */
    static View page(ForumActivity forum) {
        ViewPager pager = forum.findViewById(R.id.viewpager);
        // The page comes from the pager adapter at the current index, so it follows whichever tab
        // is selected.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    static RecyclerView list(ForumActivity forum) {
        // Re-resolved on each call: after a tab switch or a rebuild, an earlier RecyclerView is no
        // longer the one shown.
        return page(forum).findViewById(R.id.recycler_view);
    }

    static Menu menu(Activity activity) {
        // Polls until the toolbar has at least one item, since the menu may still be empty when
        // the screen first shows or after it is invalidated.
        waitFor("the menu", () -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size() > 0);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static ForumActivity openForum(String username) {
        Activity dashboard = Ui.loginAs(username);
        Ui.openMenu(dashboard, "FORUM");
        ForumActivity forum = next(dashboard, ForumActivity.class);
        // Returns only after the seeded national topic is listed, so callers start from a loaded
        // first page.
        waitFor("the topics", () -> Ui.rows(list(forum)).contains("Tips pendampingan"));
        return forum;
    }

    /** A national topic of the logged-in user, set up on the backend. */
    static String topic(String title) throws Exception {
        // Creates the topic through the API as the currently logged-in user, at NASIONAL level in
        // category 4. The title is returned so callers can wait for it.
        Ui.call("forum/list_post/add", "all_data", "{\"title\":\"" + title + "\",\"content\":\"<p>Isi " + title + "</p>\",\"type\":\"NASIONAL\",\"category_id\":\"4\"}");
        return title;
    }

    @Test
    public void tabsListTopicsByLevelAndSearchFindsThem() {
        ForumActivity forum = openForum("user");
        System.out.println(screen(forum));
        String all = Ui.rows(list(forum));
        // The first tab lists the regional topic together with its region line.
        assertTrue(all, all.contains("Jadwal posyandu bulan ini") && all.contains("DKI JAKARTA, KOTA JAKARTA SELATAN, TEBET"));

        ((ViewPager) forum.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 holds the national topics only, so the regional topic must not appear there.
        waitFor("national topics", () -> Ui.rows(list(forum)).contains("Tips pendampingan"));
        assertFalse(Ui.rows(list(forum)).contains("Jadwal posyandu"));

        ((ViewPager) forum.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The options menu is rebuilt after switching back, so that menu() finds the search action
        // on the current page.
        forum.invalidateOptionsMenu();
        ((SearchView) menu(forum).findItem(R.id.action_search).getActionView()).setQuery("posyandu", true);
        waitFor("search results", () -> Ui.rows(list(forum)).contains("Jadwal posyandu bulan ini") && !Ui.rows(list(forum)).contains("Tips pendampingan"));
    }

    @Test
    public void regionFilterNarrowsTheList() {
        ForumActivity forum = openForum("user");
        menu(forum).performIdentifierAction(R.id.action_filter, 0);
        waitFor("the filter", () -> Ui.dialogs().contains("FILTER"));
        // The spinners cascade: each choice loads the next level, province to city to district.
        Ui.select(Ui.dialogView(R.id.sp_provinsi), "DKI JAKARTA");
        Ui.select(Ui.dialogView(R.id.sp_kota), "KOTA JAKARTA SELATAN");
        Ui.select(Ui.dialogView(R.id.sp_kecamatan), "TEBET");
        // The apply button is matched by its string-resource label.
        Ui.dialogButton(forum.getString(R.string.fsj_filter_apply));
        waitFor("filtered topics", () -> Ui.rows(list(forum)).contains("Jadwal posyandu") && !Ui.rows(list(forum)).contains("Tips pendampingan"));
    }

    @Test
    public void anotherProvinceInTheFilterStartsAtNoCity() {
        ForumActivity forum = openForum("user");
        menu(forum).performIdentifierAction(R.id.action_filter, 0);
        waitFor("the filter", () -> Ui.dialogs().contains("FILTER"));
        Ui.select(Ui.dialogView(R.id.sp_provinsi), "DKI JAKARTA");
        Ui.select(Ui.dialogView(R.id.sp_kota), "KOTA JAKARTA TIMUR");
        // Changing province after picking a city must reset the city spinner. Once JAWA BARAT's
        // cities load, the selection must be the "-KOTA-" placeholder rather than a leftover
        // Jakarta city.
        Ui.select(Ui.dialogView(R.id.sp_provinsi), "JAWA BARAT");
        Spinner kota = Ui.dialogView(R.id.sp_kota);
        waitFor("the cities of JAWA BARAT", () -> Ui.entries(kota).contains("KOTA BANDUNG"));
        assertEquals("-KOTA-", String.valueOf(kota.getSelectedItem()));
    }

    @Test
    public void filterOpenWhenTheScreenIsRebuiltClosesInsteadOfCrashing() {
        Activity dashboard = Ui.loginAs("user");
        Ui.openMenu(dashboard, "FORUM");
        // Built through an ActivityController from the intent the dashboard started, so that the
        // screen can be recreated below.
        ActivityController<ForumActivity> forum = Robolectric.buildActivity(ForumActivity.class, started(dashboard, ForumActivity.class)).setup();
        menu(forum.get()).performIdentifierAction(R.id.action_filter, 0);
        waitFor("the filter", () -> Ui.dialogs().contains("FILTER"));
        // Waits until no request is in flight, so the rebuild happens after the filter's data has
        // loaded.
        waitForRequests();
        forum.recreate();
        waitFor("the topics", () -> Ui.rows(list(forum.get())).contains("Tips pendampingan"));
        // After the rebuild the topics reload and the filter dialog is gone rather than reopened.
        assertFalse(Ui.dialogs().contains("FILTER"));
    }

    @Test
    public void subscribingATopicPutsItInTheSubscribedOnlyList() {
        ForumActivity forum = openForum("pkk");
        Ui.row(list(forum), "Tips pendampingan").findViewById(R.id.sub).performClick();
        // The subscribe button is confirmed only by its toast.
        Ui.waitForToast("Berlangganan topik ini");

        menu(forum).performIdentifierAction(R.id.action_sub, 0);
        // The subscribed-only action must keep the subscribed topic and drop topics not subscribed
        // to.
        waitFor("subscribed topics", () -> Ui.rows(list(forum)).contains("Tips pendampingan") && !Ui.rows(list(forum)).contains("Jadwal posyandu"));
    }

    @Test
    public void postTopicWithCoverLevelRegionAndCategory() throws Exception {
        ForumActivity forum = openForum("user");
        page(forum).findViewById(R.id.action_add).performClick();
        ForumPostActivity post = next(forum, ForumPostActivity.class);
        String title = "Kelas ibu balita " + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_title)).setText(title);
        ((EditText) post.findViewById(R.id.et_content)).setText("Kelas ibu balita setiap Sabtu pagi.");
        // Italicises "Sabtu" in the content; the detail screen later checks for exactly one italic
        // span over that word.
        Ui.format(post, "Sabtu", "I");
        Ui.select(post.findViewById(R.id.sp_type), "KECAMATAN");
        Ui.select(post.findViewById(R.id.sp_provinsi), "DKI JAKARTA");
        Ui.select(post.findViewById(R.id.sp_kota), "KOTA JAKARTA SELATAN");
        Ui.select(post.findViewById(R.id.sp_kecamatan), "TEBET");
        Ui.select(post.findViewById(R.id.sp_category), "Umum");
        post.findViewById(R.id.add_cover).performClick();
        // A cover image is picked and uploaded before sending; the upload toast confirms it
        // finished.
        Ui.pickAndUpload(post, Ui.image("cover.png"));
        Ui.waitForToast("File uploaded...");
        post.findViewById(R.id.action_send).performClick();
        // A successful send ends by starting the forum screen, which is polled for here.
        waitFor("the forum", () -> hasStarted(post, ForumActivity.class));

        ForumActivity after = next(post, ForumActivity.class);
        waitFor("the new topic", () -> Ui.rows(list(after)).contains(title));
        View row = Ui.row(list(after), title);
        System.out.println(texts(row));
        assertTrue(texts(row), texts(row).contains("Kelas ibu balita setiap Sabtu pagi.") && texts(row).contains("Umum")
                && texts(row).contains("DKI JAKARTA, KOTA JAKARTA SELATAN, TEBET\n"));
        // The row's image is visible because the topic has a cover.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());

        row.performClick();
        ForumDetailActivity detail = next(after, ForumDetailActivity.class);
        Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.content)).getText();
        // The content is read as a Spanned, so its formatting can be checked: exactly one
        // StyleSpan, italic and covering "Sabtu".
        StyleSpan[] italic = content.getSpans(0, content.length(), StyleSpan.class);
        assertEquals(1, italic.length);
        assertEquals(Typeface.ITALIC, italic[0].getStyle());
        assertEquals("Sabtu", content.subSequence(content.getSpanStart(italic[0]), content.getSpanEnd(italic[0])).toString());
    }

    @Test
    public void editOwnTopicOthersOfferNoEdit() throws Exception {
        Ui.loginAs("kota");
        // Created as "kota" so that the topic is kota's own when the forum opens.
        String title = topic("Rapat koordinasi " + System.nanoTime());
        ForumActivity forum = openForum("kota");
        waitFor("the own topic", () -> Ui.rows(list(forum)).contains(title));
        // A topic owned by someone else shows no more button, so it cannot be edited or deleted.
        assertEquals(View.GONE, Ui.row(list(forum), "Tips pendampingan").findViewById(R.id.more).getVisibility());

        Ui.row(list(forum), title).findViewById(R.id.more).performClick();
        Ui.popup(forum.getString(R.string.menu_edit));
        ForumPostActivity post = next(forum, ForumPostActivity.class);
        // The edit screen opens with the existing title already filled in.
        assertEquals(title, ((EditText) post.findViewById(R.id.et_title)).getText().toString());
        ((EditText) post.findViewById(R.id.et_title)).setText(title + " diubah");
        post.findViewById(R.id.action_send).performClick();
        waitFor("the forum", () -> hasStarted(post, ForumActivity.class));

        ForumActivity after = next(post, ForumActivity.class);
        waitFor("the edited topic", () -> Ui.rows(list(after)).contains(title + " diubah"));
    }

    @Test
    public void deleteOwnTopicAfterConfirming() throws Exception {
        Ui.loginAs("kecamatan");
        String title = topic("Topik lama " + System.nanoTime());
        ForumActivity forum = openForum("kecamatan");
        waitFor("the own topic", () -> Ui.rows(list(forum)).contains(title));
        Ui.row(list(forum), title).findViewById(R.id.more).performClick();
        Ui.popup(forum.getString(R.string.menu_delete));
        Ui.dialogButton("YES");
        Ui.waitForToast("Topik berhasil dihapus");
        // Waits for the reload, shown by the seeded topic, before checking that the deleted title
        // is gone.
        waitFor("the reloaded list", () -> Ui.rows(list(forum)).contains("Tips pendampingan"));
        assertFalse(Ui.rows(list(forum)).contains(title));
    }

    @Test
    public void openTopicCountsViewAndCommentsArePostedAndDeleted() {
        ForumActivity forum = openForum("bidan");
        // The count is read before opening, so the detail screen can be compared against one more
        // than it.
        int views = Integer.parseInt(((TextView) Ui.row(list(forum), "Tips pendampingan").findViewById(R.id.view_count)).getText().toString());
        Ui.row(list(forum), "Tips pendampingan").performClick();
        ForumDetailActivity detail = next(forum, ForumDetailActivity.class);
        TextView viewCount = detail.findViewById(R.id.view_count);
        waitFor("the view count", () -> viewCount.getText().toString().equals(String.valueOf(views + 1)));
        System.out.println(screen(detail));

        String comment = "Terima kasih infonya " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.new_message)).setText(comment);
        detail.findViewById(R.id.send).performClick();
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        waitFor("the comment", () -> Ui.rows(comments).contains(comment));
        assertEquals("", ((EditText) detail.findViewById(R.id.new_message)).getText().toString());
        String count = ((TextView) detail.findViewById(R.id.total_comment)).getText().toString();
        // The comment total shows the adapter's item count in brackets; for example, 3 comments
        // give "(3)".
        assertEquals("(" + comments.getAdapter().getItemCount() + ")", count);

        Ui.row(comments, comment).findViewById(R.id.more).performClick();
        Ui.popup(detail.getString(R.string.menu_delete));
        Ui.dialogButton("YES");
        // Both the success toast and the row's disappearance are required.
        waitFor("the comment gone", () -> "Data berhasil dihapus!".equals(ShadowToast.getTextOfLatestToast()) && !Ui.rows(comments).contains(comment));
    }

    @Test
    public void roleDecidesTabsPostingAndCommenting() throws Exception {
        // kader2 (Nur Halimah) is seeded unverified; the kader tests verify her, so undo that first.
        Ui.loginAs("penyuluh");
        JsonObject kader2 = JsonParser.parseString(Ui.call("kader/list/all", "q", "Nur Halimah")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The flag is compared as the string "1"; verify is only called when she is currently
        // verified.
        if (kader2.get("verified_penyuluh").getAsString().equals("1")) {
            Ui.call("kader/list/verify", "id", kader2.get("id").getAsString());
        }

        ForumActivity forum = openForum("masyarakat");
        // Masyarakat sees no tabs and a single page without the regional topic, and has no add
        // button.
        assertEquals(View.GONE, forum.findViewById(R.id.tabs).getVisibility());
        assertEquals(1, ((ViewPager) forum.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertFalse(Ui.rows(list(forum)).contains("Jadwal posyandu"));
        assertEquals(View.GONE, page(forum).findViewById(R.id.action_add).getVisibility());
        Ui.row(list(forum), "Tips pendampingan").performClick();
        ForumDetailActivity detail = next(forum, ForumDetailActivity.class);
        // Masyarakat cannot comment, because the send area is hidden on the detail screen.
        assertEquals(View.GONE, detail.findViewById(R.id.sendContainer).getVisibility());

        // An unverified kader cannot post, while the verified "kader" can.
        assertEquals(View.GONE, page(openForum("kader2")).findViewById(R.id.action_add).getVisibility());
        assertEquals(View.VISIBLE, page(openForum("kader")).findViewById(R.id.action_add).getVisibility());
    }

    @Test
    public void refusedActionsShowTheServersMessage() throws Exception {
        Ui.loginAs("bidan");
        String id = JsonParser.parseString(Ui.call("forum/list/all", "q", "Jadwal posyandu")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Bidan comments on the regional topic through the API, so penyuluh later tries to delete
        // a comment that is not theirs.
        Ui.call("forum/comment_post/add", "all_data", "{\"forum_id\":\"" + id + "\",\"type\":\"TEXT\",\"content\":\"Komentar bidan\"}");
        ForumActivity forum = openForum("penyuluh");
        page(forum).findViewById(R.id.action_add).performClick();
        ForumPostActivity post = next(forum, ForumPostActivity.class);
        // Sending an empty topic must bring up the server's refusal and must not return to the
        // forum.
        post.findViewById(R.id.action_send).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Judul topik wajib diisi"));
        assertFalse(hasStarted(post, ForumActivity.class));

        Ui.row(list(forum), "Jadwal posyandu").performClick();
        ForumDetailActivity detail = next(forum, ForumDetailActivity.class);
        // An empty comment is refused with the server's message.
        detail.findViewById(R.id.send).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Komentar tidak boleh kosong"));

        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> Ui.rows(comments).contains("Komentar bidan"));
        Ui.row(comments, "Komentar bidan").findViewById(R.id.more).performClick();
        Ui.popup(detail.getString(R.string.menu_delete));
        Ui.dialogButton("YES");
        waitFor("the refusal", () -> Ui.dialogs().contains("Anda tidak berhak menghapus komentar ini"));
        // After the refusal, the other user's comment stays listed.
        assertTrue(Ui.rows(comments).contains("Komentar bidan"));
    }
}
