/*
 * Shows a paged, searchable list of TPK rekap rows for the region named in the launching intent,
 * and opens TpkRekapTimActivity when a row is tapped. Requests start in refreshItems and go
 * through TpkRekapPresenter.kelurahan. The presenter answers through onTpkSucceed, onTpkFailure
 * and onTpkLoading, and those callbacks fill the adapter and update page and page_total. The swipe
 * refresh, the search view, the scroll listener and the callbacks all share page, page_total and
 * query_search, and every entry point that starts over resets page to 1 before it calls
 * refreshItems. After each response the endless-scroll listener is replaced, so reaching the end
 * of the list can request the next page while page is below page_total and no refresh is running.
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

public class TpkRekapKelurahanActivity extends BaseActivity implements TpkRekapListener {

    /**
     * Key of the serialized DtoTpkRekapData that names the region. If the intent lacks it,
     * onCreate finishes the activity.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Region of this screen, read from the intent. Its provinsi, kabupaten and kecamatan are sent
     * with every request.
     */
    private DtoTpkRekapData dto_detail;
    /**
     * Holds the SimpleItem rows. Its item filter narrows the loaded rows locally as the search
     * text changes, while a submitted search reloads the rows from the server.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Passed to the endless-scroll listener as its footer adapter.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    private LoadingDialog loading;
    /**
     * Fragment tag under which the info dialogs are shown.
     */
    private String CONFIRM_TAG = "confirm", DELETE_TAG = "delete";
    protected User user;
    protected User userMe;
    protected Helper helper;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRecyclerView;
    private TpkRekapPresenter tpkPresenter;
    /**
     * page is the last page requested or loaded, and page_total is the server's page count. Both
     * start at 1, so the first load asks for page 1 and no further page is requested until a
     * response reports more.
     */
    int page = 1, page_total = 1;
    /**
     * Text of the last submitted search, sent as the query argument. It goes back to empty when
     * the search view closes.
     */
    String query_search = "";
    /**
     * Kept so bind_load_more can remove the previous listener before it adds a new one.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts paging and reloads page 1, so the list is fetched again after
        // returning from TpkRekapTimActivity.
        page = 1;
        page_total = 1;
        refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permissionArray) {
        return super.permissionsAvailable(permissionArray);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpk_rekap_provinsi);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("REKAP KABUPATEN");

        Intent intent = getIntent();
        // The title becomes the region's name. Without this extra, dto_detail stays null and the
        // check below closes the activity.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_detail = (DtoTpkRekapData) intent.getSerializableExtra(EXTRA_DATA);
            Timber.e(new Gson().toJson(dto_detail));
            setTitle(dto_detail.getName());
        }

        // Stops before initUi and refreshItems, because both read dto_detail.
        if (dto_detail == null) {
            finish();
            return;
        }

        helper = new Helper(this);
        // The logged-in user's token is sent with every request that refreshItems makes.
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

        // Views handed to MyRecyclerView for its empty state, with a fixed image and text.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptytext = findViewById(R.id.emptyText);
        emptytext.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(emptytext);

        // create our FastAdapter
        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter = new FastItemAdapter();

        // A tap opens TpkRekapTimActivity with the tapped row's data. Returning true marks the
        // click as handled.
        fastAdapter.withOnClickListener(new OnClickListener<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean onClick(final View v, IAdapter<TpkRekapAdapter.SimpleItem> adapter, final TpkRekapAdapter.SimpleItem item, int pos) {
                Intent intent = new Intent(TpkRekapKelurahanActivity.this, TpkRekapTimActivity.class);
                intent.putExtra(TpkDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);

                return true;
            }
        });

        // Predicate used by fastAdapter.filter: a case-insensitive substring match on the row
        // name. For example, the constraint "JAYA" keeps a row named "Karang Jaya", because both
        // sides are lowercased before the match.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<TpkRekapAdapter.SimpleItem>() {
            @Override
            public boolean filter(TpkRekapAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getName().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);
        tpkPresenter = new TpkRekapPresenter(this);
        // Pull to refresh starts over at page 1 and keeps the current query_search.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        // First load. It asks for page 1 because page starts at 1.
        refreshItems();
    }

    /**
     * Requests the page number held in page. The result arrives later through onTpkSucceed or
     * onTpkFailure, so callers set page before they call this.
     */
    void refreshItems() {
        // The list is emptied only before a first-page request, so later pages are added to the
        // rows already shown.
        if (page == 1) {
            fastAdapter.clear();
        }

        // The search text fills the query argument, and page is sent as it stands.
        tpkPresenter.kelurahan(
                ConnectivityUtil.isOnline(this),
                userMe.getToken(),
                dto_detail.getProvinsi(),
                dto_detail.getKabupaten(),
                dto_detail.getKecamatan(),
                query_search,
                page
        );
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
    public void userUpdated(User user) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void onTpkSucceed(final DtoTpkRekap dto_detail) {


        // On an error body no rows are added and only the message is shown.
        if (dto_detail.isError()) {
            // Undoes the page++ made in onLoadMore, so the next scroll asks for the same page
            // again. Page 1 stays at 1.
            if (page > 1) {
                page--;
            }
            MessageDialogFragment dialog_part = MessageDialogFragment.newInstance("INFO", dto_detail.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog_part.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            if (page == 1) {
                fastAdapter.clear();
            }
            // The server's counters replace the local ones. For example, after page 2 of 5 loads,
            // page_total is 5 and page is 2, so onLoadMore may ask for page 3.
            page_total = dto_detail.getPagination_total();
            page = dto_detail.getPagination_current();

            List<TpkRekapAdapter.SimpleItem> items_container = new ArrayList<TpkRekapAdapter.SimpleItem>();

            // Each record becomes one SimpleItem bound to this activity, and the whole page is
            // added in a single call.
            for (DtoTpkRekapData dto_data : dto_detail.getData()) {
                items_container.add(new TpkRekapAdapter.SimpleItem().withContext(this).withData(dto_data));
            }
            fastAdapter.add(items_container);
        }


        // Runs after each response, error or not, and replaces the scroll listener every time.
        bind_load_more();
    }

    @Override
    public void onTpkFailure(String message, int code_respond) {
        // A failed next-page request lowers page again, for example from 3 back to 2. Scrolling
        // stays bound afterwards, so reaching the end retries page 3.
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment dialog_part = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog_part.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkLoading(Boolean bool_active) {
        // Shows the request state on the pull-to-refresh spinner. onLoadMore reads the same
        // spinner so it doesn't start a page load while another is running.
        swipeRecyclerView.setRefreshing(bool_active);
    }


    /**
     * Swaps in a fresh EndlessRecyclerOnScrollListener. Removing the old listener first keeps only
     * one listener on the list, so each scroll to the end triggers at most one load.
     */
    void bind_load_more() {
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {


                // Asks for the next page only when the server reported more pages and no request
                // is in flight. For example, page 2 of 2 does nothing. The listener's currentPage
                // is ignored, and the activity's own page counter decides.
                if (page_total > page && swipeRecyclerView.isRefreshing() == false) {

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
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Makes the search item from menu_search visible each time the menu is prepared.
        MenuItem item_search = menu.findItem(R.id.action_search);
        item_search.setVisible(true);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu first so that inflating menu_search does not add a second search item.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Get the SearchView and set the searchable configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Links the search view to this activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting searches on the server: the text becomes query_search and the
                    // list reloads from page 1.
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    query_search = query;
                    refreshItems();
                    Timber.d(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    Timber.d(s);
                    // Typing only filters rows that are already loaded, through the predicate set
                    // in initUi. No request is sent until the search is submitted.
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
                    // Closing the search view drops the query and reloads the list from page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // The isDestroyed check keeps a request from starting when the view detaches
                    // because the activity is being torn down.
                    if (!isDestroyed()) refreshItems();
                }
            });
        }
        return true;
    }
}
