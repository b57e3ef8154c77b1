/*
 * Shows a paged, searchable list of news items to a user who is not logged in.
 * BeritaNoLoginPresenter is asked for one page at a time through refreshItems and answers through
 * the BeritaNoLoginListener callbacks: success appends rows, failure steps the page back. The
 * page, page_total and query_search fields are the shared state. Swipe-to-refresh, search submit
 * and closing the search view all reset them and clear the list before asking for page 1, while
 * the endless-scroll listener only advances page. Tapping a row opens BeritaDetailActivity, and
 * the login button opens the login screen.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class BeritaNoLoginActivity extends BaseActivity implements BeritaNoLoginListener {

    /**
     * Holds the rows. Its item filter narrows the rows already loaded by title on the device,
     * separately from the query sent to the server.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Footer adapter that EndlessRecyclerOnScrollListener uses for its progress row.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    private EndlessRecyclerOnScrollListener loadMoreListener;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;

    @BindView(R.id.action_login)
    LinearLayout action_login;

    private BeritaNoLoginPresenter beritaPresenter;
    private LoadingDialog loading;

    private String DELETE_TAG = "delete";

    private String CONFIRM_TAG = "confirm";

    /**
     * An empty string means no search. It is sent with every page request until a search is
     * submitted or the search view closes.
     */
    String query_search = "";

    /**
     * page is the last page requested and page_total the last page count the server reported. More
     * pages load only while page_total > page.
     */
    int page = 1;
    int page_total = 1;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_berita_no_login);
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        setTitle("SILILI BKKBN");
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi(){

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // MyRecyclerView shows this empty view when the adapter has no rows.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Data berita belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        fastAdapter = new FastItemAdapter();
        fastAdapter.withOnClickListener(new OnClickListener<BeritaNoLoginAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<BeritaNoLoginAdapter.SimpleItem> adapter, BeritaNoLoginAdapter.SimpleItem item, int position) {
                Intent detail = new Intent(BeritaNoLoginActivity.this, BeritaDetailActivity.class);
                // The item's whole record is passed as an extra, so the detail screen opens
                // without another request.
                detail.putExtra(BeritaDetailActivity.EXTRA_DATA, item.getData());
                startActivity(detail);
                return true;
            }
        });

        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<BeritaNoLoginAdapter.SimpleItem>() {
            @Override
            public boolean filter(BeritaNoLoginAdapter.SimpleItem item, CharSequence constraint) {
                // case-insensitive match of the title against the search text
                return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);
        beritaPresenter = new BeritaNoLoginPresenter(this);

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh discards the loaded rows and restarts at page 1, keeping the current
                // search text.
                fastAdapter.clear();
                page = 1;
                page_total = 1;
                refreshItems();
            }
        });

        footerAdapter = new ItemAdapter<>();
        // Attached before the first request, so scrolling can trigger the next page as soon as
        // rows arrive.
        bind_load_more();

        fastAdapter.clear();
        page = 1;
        page_total = 1;
        refreshItems();

        action_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BeritaNoLoginActivity.this, UserLoginActivity.class));
                // finish removes this screen, so going back from the login screen does not return
                // here.
                finish();
            }
        });
    }

    void refreshItems(){
        // Hidden while a request runs; MyRecyclerView can show it again if no rows arrive.
        findViewById(R.id.emptyView).setVisibility(View.GONE);

        Timber.e("PAGE " + page + " PAGE TOTAL " + page_total);

        // The online flag goes to the presenter together with the query and page.
        beritaPresenter.berita(ConnectivityUtil.isOnline(this), query_search, page);
    }

    void bind_load_more(){
        // Removing the old listener first keeps only one load-more listener attached, so one
        // scroll cannot trigger two requests.
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {

                // Paging follows the page field rather than the listener's own counter. Example:
                // at page 2 with page_total 3 and no refresh running, page becomes 3 and page 3 is
                // requested; at page 3 of 3 nothing happens. Skipping while refreshing avoids a
                // second request during a reload.
                if(page_total>page && !swipeRecyclerView.isRefreshing()){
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
        MenuItem search = menu.findItem(R.id.action_search);
        // The search item is made visible each time the menu is prepared.
        search.setVisible(true);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps the menu free of duplicate items if it is created again.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Get the SearchView and set the searchable configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchItem = menu.findItem(R.id.action_search);

            SearchView searchView = null;
            // The action view is cast to the androidx SearchView, so menu_search must declare that
            // class for this item.
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");

            searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query clears the rows and requests page 1 of the new search.
                    // Typing alone sends nothing.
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

                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Closing the search view clears the query and reloads the list from page 1.
                    page = 1;
                    page_total = 1;
                    query_search = "";
                    fastAdapter.clear();
                    // The search view can detach while the activity is being destroyed; this check
                    // avoids starting a request then.
                    if (!isDestroyed()) refreshItems();
                }

                @Override
                public void onViewAttachedToWindow(View view) {
                    // do nothing
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBeritaSucceed(DtoBerita data) {
        // A response flagged as an error shows the server message instead of items and steps page
        // back to the last page loaded.
        if(data.isError()){
            // Example: a failed request for page 3 sets page back to 2, so the next scroll asks
            // for page 3 again. page never drops below 1.
            if (page > 1) {
                page--;
            }
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
        }
        else {
            // On success the server's pagination replaces the local counters.
            page_total = data.getPagination_total();
            page = data.getPagination_current();

            List<BeritaNoLoginAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoBeritaData berita : data.getData()) {
                items.add(new BeritaNoLoginAdapter.SimpleItem().withContext(this).withData(berita));
            }
            // Rows are appended, so each page adds to the rows already shown; every reset clears
            // the adapter first.
            fastAdapter.add(items);
        }
        // A fresh load-more listener is attached after every response, success or error, so its
        // scroll state restarts from the current list.
        bind_load_more();
    }

    @Override
    public void onBeritaFailure(String message, int code) {
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onBeritaLoading(Boolean isLoading) {
        // The swipe indicator follows the request. Because onLoadMore checks isRefreshing, it also
        // blocks further page loads while a request runs.
        swipeRecyclerView.setRefreshing(isLoading);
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
}
