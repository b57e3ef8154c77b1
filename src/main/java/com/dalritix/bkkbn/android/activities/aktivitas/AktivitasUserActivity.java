/*
 * Shows another user's profile header and that user's posts, taking the user from the launching
 * intent. onCreate reads the User extra and builds the two presenters, then initUi wires the list,
 * pull-to-refresh, avatar, chat and follow buttons. Each onResume and each swipe calls
 * refreshItems, which starts the post-list request and the profile-info request. Results come back
 * through the AktivitasListener and AktivitasUserProfileListener callbacks: the post reply refills
 * the adapter, the profile reply fills the counters and button states, and a successful follow
 * triggers another refresh.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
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

public class AktivitasUserActivity extends BaseActivity implements AktivitasListener, AktivitasUserProfileListener {
    /**
     * Intent extra key under which the caller passes the Parcelable User whose profile is shown;
     * without it onCreate finishes at once.
     */
    public static String EXTRA_DATA = "extradata";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.fullname)
    TextView fullname;
    @BindView(R.id.kabupaten)
    TextView kabupaten;
    @BindView(R.id.provinsi)
    TextView provinsi;
    @BindView(R.id.total_post)
    TextView total_post;
    @BindView(R.id.total_follow)
    TextView total_follow;
    @BindView(R.id.total_follower)
    TextView total_follower;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.action_chat)
    TextView action_chat;
    @BindView(R.id.action_follow)
    TextView action_follow;

    protected Helper helper;

    protected User user;
    /**
     * The logged-in user; its token authenticates every request this screen makes.
     */
    protected User userMe;

    /**
     * The profile owner read from the intent extra; its id is the target of the post-list, profile
     * and follow requests, and its name and photo fill the header.
     */
    private User dto_user;
    private DtoAktivitasData aktivitasData;
    private FastItemAdapter fastAdapter;
    private LoadingDialog loading;
    private String CONFIRM_TAG = "confirm";
    /**
     * Fragment tag used for every info dialog on this screen, including error replies from the
     * list, profile and follow requests.
     */
    private String DELETE_TAG = "delete";

    private AktivitasPresenter aktivitasPresenter;
    private AktivitasUserProfilePresenter profileInfoPresenter;

    /**
     * Refreshes on every return to the screen, including the first show after onCreate, so
     * counters and follow state pick up changes made elsewhere. When onCreate has called finish,
     * Android skips onResume, so dto_user is set whenever this runs.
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivitas_user);
        // Binds the @BindView fields; this must come before setSupportActionBar, which reads
        // toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent intent = getIntent();
        // Without the User extra there is nothing to show, so the screen closes; the return skips
        // presenter setup and initUi, which would otherwise dereference a null dto_user.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_user = intent.getParcelableExtra(EXTRA_DATA);
            setTitle(dto_user.getFullname());
        } else {
            finish();
            return;
        }
        setTitle(dto_user.getFullname());
        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        // Both presenters report back to this activity, which implements both listener interfaces.
        aktivitasPresenter = new AktivitasPresenter(this);

        profileInfoPresenter = new AktivitasUserProfilePresenter(this);

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        loading = new LoadingDialog(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyTextView = findViewById(R.id.emptyText);
        emptyTextView.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(emptyTextView);
        fastAdapter = new FastItemAdapter();
        // Tapping a post opens its detail screen, passing the item's data under the detail
        // screen's own extra key; returning true marks the click as handled.
        fastAdapter.withOnClickListener(new OnClickListener<AktivitasAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<AktivitasAdapter.SimpleItem> adapter, AktivitasAdapter.SimpleItem item, int position) {
                Intent intent = new Intent(AktivitasUserActivity.this, AktivitasDetailActivity.class);
                intent.putExtra(AktivitasDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);
                return true;
            }
        });
        mRecyclerView.setAdapter(fastAdapter);
        swipe.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        // A pull-to-refresh reruns both requests; the spinner is stopped later by
        // onAktivitasLoading, not here.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // The header is first filled from the intent's User; the counters and button states arrive
        // later from the profile request.
        fullname.setText(dto_user.getFullname());
        provinsi.setText(dto_user.getProvinsi());
        kabupaten.setText(dto_user.getKabupaten());

        RequestOptions requestOptions = new RequestOptions();

        // Glide decodes the photo as a Bitmap so the custom target can wrap it in a circular
        // RoundedBitmapDrawable instead of showing the square image.
        Glide.with(this).setDefaultRequestOptions(requestOptions)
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

        // Chat stays hidden until a profile reply reports verified as "1".
        action_chat.setVisibility(View.GONE);
        action_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts FirebaseChatService before opening the chat with the profile owner's id
                // and name; both branches start the chat with request code 1 and no transition
                // animation.
                stopService(new Intent(AktivitasUserActivity.this, FirebaseChatService.class));
                startService(new Intent(AktivitasUserActivity.this, FirebaseChatService.class));
                Intent intent = ChatActivity.newIntent(AktivitasUserActivity.this, null, dto_user.getId(), dto_user.getFullname());
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                } else {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Follow and unfollow use the same request; the server's reply, followed by refreshItems,
        // decides which label the button shows next.
        action_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileInfoPresenter.follow(ConnectivityUtil.isOnline(AktivitasUserActivity.this), userMe.getToken(), dto_user.getId());
            }
        });

    }

    /**
     * Requests the profile owner's posts through list_mine with an empty search string and 1 as
     * the last argument, then the profile counters; connectivity is checked separately for each
     * call.
     */
    void refreshItems() {
        aktivitasPresenter.list_mine(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_user.getId(), "", 1);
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and nothing is inflated, so the toolbar shows no option items beyond
        // the up arrow.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            aktivitasPresenter.share(ConnectivityUtil.isOnline(this), userMe.getToken(), aktivitasData.getId_online());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void userAdded(User dtoUserInfo) {

    }

    @Override
    public void userUpdated(User dtoUserInfo) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> pushIds) {

    }

    @Override
    public void myUsersResult(ArrayList<User> messageUsers) {

    }

    @Override
    public void onAktivitasAddLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasAddSucceed(DtoAktivitas sk) {

    }

    @Override
    public void onAktivitasAddFailure(String message, int code) {

    }

    @Override
    public void onAktivitasDeleteLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasDeleteSucceed(DtoAktivitas sk) {

    }

    @Override
    public void onAktivitasDeleteFailure(String message, int code) {

    }

    @Override
    public void onAktivitasSucceed(DtoAktivitas sk) {
        // The adapter is cleared before the error flag is checked, so an error reply leaves the
        // list empty behind the info dialog.
        fastAdapter.clear();
        if (sk.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance("INFO", sk.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);
        } else {
            userMe.getAccess().equals("USER");
            List items = new ArrayList<>();
            // Each post becomes a SimpleItem in profile mode, and all are added in one batch so
            // the adapter updates once.
            for (DtoAktivitasData item : sk.getData()) {
                items.add(new AktivitasAdapter.SimpleItem().withContext(this).withData(item).isUserProfile(true));
            }
            fastAdapter.add(items);
        }
    }

    @Override
    public void onAktivitasFailure(String message, int code) {

    }

    @Override
    public void onAktivitasLoading(Boolean isLoading) {
        // One loading flag drives both the dialog and the swipe spinner, so a swipe refresh shows
        // the dialog as well.
        loading.setLoading(isLoading);
        swipe.setRefreshing(isLoading);
    }

    @Override
    public void onAktivitasShareSucceed(DtoAktivitas sk) {
        // Formats the first item's share link into the share_message string and opens the share
        // chooser; the reply must hold at least one item.
        Helper.openShareIntent(AktivitasUserActivity.this, null, String.format(getString(R.string.share_message), sk.getData().get(0).getLink_share()));
    }

    @Override
    public void onAktivitasFavSucceed(DtoAktivitas sk) {

    }

    @Override
    public void onAktivitasUserProfileLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasUserProfileSucceed(DtoUserProfile sk) {
        // Error replies show the server message in an info dialog and leave the counters and
        // buttons as they were.
        if (sk.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance("INFO", sk.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);
        } else {
            // The counters are shown as the reply gives them, with no formatting.
            total_follow.setText(sk.getData().getTotal_follow());
            total_follower.setText(sk.getData().getTotal_follower());
            total_post.setText(sk.getData().getTotal_post());
            // Once shown, chat stays visible for the life of this screen, since no branch hides it
            // again.
            if (sk.getData().getVerified().equals("1")) {
                action_chat.setVisibility(View.VISIBLE);
            }
            // The label is reset to FOLLOW on every reply before follow is checked, so after an
            // unfollow and refresh it reverts; for example follow "1" gives UNFOLLOW, anything
            // else gives FOLLOW.
            action_follow.setText("FOLLOW");
            if (sk.getData().getFollow().equals("1")) {
                action_follow.setText("UNFOLLOW");
            }
        }
    }

    @Override
    public void onAktivitasUserProfileFailure(String message, int code) {

    }

    @Override
    public void onAktivitasUserFollowSucceed(DtoPost sk) {
        // Error replies get the info dialog; on success the server message is toasted and both
        // requests rerun, so the counters and the FOLLOW/UNFOLLOW label reflect the change.
        if (sk.isError()) {
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance("INFO", sk.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            messageDialog.show(getSupportFragmentManager(), DELETE_TAG);
        } else {
            Toaster.show(this, sk.getMessage());
            refreshItems();
        }
    }
}
