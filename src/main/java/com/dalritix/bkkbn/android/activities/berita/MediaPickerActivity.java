/*
 * Lists media from the server so the user can pick one item and return it to the calling screen.
 * onCreate binds the views, reads the logged-in user and calls initUi, which wires the adapter,
 * click handlers and pull-to-refresh. refreshItems asks MediaPresenter for the list with the
 * online state, the user's token and query_search, and the presenter answers through the
 * MediaListener methods. Tapping a row returns its DtoMediaData with RESULT_OK and finishes.
 * Per-row hooks open a preview or start a download. Submitting a search reloads from the server,
 * while typing only filters the items already loaded.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Of the MediaListener callbacks, only those for the list and for delete do any work here; the
 * add, share and view callbacks are empty.
 */
public class MediaPickerActivity extends BaseActivity implements MediaListener {

    /**
     * ButterKnife fills these fields in onCreate, so they must not be private and must not be used
     * before bind.
     */
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;

    private MediaPresenter mediaPresenter;
    private LoadingDialog loading;

    /**
     * Both are set in onCreate. refreshItems reads userMe's token, so userMe must be non-null
     * before any reload.
     */
    protected Helper helper;
    protected User user, userMe;
    /**
     * Every info dialog on this screen is shown under this fragment tag.
     */
    private String CONFIRM_TAG = "confirm";

    /**
     * The server-side search text. It starts empty and changes only when a search is submitted, so
     * later reloads from resume or swipe keep the last submitted query.
     */
    String query_search = "";

    private FastItemAdapter fastAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the list is requested here
        // as well as in initUi. Coming back from the viewer or web view reloads it too.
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

        setContentView(R.layout.activity_media_picker);
        // Must follow setContentView, because the views are looked up in the content that was just
        // set.
        ButterKnife.bind(this);

        // Toolbar
        setSupportActionBar(toolbar);
        // The action bar exists here only because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("LAMPIRKAN MEDIA");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        // Runs after userMe is set, because initUi ends by calling refreshItems, which needs the
        // token.
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Data media belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        fastAdapter = new FastItemAdapter<>();
        // A row tap packs the item's data under the key "content" as a Serializable, sets
        // RESULT_OK and closes the screen. The calling activity reads it from the result intent.
        // Returning true marks the click as handled.
        fastAdapter.withOnClickListener(new OnClickListener<MediaAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<MediaAdapter.SimpleItem> adapter, MediaAdapter.SimpleItem item, int position) {
                Bundle b = new Bundle();
                b.putSerializable("content", item.getData());
                Intent resultIntent = new Intent();
                resultIntent.putExtras(b);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return true;
            }
        });

        // Tests whether the item's title contains the typed text, ignoring case. For example, the
        // title "Poster KB" with the text "post" gives true.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<MediaAdapter.SimpleItem>() {
            @Override
            public boolean filter(MediaAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);
        mediaPresenter = new MediaPresenter(this);

        // The presenter must be created before this first request, because refreshItems calls it
        // directly.
        refreshItems();

        // A swipe runs the same reload. The spinner is turned on and off by onMediaLoading, not by
        // this listener.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        // Attaches the download and preview hooks to the matching buttons in each row.
        fastAdapter.withEventHook(hookDownload);
        fastAdapter.withEventHook(hookPreview);
    }

    void refreshItems() {
        // Connectivity is checked again on every reload rather than once at startup.
        mediaPresenter.media_picker(ConnectivityUtil.isOnline(this), userMe.getToken(), query_search);
    }

    /**
     * Shows the item action menu anchored to the tapped view, using the popup theme. Every menu
     * choice falls to the default case, which only consumes the click. hookMore calls this.
     */
    private void createDialogAction(View view, final DtoMediaData data) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(MediaPickerActivity.this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    default:
                        return true;
                }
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
        // Runs each time the menu is prepared. It relies on onCreateOptionsMenu having inflated
        // menu_search, which holds action_search.
        MenuItem action_search = menu.findItem(R.id.action_search);
        action_search.setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps the items from doubling if the menu is created again.
        menu.clear();

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        if (Build.VERSION.SDK_INT >= 11) {
            // Associate searchable configuration with the SearchView
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Links the SearchView to the searchable configuration declared for this activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // A submit does a server-side search. The list is emptied, the query is stored
                    // for later reloads, and onMediaSucceed refills the list.
                    fastAdapter.clear();
                    query_search = s;
                    refreshItems();
                    Timber.d(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    Timber.d(s);
                    // Each keystroke filters only the items already loaded, using the predicate
                    // set in initUi; no request is sent.
                    fastAdapter.filter(s);
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Closing the search view removes the typing filter so all loaded items show
                    // again.
                    fastAdapter.filter(null);
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * These user and contact callbacks come from BaseActivity; this screen has no use for them.
     */
    @Override
    public void myUsersResult(ArrayList<User> data) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> data) {

    }

    @Override
    public void userUpdated(User data) {

    }

    @Override
    public void userAdded(User data) {

    }

    @Override
    public void onMediaSucceed(DtoMedia data) {
        // The list is cleared first so each response replaces the old rows instead of adding to
        // them. If the response is an error, the list stays empty.
        fastAdapter.clear();

        // A response can arrive as a success and still carry an error flag. In that case the
        // server's message is shown in a dialog instead of rows.
        if( data.isError() ) {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            List<MediaAdapter.SimpleItem> lists = new ArrayList<>();
            // Each record gets this activity as context for Glide. can_modify is left false, so
            // the more icon stays hidden in the picker.
            for(DtoMediaData item : data.getData()) {
                lists.add(new MediaAdapter.SimpleItem()
                        .withContext(MediaPickerActivity.this)
                        .withData(item));
            }
            // The whole list is added in one call rather than one item at a time.
            fastAdapter.add(lists);
        }
    }

    @Override
    public void onMediaFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onMediaLoading(Boolean loading) {
        // List requests drive the pull-to-refresh spinner, while deletes use the LoadingDialog.
        swipeRecyclerView.setRefreshing(loading);
    }

    @Override
    public void onMediaDeleteSucceed(DtoMedia data) {
        if( data.isError() ) {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // After a successful delete the list is fetched again with the current query, then a
            // toast confirms.
            refreshItems();
            Toaster.show(MediaPickerActivity.this, "Data berhasil dihapus!");
        }
    }

    @Override
    public void onMediaDeleteFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onMediaDeleteLoading(Boolean loading) {
        // Written as this.loading because the parameter shadows the LoadingDialog field.
        this.loading.setLoading(loading);
    }

    @Override
    public void onMediaAddSucceed(DtoMedia data) {

    }

    @Override
    public void onMediaAddFailure(String message, int code) {

    }

    @Override
    public void onMediaAddLoading(Boolean loading) {

    }

    @Override
    public void onMediaShareSucceed(DtoMedia data) {

    }

    @Override
    public void onMediaViewSucceed(DtoMedia data) {

    }

    /**
     * onBind picks the preview button from each row holder. It returns null for any other holder
     * type, so such rows get no click handler.
     */
    private ClickEventHook hookPreview = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder)viewHolder).action_preview;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            ArrayList imgList = new ArrayList<>();
            imgList.add(".jpg");
            imgList.add(".jpeg");
            imgList.add(".png");
            imgList.add(".ico");
            imgList.add(".bmp");
            imgList.add(".gif");
            // The extension runs from the last dot and includes it. For example, "docs/photo.PNG"
            // gives ".PNG", which matches ".png" after lowercasing. A path with no dot gives an
            // empty extension.
            int dot = item.getData().getFile().lastIndexOf(".");
            String extension = dot >= 0 ? item.getData().getFile().substring(dot) : "";
            // Images open in ImageViewerActivity with the full file path. Any other type opens
            // WebViewActivity with a preview address made by appending the part after the last '/'
            // to a fixed base. For example, "uploads/report.pdf" gives "report.pdf"; with no
            // slash, lastIndexOf gives -1 and the whole path is used.
            if( imgList.contains(extension.toLowerCase()) ) {
                startActivity(ImageViewerActivity.newUrlInstance(MediaPickerActivity.this, item.getData().getFile()));
            } else {
                Intent intent = new Intent(MediaPickerActivity.this, WebViewActivity.class);
                intent.putExtra("title", item.getData().getTitle());
                intent.putExtra("url", "http://media-portal.example/preview/" + item.getData().getFile().substring(item.getData().getFile().lastIndexOf('/') + 1, item.getData().getFile().length()));
                startActivity(intent);
            }
        }
    };

    private ClickEventHook hookDownload = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder)viewHolder).action_download;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            // Downloads from the file path and saves under the record's file name.
            DownloadUtil.download(MediaPickerActivity.this, item.getData().getFile(), item.getData().getFilename());
        }
    };

    /**
     * Binds to each row's more icon and opens the item action menu anchored to that icon.
     */
    private ClickEventHook hookMore = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder)viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            createDialogAction(v, item.getData());
        }
    };
}
