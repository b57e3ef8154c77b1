/*
 * Shows one news item passed in through the launching intent, with its title, date, counters, HTML
 * body, cover and extra photos, attachments and comment list, and lets a logged-in user comment,
 * delete comments and share. onCreate reads the serialized DtoBeritaData, builds every view in
 * initUi, then starts BeritaPresenter and CommentPresenter, which answer through the listener
 * callbacks at the end of the class. The comment list lives in the shared fastAdapter;
 * onCommentSucceed clears and refills it, so an add or a delete refreshes the list by fetching it
 * again. Readers and sharers are fetched only on a tap and shown in dialogs built by
 * openModalViewer and openModalSharer. With no logged-in user, no presenter call is made at start
 * and the comment and share controls are hidden or not inflated.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import timber.log.Timber;

/**
 * Implements both listener interfaces so the presenters created in onCreate can call back into
 * this screen; many of the callbacks have empty bodies, so those events change nothing here.
 */
public class BeritaDetailActivity extends BaseActivity implements BeritaListener, CommentListener{

    /**
     * ButterKnife fills these fields when onCreate calls ButterKnife.bind, so they are null until
     * the layout has been set and bound.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.date_added) TextView date_added;
    @BindView(R.id.view_count) TextView total_view;
    @BindView(R.id.share_count) TextView total_share;
    @BindView(R.id.total_comment) TextView total_comment;
    @BindView(R.id.content) TextView content;
    /**
     * Renders the HTML body; the plain content TextView above is hidden in initUi and never
     * filled.
     */
    @BindView(R.id.content_html) WebView content_html;
    @BindView(R.id.btn_share) LinearLayout btn_share;
    @BindView(R.id.holder_comment) LinearLayout holder_comment;
    /**
     * initUi adds one inflated row per attachment here, in the order of the payload.
     */
    @BindView(R.id.holder_attachment) LinearLayout holder_attachment;
    @BindView(R.id.total_photo) TextView total_photo;

    @BindView(R.id.action_viewer) LinearLayout action_viewer;
    @BindView(R.id.action_share) LinearLayout action_share;

    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.action_send) LinearLayout action_send;
    /**
     * Comment input area; initUi decides its visibility from the user's access value and
     * verification flag.
     */
    @BindView(R.id.holder_komentar) LinearLayout holder_komentar;

    private BeritaPresenter beritaPresenter;
    /**
     * Set once from the intent extra in onCreate; if the extra is absent the activity finishes
     * before initUi or any presenter runs.
     */
    private DtoBeritaData beritaData;
    protected Helper helper;
    protected User user;
    /**
     * Logged-in user from Helper, or null; null decides which presenter calls run at start and
     * which controls are hidden or not inflated.
     */
    protected User userMe;
    /**
     * Adapter of the comment list; the two dialog methods declare local adapters with the same
     * name, which shadow this field inside them.
     */
    private FastItemAdapter fastAdapter;


    CommentPresenter commentPresenter;
    LoadingDialog loading;
    /**
     * Photo URLs for the full-screen viewer, with the cover first and then every extra photo; its
     * size drives the photo count label.
     */
    ArrayList<String> photo_berita = new ArrayList<>();

    /**
     * Intent key under which callers must put a Serializable DtoBeritaData; onCreate finishes at
     * once without it.
     */
    public static String EXTRA_DATA = "extradata";

    /**
     * Tags under which the message and confirmation dialog fragments are added to the fragment
     * manager.
     */
    private String CONFIRM_TAG = "confirm";
    private String DELETE_TAG = "delete";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only delegates to the base class; download calls it before touching storage.
     */
    @Override
    protected boolean permissionsAvailable(String[] strings){
        return super.permissionsAvailable(strings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before
        // setSupportActionBar, because toolbar is null until it is bound.
        setContentView(R.layout.activity_berita_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Show the title only while the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether the title is showing, so the blank title is set once when the bar
            // leaves the collapsed state instead of on every offset change.
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks that the range has not been read; it is read on the first callback,
                // when the layout has been measured, and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed; with a range of 300, an offset of -300 sums to 0 and shows the title,
                // while -120 sums to 180 and blanks it.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(beritaData.getTitle());
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });


        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DATA)) {
            // The cast needs the extra to be a DtoBeritaData; any other Serializable under this
            // key throws here.
            beritaData = (DtoBeritaData) intent.getSerializableExtra(EXTRA_DATA);
            // Writes the whole item as JSON to the log at error priority.
            Timber.e("DATA " + new Gson().toJson(beritaData));
        } else {
            // Returning right after finish keeps the rest of onCreate from running with a null
            // beritaData.
            finish();
            return;
        }



        setTitle(beritaData.getTitle());

        helper = new Helper(this);
        // userMe is null when nobody is logged in, and then the view and comment requests below
        // are skipped.
        userMe = helper.getLoggedInUser();
        // initUi creates loading, which the loading callbacks use, so it runs before either
        // presenter is created and started.
        initUi();
        beritaPresenter = new BeritaPresenter(this);
        if(userMe != null){
            // Reports the view of this item with the connectivity flag, the user's token and the
            // item's online id.
            beritaPresenter.view(ConnectivityUtil.isOnline(this), userMe.getToken(), beritaData.getId_online());
        }

        commentPresenter = new CommentPresenter(this);
        if(userMe != null){
            // Loads this item's comments; the same call is repeated after each successful add or
            // delete so that onCommentSucceed redraws the list.
            commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), beritaData.getId_online(), "");
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {

        // For KADER users the input shows only when getVerified_penyuluh is "1"; MASYARAKAT users
        // never see it; any other access value, or no user, keeps the layout's own visibility.
        if (userMe != null && userMe.getAccess().equals("KADER")) {
            if (userMe.getVerified_penyuluh().equals("1")) {
                this.holder_komentar.setVisibility(View.VISIBLE);
            } else {
                this.holder_komentar.setVisibility(View.GONE);
            }
        }

        if (userMe != null && userMe.getAccess().equals("MASYARAKAT")) {
            this.holder_komentar.setVisibility(View.GONE);
        }



        // Clearing first keeps the list to this item's photos if initUi runs again on the same
        // activity.
        photo_berita.clear();
        // The cover is added at index 0 whatever its value, so the full-screen viewer always opens
        // on it.
        photo_berita.add(beritaData.getCover());
        if(beritaData.getAll_photo() != null){
            if(beritaData.getAll_photo().size() > 0){
                for (String pb : beritaData.getAll_photo()) {
                    photo_berita.add(pb);
                }
            }
        }

        // The label appears only when there are photos besides the cover: a cover plus three
        // photos shows "4 Foto", and a cover alone hides it.
        if(photo_berita.size() > 1){
            total_photo.setVisibility(View.VISIBLE);
            total_photo.setText(photo_berita.size() + " Foto");
        }else{
            total_photo.setVisibility(View.GONE);
        }

        // Tapping the count reuses the image's click handler, so both open the same full-screen
        // viewer.
        total_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image.performClick();
            }
        });

        loading = new LoadingDialog(this);

        title.setText(beritaData.getTitle());
        date_added.setText(beritaData.getDate_added());

        content.setVisibility(View.GONE);

        content_html.loadData(beritaData.getContent_html(), "text/html; charset=utf-8", "UTF-8");
        content_html.getSettings().setJavaScriptEnabled(true);


        // The counters come from the intent payload; total_comment is overwritten with the real
        // list size once onCommentSucceed runs.
        total_comment.setText("(" + beritaData.getTotal_comment() + ")");
        total_share.setText(beritaData.getTotal_share());
        total_view.setText(beritaData.getTotal_view());
        
        // Inflated with a null parent, so each row's layout params come from the LinearLayout it
        // is added to.
        LayoutInflater inflaterContent = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getData() must not be null here, since the loop iterates over it directly.
        for (final DtoMediaData entry : beritaData.getData()){
            View view = inflaterContent.inflate(R.layout._list_item_media, null);
            ((TextView) view.findViewById(R.id.title)).setText(entry.getFilename());
            ((LinearLayout) view.findViewById(R.id.link)).setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View view) {
                    // The type check is an exact, case-sensitive match: MEDIA downloads the file,
                    // VIDEO streams it in ExoPlayerActivity, and any other type does nothing on
                    // tap.
                    if(entry.getType().equals("MEDIA")){
                        download(entry);
                    }
                    if(entry.getType().equals("VIDEO")){
                        Intent intent = ExoPlayerActivity.getStartIntent(BeritaDetailActivity.this, entry.getFile());
                        startActivity(intent);
                    }
                }
            });
            holder_attachment.addView(view);
        }

        // MyRecyclerView shows the empty view, image and text set here whenever the comment
        // adapter holds no items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) this.findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView tvEmptyText = findViewById(R.id.emptyText);
        tvEmptyText.setText("Data comment belum tersedia");
        mRecyclerView.setEmptyTextView(tvEmptyText);

        fastAdapter = new FastItemAdapter();
        // The item click is consumed and does nothing; row actions come from hookMore.
        fastAdapter.withOnClickListener(new OnClickListener<CommentAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View view, IAdapter<CommentAdapter.SimpleItem> iAdapter, CommentAdapter.SimpleItem item, int i) {

                return true;
            }
        });
        // Matches comments whose content contains the search text, ignoring case, whenever the
        // adapter's filter is run.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<CommentAdapter.SimpleItem>() {
            @Override
            public boolean filter(CommentAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getContent().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is escaped with escapeJava before sending, so a newline goes out as
                // backslash-n and a double quote as backslash-quote; the reply is handled by the
                // comment-add callbacks below.
                commentPresenter.post(ConnectivityUtil.isOnline(BeritaDetailActivity.this), userMe.getToken(), beritaData.getId_online(), StringEscapeUtils.escapeJava(et_content.getText().toString()));
            }
        });
        // hookMore is a field initializer, so it already exists when onCreate reaches this line.
        fastAdapter.withEventHook(hookMore);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server for a share link; onBeritaShareSucceed turns the reply into the
                // system share sheet.
                beritaPresenter.share(ConnectivityUtil.isOnline(BeritaDetailActivity.this), userMe.getToken(), beritaData.getId_online());
            }
        });


        // Glide is asked to load the cover only when its URL is not empty; dontAnimate shows the
        // image without a fade-in.
        if (!beritaData.getCover().equals("")) {
            Glide.with(this).load(beritaData.getCover()).apply(new RequestOptions().dontAnimate()).into(image);
        }




        // The viewer receives the whole photo list under "url" and always starts at position 0,
        // the cover.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeritaDetailActivity.this,
                        FullScreenViewActivity.class);
                intent.putExtra("url",photo_berita);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // These two listeners read the user's token, so they are attached only when a user is
        // logged in.
        if(userMe != null){
            action_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new presenter is built on each tap; its loading callback drives the shared
                    // loading dialog, success opens the sharer dialog with the returned users, and
                    // a failure changes nothing on screen.
                    BeritaSharerPresenter beritaSharerPresenter = new BeritaSharerPresenter(new BeritaSharerListener() {
                        @Override
                        public void onBeritaSharerSucceed(DtoUser dtoUser) {
                            openModalSharer(dtoUser.getData());
                        }

                        @Override
                        public void onBeritaSharerFailure(String message, int code) {

                        }

                        @Override
                        public void onBeritaSharerLoading(Boolean isLoading) {
                            loading.setLoading(isLoading);
                        }
                    });
                    beritaSharerPresenter.all(ConnectivityUtil.isOnline(BeritaDetailActivity.this), userMe.getToken(), beritaData.getId_online(), "");

                }
            });
        }

        if(userMe != null){
            action_viewer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same flow as the sharer button, but it lists the users who read the item and
                    // opens the reader dialog.
                    BeritaViewerPresenter beritaSharerPresenter = new BeritaViewerPresenter(new BeritaViewerListener() {
                        @Override
                        public void onBeritaViewerSucceed(DtoUser dtoUser) {
                            openModalViewer(dtoUser.getData());
                        }

                        @Override
                        public void onBeritaViewerFailure(String message, int code) {

                        }

                        @Override
                        public void onBeritaViewerLoading(Boolean isLoading) {
                            loading.setLoading(isLoading);
                        }
                    });
                    beritaSharerPresenter.all(ConnectivityUtil.isOnline(BeritaDetailActivity.this), userMe.getToken(), beritaData.getId_online(), "");

                }
            });
        }

        // Without a login the comment section and the share button are hidden; onCreateOptionsMenu
        // also leaves out the share menu.
        if(userMe == null){
            holder_comment.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a dialog with a searchable list of the given users; the local adapter is final
     * because the TextWatcher captures it.
     */
    public void openModalViewer(List<User> users){

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_select_user, null);

        final FastItemAdapter fastAdapter;
        fastAdapter = new FastItemAdapter();
        MyRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) view.findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView emptyText = view.findViewById(R.id.emptyText);
        emptyText.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        EditText etsearch = view.findViewById(R.id.search);
        // Every text change runs the filter with the whole current text; the predicate is set
        // further down, but before the dialog is shown, so it exists before the user can type.
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                fastAdapter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fastAdapter);

        // The adapter is new, so this clear has nothing to remove before the items are added.
        fastAdapter.clear();
        List<ListUserAdapter.SimpleItem> items = new ArrayList<>();
        for (User entry : users){
            ListUserAdapter.SimpleItem item = new ListUserAdapter.SimpleItem().withContext(this).withData(entry);
            items.add(item);
        }
        fastAdapter.add(items);

        // With autoDismiss off, the buttons do not close the dialog on their own, so the negative
        // callback dismisses it explicitly.
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("User Pembaca")
                .customView(view, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View view, IAdapter<ListUserAdapter.SimpleItem> iAdapter, ListUserAdapter.SimpleItem item, int i) {

                return true;
            }
        });

        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                // Case-insensitive substring match on the full name: typing "Ab" keeps a user
                // whose name is "xabcx" and hides one whose name is "xyz".
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        materialDialog.show();

    }

    /**
     * Built the same way as openModalViewer; only the dialog title differs.
     */
    public void openModalSharer(List<User> users){

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_select_user, null);

        final FastItemAdapter fastAdapter;
        fastAdapter = new FastItemAdapter();
        MyRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) view.findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView emptyText = view.findViewById(R.id.emptyText);
        emptyText.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        EditText etsearch = view.findViewById(R.id.search);
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                fastAdapter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fastAdapter);

        fastAdapter.clear();
        List<ListUserAdapter.SimpleItem> items = new ArrayList<>();
        for (User entry : users){
            ListUserAdapter.SimpleItem item = new ListUserAdapter.SimpleItem().withContext(this).withData(entry);
            items.add(item);
        }
        fastAdapter.add(items);

        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("User Membagikan")
                .customView(view, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View view, IAdapter<ListUserAdapter.SimpleItem> iAdapter, ListUserAdapter.SimpleItem item, int i) {

                return true;
            }
        });

        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        materialDialog.show();

    }

    /**
     * Binds a click on each comment row's "more" view to the popup menu for that row's comment.
     */
    private ClickEventHook hookMore = new ClickEventHook<CommentAdapter.SimpleItem>() {
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            // Only CommentAdapter holders have the more view; returning null leaves any other
            // holder without this click.
            if (viewHolder instanceof CommentAdapter.ViewHolder) {
                return ((CommentAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View view, int i, FastAdapter<CommentAdapter.SimpleItem> fastAdapter, CommentAdapter.SimpleItem item) {

            // The tapped view is passed as the popup's anchor, and the row's comment data as the
            // item to delete.
            createDialogAction(view, item.getData());
        }
    };

    private void createDialogAction(View view, final DtoCommentData data) {

        // The wrapper applies the popup menu style to a menu that would otherwise use the
        // activity's theme.
        final ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    // Delete is the only item this menu inflates, and the only id handled.
                    case R.id.action_delete:
                        // delete

                        final View.OnClickListener btnConfirmListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The toast and the list refresh follow the server's answer in
                                // onCommentDeleteSucceed.
                                commentPresenter.delete(ConnectivityUtil.isOnline(BeritaDetailActivity.this), userMe.getToken(), data.getId_online());
                            }
                        };
                        View.OnClickListener btnCancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        // Nothing is deleted until the user confirms; cancel only closes the
                        // dialog.
                        ConfirmationDialogFragment
                                .newInstance("Are you sure?", "Won't be able to recover this data!", btnConfirmListener, btnCancelListener)
                                .show(getSupportFragmentManager(), DELETE_TAG);
                        break;
                }
                // Every click is reported as handled, including ids other than delete.
                return true;
            }
        });
        popup.inflate(R.menu.menu_action_table_delete_only);
        popup.show();

    }

    /**
     * Downloads only when the storage permissions are already granted; otherwise it requests them
     * with request code 47 and does not download, so the user has to tap again.
     */
    void download(DtoMediaData entry){
        if (permissionsAvailable(permissionsStorage)) {
            DownloadUtil.download(this, entry.getFile(), entry.getFilename());
        } else {
            ActivityCompat.requestPermissions(this, permissionsStorage, 47);
        }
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
        // Returns true without calling super, so the menu is shown exactly as onCreateOptionsMenu
        // built it.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first prevents duplicate items when the menu is rebuilt; the share item is
        // inflated only for a logged-in user.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if(userMe != null){
            inflater.inflate(R.menu.menu_share, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The menu share item runs the same share request as the share button.
            beritaPresenter.share(ConnectivityUtil.isOnline(this), userMe.getToken(), beritaData.getId_online());
        }
        // Passing every item on to super lets the base class handle items not matched above.
        return super.onOptionsItemSelected(item);
    }

    void refreshItems() {

    }

    @Override
    public void userAdded(User newUser) {

    }

    @Override
    public void userUpdated(User updatedUser) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> result) {

    }

    @Override
    public void myUsersResult(ArrayList<User> result) {

    }

    @Override
    public void onBeritaLoading(Boolean isLoading) {
        // Shows or hides the shared loading dialog while a news request runs.
        loading.setLoading(isLoading);
    }

    @Override
    public void onBeritaAddSucceed(DtoBerita dtoBerita) {

    }

    @Override
    public void onBeritaAddFailure(String message, int code) {

    }

    @Override
    public void onBeritaAddLoading(Boolean isLoading) {

    }

    @Override
    public void onBeritaViewSucceed(DtoBerita dtoBerita) {

    }

    @Override
    public void onBeritaShareSucceed(DtoBerita dtoBerita) {
        // Takes the share link from the first entry of the reply's data and formats it into the
        // share_message string before opening the share intent.
        Helper.openShareIntent(this, null, String.format(getString(R.string.share_message), dtoBerita.getData().get(0).getLink_share()));
    }

    @Override
    public void onCommentAddSucceed(DtoComment dtoComment) {
        // A reply flagged as an error is shown in an INFO dialog whose OK button only closes it;
        // on success the input is cleared and the whole comment list is fetched again.
        if (dtoComment.isError()) {

            final View.OnClickListener btnOkListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };

            MessageDialogFragment
                    .newInstance("INFO", dtoComment.getMessage(), btnOkListener)
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            et_content.setText("");
            commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), beritaData.getId_online(), "");
        }
    }

    @Override
    public void onCommentAddLoading(Boolean isLoading) {
        // Add, delete and the news loading callbacks all drive the same loading dialog.
        loading.setLoading(isLoading);
    }

    @Override
    public void onCommentAddFailure(String message, int code) {
        Toaster.show(BeritaDetailActivity.this, message);
    }

    @Override
    public void onCommentDeleteSucceed(DtoComment dtoComment) {
        // Mirrors the add path: an error reply shows an INFO dialog, while success shows a toast
        // and fetches the comment list again so the deleted row disappears.
        if (dtoComment.isError()) {

            final View.OnClickListener btnOkListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };

            MessageDialogFragment
                    .newInstance("INFO", dtoComment.getMessage(), btnOkListener)
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            Toaster.show(BeritaDetailActivity.this, "Data berhasil dihapus!");
            commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), beritaData.getId_online(), "");
        }
    }

    @Override
    public void onCommentDeleteLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    @Override
    public void onCommentDeleteFailure(String message, int code) {
        Toaster.show(BeritaDetailActivity.this, message);
    }

    @Override
    public void onCommentSucceed(DtoComment dtoComment) {
        // The list is cleared before the error check, so an error reply leaves it empty with the
        // empty view showing, while total_comment keeps its earlier value.
        fastAdapter.clear();
        if (dtoComment.isError()) {
            final View.OnClickListener btnOkListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };
            MessageDialogFragment
                    .newInstance("INFO", dtoComment.getMessage(), btnOkListener)
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // The counter shows the number of comments returned, for example five entries give
            // "(5)", replacing the count from the intent payload.
            total_comment.setText("(" + dtoComment.getData().size() + ")");
            List<CommentAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoCommentData entry : dtoComment.getData()) {
                CommentAdapter.SimpleItem item = new CommentAdapter.SimpleItem().withContext(this).withData(entry);
                items.add(item);
            }
            fastAdapter.add(items);
        }
    }

    @Override
    public void onCommentFailure(String message, int code) {

    }

    @Override
    public void onCommentLoading(Boolean isLoading) {

    }

    @Override
    public void onBeritaSucceed(DtoBerita dtoBerita) {

    }

    @Override
    public void onBeritaFailure(String message, int code) {

    }

    @Override
    public void onBeritaDeleteSucceed(DtoBerita dtoBerita) {

    }

    @Override
    public void onBeritaDeleteFailure(String message, int code) {

    }

    @Override
    public void onBeritaDeleteLoading(Boolean isLoading) {

    }
}
