/*
 * Shows a paged, filterable list of TPK members loaded from the server, with call, chat, WhatsApp,
 * mail, map, delete, convert and verify actions on each row. Each list reload resets page to 1,
 * clears fastAdapter, rebuilds the end-of-list scroll listener and then asks TpkPresenter for a
 * page using the current filters and search text. The presenter reports back through the
 * TpkListener callbacks below: onTpkSucceed appends rows and takes page and page_total from the
 * response, and the scroll listener requests the next page while page_total is larger than page.
 * The province and city spinners are filled from a separate ProvinsiPresenter request; they only
 * change the filter strings, and the Apply button sends them. Verify works optimistically: the
 * row's flag is flipped and redrawn first, then flipped back through undoVerify if the server
 * refuses or the call fails.
 */
package com.dalritix.bkkbn.android.activities.tpk;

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
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.network.dto.DtoTpk;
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
 * The TpkListener callbacks run against the same page counters, filter strings and adapter that
 * the UI handlers in this class change, so any request path must leave those fields consistent
 * before calling the presenter.
 */
public class TpkActivity extends BaseActivity implements TpkListener {

    private static String OPTIONS_MORE = "optionsmore";
    private String DELETE_TAG = "delete";
    private String CONFIRM_TAG = "confirm";
    String query_search = "";
    /**
     * filter_provinsi and filter_kota hold the selected names, not ids; "" means no filter and
     * comes from the "-SEMUA-" entries, whose id is "".
     */
    String filter_provinsi = "";
    String filter_kota = "";
    /**
     * Install filter sent with every list request: "1" or "". initUi sets it to "" for PENYULUH
     * accounts before the first request is made.
     */
    String filter_install_value = "1";
    /**
     * Verified filter sent with every list request: "1" while the filter_verified switch is on, ""
     * otherwise.
     */
    String filter_verified_penyuluh_value = "";

    /**
     * Backing list of the province spinner; onProvinsiKotaSucceed puts a "-SEMUA-" entry with
     * empty id before the server's provinces.
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Cities grouped by the Kota.getProvinsi() value, and each list starts with its own "-SEMUA-"
     * entry. The province spinner looks lists up by Provinsi.getId(), so a province's cities are
     * found only when the two values match.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * The list that currently backs the city spinner; the city listener indexes it by spinner
     * position, so it must be replaced together with the city spinner's adapter.
     */
    private ArrayList<Kota> list_kota_filtered;

    /**
     * page is the page last requested or loaded, and page_total is the page count from the server.
     * Example: total 3 with page 1 means scrolling loads page 2, then page 3, and then stops
     * because 3 > 3 is false.
     */
    int page = 1, page_total = 1;
    /** The TPK member whose verified flag was flipped for the running verify request. */
    User verifying;

    /**
     * userMe is the logged-in user; its token goes with every request, and its access string
     * ("PENYULUH" or "USER") decides which controls and row options are shown.
     */
    protected User user, userMe;
    protected Helper helper;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;

    /**
     * Holds the list rows. Every reload from page 1 clears it first, and onTpkSucceed appends each
     * returned page to it.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Passed to every EndlessRecyclerOnScrollListener built by bind_load_more.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Blocking dialog used only while a delete runs; list and verify requests use the
     * swipe-refresh spinner instead.
     */
    private LoadingDialog loading;

    private TpkPresenter tpkPresenter;
    /**
     * The single scroll listener currently attached; bind_load_more detaches it before adding a
     * replacement, so two listeners can never request the same next page.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.provinsi)
    AppCompatSpinner provinsi;

    @BindView(R.id.kota)
    AppCompatSpinner kota;

    @BindView(R.id.filter_install)
    Switch filter_install;

    @BindView(R.id.filter_verified)
    Switch filter_verified;

    @BindView(R.id.holder_filter)
    RelativeLayout holder_filter;

    @BindView(R.id.action_add)
    FloatingActionButton action_add;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.action_rekap)
    LinearLayout action_rekap;

    @BindView(R.id.action_apply)
    TextView action_apply;

    @BindView(R.id.holder_verified)
    LinearLayout holder_verified;

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpk);
        // Must follow setContentView so the @BindView fields resolve; initUi uses them
        // immediately.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("DATA TPK");

        helper = new Helper(this);
        // Read before initUi, which calls getAccess() and getToken() on it.
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling and then finishes the activity; returning true marks the up press
        // as handled.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Wires the list, filters, spinners and row hooks, starts the province/city request, and ends
     * with the first page-1 load; the listeners are attached before that load so its result lands
     * in a fully set-up list.
     */
    private void initUi() {
        action_rekap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TpkActivity.this, TpkRekapProvinsiActivity.class);
                startActivity(intent);
            }
        });

        holder_filter.setVisibility(View.VISIBLE);
        // PENYULUH accounts get the verified switch instead of the province/city panel, and their
        // install filter is cleared. These setChecked calls run before the switch listeners are
        // attached further down, so they send no request.
        holder_verified.setVisibility(View.GONE);
        if (userMe.getAccess().equals("PENYULUH")) {
            holder_verified.setVisibility(View.VISIBLE);
            holder_filter.setVisibility(View.GONE);

            filter_verified.setChecked(false);
            filter_install_value = "";
            filter_install.setChecked(false);
        }

        // The add button is hidden, and its click listener does nothing.
        action_add.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //set the empty view
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView empty_text = findViewById(R.id.emptyText);
        empty_text.setText("Data tpk belum tersedia");
        mRecyclerView.setEmptyTextView(empty_text);

        //FastAdapter
        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter = new FastItemAdapter();

        //click item
        fastAdapter.withOnClickListener(new OnClickListener<TpkAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<TpkAdapter.SimpleItem> adapter, TpkAdapter.SimpleItem item, int position) {
                // A row tap opens the detail screen with that row's User as EXTRA_DATA.
                Intent intent = new Intent(TpkActivity.this, TpkDetailActivity.class);
                intent.putExtra(TpkDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);
                return true;
            }
        });

        // Tests case-insensitively whether the full name contains the constraint; "ani" matches
        // "Maria Anita". A search submit does not use this predicate; it reloads from the server
        // with query_search instead.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<TpkAdapter.SimpleItem>() {
            @Override
            public boolean filter(TpkAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        // This instance, which carries the click listener, filter predicate and hooks, is the one
        // attached to the list and the one every later fastAdapter call uses.
        mRecyclerView.setAdapter(fastAdapter);
        loading = new LoadingDialog(this);
        tpkPresenter = new TpkPresenter(this);

        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters are reset and the rows cleared before the reload, so the
                // pull-to-refresh result starts at page 1 without stale rows.
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        // Each hook's onBind picks the child view of a TpkAdapter row that it listens to; views
        // from other holder types get no hook.
        fastAdapter.withEventHook(hookMore);
        fastAdapter.withEventHook(hookChat);
        fastAdapter.withEventHook(hookWa);
        fastAdapter.withEventHook(hookCall);
        fastAdapter.withEventHook(hookCallList);
        fastAdapter.withEventHook(hookMailList);
        fastAdapter.withEventHook(hookLocationList);
        fastAdapter.withEventHook(hookVerify);
        fastAdapter.withEventHook(hookSwitch);

        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Both branches reload the same way and differ only in the value sent. The order is: reset
        // page, clear rows, rebuild the scroll listener, then request. page_total is left as it is
        // because the response overwrites it.
        filter_install.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    filter_install_value = "1";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page);
                } else {
                    filter_install_value = "";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page);
                }
            }
        });

        // Same reload sequence as the install switch, driven by the verified flag.
        filter_verified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    filter_verified_penyuluh_value = "1";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page);
                } else {
                    filter_verified_penyuluh_value = "";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page);
                }
            }
        });

//        TPK SPINNER LOKASI
        ProvinsiPresenter presenter = new ProvinsiPresenter(new ProvinsiListener() {
            @Override
            public void onProvinsiKotaSucceed(DtoProvinsiKota data) {
                // Clearing first keeps a repeated success from appending every city twice.
                list_kota.clear();

                // The first city seen for a province creates that province's list, headed by
                // "-SEMUA-". Example: A and B in province 11 and C in province 12 give {11:
                // [SEMUA, A, B], 12: [SEMUA, C]}.
                for (Kota item : data.getData().getKota()) {
                    if (!list_kota.containsKey(item.getProvinsi())) {
                        list_kota.put(item.getProvinsi(), new ArrayList<Kota>());

                        Kota kota_all = new Kota();
                        kota_all.setCode("");
                        kota_all.setName("-SEMUA-");
                        kota_all.setId("");
                        kota_all.setProvinsi(item.getProvinsi());

                        list_kota.get(item.getProvinsi()).add(kota_all);
                        list_kota.get(item.getProvinsi()).add(item);

                    } else {
                        list_kota.get(item.getProvinsi()).add(item);
                    }
                }


                // Index 0 is "-SEMUA-" with empty id; selecting it clears the province filter.
                Provinsi provinsi_all = new Provinsi();
                provinsi_all.setCode("");
                provinsi_all.setName("-SEMUA-");
                provinsi_all.setId("");
                list_provinsi.add(provinsi_all);
                list_provinsi.addAll(data.getData().getProvinsi());

                ArrayAdapter adapter_provinsi = new ArrayAdapter<Provinsi>(TpkActivity.this, R.layout.item_country_spinner, list_provinsi);
                provinsi.setAdapter(adapter_provinsi);
                provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A province with no entry in list_kota, including "-SEMUA-" unless some
                        // city has an empty province, gets a one-item list holding only a
                        // "-SEMUA-" city.
                        list_kota_filtered = new ArrayList<>();
                        if (list_kota.containsKey(list_provinsi.get(i).getId())) {
                            list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                        } else {
                            Kota kota_all = new Kota();
                            kota_all.setCode("");
                            kota_all.setName("-SEMUA-");
                            kota_all.setId("");
                            kota_all.setProvinsi("");
                            list_kota_filtered.add(kota_all);
                        }

                        // The city adapter is rebuilt on every province change, so the city
                        // spinner always shows the chosen province's cities.
                        ArrayAdapter adapter_kota = new ArrayAdapter<Kota>(TpkActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                        kota.setAdapter(adapter_kota);
                        // The filter takes the province name, not its id; the empty-id entry maps
                        // to "" (no filter).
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
            public void onProvinsiLoading(Boolean load) {

            }

            @Override
            public void onProvinsiFailure(String message, int code) {

            }

            @Override
            public void onProvinsiSucceed(DtoProvinsi data) {

            }

            @Override
            public void onProvinsiKotaLoading(Boolean load) {

            }

            @Override
            public void onProvinsiKotaFailure(String message, int code) {
                // The province/city load is not retried; the user only sees the message.
                MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show(getSupportFragmentManager(), CONFIRM_TAG);
            }
        });
        // Only updates filter_kota (a name, or "" for "-SEMUA-"). Spinner changes trigger no
        // reload; the values are sent with the next request, for example from Apply.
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
        // Starts the province/city request; its callbacks above fill both spinners.
        presenter.provinsi_kota(ConnectivityUtil.isOnline(TpkActivity.this), "");

        // Apply reloads from page 1 with whatever the spinners, switches and search currently
        // hold.
        action_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                fastAdapter.clear();
                bind_load_more();
                tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                        userMe.getToken(),
                        filter_provinsi,
                        filter_kota,
                        filter_install_value,
                        filter_verified_penyuluh_value,
                        query_search,
                        page);
            }
        });

        // The first load: attach the scroll listener, then request page 1 with the initial
        // filters.
        bind_load_more();
        //refresh
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();
    }

    /**
     * Hides the empty view while loading and requests the current page with all filters. Callers
     * set page first: reloads set it to 1, and load-more increments it.
     */
    void refreshItems() {
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        tpkPresenter.tpk(ConnectivityUtil.isOnline(TpkActivity.this),
                userMe.getToken(),
                filter_provinsi,
                filter_kota,
                filter_install_value,
                filter_verified_penyuluh_value,
                query_search,
                page);
    }


    /**
     * Shows the row popup from menu_action_table; only action_delete is handled. Delete asks for
     * confirmation first, then sends the row user's id, and the result arrives in
     * onTpkDeleteSucceed or onTpkDeleteFailure.
     */
    private void createDialogAction(View v, User data) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu menu = new PopupMenu(ctw, v);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_delete) {

                    ConfirmationDialogFragment.newInstance(
                            "Are you sure?",
                            "Won't be able to recover this data!",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tpkPresenter.delete(ConnectivityUtil.isOnline(TpkActivity.this), userMe.getToken(), data.getId());

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }
                    ).show(getSupportFragmentManager(), DELETE_TAG);

                }

                return true;
            }
        });

        menu.inflate(R.menu.menu_action_table);

        menu.show();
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
        // The search action is shown every time the menu is prepared.
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the search item more than once.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        if (userMe.getAccess().equals("USER")) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView =
                    (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // The search view comes from the action_search item of menu_search; the code below
            // casts it to the appcompat SearchView.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting a search clears the rows and reloads from page 1 with the new
                    // query; typing only logs, so the list does not filter live.
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    query_search = query;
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

            ((SearchView) MenuItemCompat.getActionView(
                    menu.findItem(R.id.action_search))).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Detaching the search view clears the query and reloads the list from page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // When detaching happens during teardown of a destroyed activity, no request
                    // is started.
                    if (!isDestroyed()) refreshItems();
                }
            });

        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case calls onBackPressed and then falls into default, so every item is reported
        // as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
            default:
                return true;
        }
    }

    @Override
    public void onTpkSucceed(DtoTpk data) {
        // On a server-reported error, page steps back so the next scroll retries the same page;
        // for example, load-more raised it to 2, and the error returns it to 1. Page 1 never drops
        // below 1.
        if (data.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // On success, the response's own counters replace the local ones, rows are appended,
            // and the total label shows the server's total row count.
            page_total = data.getPagination_total();
            page = data.getPagination_current();

            boolean is_penyuluh = false;
            List<TpkAdapter.SimpleItem> items = new ArrayList<>();

            if (userMe.getAccess().equals("PENYULUH")) {
                is_penyuluh = true;
            }

            for (User itemData : data.getData()) {
                // PENYULUH accounts get rows built with both the penyuluh flag and the hide-switch
                // flag set.
                items.add(new TpkAdapter.SimpleItem().withContext(this).withData(itemData).withPenyuluh(is_penyuluh).withHideSwitch(userMe.getAccess().equals("PENYULUH")));
            }

            fastAdapter.add(items);

            total.setText(String.valueOf(data.getPagination_total_data()));
        }

        // Runs on both outcomes, replacing the scroll listener with a fresh one so its scroll
        // state starts over from the list as it now stands.
        bind_load_more();
    }

    @Override
    public void onTpkFailure(String message, int code) {
        // Same step-back as a server error, so a failed load-more page can be requested again.
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkLoading(Boolean load) {
        // While this spinner shows, onLoadMore sends no further page request, so only one list
        // request is in flight from scrolling.
        swipeRecyclerView.setRefreshing(load);
    }

    @Override
    public void onTpkDeleteSucceed(DtoTpk data) {
        if (data.isError()) {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // A successful delete reloads from page 1, so the removed row disappears and the
            // counters match the server.
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dihapus!");
        }
    }

    @Override
    public void onTpkDeleteFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkDeleteLoading(Boolean load) {
        // Delete progress shows the blocking dialog rather than the swipe spinner.
        loading.setLoading(load);
    }

    @Override
    public void onTpkShareSucceed(DtoTpk data) {

    }

    @Override
    public void onTpkViewSucceed(DtoTpk data) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void onTpkAddSucceed(DtoTpk data) {
        if (data.isError()) {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // On success, the list reloads from page 1 and a toast is shown; on a server error,
            // only the message is shown.
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dikonversi!");
        }
    }

    @Override
    public void onTpkAddFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkAddLoading(Boolean load) {

    }

    @Override
    public void onTpkVerifySucceed(DtoTpk data) {
        // The row was already flipped before the request, so a server-side refusal flips it back;
        // the server's message is shown in both cases.
        if (data.isError()) {
            undoVerify();
        }
        MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onTpkVerifyFailure(String message, int code) {
        // A failed request also undoes the optimistic flip before showing the message.
        undoVerify();
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /** The server kept the old status: the row's flip is undone. */
    void undoVerify() {
        // Flips with the same rule the tap used: "1" becomes "0", and anything else becomes "1".
        // Example: the tap turned "0" into "1"; on refusal "1" becomes "0". The row item wraps
        // this same User object, so a full redraw shows the restored value.
        verifying.setVerified_penyuluh(verifying.getVerified_penyuluh().equals("1") ? "0" : "1");
        fastAdapter.notifyAdapterDataSetChanged();
    }

    @Override
    public void onTpkVerifyLoading(Boolean load) {
        // Verify progress uses the swipe spinner, which also holds back load-more while it runs.
        swipeRecyclerView.setRefreshing(load);
    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    private ClickEventHook hookChat = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).action_chat;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Toasts the formatted phone number, restarts the chat service with a stop followed by
            // a start, and opens ChatActivity with a null room plus the row user's id and name.
            // Both SDK branches do the same thing.
            String no_hp = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), no_hp);

            stopService(new Intent(TpkActivity.this, FirebaseChatService.class));
            startService(new Intent(TpkActivity.this, FirebaseChatService.class));

            String chatRoom = null;

            Intent intent_chat = ChatActivity.newIntent(TpkActivity.this, chatRoom, item.getData().getId(), item.getData().getFullname());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(intent_chat, 1);
                overridePendingTransition(0, 0);
            } else {
                startActivityForResult(intent_chat, 1);
                overridePendingTransition(0, 0);
            }
        }
    };

    private ClickEventHook hookWa = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).action_wa;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Verified users ("1") get WhatsApp opened to their number with no text; others get a
            // prefilled message built from their full name and email.
            String no_hp = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), no_hp);

            if (item.getData().getVerified().equals("1")) {
                //wa user
                GeneralUtils.whatsapp(TpkActivity.this, no_hp, "");
            } else {
                //wa admin
                String pesan = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\n" +
                        "Nama : " + item.getData().getFullname() + "\n" +
                        "User : " + item.getData().getEmail() + "\n" +
                        "Pass : DEFAULT_PASSWORD\n" +
                        "\n" +
                        "silahkan download dari google play dan login";
                GeneralUtils.whatsapp(TpkActivity.this, no_hp, pesan);
            }
        }
    };

    private ClickEventHook hookSwitch = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).action_switch;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Asks for confirmation before sending tpk_switch with the row user's id; cancelling
            // sends nothing.
            ConfirmationDialogFragment.newInstance(
                    "Apakah anda yakin?",
                    "Konversi akun menjadi PENYULUH!",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tpkPresenter.tpk_switch(ConnectivityUtil.isOnline(TpkActivity.this), userMe.getToken(), item.getData().getId());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }
            ).show(getSupportFragmentManager(), DELETE_TAG);
        }
    };

    private ClickEventHook hookVerify = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).action_verify;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {

            // The flag is flipped on the row's own User object and the row is redrawn before the
            // request is sent. A failed or refused verify flips it back (undoVerify).
            User data = item.getData();
            // The flag is changed in place on the User held by the row.
            if (data.getVerified_penyuluh().equals("1")) {
                data.setVerified_penyuluh("0");
            } else {
                data.setVerified_penyuluh("1");
            }
            // Remembered so undoVerify can flip the same object back when the response arrives.
            verifying = data;
            // The row at this position is replaced with a new item wrapping the same User, so the
            // list redraws the changed flag at once.
            TpkAdapter.SimpleItem itemLocal = new TpkAdapter.SimpleItem().withContext(TpkActivity.this).withData(data).withPenyuluh(true);
            TpkActivity.this.fastAdapter.set(position, itemLocal);
            // item.getData() is the same User as data, so the id sent is the tapped row's.
            tpkPresenter.verify(ConnectivityUtil.isOnline(TpkActivity.this), userMe.getToken(), item.getData().getId());
        }
    };

    private ClickEventHook hookCall = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).action_call;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the
            // user.
            String no_hp = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + no_hp);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", no_hp, null));
            startActivity(intent);
        }
    };

    private ClickEventHook hookCallList = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).hp;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // The same dial action as the call button, bound to the row's phone-number text
            // instead.
            String no_hp = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + no_hp);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", no_hp, null));
            startActivity(intent);
        }
    };

    private ClickEventHook hookMailList = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).email;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Opens a chooser of apps that accept text/plain, addressed to the row's email, with a
            // fixed subject and body.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            //set to type text to get only emailIntent apps and not all
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL expects an array of recipients
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getData().getEmail()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    };

    private ClickEventHook hookLocationList = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).provinsi;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Builds a maps query from the row's kabupaten and province names.
            String strUri = "http://maps.google.com/maps?q=" + item.getData().getKabupaten() + ", " + item.getData().getProvinsi();

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toaster.show(TpkActivity.this, "Google maps not found");
            }
        }
    };

    private ClickEventHook hookMore = new ClickEventHook<TpkAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TpkAdapter.ViewHolder) {
                return ((TpkAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<TpkAdapter.SimpleItem> fastAdapter, TpkAdapter.SimpleItem item) {
            // Opens the row's popup menu anchored on the tapped "more" view.
            TpkActivity.this.createDialogAction(v, item.getData());
        }
    };

    /**
     * Replaces the end-of-list listener. The removal keeps only one listener attached across the
     * many calls made after each response and filter change.
     */
    void bind_load_more() {
        /**
         * This event listener is called if the end of the list is reached and more items should be loaded
         */
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // currentPage from the listener is ignored; the activity's own counters decide.
                // Example: page 2 of 5 with no refresh running sets page to 3 and requests it;
                // page 5 of 5 requests nothing.
                if (page_total > page) {
                    if (!swipeRecyclerView.isRefreshing()) {
                        Timber.e("CURRENT PAGE " + page);
                        page++;
                        refreshItems();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);

    }

}
