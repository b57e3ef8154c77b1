/*
 * Shows a paged, filterable list of kader accounts that KaderPresenter fetches for the logged-in
 * user, and handles every reply through the KaderListener callbacks. The filter fields (province,
 * city, installed, verified by penyuluh, search query) and the current page go with every list
 * request. Before each new query the code sets page and page_total to 1, clears the list and
 * rebuilds the load-more listener. The scroll listener then raises page while page_total is
 * larger, and the replies either take the server's page numbers or step page back on failure. Row
 * buttons reach chat, WhatsApp, dialer, mail and maps directly, while delete, convert, deactivate
 * and verify first ask for confirmation.
 */
package com.dalritix.bkkbn.android.activities.kader;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.ProvinsiListener;
import com.dalritix.bkkbn.android.activities.ProvinsiPresenter;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoKader;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.GeneralUtils;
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
 * The activity is its own KaderListener, because KaderPresenter is built with this, so the replies
 * to list, add, delete and verify requests all arrive in the callbacks of this class.
 */
public class KaderActivity extends BaseActivity implements KaderListener {

    /**
     * Used only in onCreate, to read the logged-in user into userMe.
     */
    protected Helper helper;
    protected User user;

    private static String OPTIONS_MORE = "optionsmore";
    /**
     * Fragment tag that every confirmation dialog uses, not only delete: convert, deactivate and
     * verify use it too.
     */
    private String DELETE_TAG = "delete";

    /**
     * Fragment tag shared by every plain message dialog that reports a server message or failure.
     */
    private String CONFIRM_TAG = "confirm";
    /**
     * Blocking progress dialog, driven only by onKaderDeleteLoading; the list requests use the
     * swipe spinner instead.
     */
    private LoadingDialog loading;

    /**
     * Logged-in user. Its token goes with every presenter call, and its access string decides the
     * visible filters and row controls ("PENYULUH" gets the verified switch and hidden convert
     * switch).
     */
    protected User userMe;
    /** The kader whose verified flag was flipped for the running verify request. */
    User verifying;

    /**
     * Keyword from the submitted search; an empty string means no keyword filter.
     */
    String query_search = "";
    /**
     * Selected province name, or empty when "-SEMUA-" is chosen, which means all provinces.
     */
    String filter_provinsi = "";
    /**
     * Selected city name, or empty for "-SEMUA-"; it only reaches the server on the next request,
     * such as apply.
     */
    String filter_kota = "";
    /**
     * "1" asks for kaders with the app installed. Other roles start with this on, while initUi
     * clears it to "" for PENYULUH.
     */
    String filter_install_value = "1";
    /**
     * "1" when the verified switch is on, "" when off; the switch is only visible to PENYULUH
     * users.
     */
    String filter_verified_penyuluh_value = "";

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;

    @BindView(R.id.action_add)
    FloatingActionButton action_add;

    @BindView(R.id.provinsi)
    AppCompatSpinner provinsi;

    @BindView(R.id.kota)
    AppCompatSpinner kota;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.action_apply)
    TextView action_apply;

    @BindView(R.id.filter_install)
    Switch filter_install;

    @BindView(R.id.holder_verified)
    LinearLayout holder_verified;

    @BindView(R.id.holder_filter)
    RelativeLayout holder_filter;

    @BindView(R.id.filter_verified)
    Switch filter_verified;

    /**
     * Row adapter. Rows are appended page by page, and every fresh query clears it first.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Footer adapter given to EndlessRecyclerOnScrollListener; it is never attached to the
     * recycler view here.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Current scroll listener for paging; bind_load_more removes and replaces it, so only one is
     * attached at a time.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;

    KaderPresenter kaderPresenter;

    /**
     * Cities of the selected province, in the same order as the city spinner, so the city listener
     * can index it by spinner position. It stays null until a province selection has fired.
     */
    ArrayList<Kota> list_kota_filtered;

    /**
     * Backing list of the province spinner. Position 0 is a synthetic "-SEMUA-" entry with an
     * empty id, which the selection code reads as "all".
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * City lists grouped by each Kota's getProvinsi value, each starting with a synthetic
     * "-SEMUA-" entry; the province listener looks them up by Provinsi id.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();

    /**
     * Last page requested or loaded. onLoadMore raises it before a request, failures lower it
     * again, and successful replies overwrite it with the server's current page.
     */
    int page = 1;
    /**
     * Total page count from the last successful reply; load-more only requests when it is larger
     * than page.
     */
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

    /**
     * Order matters: the layout must be set before ButterKnife binds the fields, the toolbar must
     * be bound before it becomes the action bar, and userMe must be loaded before initUi reads its
     * access and token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kader);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("DATA KADER IMP");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs the normal back handling and then finishes the activity explicitly;
        // returning true marks the navigation as handled.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Builds the list, filters and listeners, then sends the first page request. The presenter
     * must exist before any listener that calls it can fire, and the switches are preset before
     * their listeners are attached.
     */
    private void initUi() { //init the rest of the UI needed
        holder_filter.setVisibility(View.VISIBLE);
        holder_verified.setVisibility(View.GONE);
        // PENYULUH users see the verified switch instead of the filter bar. The install filter is
        // cleared here, before the switch listeners exist, so setChecked(false) sends no request.
        if (userMe.getAccess().equals("PENYULUH")) {
            holder_verified.setVisibility(View.VISIBLE);
            holder_filter.setVisibility(View.GONE);
            filter_verified.setChecked(false);
            filter_install_value = "";
            filter_install.setChecked(false);
        }
        action_add.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // set empty view which will be shown if the recyclerview is empty
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyTextView = findViewById(R.id.emptyText);
        emptyTextView.setText("Data kader belum tersedia");
        mRecyclerView.setEmptyTextView(emptyTextView);

        // init the adapter
        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter();
        mRecyclerView.setAdapter(fastAdapter);
        // create our FastAdapter which will manage everything
        fastAdapter = new FastItemAdapter();

        // set the click listener for the items
        fastAdapter.withOnClickListener(new OnClickListener<KaderAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<KaderAdapter.SimpleItem> adapter, KaderAdapter.SimpleItem item, int position) {
                Intent intent = new Intent(KaderActivity.this, KaderDetailActivity.class);
                // Passing a User as an extra compiles only if User is Serializable or Parcelable;
                // KaderDetailActivity reads it back under EXTRA_DATA.
                intent.putExtra(KaderDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);
                return true;
            }
        });

        // Case-insensitive substring match of the constraint against the kader's full name. It
        // applies only when the adapter's item filter is given a constraint; server-side search
        // goes through query_search instead.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<KaderAdapter.SimpleItem>() {
            @Override
            public boolean filter(KaderAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        // attach the adapter to the recyclerview
        mRecyclerView.setAdapter(fastAdapter);

        loading = new LoadingDialog(this);

        kaderPresenter = new KaderPresenter(this);

        // Pull-to-refresh starts over from page 1 with the current filters and query, clearing the
        // rows so the reply does not append to old data.
        swipeRecyclerView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        page_total = 1;
                        fastAdapter.clear();
                        refreshItems();
                    }
                }
        );

        // Each hook binds to one view of the row holder through its onBind and receives the
        // clicked item; a holder of another type yields null and gets no binding.
        fastAdapter.withEventHook(hookMore);
        fastAdapter.withEventHook(hookChat);
        fastAdapter.withEventHook(hookWa);
        fastAdapter.withEventHook(hookCall);
        fastAdapter.withEventHook(hookCallList);
        fastAdapter.withEventHook(hookMailList);
        fastAdapter.withEventHook(hookLocationList);
        fastAdapter.withEventHook(hookVerify);
        fastAdapter.withEventHook(hookSwitch);
        fastAdapter.withEventHook(hookNonAktif);

        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Either state restarts paging: it sets the value ("1" or ""), goes back to page 1, clears
        // the rows and builds a fresh load-more listener so the library's scroll counters start
        // over, then requests page 1 with every current filter.
        filter_install.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    filter_install_value = "1";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    kaderPresenter.kader(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
                } else {
                    filter_install_value = "";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    kaderPresenter.kader(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
                }
            }
        });

        // Same restart sequence as the install switch, toggling filter_verified_penyuluh_value
        // between "1" and "".
        filter_verified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    filter_verified_penyuluh_value = "1";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    kaderPresenter.kader(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
                } else {
                    filter_verified_penyuluh_value = "";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    kaderPresenter.kader(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
                }
            }
        });

        // Only the province-and-city callbacks do anything; the province-only callbacks and the
        // loading callback are left empty.
        ProvinsiPresenter provinsiPresenter = new ProvinsiPresenter(new ProvinsiListener() {
            @Override
            public void onProvinsiLoading(Boolean isLoading) {

            }

            @Override
            public void onProvinsiSucceed(DtoProvinsi dto) {

            }

            @Override
            public void onProvinsiFailure(String message, int status_code) {

            }

            @Override
            public void onProvinsiKotaLoading(Boolean isLoading) {

            }

            @Override
            public void onProvinsiKotaSucceed(DtoProvinsiKota dto) {
                // Groups the cities by their province value and puts a "-SEMUA-" entry first the
                // first time each key appears. For example, cities A and B in p1 and C in p2 give
                // p1 → [SEMUA, A, B] and p2 → [SEMUA, C].
                list_kota.clear();
                for (Kota kota1: dto.getData().getKota()) {
                    if (!list_kota.containsKey(kota1.getProvinsi())) {
                        list_kota.put(kota1.getProvinsi(), new ArrayList<Kota>());
                        Kota allKota = new Kota();
                        allKota.setCode("");
                        allKota.setName("-SEMUA-");
                        allKota.setId("");
                        allKota.setProvinsi(kota1.getProvinsi());
                        list_kota.get(kota1.getProvinsi()).add(allKota);
                        list_kota.get(kota1.getProvinsi()).add(kota1);
                    } else {
                        list_kota.get(kota1.getProvinsi()).add(kota1);
                    }
                }

                // The synthetic "all" province goes first with an empty id, followed by the
                // provinces from the reply; an empty id is what the selection code reads as "no
                // province filter".
                Provinsi allProvinsi = new Provinsi();
                allProvinsi.setCode("");
                allProvinsi.setName("-SEMUA-");
                allProvinsi.setId("");
                list_provinsi.add(allProvinsi);
                list_provinsi.addAll(dto.getData().getProvinsi());

                ArrayAdapter<Provinsi> provinsiArrayAdapter = new ArrayAdapter<Provinsi>(KaderActivity.this, R.layout.item_country_spinner, list_provinsi);
                provinsi.setAdapter(provinsiArrayAdapter);
                // A province selection rebuilds the city spinner from list_kota, looked up by the
                // province's id, so the keys (Kota.getProvinsi) must hold province ids for a
                // match. With no match, only a "-SEMUA-" city is offered. Selection alone sends no
                // request.
                provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        list_kota_filtered = new ArrayList<Kota>();
                        if (list_kota.containsKey(list_provinsi.get(i).getId())) {
                            list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                        } else {
                            Kota allKota = new Kota();
                            allKota.setCode("");
                            allKota.setName("-SEMUA-");
                            allKota.setId("");
                            allKota.setProvinsi("");
                            list_kota_filtered.add(allKota);
                        }


                        ArrayAdapter<Kota> kotaArrayAdapter = new ArrayAdapter<Kota>(KaderActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                        kota.setAdapter(kotaArrayAdapter);

                        // The filter sends the province's name, not its id; the empty id of
                        // "-SEMUA-" maps to "" so no province filter is applied.
                        if (list_provinsi.get(i).getId().equals("")) {
                            filter_provinsi = "";
                        } else {
                            filter_provinsi = list_provinsi.get(i).getName();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onProvinsiKotaFailure(String message, int status_code) {
                // A failed load leaves both spinners without data; the dialog only reports the
                // message and its button does nothing more.
                MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show(getSupportFragmentManager(), CONFIRM_TAG);
            }
        });

        // Reads list_kota_filtered by spinner position, so it relies on the province listener
        // having built that list and set the matching adapter. An empty id clears the city filter,
        // and any other choice stores the city's name.
        kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (list_kota_filtered.get(i).getId().equals("")) {
                    filter_kota = "";
                } else {
                    filter_kota = list_kota_filtered.get(i).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The province and city lists are fetched once, when the activity is created; the spinners
        // get their adapters only when this reply succeeds.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(KaderActivity.this), "");

        // Apply is the only control that sends a request after province or city changes; it
        // restarts paging the same way the switches do.
        action_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                fastAdapter.clear();
                bind_load_more();
                kaderPresenter.kader(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
            }
        });

        // First load: the scroll listener is attached, paging is set to page 1 and the rows are
        // cleared before page 1 is requested.
        bind_load_more();
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();
    }

    /**
     * Requests the page held in page with every current filter, and hides the empty view so it
     * does not flash while the reply is pending. Callers decide whether to clear the rows (a new
     * query) or not (load more).
     */
    void refreshItems() {
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        kaderPresenter.kader(ConnectivityUtil.isOnline(this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
    }

    /**
     * The popup menu is themed through a ContextThemeWrapper and anchored at the tapped view. Only
     * action_delete has handling, and it sends delete for the kader's id only after the
     * confirmation button; the reply comes back in onKaderDeleteSucceed or onKaderDeleteFailure.
     */
    private void createDialogAction(View anchor_view, User data) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this,R.style.AppTheme_PopupMenuStyle);
        PopupMenu popupMenu_action_table;
        popupMenu_action_table = new PopupMenu(wrapper, anchor_view);
        popupMenu_action_table.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.action_delete:
                        ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        kaderPresenter.delete(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), data.getId());
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        dialogFragment.show(getSupportFragmentManager(), DELETE_TAG);
                        break;
                }
                return true;
            }
        });

        popupMenu_action_table.inflate(R.menu.menu_action_table);
        popupMenu_action_table.show();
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
        // The search item is forced visible on every menu preparation; returning true lets the
        // menu be shown.
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so a second onCreateOptionsMenu call does not add
        // duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        if (userMe.getAccess().equals("USER")) {
        }
        // SearchView and SearchManager wiring is set up only on API level HONEYCOMB or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            // Typing only logs the text; a search request goes out only when the query is
            // submitted.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    Timber.d(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting restarts paging, clears the rows and stores the query, so
                    // refreshItems sends it with page 1.
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    query_search = query;
                    refreshItems();
                    Timber.d(query);
                    return true;
                }
            });
            // Closing the search view clears the query and reloads the unfiltered list. The
            // isDestroyed check keeps the detach that happens during teardown from sending a
            // request from a destroyed activity.
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewDetachedFromWindow(View arg0) {
                    // search was detached/closed
                    page = 1;
                    page_total = 1;
                    query_search = "";
                    fastAdapter.clear();
                    if (!isDestroyed()) refreshItems();
                }
                @Override
                public void onViewAttachedToWindow(View arg0) {
                    // search was opened
                }
            });
        }

        return true;
    }

    /**
     * Every menu item is reported as handled. Only home and import have an action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_import:
                startActivity(new Intent(KaderActivity.this, KaderImportPostActivity.class));
                break;
        }
        return true;
    }

    @Override
    public void onKaderSucceed(DtoKader dto) {
        // On an error reply the list stays as it was and page steps back to the last page loaded.
        // bind_load_more still runs below.
        if (dto.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", dto.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // The server's page numbers replace the local ones. For example, a reply with
            // pagination_current 2 and pagination_total 3 lets one more scroll load page 3, and
            // after page 3 onLoadMore stops asking.
            page = dto.getPagination_current();
            page_total = dto.getPagination_total();
            List<KaderAdapter.SimpleItem> data = new ArrayList<>();
            // Both row flags come from the same access check: PENYULUH users get penyuluh rows
            // with the convert switch hidden.
            boolean isPenyuluh = false;
            if (userMe.getAccess().equals("PENYULUH")) {
                isPenyuluh = true;
            }
            for (User item : dto.getData()) {
                data.add(new KaderAdapter.SimpleItem()
                        .withContext(this)
                        .withData(item)
                        .withPenyuluh(isPenyuluh)
                        .withHideSwitch(userMe.getAccess().equals("PENYULUH") ? true : false));
            }
            // Rows are appended, so pages build up while scrolling; a new query must clear the
            // adapter before its first request.
            fastAdapter.add(data);
            // Shows the server's total record count across all pages, not the number of rows
            // loaded so far.
            total.setText(String.valueOf(dto.getPagination_total_data()));
        }
        // Runs after either branch, so paging always continues with a fresh listener whose
        // counters match the rows now shown.
        bind_load_more();
    }

    @Override
    public void onKaderFailure(String message, int status_code) {
        // The scroll handler had already raised page before the request, so stepping back lets the
        // same page be asked for again. For example, page 3 fails, page becomes 2, page_total is
        // still larger, and the next scroll requests 3 again.
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKaderLoading(Boolean loading) {
        // The swipe spinner also works as the busy flag: onLoadMore checks isRefreshing, so no
        // further page is requested while one is loading.
        swipeRecyclerView.setRefreshing(loading);
    }

    @Override
    public void onKaderViewSucceed(DtoKader dto) {

    }

    @Override
    public void onKaderAddSucceed(DtoKader dto) {
        // On success the list restarts from page 1 so the changed kader shows its new state, and a
        // conversion toast is shown; an error reply only shows the server message.
        if (dto.isError()) {
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", dto.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dikonversi!");
        }
    }

    @Override
    public void onKaderAddFailure(String message, int status_code) {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKaderAddLoading(Boolean loading) {

    }

    @Override
    public void onKaderDeleteSucceed(DtoKader dto) {
        // A successful delete reloads from page 1 rather than removing the single row, so totals
        // and paging come from the server again.
        if (dto.isError()) {
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", dto.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dihapus!");
        }
    }

    @Override
    public void onKaderVerifySucceed(DtoKader dto) {
        // The local flip is reverted only when the server reports an error, but the server message
        // is shown in both cases.
        if (dto.isError()) {
            undoVerify();
        }
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", dto.getMessage(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKaderVerifyFailure(String message, int status_code) {
        // A transport failure also reverts the flip made before the request, so the row again
        // shows the state the server holds.
        undoVerify();
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /** The server kept the old status: the row's flip is undone. */
    void undoVerify() {
        // Flips the flag a second time: "1" becomes "0" and any other value becomes "1". It acts
        // on the User that hookVerify stored, which the visible row also holds, and the data-set
        // notification redraws it.
        verifying.setVerified_penyuluh(verifying.getVerified_penyuluh().equals("1") ? "0" : "1");
        fastAdapter.notifyAdapterDataSetChanged();
    }

    @Override
    public void onKaderVerifyLoading(Boolean loading) {
        // Verify shares the swipe spinner, so load-more is also held off while a verify is
        // running.
        swipeRecyclerView.setRefreshing(loading);
    }

    @Override
    public void myContactsResult(HashMap<String, Contact> myContacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> myUsers) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void onKaderDeleteFailure(String message, int status_code) {
        // The spinner is switched off explicitly here in addition to the delete loading callback,
        // so a failed delete never leaves it spinning.
        swipeRecyclerView.setRefreshing(false);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("INFO", message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKaderDeleteLoading(Boolean loading) {
        // Delete progress uses the blocking LoadingDialog rather than the swipe spinner.
        this.loading.setLoading(loading);
    }

    @Override
    public void onKaderShareSucceed(DtoKader dto) {

    }

    /**
     * Replaces the scroll listener rather than adding a second one. The library's currentPage
     * argument is ignored, and paging follows page and page_total. For example, page 1 of 4 with
     * no refresh running raises page to 2 and requests it; at page 4 of 4 nothing happens.
     */
    void bind_load_more() {
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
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
     * Shows the formatted number in a toast and restarts FirebaseChatService by stopping and
     * starting it. It then opens ChatActivity for the kader's id and full name with request code 1
     * and no transition animation.
     */
    private ClickEventHook hookChat = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_chat;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), number);
            stopService(new Intent(KaderActivity.this, FirebaseChatService.class));
            startService(new Intent(KaderActivity.this, FirebaseChatService.class));
            Intent intent = ChatActivity.newIntent(KaderActivity.this, null, item.getData().getId(), item.getData().getFullname());
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            } else {
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * Opens WhatsApp through GeneralUtils.whatsapp with the formatted number. A kader whose
     * getVerified is "1" gets an empty message, and any other kader gets a prepared text with
     * their name and login details.
     */
    private ClickEventHook hookWa = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_wa;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), number);

            if (item.getData().getVerified().equals("1")) {
                GeneralUtils.whatsapp(KaderActivity.this, number, "");
            } else {
                String text = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\n" +
                        "Nama : "+item.getData().getFullname()+"\n" +
                        "User : "+item.getData().getEmail()+"\n" +
                        "Pass : silili\n" +
                        "\n" +
                        "silahkan download dari google play dan login";
                GeneralUtils.whatsapp(KaderActivity.this, number, text);
            }
        }
    };

    /**
     * After confirmation, asks the server to convert this kader's account into a PENYULUH account;
     * nothing changes locally until the reply arrives.
     */
    private ClickEventHook hookSwitch = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_switch;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance("Apakah anda yakin?", "Konversi akun menjadi PENYULUH!",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            kaderPresenter.kader_switch(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), item.getData().getId());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), DELETE_TAG);
        }
    };

    /**
     * After confirmation, asks the server to deactivate this kader by id; the dialog text warns
     * that the kader will leave the list.
     */
    private ClickEventHook hookNonAktif = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_non_aktif;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance("Apakah anda yakin?", "Menonaktifkan Kader ini? nama kader akan hilang dari list!",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            kaderPresenter.non_aktif(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), item.getData().getId());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), DELETE_TAG);
        }
    };

    /**
     * Confirmation toggles the verified flag locally and then sends verify for that kader; a failed
     * or refused verify toggles it back (undoVerify).
     */
    private ClickEventHook hookVerify = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_verify;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance("Apakah anda yakin?", "Update status verifikasi Kader!",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // dd is the very User held by the row, so the flip changes it in
                            // place. verifying keeps that reference so undoVerify can flip it
                            // back.
                            User dd = item.getData();
                            if (dd.getVerified_penyuluh().equals("1")) {
                                dd.setVerified_penyuluh("0");
                            } else {
                                dd.setVerified_penyuluh("1");
                            }
                            verifying = dd;
                            // A new item wrapping the same User replaces the row at the clicked
                            // position, so the row redraws with the new flag right away instead of
                            // waiting for the server.
                            KaderAdapter.SimpleItem itemx = new KaderAdapter.SimpleItem()
                                    .withContext(KaderActivity.this)
                                    .withData(dd)
                                    .withPenyuluh(true);
                            KaderActivity.this.fastAdapter.set(position, itemx);

                            // The request goes out only after the local flip; its reply decides
                            // whether undoVerify runs.
                            kaderPresenter.verify(ConnectivityUtil.isOnline(KaderActivity.this), userMe.getToken(), item.getData().getId());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(), DELETE_TAG);
        }
    };

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call and no call permission is needed.
     */
    private ClickEventHook hookCall = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).action_call;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(intent);
        }
    };

    /**
     * Same dial action as the call button, triggered by tapping the phone-number text in the row.
     */
    private ClickEventHook hookCallList = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).hp;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(intent);
        }
    };

    /**
     * Opens a chooser for any app that handles plain-text ACTION_SEND, with the kader's email as
     * the only recipient.
     */
    private ClickEventHook hookMailList = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).email;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // mail apps read the recipients as a String array
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{item.getData().getEmail()});
            // Subject and body are fixed literal strings, not built from the kader's data.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "I'm email body.");
            startActivity(Intent.createChooser(intent, "Send Email"));
        }
    };

    /**
     * Builds a maps query URL from the kader's kabupaten and province and opens it with
     * ACTION_VIEW.
     */
    private ClickEventHook hookLocationList = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).provinsi;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            String txtUrl = "http://maps.google.com/maps?q="+item.getData().getKabupaten()+", "+item.getData().getProvinsi();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(txtUrl));
            try {
                startActivity(intent);
            } catch (Exception ex) {
                Toaster.show(KaderActivity.this, "Google maps not found");
            }
        }
    };

    /**
     * The more button opens the per-row popup menu, anchored at the tapped view, for that row's
     * kader.
     */
    private ClickEventHook hookMore = new ClickEventHook<KaderAdapter.SimpleItem>() {
        @Override
        @Nullable
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            //return the views on which you want to bind this event
            if (viewHolder instanceof KaderAdapter.ViewHolder) {
                return ((KaderAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(@NonNull View v, int position, @NonNull FastAdapter<KaderAdapter.SimpleItem> fastAdapter, @NonNull KaderAdapter.SimpleItem item) {
            createDialogAction(v, item.getData());
        }
    };


}
