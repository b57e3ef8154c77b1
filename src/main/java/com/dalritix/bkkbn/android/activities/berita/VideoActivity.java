/*
 * Shows a paged, searchable list of videos from VideoPresenter in a FastItemAdapter list, with
 * pull-to-refresh and endless scrolling. The fields page and page_total drive paging: each full
 * reload clears the adapter, sets both to 1 and calls refreshItems; load-more raises page first;
 * failures step it back; and onVideoSucceed overwrites both from the reply and then rebinds the
 * scroll listener. Tapping a row plays the video, from a downloaded copy when one exists,
 * otherwise from its remote URL. Per-row hooks open a preview, start a download, list the users
 * who downloaded the video, or open an edit/delete popup. A successful delete reloads from page
 * one.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;
import com.dalritix.bkkbn.android.network.dto.DtoVideoData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class VideoActivity extends BaseActivity implements VideoListener {

    /**
     * Hidden by default in initUi and shown only when the logged-in user's access is exactly
     * "USER"; a tap opens VideoPostActivity to add a video.
     */
    @BindView(R.id.action_add)
    FloatingActionButton action_add;

    /**
     * Also serves as the list's loading indicator through onVideoLoading, and while it is
     * refreshing the load-more listener will not ask for another page.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    /**
     * Raw adapter of VideoAdapter.SimpleItem rows: cleared before every page-one load and appended
     * to for later pages, so it holds all pages loaded so far.
     */
    private FastItemAdapter fastAdapter;

    /**
     * Passed to each new EndlessRecyclerOnScrollListener that bind_load_more builds.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Replaced on every bind_load_more call; the previous instance is removed first so only one
     * listener drives paging.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;

    /**
     * Built in initUi with this activity as its listener, so list, delete and loading results come
     * back through the onVideo* callbacks below.
     */
    private VideoPresenter videoPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Fragment-manager tags: DELETE_TAG for the delete confirmation, CONFIRM_TAG for every info
     * message dialog.
     */
    private String DELETE_TAG = "delete",CONFIRM_TAG = "confirm";

    protected Helper helper;

    /**
     * userMe is read once in onCreate; its token goes with every request and its access value
     * decides whether add, edit and delete controls appear.
     */
    protected User user, userMe;
    /**
     * Keyword sent to the server with each page request; set on search submit and reset to empty
     * when the search view detaches.
     */
    String query_search = "";

    /**
     * One-based number of the page most recently requested or loaded.
     */
    int page = 1;
    /**
     * Last page number reported by the server; load-more runs only while page_total > page, so
     * with page 2 and total 3 one more page is fetched, and after the reply sets page to 3 it
     * stops.
     */
    int page_total = 1;

    /**
     * Blocking progress dialog used for the delete request and the downloader-list request,
     * separate from the swipe spinner used for list loads.
     */
    private LoadingDialog loading;

    private static String OPTIONS_MORE = "optionsmore";


    /**
     * Attached to each row's download view: a tap asks the server for the users tied to this video
     * and shows them with openModalDownloader.
     */
    private ClickEventHook hookDownloader = new ClickEventHook<VideoAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            // Returning null for any other holder type keeps the hook off views it cannot cast.
            if (viewHolder instanceof VideoAdapter.ViewHolder) {
                return ((VideoAdapter.ViewHolder) viewHolder).download;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<VideoAdapter.SimpleItem> fastAdapter, VideoAdapter.SimpleItem item) {


            // A new presenter is built on each tap; its failure callback is empty, so a failed
            // request shows no message.
            MediaDownloaderPresenter downloaderPresenter = new MediaDownloaderPresenter(new MediaDownloaderListener() {
                @Override
                public void onMediaDownloaderSucceed(DtoUser dtoUser) {
                    openModalDownloader(dtoUser.getData());
                }

                @Override
                public void onMediaDownloaderFailure(String message, int code) {

                }

                @Override
                public void onMediaDownloaderLoading(Boolean isLoading) {
                    loading.setLoading(isLoading);
                }
            });

            // Sends the connectivity flag, the user's token, the video's online id and an empty
            // string as the last argument.
            downloaderPresenter.all(ConnectivityUtil.isOnline(VideoActivity.this),
                    userMe.getToken(),
                    item.getData().getId_online(),
                    "");


        }
    };

    /**
     * Attached to each row's download action: it saves the file through DownloadUtil when the
     * storage permissions are granted, and otherwise requests them with request code 69 without
     * downloading.
     */
    private ClickEventHook hookDownload = new ClickEventHook<VideoAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof VideoAdapter.ViewHolder) {
                return ((VideoAdapter.ViewHolder) viewHolder).action_download;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<VideoAdapter.SimpleItem> fastAdapter, VideoAdapter.SimpleItem item) {
            if (VideoActivity.this.permissionsAvailable(permissionsStorage)) {
                DownloadUtil.download(VideoActivity.this, item.getData().getFile(), item.getData().getFilename());
            } else {
                ActivityCompat.requestPermissions(VideoActivity.this, permissionsStorage, 69);
            }
        }
    };



    /**
     * Attached to each row's preview action: image files open in the in-app image viewer, and any
     * other file opens in a web view.
     */
    private ClickEventHook hookPreview = new ClickEventHook<VideoAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof VideoAdapter.ViewHolder) {
                return ((VideoAdapter.ViewHolder) viewHolder).action_preview;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<VideoAdapter.SimpleItem> fastAdapter, VideoAdapter.SimpleItem item) {


            // Extensions that count as images, all lowercase to match the lowercased extension
            // below.
            List<String> imageList = new ArrayList<>();
            imageList.add(".jpg");
            imageList.add(".jpeg");
            imageList.add(".png");
            imageList.add(".ico");
            imageList.add(".bmp");
            imageList.add(".gif");

            // Takes the text from the last '.' to the end, lowercased, so ".JPG" matches ".jpg".
            // For ".../clip.MP4" this gives ".mp4", which is not in the list and goes to the web
            // preview. A file URL with no '.' gives an empty extension.
            int dot = item.getData().getFile().lastIndexOf(".");
            String extensi = dot >= 0 ? item.getData().getFile().substring(dot).toLowerCase() : "";

            // Image files are handed to ImageViewerActivity by their URL; all other types, video
            // included, take the web-preview branch.
            if(imageList.contains(extensi)){
                startActivity(ImageViewerActivity.newUrlInstance(VideoActivity.this, item.getData().getFile()));
            }else{
                Intent intent = new Intent(VideoActivity.this, WebViewActivity.class);
                intent.putExtra("title",item.getData().getTitle());
                // Keeps the text after the last '/': for ".../files/a.mp4" this gives "a.mp4";
                // with no '/' lastIndexOf gives -1, so the start is 0 and the whole string is
                // kept.
                String fileName = item.getData().getFile().substring(item.getData().getFile().lastIndexOf('/')+1, item.getData().getFile().length());
                // The preview address is the fixed preview base plus that bare file name, passed
                // to WebViewActivity with the video title.
                String url = "http://preview.example/preview/"+fileName;
                intent.putExtra("url",url);
                startActivity(intent);
            }

        }
    };

    /**
     * Attached to each row's more view: opens the edit/delete popup anchored on the tapped view.
     */
    private ClickEventHook hookMore = new ClickEventHook<VideoAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof VideoAdapter.ViewHolder) {
                return ((VideoAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<VideoAdapter.SimpleItem> fastAdapter, VideoAdapter.SimpleItem item) {
            createDialogAction(v, item.getData());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    /**
     * Views are bound before the toolbar is used, and userMe is loaded before initUi because
     * initUi reads its access and token and starts the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("VIDEO");

        this.helper = new Helper(VideoActivity.this);

        this.userMe = this.helper.getLoggedInUser();

        initUi();

    }

    /**
     * Runs the back handling and then finish, so up navigation always closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Wires the list, adapter, hooks and listeners, then loads page one; the presenter and footer
     * adapter must exist before refreshItems and bind_load_more use them.
     */
    private void initUi() {


        action_add.setVisibility(View.GONE);

        // The match is exact and case-sensitive, so any other access value keeps the add button
        // hidden.
        if (userMe.getAccess().equals("USER")) {
            action_add.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // MyRecyclerView shows these empty-state views with the fixed message when the list has no
        // rows.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView textEmpty = findViewById(R.id.emptyText);
        textEmpty.setText("Data video belum tersedia");
        mRecyclerView.setEmptyTextView(textEmpty);

        fastAdapter = new FastItemAdapter();

        // Row tap: checks the Documents folder under the media directory for a file with the row's
        // filename and plays that path, or the remote file URL when it is absent.
        fastAdapter.withOnClickListener(new OnClickListener<VideoAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<VideoAdapter.SimpleItem> adapter, VideoAdapter.SimpleItem item, int position) {

                // Creates the folder if needed so the lookup below always has a real parent
                // directory.
                File folderMe = new File(DownloadUtil.getMediaDirectory(), "Documents");
                if (!folderMe.exists()) {
                    folderMe.mkdirs();
                }

                String fname = item.getData().getFilename();
                // isFile is false when the file is missing or is a directory, and either case
                // falls back to streaming.
                File fileMe = new File(folderMe + "/" + fname);
                boolean fileExists = fileMe.isFile();


                // play the downloaded copy when present, otherwise stream the remote file
                Intent intent = null;
                if (fileExists) {
                    Timber.e("LOAD FROm LOCAL ");
                    intent = ExoPlayerActivity.getStartIntent(VideoActivity.this, fileMe.getPath());
                } else {
                    intent = ExoPlayerActivity.getStartIntent(VideoActivity.this, item.getData().getFile());
                }

                startActivity(intent);

                return true;
            }
        });

        // Local search: case-insensitive substring match on the title, applied by
        // onQueryTextChange to the rows already loaded, not to server data.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<VideoAdapter.SimpleItem>() {
            @Override
            public boolean filter(VideoAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);

        videoPresenter = new VideoPresenter(this);

        // Pull-to-refresh resets paging and reloads page one with the current query_search kept.
        swipeRecyclerView.setOnRefreshListener(() -> {
            fastAdapter.clear();
            this.page = 1;
            this.page_total = 1;
            refreshItems();
        });

        // Each hook binds a different view of the row holder, so all four coexist on the same
        // rows.
        fastAdapter.withEventHook(hookMore);
        fastAdapter.withEventHook(hookDownload);
        fastAdapter.withEventHook(hookPreview);
        fastAdapter.withEventHook(hookDownloader);

        action_add.setOnClickListener(view -> {
            Intent intent = new Intent(VideoActivity.this, VideoPostActivity.class);
            startActivity(intent);
        });

        // pagination
        footerAdapter = new ItemAdapter();

        // Must follow the footerAdapter assignment, because the listener is built with it.
        bind_load_more();

        // Initial load of page one with an empty query.
        fastAdapter.clear();
        this.page = 1;
        this.page_total = 1;
        refreshItems();

    }

    /**
     * Hides the empty view while the request runs and asks for the current page and keyword;
     * results arrive through onVideoSucceed or onVideoFailure.
     */
    void refreshItems() {

        findViewById(R.id.emptyView).setVisibility(View.GONE);
        videoPresenter.video(ConnectivityUtil.isOnline(this), userMe.getToken(), query_search, page);

    }

    /**
     * Called from initUi and again after every list reply or failure, each time swapping in a
     * fresh listener.
     */
    void bind_load_more() {

        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // The library's currentPage argument is ignored; the activity's own counters
                // decide, and a load is skipped while a refresh is already showing.
                if (VideoActivity.this.page_total > VideoActivity.this.page) {
                    if (!VideoActivity.this.swipeRecyclerView.isRefreshing()) {
                        Timber.e("CURRENT PAGE " + page);
                        // page is raised before the request; if the request fails, the failure
                        // handlers lower it again so the same page can be retried.
                        VideoActivity.this.page++;
                        refreshItems();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

        };
        mRecyclerView.addOnScrollListener(loadMoreListener);

    }


    /**
     * Builds a dialog listing the given users, with a search box that filters them by full name;
     * its adapter and recycler are locals that shadow the activity's fields.
     */
    public void openModalDownloader(List<User> users) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View innerView = inflater.inflate(R.layout.dialog_select_user, null);
        FastItemAdapter fastAdapter = new FastItemAdapter();
        MyRecyclerView mRecyclerView = innerView.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(innerView.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) innerView.findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView textEmpty = innerView.findViewById(R.id.emptyText);
        textEmpty.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(textEmpty);

        EditText txt_search = innerView.findViewById(R.id.search);
        // Filters the dialog's adapter on every keystroke through the predicate set further down.
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fastAdapter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> items = new ArrayList<>();

        for (User user : users) {
            ListUserAdapter.SimpleItem item = new ListUserAdapter.SimpleItem()
                    .withContext(this)
                    .withData(user);
            items.add(item);
        }

        fastAdapter.add(items);

        // autoDismiss is off, so the dialog closes only through the explicit dismiss in the Cancel
        // callback.
        MaterialDialog dialog = new MaterialDialog.Builder(VideoActivity.this)
                .theme(Theme.LIGHT)
                .title("User Mengunduh")
                .customView(innerView, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();


        // Row taps in the dialog are consumed and do nothing.
        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ListUserAdapter.SimpleItem> adapter, ListUserAdapter.SimpleItem item, int position) {

                return true;
            }
        });

        // The predicate is set before the dialog is shown, so it is in place before the first
        // keystroke can filter.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });


        dialog.show();
    }

    /**
     * Shows the menu_action_table popup for one video: edit opens VideoPostActivity with the video
     * passed as EXTRA_DATA, and delete asks for confirmation first.
     */
    private void createDialogAction(View view, DtoVideoData data) {


        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.action_edit:


                        Intent intent = new Intent(VideoActivity.this, VideoPostActivity.class);
                        intent.putExtra(VideoPostActivity.EXTRA_DATA, data);
                        startActivity(intent);

                        break;

                    case R.id.action_delete:

                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sends the delete by the video's online id; the outcome comes
                                // back through onVideoDeleteSucceed or onVideoDeleteFailure.
                                videoPresenter.delete(ConnectivityUtil.isOnline(VideoActivity.this), userMe.getToken(), data.getId_online());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(getSupportFragmentManager(), DELETE_TAG);

                        break;
                }
                return true;
            }
        });

        popup.inflate(R.menu.menu_action_table);

        popup.show();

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
        // Forces the search item visible each time the menu is prepared.
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate search items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        if (Build.VERSION.SDK_INT >= 11) {

            /*** SEARCHVIEW */
            // Associate searchable configuration with the SearchView
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");

            // Submit runs a server search from page one; typing only filters the rows already
            // loaded, with the predicate from initUi.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    fastAdapter.clear();
                    query_search = query;
                    VideoActivity.this.page = 1;
                    VideoActivity.this.page_total = 1;
                    refreshItems();
                    Timber.d(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Timber.d(newText);
                    fastAdapter.filter(newText);


                    return true;
                }

            });

            // When the search view detaches, the keyword is dropped and the full list reloads from
            // page one.
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View arg0) {
                    // Searchview is active on user interface.
                }

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                    // searchview is not active anymore on user interface. (back button is
                    // pressed)
                    VideoActivity.this.page = 1;
                    VideoActivity.this.page_total = 1;
                    query_search = "";
                    VideoActivity.this.fastAdapter.clear();
                    // Skips the request once the activity is destroyed, since detaching also
                    // happens during teardown.
                    if (!isDestroyed()) refreshItems();
                }
            });

        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home triggers the back handling; every item, handled or not, is reported as consumed.
        switch (id) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Handles a list reply: a success appends the page's rows, and either outcome ends by
     * rebinding the load-more listener.
     */
    @Override
    public void onVideoSucceed(DtoVideo dto) {

        // An error reply shows only the message, leaves the list and steps page back to the last
        // page loaded.
        if (dto.isError()) {
            // Undoes the increment from load-more; page 1 is never lowered below 1.
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", dto.getMessage(), (view) -> {
            }).show(getSupportFragmentManager(), VideoActivity.this.CONFIRM_TAG);
        } else {

            // The server's numbers replace the local counters, so a reply with current 2 and total
            // 5 sets page to 2 and lets load-more go on until page 5.
            VideoActivity.this.page_total = dto.getPagination_total();
            VideoActivity.this.page = dto.getPagination_current();

            // Computed once per reply and stamped on every row, which controls whether row edit
            // controls are offered.
            boolean canModify = userMe.getAccess().equals("USER");

            List<VideoAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoVideoData data : dto.getData()) {
                VideoAdapter.SimpleItem item = new VideoAdapter.SimpleItem()
                        .withContext(this)
                        .withData(data)
                        .withCanModify(canModify);
                items.add(item);
            }
            fastAdapter.add(items);
        }
        this.bind_load_more();
    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    /**
     * Transport-level failure: steps page back as for an error reply, rebinds load-more and shows
     * the message.
     */
    @Override
    public void onVideoFailure(String message, int code) {
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", message, (view) -> {
        }).show(getSupportFragmentManager(), VideoActivity.this.CONFIRM_TAG);
    }

    @Override
    public void onVideoLoading(Boolean isLoading) {
        // The swipe spinner doubles as the list loading state, which also pauses load-more while
        // it is showing.
        swipeRecyclerView.setRefreshing(isLoading);
    }

    @Override
    public void onVideoAddSucceed(DtoVideo dto) {



    }

    @Override
    public void onVideoAddFailure(String message, int code) {

    }

    @Override
    public void onVideoAddLoading(Boolean isLoading) {

    }

    @Override
    public void onVideoViewSucceed(DtoVideo dto) {

    }

    @Override
    public void onVideoDeleteSucceed(DtoVideo dto) {
        // An error reply only shows its message; a success reloads from page one so the deleted
        // row disappears, then shows a toast.
        if (dto.isError()) {
            MessageDialogFragment.newInstance("INFO", dto.getMessage(), (view) -> {
            }).show(getSupportFragmentManager(), VideoActivity.this.CONFIRM_TAG);
        } else {
            fastAdapter.clear();
            this.page = 1;
            this.page_total = 1;
            refreshItems();
            Toaster.show(VideoActivity.this,"Data berhasil dihapus!");
        }
    }

    @Override
    public void onVideoDeleteFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, (view) -> {
        }).show(getSupportFragmentManager(), VideoActivity.this.CONFIRM_TAG);
    }

    @Override
    public void onVideoDeleteLoading(Boolean isLoading) {

        // Shows or hides the blocking dialog around the delete request.
        loading.setLoading(isLoading);
    }

    @Override
    public void onVideoShareSucceed(DtoVideo dto) {

    }
}
