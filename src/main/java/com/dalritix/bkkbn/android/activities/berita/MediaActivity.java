/*
 * Shows a paged, searchable list of media entries fetched through MediaPresenter, and lets each
 * row be opened, previewed, downloaded, edited or deleted. refreshItems sends the connectivity
 * flag, the user's token, query_search and page to the presenter, which answers through the
 * MediaListener callbacks further down; onMediaSucceed appends rows and takes the page counters
 * from the response. page, page_total and query_search are shared state: pull-to-refresh, search
 * submit, search close and a successful delete each reset them, clear fastAdapter and then call
 * refreshItems. An endless-scroll listener fetches the next page while page_total is above page,
 * and it is rebuilt after every list response. Click hooks bind to child views of
 * MediaAdapter.ViewHolder rows.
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
import com.dalritix.bkkbn.android.activities.PdfViewerActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Implements MediaListener so that MediaPresenter reports results back to this activity; several
 * of the callbacks required by that interface are empty here.
 */
public class MediaActivity extends BaseActivity implements MediaListener {
    @BindView(R.id.toolbar)             Toolbar toolbar;
    @BindView(R.id.recycler_view)       MyRecyclerView mRecyclerView;
    @BindView(R.id.action_add)  FloatingActionButton action_add;
    @BindView(R.id.swipe_refresh)       SwipeRefreshLayout swipeRecyclerView;

    /**
     * Fragment-manager tags: DELETE_TAG labels the delete confirmation, and CONFIRM_TAG is reused
     * by every info message dialog.
     */
    private String DELETE_TAG = "delete";
    private String CONFIRM_TAG = "confirm";

    /**
     * Holds the media rows; callers clear it before asking for page 1, because onMediaSucceed only
     * appends.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Handed to each new EndlessRecyclerOnScrollListener built in bind_load_more, so it must exist
     * before the first call to that method.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    private EndlessRecyclerOnScrollListener loadMoreListener;

    private MediaPresenter mediaPresenter;
    protected User user;
    /**
     * Logged-in user loaded in onCreate; its token goes with every request, and an access value of
     * exactly "USER" enables adding and row modification.
     */
    protected User userMe;
    private LoadingDialog loading;
    /**
     * Keyword sent with each list request; set on search submit and reset to empty when the search
     * view detaches.
     */
    String query_search ="";
    private static String OPTIONS_MORE="optionsmore";

    /**
     * page is the page last requested or loaded, and page_total is the count reported by the
     * server. Starting both at 1 keeps onLoadMore idle until a response reports more pages.
     */
    int page = 1;
    int page_total = 1;

    protected Helper helper;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Used by hookDownload with permissionsStorage to decide between downloading and asking for
     * permission.
     */
    @Override
    protected boolean permissionsAvailable(String[] perms) {
        return super.permissionsAvailable(perms);
    }

    /**
     * userMe must be loaded before initUi, because initUi reads its access level and the first
     * refreshItems call reads its token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("MEDIA");
        helper = new Helper(MediaActivity.this);
        userMe = helper.getLoggedInUser();
        initUi();
    }
    /**
     * Returning true tells the support library that up navigation was handled here.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();finish();
        return true;
    }
    /**
     * Wires the list, row clicks, the local filter, pull-to-refresh, the click hooks and the
     * scroll listener, then fetches page 1.
     */
    private void initUi() {
        // The add button starts hidden and appears only when access equals "USER"; the comparison
        // is case-sensitive.
        action_add.setVisibility(View.GONE);
        if(userMe.getAccess().equals("USER"))
            action_add.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // MyRecyclerView receives the placeholder view, image and text to use when it has no rows.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView txt=findViewById(R.id.emptyText);
        txt.setText("Data media belum tersedia");
        mRecyclerView.setEmptyTextView(txt);
        fastAdapter = new FastItemAdapter();
        // Row tap: image extensions open the image viewer, ".pdf" opens the PDF viewer with the
        // title, and anything else opens a web view. For example "Report.PDF" gives ".pdf" and
        // reaches the PDF viewer, while "notes.docx" falls through to the web view.
        fastAdapter.withOnClickListener(new OnClickListener<MediaAdapter.SimpleItem>()
        {
            @Override
            public boolean onClick(View v, IAdapter<MediaAdapter.SimpleItem> adapter, MediaAdapter.SimpleItem item, int position)
            {
                // Extensions are stored in lowercase to match ext, which is lowercased before the
                // lookup.
                ArrayList<String> contains = new ArrayList<String>();
                contains.add(".jpg");contains.add(".jpeg");contains.add(".png");contains.add(".ico");contains.add(".bmp");contains.add(".gif");
                // ext is everything from the last dot onward, lowercased, so "media/Photo.JPG"
                // gives ".jpg". A path with no dot at all gives an empty ext. A path whose only
                // dot comes before its last slash gives a string with a slash in it. Neither
                // matches an extension, so both go to the web preview.
                int dot = item.data.getFile().lastIndexOf(".");
                String ext = dot >= 0 ? item.data.getFile().substring(dot).toLowerCase() : "";
                if(contains.contains(ext)){
                    startActivity(ImageViewerActivity.newUrlInstance(MediaActivity.this, item.data.getFile()));
                    return true;
                }
                if(ext.equals(".pdf")){
                    startActivity(PdfViewerActivity.newUrlInstance(MediaActivity.this, item.data.getTitle(), item.data.getFile()));
                    return true;
                }
                // The web view gets the title and a preview address ending in the part of the file
                // path after its last slash. "uploads/a.docx" gives "a.docx"; a path with no slash
                // gives lastIndexOf -1, so the substring starts at 0 and keeps the whole path.
                Intent i = new Intent(MediaActivity.this, WebViewActivity.class);
                i.putExtra("title", item.data.getTitle());
                i.putExtra("url","http://files.example/preview/"+item.data.getFile().substring(item.data.getFile().lastIndexOf('/')+1, item.data.getFile().length()));
                startActivity(i);
                return true;
            }
        });

        // Local filter used by onQueryTextChange: it keeps rows whose title contains the typed
        // text, ignoring case, and sends no request.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<MediaAdapter.SimpleItem>() {
            @Override
            public boolean filter(MediaAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(MediaActivity.this);
        mediaPresenter = new MediaPresenter(MediaActivity.this);
        // Pull-to-refresh reloads from page 1 and keeps the current query_search, so a submitted
        // search stays applied.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fastAdapter.clear();
                page = 1;
                page_total = 1;
                refreshItems();
            }
        });

        // Each hook attaches to one child view of a row (the more, download, preview and
        // downloader views), as chosen by its onBind.
        fastAdapter.withEventHook(hookMore);
        fastAdapter.withEventHook(hookDownload);
        fastAdapter.withEventHook(hookPreview);
        fastAdapter.withEventHook(hookDownloader);

        // Opens MediaPostActivity with no extra for a new entry; the edit action in
        // createDialogAction passes EXTRA_DATA instead.
        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaActivity.this, MediaPostActivity.class);
                startActivity(intent);
            }
        });

        // Created before bind_load_more, whose listener constructor takes it.
        footerAdapter = new ItemAdapter<>();
        bind_load_more();
        // Initial load: empty list, counters at 1, then a request for the first page.
        fastAdapter.clear();
        page = 1;
        page_total = 1;
        refreshItems();
    }

    /**
     * Hides the empty placeholder while the request is in flight, then asks the presenter for the
     * current page with the current keyword. The presenter answers through onMediaLoading and then
     * onMediaSucceed or onMediaFailure.
     */
    void refreshItems(){
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        mediaPresenter.media(ConnectivityUtil.isOnline(MediaActivity.this)
                , userMe.getToken()
                , query_search
                , page
        );
    }


    /**
     * Removes the previous listener before adding a new one. bind_load_more is the only place that
     * adds it, so at most one load-more listener is attached at a time.
     */
    void bind_load_more(){
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                if (page_total > page) {
                    if (!swipeRecyclerView.isRefreshing()) {
                        // Logged at error level so it stands out in the log.
                        Timber.e("CURRENT PAGE " + page);
                        page++;
                        //load the items
                        refreshItems();
                    }
                }

            }
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Shows a dialog listing the users in data, with a search box that filters them by full name,
     * ignoring case. The local fastAdapter and mRecyclerView hide the activity fields of the same
     * names, so the main list is untouched.
     */
    public void openModalDownloader(List<User> data){
        View view = LayoutInflater.from(MediaActivity.this).inflate(R.layout.dialog_select_user, null);

        FastItemAdapter<ListUserAdapter.SimpleItem> fastAdapter = new FastItemAdapter();
        MyRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) view.findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView txt=view.findViewById(R.id.emptyText);
        txt.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(txt);

        EditText edit_search_users = view.findViewById(R.id.search);
        edit_search_users.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {    }
            public void beforeTextChanged(CharSequence s, int start,  int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke through the predicate set further down.
                fastAdapter.filter(s);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(MediaActivity.this));
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> items = new ArrayList<>();
        // Each User is wrapped in a row item that keeps the activity context for binding.
        for(User listData : data) {
            items.add(new ListUserAdapter.SimpleItem()
                    .withContext(MediaActivity.this)
                    .withData(listData)
            );

        }

        fastAdapter.add(items);

        // autoDismiss(false) keeps the dialog open on button presses, so it closes only through
        // the explicit dismiss in onNegative.
        final MaterialDialog dialog = new MaterialDialog.Builder(MediaActivity.this)
                .theme(Theme.LIGHT)
                .title("User Mengunduh")
                .customView(view, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        // Row taps in this dialog are consumed and do nothing.
        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>()
        {
            @Override
            public boolean onClick(View v, IAdapter<ListUserAdapter.SimpleItem> adapter, ListUserAdapter.SimpleItem item, int position)
            {
                return true;
            }
        });

        // Set before dialog.show, so the predicate is in place before the user can type.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        dialog.show();
    }

    /**
     * Opens a themed popup anchored at the tapped view. Delete asks for confirmation and then
     * sends the item's id_online to the presenter, and Edit opens MediaPostActivity with the item
     * in EXTRA_DATA. Any menu item returns true.
     */
    private void createDialogAction(View v, final DtoMediaData data){
        ContextThemeWrapper ctw = new ContextThemeWrapper(MediaActivity.this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.action_delete:
                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result comes back through onMediaDeleteSucceed or
                                // onMediaDeleteFailure, with onMediaDeleteLoading driving the
                                // blocking loading dialog.
                                mediaPresenter.delete(ConnectivityUtil.isOnline(MediaActivity.this)
                                        , userMe.getToken()
                                        , data.getId_online()
                                );
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(getSupportFragmentManager(), DELETE_TAG);
                        break;
                    case R.id.action_edit:
                        Intent intent = new Intent(MediaActivity.this, MediaPostActivity.class);
                        intent.putExtra(MediaPostActivity.EXTRA_DATA, data);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        // The menu is inflated into the popup before it is shown.
        popupMenu.inflate(R.menu.menu_action_table);
        popupMenu.show();
    }
    /**
     * onBind returns the download button for MediaAdapter view holders and null for any other
     * holder, so only media rows get this listener.
     */
    private ClickEventHook hookDownload = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder) viewHolder).action_download;
            }
            return null;
        }
        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            // With storage permission it downloads the file under its filename. Otherwise it only
            // requests permission, so the tap that triggers the request does not start a download.
            if(permissionsAvailable(permissionsStorage)){
                DownloadUtil.download(MediaActivity.this, item.getData().getFile(), item.getData().getFilename());
            }else{
                ActivityCompat.requestPermissions(MediaActivity.this, permissionsStorage, 69);
            }
        }
    };

    /**
     * Preview uses the same image test as a row tap but has no PDF branch, so "a.pdf" opens the
     * web view here and the PDF viewer on a row tap.
     */
    private ClickEventHook hookPreview = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder) viewHolder).action_preview;
            }
            return null;
        }
        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            ArrayList<String> contains = new ArrayList<String>();
            contains.add(".jpg");contains.add(".jpeg");contains.add(".png");contains.add(".ico");contains.add(".bmp");contains.add(".gif");
            int dot = item.getData().getFile().lastIndexOf(".");
            String ext = dot >= 0 ? item.getData().getFile().substring(dot).toLowerCase() : "";
            if(contains.contains(ext))
                startActivity(ImageViewerActivity.newUrlInstance(MediaActivity.this, item.getData().getFile()));
            else{
                Intent i = new Intent(MediaActivity.this, WebViewActivity.class);
                i.putExtra("title", item.getData().getTitle());
                i.putExtra("url","http://files.example/preview/"+item.getData().getFile().substring(item.getData().getFile().lastIndexOf('/')+1, item.getData().getFile().length()));
                startActivity(i);
            }
        }
    };

    /**
     * Each tap builds a new presenter that loads the users linked to this item's id_online, with
     * an empty last argument. Success opens openModalDownloader, loading toggles the loading
     * dialog, and a failure shows nothing.
     */
    private ClickEventHook hookDownloader = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder) viewHolder).download;
            }
            return null;
        }
        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            new MediaDownloaderPresenter(new MediaDownloaderListener() {
                @Override
                public void onMediaDownloaderSucceed(DtoUser users) {
                    openModalDownloader(users.getData());
                }
                @Override
                public void onMediaDownloaderFailure(String message, int status) {

                }

                @Override
                public void onMediaDownloaderLoading(Boolean isLoading) {
                    loading.setLoading(isLoading);
                }
            }).all(ConnectivityUtil.isOnline(MediaActivity.this), userMe.getToken(), item.getData().getId_online(), "");

        }
    };

    /**
     * Opens the edit/delete popup anchored at the row's more view.
     */
    private ClickEventHook hookMore = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }
        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            createDialogAction(v, item.getData());
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Forces the search item visible each time the menu is prepared; menu_search must define
     * action_search, or findItem returns null.
     */
    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        return true;
    }

    /**
     * menu.clear keeps items from doubling if the menu is rebuilt. Typing in the search view
     * filters the loaded rows locally, submitting reloads from the server, and closing it restores
     * the full list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView =(SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Clears the rows before setting the keyword and resetting the counters, so
                    // results for the new keyword do not follow the old ones.
                    fastAdapter.clear();
                    query_search = query;
                    page = 1;
                    page_total = 1;
                    refreshItems();
                    Timber.d(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Timber.d(newText);
                    // Local filtering only; query_search keeps its last submitted value.
                    fastAdapter.filter(newText);
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                   // On detach the keyword is dropped and page 1 is reloaded without it. The
                   // isDestroyed check skips the request when detaching is part of the activity
                   // being torn down.
                   page = 1;
                   page_total = 1;
                   query_search = "";
                   fastAdapter.clear();
                   if (!isDestroyed()) refreshItems();
                }
            });
        }
        return true;
    }

    /**
     * Home acts like back. Every item returns true, including unknown ids.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    /**
     * The response can carry an error flag even on this success path. In that case page steps
     * back, so a load-more that moved from 2 to 3 returns to 2 and the next scroll retries page 3.
     * Otherwise both counters come from the server: current 3 of total 5 allows loads until page
     * 5. The listener is rebuilt in both cases.
     */
    @Override
    public void onMediaSucceed(DtoMedia data) {
        if (data.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else{

            page_total = data.getPagination_total();
            page = data.getPagination_current();
            // Same access rule as the add button; rows use it to allow modification.
            boolean canModify = userMe.getAccess().equals("USER");
            List<MediaAdapter.SimpleItem> items = new ArrayList<>();
            for(DtoMediaData listData : data.getData())
                items.add(new MediaAdapter.SimpleItem()
                        .withContext(MediaActivity.this)
                        .withData(listData)
                        .withCanModify(canModify)
                );
            // Appends to existing rows, so the pages build up one after another.
            fastAdapter.add(items);
        }
        bind_load_more();
    }

    /**
     * Same rollback as the error branch above, and the listener is rebuilt before the message
     * appears.
     */
    @Override
    public void onMediaFailure(String data, int status) {
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * Drives the swipe spinner, whose state also gates onLoadMore.
     */
    @Override
    public void onMediaLoading(Boolean isLoading) {
      swipeRecyclerView.setRefreshing(isLoading);
    }

    /**
     * After a successful delete the list is rebuilt from page 1 and keeps query_search, so a
     * submitted search stays applied. An error flag only shows its message.
     */
    @Override
    public void onMediaDeleteSucceed(DtoMedia dtoMedia) {
        if (dtoMedia.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoMedia.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else{
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(MediaActivity.this, "Data berhasil dihapus!");


        }
    }

    @Override
    public void onMediaDeleteFailure(String data, int status) {
        MessageDialogFragment.newInstance("INFO", data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * Deletes use the blocking loading dialog rather than the swipe spinner.
     */
    @Override
    public void onMediaDeleteLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * The callbacks from here down are required by MediaListener and take no action in this
     * activity.
     */
    @Override
    public void onMediaViewSucceed(DtoMedia data) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> data) {

    }

    @Override
    public void myUsersResult(ArrayList<User> data) {

    }

    @Override
    public void onMediaShareSucceed(DtoMedia dtoMedia) {

    }

    @Override
    public void onMediaAddSucceed(DtoMedia dtoMedia) {

    }

    @Override
    public void onMediaAddFailure(String data, int status) {

    }

    @Override
    public void onMediaAddLoading(Boolean isLoading) {

    }
    @Override
    public void userUpdated(User data) {

    }

    @Override
    public void userAdded(User data) {

    }
}
