/*
 * Robolectric tests for the local products shop: browsing tabs, posting with category, place,
 * photo and video, editing, deleting, commenting, the seller profile, and what each role may see
 * or do. The seeded product KERIPIK is the row most list waits look for, since its presence shows
 * that products have loaded. Helpers open the shop directly, or post a product with only a title
 * and price and wait for the list that posting starts. Tests that need a picked place set the
 * places.current system property and clear it in finally, so later tests do not see it.
 */
package com.dalritix.bkkbn.android.shop;

import static com.dalritix.bkkbn.android.Ui.type;
import static com.dalritix.bkkbn.android.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopDetailActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopPostActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopPostEditActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopUserActivity;
import com.dalritix.bkkbn.android.aktivitas.Feeds;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import org.junit.Test;

import java.util.ArrayList;

/** Shop. */
public class ShopTest extends AppTest {
    /**
     * Seeded product at 15000, shown as Rp 15.000 and in the Makanan category, whose seller's
     * profile is Dewi Lestari.
     */
    static final String KERIPIK = "Keripik Tempe Renyah";

    /**
     * Starts ShopActivity without going through the dashboard, and returns once the current tab
     * lists the seeded product.
     */
    static ShopActivity shop() {
        ShopActivity shop = start(ShopActivity.class, null);
        waitFor("the products", () -> Ui.rows(Feeds.tab(shop)).contains(KERIPIK));
        return shop;
    }

    /**
     * The add button is looked up in the view Feeds.page returns, not in the activity's whole
     * layout.
     */
    static View fab(Activity screen) {
        return Feeds.page(screen).findViewById(R.id.action_add);
    }

    /** Posts a product with a title and price only; returns the list it opens. */
    static ShopActivity newProduct(String title) {
        ShopPostActivity post = start(ShopPostActivity.class, new Intent());
        type(post, R.id.et_caption, title);
        // The price is typed as plain digits with no separators.
        type(post, R.id.et_harga, "10000");
        post.findViewById(R.id.action_send).performClick();
        // Posting starts a new ShopActivity; the wait comes before next so there is something to
        // pick up.
        waitFor("the list after posting", () -> hasStarted(post, ShopActivity.class));
        ShopActivity shop = next(post, ShopActivity.class);
        waitFor("the new product", () -> Ui.rows(Feeds.tab(shop)).contains(title));
        return shop;
    }

    @Test
    public void productTabsShowProductsOfTheirFilter() {
        Activity dashboard = login("penyuluh2", "secret");
        Ui.openMenu(dashboard, "PRODUK LOKAL");
        ShopActivity shop = next(dashboard, ShopActivity.class);
        waitFor("the products", () -> Ui.rows(Feeds.tab(shop)).contains(KERIPIK));
        System.out.println(screen(shop));
        View row = Ui.row(Feeds.tab(shop), KERIPIK);
        // Prices show as Rp with a dot for thousands, for example 15000 becomes Rp 15.000.
        assertEquals("Rp 15.000", text(row, R.id.harga));
        assertEquals("Makanan", text(row, R.id.kategori));

        // penyuluh2 works in another province than the seller
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third tab, index 2, is waited on until its refresh ends rather than until a row
        // appears, because the seller's product is expected to be absent.
        waitFor("the province's products", () -> !((SwipeRefreshLayout) Feeds.tab(shop).getParent()).isRefreshing());
        assertFalse(Ui.rows(Feeds.tab(shop)).contains(KERIPIK));
    }

    @Test
    public void postProductWithCategoryPlacePhotoAndVideo() throws Exception {
        // Bar-separated fields; the second field, the address, is what the posted row must show as
        // its location.
        System.setProperty("places.current", "Pasar Tebet|Jl. Tebet Raya No. 1, Jakarta|-6.23|106.85");
        try {
            Activity dashboard = login("penyuluh", "secret");
            Ui.openMenu(dashboard, "PRODUK LOKAL");
            ShopActivity shop = next(dashboard, ShopActivity.class);
            waitFor("the products", () -> Ui.rows(Feeds.tab(shop)).contains(KERIPIK));
            fab(shop).performClick();
            ShopPostActivity post = next(shop, ShopPostActivity.class);
            Spinner category = post.findViewById(R.id.sp_category);
            // Categories load asynchronously, and at least three entries are needed before index 2
            // can be selected.
            waitFor("the categories", () -> category.getCount() > 2);
            // Position 0 is the -PILIH- placeholder; the pick at position 2 must save as Minuman.
            assertEquals("-PILIH-", category.getItemAtPosition(0).toString());
            category.setSelection(2);
            type(post, R.id.et_caption, "Sirup Jahe Merah");
            type(post, R.id.et_harga, "25000");
            type(post, R.id.et_description, "Sirup jahe merah 500 ml");
            post.findViewById(R.id.action_add_media).performClick();
            Ui.pick(post, Ui.image("sirup.png"));
            // Each media pick needs its own add-media click first.
            post.findViewById(R.id.action_add_media).performClick();
            Ui.pick(post, Feeds.video("sirup.mp4"));
            post.findViewById(R.id.action_send).performClick();
            // Waits through the media upload until the post screen starts the list.
            Ui.uploadUntil("the product to be saved", () -> hasStarted(post, ShopActivity.class));

            ShopActivity after = next(post, ShopActivity.class);
            waitFor("the new product", () -> Ui.rows(Feeds.tab(after)).contains("Sirup Jahe Merah"));
            View row = Ui.row(Feeds.tab(after), "Sirup Jahe Merah");
            System.out.println(texts(row));
            assertEquals("Rp 25.000", text(row, R.id.harga));
            assertEquals("Minuman", text(row, R.id.kategori));
            assertEquals("Jl. Tebet Raya No. 1, Jakarta", text(row, R.id.location));
            // the photo viewer gets the product's photos only; the video plays
            Feeds.slide(row, ".jpg").performClick();
            // The viewer must get exactly one URL, the photo's, served from the test server, so
            // the video is not included.
            ArrayList<String> urls = started(after, FullScreenViewActivity.class).getStringArrayListExtra("url");
            assertEquals(1, urls.size());
            assertTrue(urls.get(0), urls.get(0).startsWith(server.baseUrl()));
            Feeds.slide(row, ".mp4").performClick();
            // The video slide opens ExoPlayerActivity instead of the photo viewer.
            assertTrue(hasStarted(after, ExoPlayerActivity.class));

            row.performClick();
            ShopDetailActivity detail = next(after, ShopDetailActivity.class);
            Feeds.slide(detail.getWindow().getDecorView(), ".jpg").performClick();
            // The detail screen's photo viewer must receive the same URL list as the list row's
            // viewer.
            assertEquals(urls, started(detail, FullScreenViewActivity.class).getStringArrayListExtra("url"));
        } finally {
            // Cleared in finally so a failed assertion does not leave the fixed place set for
            // later tests.
            System.clearProperty("places.current");
        }
    }

    @Test
    public void aTypedLocationIsSentRatherThanThePickedPlace() {
        System.setProperty("places.current", "Pasar Tebet|Jl. Tebet Raya No. 1, Jakarta|-6.23|106.85");
        try {
            login("penyuluh", "secret");
            ShopPostActivity post = start(ShopPostActivity.class, new Intent());
            Spinner place = post.findViewById(R.id.sp_location);
            // A single entry means the fixed place is in the spinner before a location is typed
            // over it.
            waitFor("the picked place", () -> place.getCount() == 1);
            type(post, R.id.et_caption, "Dodol Nanas");
            type(post, R.id.et_harga, "15000");
            type(post, R.id.et_location, "Kios Bu Ani, Pasar Baru");
            post.findViewById(R.id.action_send).performClick();
            waitFor("the list after posting", () -> hasStarted(post, ShopActivity.class));
            ShopActivity shop = next(post, ShopActivity.class);
            waitFor("the new product", () -> Ui.rows(Feeds.tab(shop)).contains("Dodol Nanas"));
            // The typed location must win over the picked place.
            assertEquals("Kios Bu Ani, Pasar Baru", text(Ui.row(Feeds.tab(shop), "Dodol Nanas"), R.id.location));
        } finally {
            System.clearProperty("places.current");
        }
    }

    @Test
    public void editChangesTitleAndPrice() {
        login("penyuluh", "secret");
        ShopActivity shop = newProduct("Kue Bawang");
        Ui.row(Feeds.tab(shop), "Kue Bawang").findViewById(R.id.more).performClick();
        // The row's more menu offers Ubah, which opens the edit screen.
        Ui.popup("Ubah");
        ShopPostEditActivity edit = next(shop, ShopPostEditActivity.class);
        // The edit screen must start filled with the current title.
        assertEquals("Kue Bawang", text(edit.getWindow().getDecorView(), R.id.et_caption));
        type(edit, R.id.et_caption, "Kue Bawang Gurih");
        type(edit, R.id.et_harga, "12500");
        edit.findViewById(R.id.action_send).performClick();
        waitFor("the list after editing", () -> hasStarted(edit, ShopActivity.class));
        ShopActivity after = next(edit, ShopActivity.class);
        waitFor("the edited product", () -> Ui.rows(Feeds.tab(after)).contains("Kue Bawang Gurih"));
        // 12500 must show as Rp 12.500.
        assertEquals("Rp 12.500", text(Ui.row(Feeds.tab(after), "Kue Bawang Gurih"), R.id.harga));
    }

    @Test
    public void deleteRemovesTheProduct() {
        login("penyuluh", "secret");
        ShopActivity shop = newProduct("Produk yang akan dihapus");
        Ui.row(Feeds.tab(shop), "Produk yang akan dihapus").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        // Deleting asks for confirmation first, and only YES goes on.
        waitFor("the confirmation", () -> Ui.dialogs().contains("Are you sure?"));
        Ui.dialogButton("YES");
        // Requiring KERIPIK as well means the wait ends on a reloaded list, not an empty one.
        waitFor("the list without the product", () -> !Ui.rows(Feeds.tab(shop)).contains("Produk yang akan dihapus")
                && Ui.rows(Feeds.tab(shop)).contains(KERIPIK));
        // A freshly opened shop shows that the delete reached the backend.
        assertFalse(Ui.rows(Feeds.tab(shop())).contains("Produk yang akan dihapus"));
    }

    @Test
    public void detailShowsProductAndCommentsArePostedAndDeleted() {
        login("kota", "secret");
        ShopActivity shop = shop();
        Ui.row(Feeds.tab(shop), KERIPIK).performClick();
        ShopDetailActivity detail = next(shop, ShopDetailActivity.class);
        String page = screen(detail);
        // The seeded product's description and price must appear on its detail page.
        assertTrue(page, page.contains("Keripik tempe buatan UPPKA Manggarai, 250 gram."));
        assertTrue(page, page.contains("Rp 15.000"));
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        type(detail, R.id.et_content, "Pesan 5 bungkus ya");
        detail.findViewById(R.id.action_send).performClick();
        // The comment appears in the detail's own recycler view once posted.
        waitFor("the comment", () -> Ui.rows(comments).contains("Pesan 5 bungkus ya"));
        System.out.println(screen(detail));

        Ui.row(comments, "Pesan 5 bungkus ya").findViewById(R.id.more).performClick();
        Ui.popup("Hapus");
        waitFor("the confirmation", () -> Ui.dialogs().contains("Are you sure?"));
        Ui.dialogButton("YES");
        waitFor("the list without the comment", () -> !Ui.rows(comments).contains("Pesan 5 bungkus ya"));
    }

    @Test
    public void sellerProfileShowsProductsFollowAndChat() {
        login("kecamatan", "secret");
        ShopActivity shop = shop();
        // Tapping the seller's avatar opens their profile.
        Ui.row(Feeds.tab(shop), KERIPIK).findViewById(R.id.avatar).performClick();
        ShopUserActivity seller = next(shop, ShopUserActivity.class);
        TextView follow = seller.findViewById(R.id.action_follow);
        // The chat button shows once the profile's counts have come.
        waitFor("the profile", () -> seller.findViewById(R.id.action_chat).getVisibility() == View.VISIBLE
                && follow.getText().toString().equals("FOLLOW")
                && Ui.rows(seller.findViewById(R.id.recycler_view)).contains(KERIPIK));
        System.out.println(screen(seller));
        View page = seller.getWindow().getDecorView();
        assertEquals("Dewi Lestari", text(page, R.id.fullname));
        // The follower count is read before following so the one-follower increase can be checked.
        int followers = Integer.parseInt(text(page, R.id.total_follower));

        follow.performClick();
        waitFor("following", () -> follow.getText().toString().equals("UNFOLLOW"));
        // Following must add exactly one follower, and a second click must switch the button back
        // to FOLLOW.
        assertEquals(String.valueOf(followers + 1), text(page, R.id.total_follower));
        follow.performClick();
        waitFor("not following", () -> follow.getText().toString().equals("FOLLOW"));

        seller.findViewById(R.id.action_chat).performClick();
        Intent chat = started(seller, ChatActivity.class);
        // The chat must open with the seller's name in extra_name.
        assertEquals("Dewi Lestari", chat.getStringExtra("extra_name"));
    }

    @Test
    public void publicUserSeesOneTabCannotPostOrCommentButEditsOwnProduct() {
        login("masyarakat", "secret");
        ShopActivity shop = shop();
        // The masyarakat login sees no tabs and no add button.
        assertEquals(View.GONE, shop.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, fab(shop).getVisibility());
        // the seller's own product
        assertEquals(View.VISIBLE, Ui.row(Feeds.tab(shop), KERIPIK).findViewById(R.id.more).getVisibility());
        Ui.row(Feeds.tab(shop), KERIPIK).performClick();
        // The detail hides the comment section for this user.
        assertEquals(View.GONE, next(shop, ShopDetailActivity.class).findViewById(R.id.holder_komentar).getVisibility());
    }

    @Test
    public void kaderNotVerifiedByPenyuluhCannotPostNorEditOthersProducts() {
        login("kader2", "secret");
        ShopActivity shop = shop();
        // kader2 sees the tabs but gets no add button, and no more menu on a product that is not
        // theirs.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, fab(shop).getVisibility());
        assertEquals(View.GONE, Ui.row(Feeds.tab(shop), KERIPIK).findViewById(R.id.more).getVisibility());
    }

    @Test
    public void productWithoutTitleIsRefusedWithTheServersMessage() {
        login("penyuluh", "secret");
        ShopPostActivity post = start(ShopPostActivity.class, new Intent());
        type(post, R.id.et_harga, "5000");
        // Without a title the backend's refusal is shown in a dialog, and the post screen must not
        // go on to the list.
        post.findViewById(R.id.action_send).performClick();
        waitFor("the refusal", () -> Ui.dialogs().contains("Nama produk wajib diisi"));
        assertFalse(hasStarted(post, ShopActivity.class));
    }
}
