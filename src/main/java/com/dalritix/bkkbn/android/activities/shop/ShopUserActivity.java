/*
 * Shows another user's profile header and shop items, and lets the logged-in user follow that user
 * or open a chat with them. onCreate reads the user passed under EXTRA_DATA, creates both
 * presenters with this activity as their listener, and initUi wires up the list, pull-to-refresh
 * and buttons. onResume then calls refreshItems, which sends the shop-list and profile-info
 * requests using the logged-in user's token. Results come back through the ShopListener and
 * ShopUserProfileListener callbacks, and a successful follow calls refreshItems again. dto_user,
 * userMe and fastAdapter are shared by every callback, so onCreate must set them before any
 * request is sent.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopUserActivity extends BaseActivity implements ShopListener, ShopUserProfileListener
{
    /**
     * Intent extra key: callers put a parcelable User here, and onCreate finishes the activity
     * when it is absent.
     */
    public static String EXTRA_DATA = "extradata";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.main_swipe) SwipeRefreshLayout swipe;

    private FastItemAdapter fastAdapter;
    private ShopPresenter shopPresenter;

    private ShopUserProfilePresenter profileInfoPresenter;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    private DtoShopData shopData;
    private String CONFIRM_TAG = "confirm";
    /**
     * Fragment tag used for every error dialog in this class, whether the error came from the shop
     * list, the profile call or the follow call.
     */
    private String DELETE_TAG = "delete";

    protected User user;
    protected User userMe;
    protected Helper helper;
    private LoadingDialog loading;

    /**
     * Runs on every return to the screen, so the list and counts reload after coming back from
     * detail or chat. It is also the first load, because onCreate itself never calls refreshItems.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.activity_shop_user);
        // Must follow setContentView: the bindings look up views in the inflated layout, and every
        // @BindView field is null until this runs.
        ButterKnife.bind(this);

        // set toolbar
        setSupportActionBar(toolbar);
        // back and home
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        // Without the extra, the activity finishes and returns before helper, userMe and the
        // presenters exist. A finish inside onCreate skips onResume, so refreshItems never runs
        // with a null dto_user.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_user = intent.getParcelableExtra(EXTRA_DATA);
            setTitle(dto_user.getFullname());
        } else {
            finish();
            return;
        }

        // set title
        setTitle(dto_user.getFullname());
        // all actions
        helper = new Helper(this);
        // user
        userMe = helper.getLoggedInUser();
        // Both presenters report back to this activity. They must exist before initUi, because the
        // follow button uses profileInfoPresenter, and before onResume calls refreshItems.
        shopPresenter = new ShopPresenter(this);
        profileInfoPresenter = new ShopUserProfilePresenter(this);
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The user whose profile and shop are shown, as opposed to userMe, the logged-in user whose
     * token authorises the requests.
     */
    private User dto_user;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.fullname)
    TextView fullname;
    @BindView(R.id.provinsi)
    TextView provinsi;
    @BindView(R.id.kabupaten)
    TextView kabupaten;

    @BindView(R.id.total_post)
    TextView total_post;
    @BindView(R.id.total_follow)
    TextView total_follow;
    @BindView(R.id.total_follower)
    TextView total_follower;


    @BindView(R.id.action_chat)
    TextView action_chat;
    @BindView(R.id.action_follow)
    TextView action_follow;

    /**
     * Requires bound views and a non-null dto_user, so it runs only at the end of onCreate.
     */
    private void initUi() {

        loading = new LoadingDialog(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        fastAdapter = new FastItemAdapter();
        // Tapping a row opens ShopDetailActivity with that row's DtoShopData under
        // ShopDetailActivity.EXTRA_DATA. Returning true marks the click as handled.
        fastAdapter.withOnClickListener(new OnClickListener<ShopAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ShopAdapter.SimpleItem> adapter, ShopAdapter.SimpleItem item, int position) {
                Intent intent = new Intent(ShopUserActivity.this, ShopDetailActivity.class);
                intent.putExtra(ShopDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);

                return true;
            }
        });

        mRecyclerView.setAdapter(fastAdapter);

        swipe.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        fullname.setText(dto_user.getFullname());
        provinsi.setText(dto_user.getProvinsi());
        kabupaten.setText(dto_user.getKabupaten());


        // Glide decodes the photo as a bitmap, and the overridden setResource wraps it in a
        // circular RoundedBitmapDrawable so the avatar appears round rather than as the raw
        // bitmap.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .load(dto_user.getPhoto())
                .into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Chat starts hidden and becomes visible only when the profile response reports verified
        // as "1".
        action_chat.setVisibility(View.GONE);
        action_chat.setOnClickListener(new View.OnClickListener() {
            // Restarts FirebaseChatService, then opens ChatActivity for dto_user with request code
            // 1. overridePendingTransition(0, 0) suppresses the transition animation.
            public void onClick(View view) {
                // stop service first
                stopService(new Intent(ShopUserActivity.this, FirebaseChatService.class));
                // start service again
                startService(new Intent(ShopUserActivity.this, FirebaseChatService.class));
                // intent
                Intent intent = ChatActivity.newIntent(ShopUserActivity.this, null, dto_user.getId(), dto_user.getFullname());
                // check version
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                } else {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                }
            }
        });


        action_follow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same request is sent whichever label the button shows. The new label comes
                // from the profile reload that onShopUserFollowSucceed triggers.
                profileInfoPresenter.follow(ConnectivityUtil.isOnline(ShopUserActivity.this), userMe.getToken(), dto_user.getId());
            }
        });
    }

    // reload the user's shop items and profile info
    void refreshItems() {
        // Both requests go out together and report back independently, so the list and the header
        // can update in either order.
        shopPresenter.list_mine(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_user.getId(), "", 1);
        profileInfoPresenter.all(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_user.getId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true leaves the toolbar with no option items.
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onShopSucceed(DtoShop dtoShop) {
        // The list is cleared before the error check, so an error response leaves it empty and the
        // empty-state views appear.
        fastAdapter.clear();
        if (dtoShop.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(
                    "INFO",
                    dtoShop.getMessage(),
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    }
            );
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);

        } else {

            userMe.getAccess().equals("USER");
            List<ShopAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoShopData data : dtoShop.getData()) {
                // Each row gets this activity as context and the profile-mode flag set to true.
                items.add(new ShopAdapter.SimpleItem().withContext(this).withData(data).isUserProfile(true));
            }
            fastAdapter.add(items);
        }
    }

    @Override
    public void onShopFailure(String error, int code) {

    }

    @Override
    public void onShopLoading(Boolean loading) {
        // Only the shop request drives the loading dialog and the swipe spinner, because
        // onShopUserProfileLoading does nothing.
        this.loading.setLoading(loading);
        swipe.setRefreshing(loading);
    }

    @Override
    public void onShopShareSucceed(DtoShop dtoShop) {
        // Builds the share text by formatting the share_message string with the first returned
        // item's link_share.
        Helper.openShareIntent(this, null, String.format(getString(R.string.share_message), dtoShop.getData().get(0).getLink_share()));

    }

    @Override
    public void onShopAddSucceed(DtoShop dtoShop) {

    }

    @Override
    public void onShopAddFailure(String reason, int code) {

    }

    @Override
    public void onShopAddLoading(Boolean loading) {
    }

    @Override
    public void onShopFavSucceed(DtoShop dtoShop) {

    }

    @Override
    public void onShopDeleteSucceed(DtoShop dtoShop) {

    }

    @Override
    public void onShopDeleteFailure(String reason, int code) {

    }

    @Override
    public void onShopDeleteLoading(Boolean loading) {
    }

    /**
     * Error responses show a dialog and leave the header as it was. Otherwise the three counts are
     * filled from the response.
     */
    @Override
    public void onShopUserProfileSucceed(DtoUserProfile mvalue) {
        if (mvalue.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(
                    "INFO",
                    mvalue.getMessage(),
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    }
            );
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);

        } else {
            total_follow.setText(mvalue.getData().getTotal_follow());
            total_follower.setText(mvalue.getData().getTotal_follower());
            total_post.setText(mvalue.getData().getTotal_post());
            // Once shown, chat stays visible for the life of the screen, because no branch hides
            // it again.
            if(mvalue.getData().getVerified().equals("1")){
                action_chat.setVisibility(View.VISIBLE);
            }
            // The label is reset on every reload before the check. Example: follow "1" gives
            // UNFOLLOW, and any other value, such as "0", leaves FOLLOW.
            action_follow.setText("FOLLOW");
            if(mvalue.getData().getFollow().equals("1")){
                action_follow.setText("UNFOLLOW");
            }
        }
    }

    @Override
    public void onShopUserFollowSucceed(DtoPost mvalue) {
        if (mvalue.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(
                    "INFO",
                    mvalue.getMessage(),
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    }
            );
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);

        } else {
            // A successful follow shows the server message and then reloads both the list and the
            // profile, which updates the button label and the follower count.
            Toaster.show(this, mvalue.getMessage());
            refreshItems();
        }
    }

    /**
     * Failures from both the profile and the follow requests arrive here and are ignored.
     */
    @Override
    public void onShopUserProfileFailure(String error, int code) {

    }

    @Override
    public void onShopUserProfileLoading(Boolean loading) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> users) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }


}
