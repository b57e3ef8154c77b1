/*
 * Lists the recap rows that the presenter's kabupaten call returns for the province of the parent
 * row passed in the launching intent, and opens TpkRekapKecamatanActivity with a row when it is
 * tapped. refreshItems sends the page number and search text, and the presenter answers through
 * onTpkLoading, onTpkSucceed and onTpkFailure. Each answer rebinds a scroll listener that asks for
 * the next page while page is below page_total. The fields page, page_total and query_search are
 * shared by all these paths; resume, pull-to-refresh, search submit and closing the search view
 * each reset paging to page 1. onCreate must set dto_detail and userMe before initUi starts the
 * first request.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekap;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekapData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Implements TpkRekapListener so the presenter built in initUi, which is given this activity, can
 * hand its results back here.
 */
public class TpkRekapKabupatenActivity extends BaseActivity implements TpkRekapListener {

    protected User user;
    protected Helper helper;
    /**
     * Logged-in user read in onCreate; its token is sent with every request in refreshItems.
     */
    protected User userMe;

    @Override
    protected void onResume() {
        super.onResume();
        // This reloads from page 1 on every resume, so the list refreshes when the user returns
        // from the district screen. On first start it runs in addition to the load at the end of
        // initUi.
        page = 1;
        page_total = 1;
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

    /**
     * Intent key under which onCreate looks for the parent DtoTpkRekapData row; without it the
     * activity finishes at once.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Parent row from the intent: its name becomes the title and its province scopes every
     * request.
     */
    private DtoTpkRekapData dto_detail;

    /**
     * Fragment tag for the message dialogs shown after an error answer or a failed request.
     */
    private String CONFIRM_TAG = "confirm";
    private String DELETE_TAG = "delete";

    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Passed to each scroll listener built in bind_load_more; nothing in this class adds items to
     * it.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Holds the loaded rows; the local search filter and the row click handler are both attached
     * to this adapter.
     */
    private FastItemAdapter fastAdapter;
    private LoadingDialog loading;

    private TpkRekapPresenter tpkPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpk_rekap_provinsi);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Placeholder title, replaced below by the parent row's name when the extra is present.
        setTitle("REKAP KABUPATEN");

        Intent intent = getIntent();
        if (intent.hasExtra(TpkRekapKabupatenActivity.EXTRA_DATA)) {
            dto_detail = (DtoTpkRekapData) intent.getSerializableExtra(TpkRekapKabupatenActivity.EXTRA_DATA);
            Timber.e(new Gson().toJson(dto_detail));

            setTitle(dto_detail.getName());
        }

        // refreshItems reads dto_detail on every request, so a launch without the extra closes the
        // screen before initUi can start one.
        if (dto_detail == null) {
            finish();
            return;
        }

        helper = new Helper(TpkRekapKabupatenActivity.this);
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    private void initUi() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView(findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView empty_text = findViewById(R.id.emptyText);
        empty_text.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(empty_text);

        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter<ProgressItem>();
        mRecyclerView.setAdapter(fastAdapter);

        // This instance replaces the one just set on the view; it is set again below and is the
        // one every later method uses.
        fastAdapter = new FastItemAdapter<>();
        fastAdapter.withOnClickListener(new OnClickListener<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<TpkRekapAdapter.SimpleItem> adapter, TpkRekapAdapter.SimpleItem item, int position) {

                // Opens the next level down with the tapped row as its parent.
                Intent intent = new Intent(TpkRekapKabupatenActivity.this, TpkRekapKecamatanActivity.class);
                intent.putExtra(TpkDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);

                return true;
            }
        });

        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean filter(TpkRekapAdapter.SimpleItem item, CharSequence constraint) {
                // Local, case-insensitive substring match on the row name over rows already
                // loaded; for example the constraint "BAR" keeps a row named "Jawa Barat".
                return item.getData().getName().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);

        tpkPresenter = new TpkRekapPresenter(this);

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from page 1 but keeps the current query_search.
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        refreshItems();
    }

    /**
     * A call for page 1 replaces the list; later pages are appended to it. The request is scoped
     * to the parent row's province.
     */
    void refreshItems() {
        if (page == 1) {
            fastAdapter.clear();
        }

        // The answer arrives later through onTpkSucceed or onTpkFailure; the online flag is read
        // once, when the request starts.
        tpkPresenter.kabupaten(
                ConnectivityUtil.isOnline(this)
                , userMe.getToken()
                , dto_detail.getProvinsi()
                , query_search
                , page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTpkSucceed(DtoTpkRekap dto) {
        // An error answer keeps the rows already shown; stepping page back undoes the increment
        // onLoadMore made, so the next scroll asks for the same page again. For example, a failed
        // request for page 3 leaves page at 2.
        if (dto.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(
                    "INFO",
                    dto.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }
            );
            dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // Cleared here as well because two page-1 requests can be in flight, as on first
            // start; the later answer then replaces the earlier one's rows instead of adding to
            // them.
            if (page == 1) {
                fastAdapter.clear();
            }
            // The server's numbers overwrite the local ones: an answer with current 2 and total 5
            // lets onLoadMore fetch pages 3 to 5, while a total of 1 stops further loads.
            page_total = dto.getPagination_total();
            page = dto.getPagination_current();

            List<TpkRekapAdapter.SimpleItem> items = new ArrayList<TpkRekapAdapter.SimpleItem>();
            for (DtoTpkRekapData data : dto.getData()) {
                items.add(new TpkRekapAdapter.SimpleItem()
                        .withContext(TpkRekapKabupatenActivity.this)
                        .withData(data)
                );
            }

            fastAdapter.add(items);
        }
        // Runs after both success and error answers, so the next scroll always gets a fresh
        // listener.
        bind_load_more();
    }

    @Override
    public void onTpkFailure(String dto, int req) {
        // Same rollback as the error branch of onTpkSucceed; the guard keeps page from dropping
        // below 1.
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(
                "INFO",
                dto,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }
        );
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkLoading(Boolean isLoading) {
        // The refresh spinner doubles as the in-flight flag: onLoadMore asks for no new page while
        // it shows.
        swipeRecyclerView.setRefreshing(isLoading);
    }

    /**
     * 1-based page last requested, or last reported by the server.
     */
    int page = 1;
    /**
     * Page count from the last successful answer; it stays 1 until then, which keeps load-more
     * from firing.
     */
    int page_total = 1;

    private EndlessRecyclerOnScrollListener loadMoreListener;

    void bind_load_more() {
        // Load More
        if (loadMoreListener != null) {
            // Removing the old listener first keeps exactly one load-more listener on the view.
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // The library's currentPage is ignored and the page fields decide. With page 2 of
                // 4 and no refresh showing, this asks for page 3.
                if (page_total > page && !swipeRecyclerView.isRefreshing()) {
                    Timber.e("CURRENT PAGE " + page);
                    page++;
                    refreshItems();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Server-side search text sent with each request; it starts empty, a submitted query sets it
     * and closing the search view clears it.
     */
    String query_search = "";

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        // Forces the search action visible whatever the menu resource sets.
        item.setVisible(true);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first leaves only the items from menu_search in the menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Get the SearchView and set the searchable configuration
            SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Assumes current activity is the searchable activity
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String cari) {
                    // A submitted query goes to the server and restarts paging at page 1.
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    query_search = cari;
                    refreshItems();

                    Timber.d(cari);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Timber.d(newText);
                    // Typing only filters the rows already loaded, with the predicate from initUi;
                    // no request goes out until submit.
                    fastAdapter.filter(newText);

                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When the search view leaves the window the query is dropped and the list
                    // reloads from page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // Detaching can happen while the activity is being torn down; the check avoids
                    // starting a request for a destroyed screen.
                    if (!isDestroyed()) refreshItems();
                }
            });
        }
        return true;
    }

    /**
     * These callbacks have no work on this screen and are left empty.
     */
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
}
