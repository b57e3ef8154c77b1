/*
 * Shows a paged, searchable list of recap rows that the presenter's provinsi call returns for the
 * logged-in user's token. refreshItems sends the current page and query_search. The presenter
 * answers through onTpkLoading and then onTpkSucceed or onTpkFailure; on success, rows are
 * appended and page and page_total are taken from the server's pagination. page, page_total and
 * query_search are shared by onResume, swipe refresh, the search view and the endless-scroll
 * listener, and each of these resets or advances them before calling refreshItems. Tapping a row
 * opens TpkRekapKabupatenActivity with that row's data.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * Implements TpkRekapListener so the presenter created in initUi can report loading state, results
 * and failures back to this screen; the user and contact callbacks of that listener do nothing
 * here.
 */
public class TpkRekapProvinsiActivity extends BaseActivity implements TpkRekapListener{

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private User dto_detail;
    /**
     * Handed to every EndlessRecyclerOnScrollListener that bind_load_more builds.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Kept so bind_load_more can remove the previous listener before adding a new one; otherwise
     * each response would stack another listener, and one scroll could request several pages.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;


    //adapter
    private FastItemAdapter fastAdapter;
    private TpkRekapPresenter tpkPresenter;

    /**
     * Fragment tag shared by every info dialog shown on errors.
     */
    private String CONFIRM_TAG = "confirm";
    private String DELETE_TAG = "delete";
    protected User user, userMe;
    protected Helper helper;
    private LoadingDialog loading;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the list is reloaded from page 1 every time this
        // screen returns to the foreground.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpk_rekap_provinsi);
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("REKAP PROVINSI");

        helper = new Helper(this);
        // userMe must be set before initUi, because initUi ends with refreshItems, which reads its
        // token.
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, then finishes the activity and reports the event as
        // handled.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views; it ends by requesting the
     * first page.
     */
    private void initUi() {
        //bind master recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView txtEmpty = findViewById(R.id.emptyText);
        txtEmpty.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(txtEmpty);
        fastAdapter = new FastItemAdapter<>();

        //load more adapter
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);


        //init the fastAdapter
        fastAdapter = new FastItemAdapter();
        fastAdapter.withOnClickListener(new OnClickListener<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<TpkRekapAdapter.SimpleItem> adapter, TpkRekapAdapter.SimpleItem item, int position) {
                Intent i = new Intent(TpkRekapProvinsiActivity.this,TpkRekapKabupatenActivity.class);
                // The tapped row's data object travels as an extra; returning true marks the click
                // as consumed.
                i.putExtra(TpkRekapKabupatenActivity.EXTRA_DATA,item.getData());
                startActivity(i);
                return true;
            }
        });

        //init filter
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean filter(TpkRekapAdapter.SimpleItem item, CharSequence constraint) {
                // Case-insensitive substring match on the row name; an empty constraint matches
                // every row. Example: "jawa" matches "JAWA BARAT".
                return item.getData().getName().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);
        loading = new LoadingDialog(this);
        // The presenter gets this activity as its listener, so all responses come back through the
        // callbacks below.
        tpkPresenter = new TpkRekapPresenter(this);
        //refresh data
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging from page 1 but keeps the current
                // query_search.
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });
        refreshItems();
    }

    /**
     * page is the page last requested or received, and page_total is the server's page count. Both
     * start at 1, so onLoadMore does nothing until a response reports more pages.
     */
    int page = 1,page_total = 1;
    void refreshItems() {
        // A load of page 1 replaces the list; later pages are appended to it.
        if (page == 1) fastAdapter.clear();
        // The online flag, token, query and page go to the presenter; the answer arrives later
        // through onTpkSucceed or onTpkFailure.
        tpkPresenter.provinsi(ConnectivityUtil.isOnline(this),userMe.getToken(),query_search,page);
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
    public void onTpkSucceed(DtoTpkRekap data) {

        // On a server-side error the dialog is shown and the list stays as refreshItems left it.
        if (data.isError()) {
            // A failed next-page load steps page back so the next scroll to the end retries it.
            // Example: onLoadMore moved page to 2, the error sets it to 1, and 1 < page_total
            // allows the retry.
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else {
            // A first-page response replaces any rows still in the list.
            if (data.getPagination_current() == 1) fastAdapter.clear();
            page_total = data.getPagination_total();
            // Paging state follows the server. Example: pagination_current 2 and pagination_total
            // 5 leave page at 2, and the next scroll to the end requests page 3.
            page = data.getPagination_current();


            List<TpkRekapAdapter.SimpleItem> _list = new ArrayList<>();
            for (DtoTpkRekapData _data : data.getData()){
                _list.add(new TpkRekapAdapter.SimpleItem().withContext(this).withData(_data));
            }
            // The rows are added in one batch, in the order the server sent them.
            fastAdapter.add(_list);
        }
        // Called on every response, error or not. Each call replaces the previous scroll listener
        // with a new one.
        bind_load_more();

    }

    @Override
    public void onTpkFailure(String message, int context) {
        // Same rollback as the error branch, so a failed next-page request can be retried by
        // scrolling.
        if (page > 1) {
            page--;
        }
        // Rebinding keeps load-more working after a failure.
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkLoading(Boolean isLoading) {
        // onLoadMore reads this indicator and sends no further page request while it is showing.
        swipeRecyclerView.setRefreshing(isLoading);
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

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }


    /**
     * Rebinds the endless-scroll listener after every response by removing the old one and adding
     * a fresh one.
     */
    void bind_load_more(){
        if (loadMoreListener != null) mRecyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // Uses page and page_total rather than the listener's own currentPage. Example: at
                // page 3 of 3 nothing happens; at page 2 of 3 it requests page 3.
                if(page_total > page && !swipeRecyclerView.isRefreshing()){
                    Timber.e("CURRENT PAGE "+page);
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item is forced visible every time the menu is prepared.
        searchItem.setVisible(true);

        return true;
    }

    /**
     * Server-side search term sent with every request; the empty string means no search. This is
     * separate from the local filter applied while typing.
     */
    String query_search = "";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps the search item from being inflated twice on repeated calls.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        if (Build.VERSION.SDK_INT >= 11) {
            //GET THE SEARCH VIEW
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView;
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchView = (SearchView) MenuItemCompat
                    .getActionView(searchItem);

            // Connects the view to this activity's searchable configuration from SearchManager.
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");


            //ListenForSearch
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting starts a fresh server search from page 1.
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    query_search = s;
                    refreshItems();
                    Timber.d(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    Timber.d(s);
                    // Typing only filters rows already loaded, with the predicate set in initUi;
                    // no request is sent until submit.
                    fastAdapter.filter(s);
                    return true;
                }


            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Closing the search view clears the query and reloads the list from page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // The view also detaches when the activity is torn down, and the isDestroyed
                    // check sends no request in that case.
                    if (!isDestroyed()) refreshItems();

                }
            });

        }

        return true;
    }
}
