/*
 * Shows a paged list of stunting records for one category, which comes from the launching intent,
 * and lets the user filter by province and city, search, add, edit and delete records. Every load
 * calls StuntingPresenter.stunting with the current filter fields and page number. The results
 * come back through the StuntingListener callbacks, which append items to fastAdapter and rebind
 * the endless-scroll listener. The refresh, search, apply, load-more and callback paths all share
 * the page and page_total fields: each reset sets page back to 1 and clears the adapter before
 * requesting data, and load-more advances page only while page_total is larger. The province and
 * city spinners are filled from ProvinsiPresenter, and selecting an entry only changes the filter
 * strings used by the next request.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dalritix.bkkbn.android.activities.ProvinsiListener;
import com.dalritix.bkkbn.android.activities.ProvinsiPresenter;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingData;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class StuntingActivity extends BaseActivity implements StuntingListener {

    /**
     * Intent key whose value becomes filter_type and is forwarded to StuntingPostActivity;
     * onCreate calls finish when it is absent.
     */
    public static String EXTRA_DATA = "TYPE";
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.action_add)
    FloatingActionButton action_add;
    @BindView(R.id.action_apply)
    TextView action_apply;
    @BindView(R.id.provinsi)
    AppCompatSpinner provinsi;
    @BindView(R.id.kota)
    AppCompatSpinner kota;
    @BindView(R.id.holder_filter)
    RelativeLayout holder_filter;
    private FastItemAdapter fastAdapter;
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Fragment tag for the delete confirmation dialog; every informational message dialog uses
     * CONFIRM_TAG instead.
     */
    private String DELETE_TAG = "delete";
    private String CONFIRM_TAG = "confirm";
    // UNTUK DEALING MENU SEARCH
    String query_search = "";
    /**
     * Province filter sent to the server, holding the province name rather than its id; an empty
     * string means all provinces.
     */
    String filter_provinsi = "";
    /**
     * Category from the intent, for example "BUMIL"; it sets the title, goes with every list
     * request and is passed on when adding or editing.
     */
    String filter_type = "";
    /**
     * City filter holding the city name; an empty string means all cities.
     */
    String filter_kota = "";
    String filter_install_value = "1";
    String filter_verified_penyuluh_value = "";
    /**
     * Backing list of the province spinner; once loaded, position 0 is the "-SEMUA-" entry with an
     * empty id.
     */
    ArrayList<Provinsi > list_provinsi = new ArrayList<>();
    /**
     * Cities of the currently selected province, replaced on each province selection; positions in
     * the city spinner index into this list.
     */
    private ArrayList<Kota> list_kota_filtered;
    /**
     * Cities grouped by each city's getProvinsi value, with every group starting with its own
     * "-SEMUA-" entry.
     */
    HashMap<String,ArrayList<Kota>> list_kota = new HashMap<>();
    // END UNTUK DEALING MENU SEARCH

    // UNTUK MENGATASI FITUR LOAD MORE
    int page = 1;
    /**
     * Page count reported by the last successful response; load-more asks for another page only
     * while page is below it.
     */
    int page_total = 1;
    /**
     * Kept so bind_load_more can detach the previous listener before attaching a new one.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;
    // END UNTUK MENGATASI FITUR LOAD MORE


    protected User user;
    protected User userMe;
    protected Helper helper;
    private StuntingPresenter stuntingPresenter;
    private LoadingDialog loading;

    private static String OPTIONS_MORE = "optionsmore";

    /**
     * Runs on first display and again on return from StuntingPostActivity, so added or edited
     * records appear after a fresh load of page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // UNTUK SERVER SIDE
        bind_load_more();
        // Paging is reset and the list cleared before the request, so the response appends to an
        // empty list starting at page 1.
        page = 1;
        page_total = 1;

        fastAdapter.clear();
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

        setContentView(R.layout.activity_stunting);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("DATA STUNTING");

        Intent i = getIntent();
        // finish only schedules closing, so the rest of onCreate still runs, with filter_type left
        // as an empty string.
        if (i.hasExtra(EXTRA_DATA)) {
            filter_type = i.getStringExtra(EXTRA_DATA);
        } else {
            finish();
        }
        // Picks a title for each known category; any other value keeps "DATA STUNTING".
        switch (filter_type) {
            case "CATIN":
                setTitle("CALON PENGANTIN");
                break;
            case "PUS":
                setTitle("PASANGAN USIA SUBUR");
                break;
            case "PASCA_NIFAS":
                setTitle("PASCA NIFAS");
                break;
            case "BUMIL":
                setTitle("IBU HAMIL");
                break;
            case "BAYI":
                setTitle("BAYI 0-23 BULAN");
                break;
            case "ANAK":
                setTitle("ANAK 24-59 BULAN");
                break;
        }

        helper = new Helper(this);
        // Logged-in user whose token goes with every request and whose access level decides how
        // items are shown.
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Sets up the list, adapters, swipe refresh, row actions, add button, filter spinners and
     * apply button, and starts the province and city load.
     */
    private void initUi() {
        //lets use the linear Layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // you need to set the EmptyView before setting the Adapter
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        // Image and text shown by MyRecyclerView when the list has no items.
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView empty_text = findViewById(R.id.emptyText);
        empty_text.setText("Data stunting belum tersedia");
        mRecyclerView.setEmptyTextView(empty_text);

        //lets use the recycler view
        fastAdapter = new FastItemAdapter();
        // Footer adapter handed to each EndlessRecyclerOnScrollListener created in bind_load_more.
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);


        //lets define some fastadapter stuff
        fastAdapter = new FastItemAdapter<>();
        // A plain row tap is consumed without action; row actions go through the hookMore button
        // instead.
        fastAdapter.withOnClickListener(new OnClickListener<StuntingAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<StuntingAdapter.SimpleItem> adapter, StuntingAdapter.SimpleItem item, int position) {
                return true;
            }
        });

        // lets enable filtering in the FastItemAdapter
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<StuntingAdapter.SimpleItem>() {
            @Override
            public boolean filter(StuntingAdapter.SimpleItem item, CharSequence constraint) {
                // Case-insensitive substring test of the item's full name against the filter text;
                // for example, constraint "sit" and name "Siti" give true.
                return !(!item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase()));
            }
        });

        // lets add all our items to the adapter
        mRecyclerView.setAdapter(fastAdapter);

        // Blocking dialog driven by onStuntingDeleteLoading, so it only appears during deletes.
        loading = new LoadingDialog(this);
        // The presenter reports results back to this activity through the StuntingListener
        // methods.
        stuntingPresenter = new StuntingPresenter(this);


        // Pull-to-refresh keeps the current filters and search text but restarts from page 1 on an
        // empty list.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // server side
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        // UNTUK MORE DALAM TABLE
        fastAdapter.withEventHook(hookMore);



        // Opens the form with only the category, so it creates a record; onResume reloads the list
        // on return.
        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(StuntingActivity.this, StuntingPostActivity.class);
                i.putExtra(StuntingPostActivity.EXTRA_DATA_0, filter_type);
                startActivity(i);
            }
        });

        // Only the combined province and city callbacks do work; the province-only callbacks are
        // left empty.
        ProvinsiPresenter provinsiPresenter = new ProvinsiPresenter(new ProvinsiListener() {
            @Override
            public void onProvinsiLoading(Boolean isLoading) {

            }

            @Override
            public void onProvinsiKotaSucceed(DtoProvinsiKota dto) {
                // Groups cities by their province key, inserting "-SEMUA-" ahead of the first city
                // of each new key; for example, cities A1 and A2 of key "11" give "-SEMUA-", A1,
                // A2.
                list_kota.clear();
                for (Kota x : dto.getData().getKota()){
                    if (!list_kota.containsKey(x.getProvinsi())){
                        list_kota.put(x.getProvinsi(), new ArrayList<Kota>());
                        Kota defaultKota = new Kota();
                        defaultKota.setCode("");
                        defaultKota.setName("-SEMUA-");
                        defaultKota.setId("");
                        defaultKota.setProvinsi(x.getProvinsi());
                        list_kota.get(x.getProvinsi()).add(defaultKota);
                        list_kota.get(x.getProvinsi()).add(x);
                    } else {
                        list_kota.get(x.getProvinsi()).add(x);
                    }
                }
                // The province list gets a "-SEMUA-" entry with an empty id at position 0,
                // followed by the server's provinces in their order.
                Provinsi defaultProvinsi = new Provinsi();
                defaultProvinsi.setCode("");
                defaultProvinsi.setName("-SEMUA-");
                defaultProvinsi.setId("");
                list_provinsi.add(defaultProvinsi);
                list_provinsi.addAll(dto.getData().getProvinsi());
                ArrayAdapter<Provinsi> adapter = new ArrayAdapter<Provinsi>(StuntingActivity.this,
                        R.layout.item_country_spinner, list_provinsi);
                provinsi.setAdapter(adapter);
                // Choosing a province rebuilds the city spinner from that province's group and
                // updates filter_provinsi; no request is made until apply, refresh or search.
                provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        list_kota_filtered = new ArrayList<>();
                        // Looks up by the province id, so cities appear only when their
                        // getProvinsi value equals that id; otherwise, including for "-SEMUA-",
                        // the list holds one "-SEMUA-" city.
                        if (list_kota.containsKey(list_provinsi.get(i).getId())){
                            list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                        } else {
                            Kota defaultKota = new Kota();
                            defaultKota.setCode("");
                            defaultKota.setName("-SEMUA-");
                            defaultKota.setId("");
                            defaultKota.setProvinsi("");
                            list_kota_filtered.add(defaultKota);
                        }
                        ArrayAdapter<Kota> adapter = new ArrayAdapter<Kota>(StuntingActivity.this,
                                R.layout.item_country_spinner, list_kota_filtered);
                        kota.setAdapter(adapter);

                        // The empty id marks the "-SEMUA-" entry and clears the filter; any other
                        // province filters by its name.
                        if(list_provinsi.get(i).getId().equals("")){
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
            public void onProvinsiKotaFailure(String message, int errCode) {
                // When the load fails, the message is shown and the spinners are left without
                // entries.
                MessageDialogFragment
                        .newInstance(
                                "INFO",
                                message
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }
                        )
                        .show(getSupportFragmentManager(), CONFIRM_TAG);
            }

            @Override
            public void onProvinsiKotaLoading(Boolean isLoading) {

            }

            @Override
            public void onProvinsiSucceed(DtoProvinsi dto) {

            }

            @Override
            public void onProvinsiFailure(String message, int errCode) {

            }
        });

        // Uses the same rule as provinces: the "-SEMUA-" city (empty id) clears filter_kota, and
        // any other city sets it to the city's name.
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
        // Requests every province and city in one call, passing the current connectivity state.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(this),"");

        // Runs a new query with the chosen filters: page 1, cleared list and a fresh scroll
        // listener; page_total is replaced by the response.
        action_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                fastAdapter.clear();
                bind_load_more();
                stuntingPresenter.stunting(
                        ConnectivityUtil.isOnline(StuntingActivity.this),
                        userMe.getToken(),
                        filter_type,
                        filter_provinsi,
                        filter_kota,
                        query_search,
                        page
                );
            }
        });
    }

    ////////***** ACTION TABLE *****//////////
    private ClickEventHook<StuntingAdapter.SimpleItem> hookMore = new ClickEventHook<StuntingAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof StuntingAdapter.ViewHolder) {
                return ((StuntingAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<StuntingAdapter.SimpleItem> adapter, StuntingAdapter.SimpleItem item) {
            // Opens the edit and delete popup for the clicked row's record.
            createDialogAction(v, item.getData());
        }
    };
    ////////***** END ACTION TABLE *****//////////


    void refreshItems() {
        findViewById(R.id.emptyView).setVisibility(View.GONE);

        //UNTUK SERVER SIDE
        stuntingPresenter.stunting(
                ConnectivityUtil.isOnline(this),
                userMe.getToken(),
                filter_type,
                filter_provinsi,
                filter_kota,
                query_search,
                page
        );

    }

    /**
     * Shows a popup anchored on the row's button; edit opens the form with the category and the
     * record, and delete asks for confirmation first.
     */
    private void createDialogAction(View v, final DtoStuntingData data) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(StuntingActivity.this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, v);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_edit:
                        Intent i = new Intent(StuntingActivity.this, StuntingPostActivity.class);
                        i.putExtra(StuntingPostActivity.EXTRA_DATA_0, filter_type);
                        i.putExtra(StuntingPostActivity.EXTRA_DATA, data);
                        startActivity(i);
                        break;
                    case R.id.action_delete:
                        ConfirmationDialogFragment
                                .newInstance(
                                        "Are you sure?",
                                        "Won't be able to recover this data!"
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The server deletes by the record's online id; the
                                                // result arrives in onStuntingDeleteSucceed or
                                                // onStuntingDeleteFailure.
                                                stuntingPresenter.delete(
                                                        ConnectivityUtil.isOnline(StuntingActivity.this),
                                                        userMe.getToken(),
                                                        data.getId_online()
                                                );
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //DO NOTHING
                                            }
                                        }
                                )
                                .show(getSupportFragmentManager(), DELETE_TAG);
                        break;
                }
                return true;
            }
        });

        // The listener is set before the menu is inflated and shown, so both actions are handled
        // from the first display.
        popupMenu.inflate(R.menu.menu_action_table);
        popupMenu.show();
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
        // The search item is made visible every time the menu is prepared.
        MenuItem itemSearch = menu.findItem(R.id.action_search);

        itemSearch.setVisible(true);

        return true;
    }

    /**
     * Rebuilds the menu from menu_search and wires the SearchView so that a submitted query
     * triggers a server search.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        SearchManager searchManager = null;
        getMenuInflater().inflate(R.menu.menu_search, menu);
        userMe.getAccess().equals("USER");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            // Only a submit starts a request: it stores the query, resets paging and reloads; text
            // changes are only logged.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // SERVER SIDE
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

            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Do nothing

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When the search view leaves the window, the query is dropped and the list
                    // reloads from page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // Skips the reload once the activity is destroyed, since the detach can also
                    // happen during teardown.
                    if (!isDestroyed()) refreshItems();
                }


            });
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; every other item also returns true and is treated as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onStuntingSucceed(DtoStunting dto) {
        // On a server error the message is shown, the list stays as it was and page steps back.
        if (dto.isError()) {
            // Stepping page back lets the next load-more retry the same page; for example,
            // load-more sets page to 3, an error returns it to 2, and the next scroll asks for 3
            // again.
            if (page > 1) {
                page -= 1;
            }
            MessageDialogFragment
                    .newInstance(
                            "INFO",
                            dto.getMessage()
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }
                    )
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // UNTUK SERVER SIDE
            page_total = dto.getPagination_total();
            page = dto.getPagination_current();

            List<StuntingAdapter.SimpleItem> newItems = new ArrayList<>();
            // PENYULUH access both marks each item as viewed by a penyuluh and hides its switch.
            boolean is_penyuluh = userMe.getAccess().equals("PENYULUH");
            for (DtoStuntingData data : dto.getData()) {
                newItems.add(new StuntingAdapter.SimpleItem().withContext(this).withData(data).withPenyuluh(is_penyuluh).withHideSwitch(userMe.getAccess().equals("PENYULUH")));
            }
            // Items are appended so pages accumulate; every reset path clears the adapter before
            // the first request.
            fastAdapter.add(newItems);
        }

        // UNTUK SERVER SIDE
        bind_load_more();

    }

    /**
     * Applies the same step-back as an error response, rebinds load-more and shows the message.
     */
    @Override
    public void onStuntingFailure(String message, int errCode) {
        if (page > 1) {
            page -= 1;
        }
        bind_load_more();
        MessageDialogFragment
                .newInstance(
                        "INFO",
                        message
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }
                )
                .show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onStuntingLoading(Boolean isLoading) {
        // The swipe indicator doubles as the busy flag, since load-more checks isRefreshing and
        // does nothing while a request runs.
        swipeRecyclerView.setRefreshing(isLoading);
    }


    @Override
    public void onStuntingDeleteSucceed(DtoStunting dto) {
        // After a delete the server reply is checked; on success the list reloads from page 1 so
        // the removed row disappears.
        if (dto.isError()) {
            MessageDialogFragment
                    .newInstance(
                            "INFO",
                            dto.getMessage()
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }
                    )
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // UNTUK SERVER SIDE
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();

            Toaster.show(this, "Data berhasil dihapus!");
        }
    }

    @Override
    public void onStuntingDeleteLoading(Boolean isLoading) {
        // Deletes show the blocking dialog instead of the swipe indicator.
        loading.setLoading(isLoading);
    }

    @Override
    public void onStuntingDeleteFailure(String message, int errCode) {
        MessageDialogFragment
                .newInstance(
                        "INFO",
                        message
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }
                )
                .show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onStuntingAddSucceed(DtoStunting dto) {
        // On success this callback likewise reloads from page 1 and shows a toast; on error it
        // shows the server message.
        if (dto.isError()) {
            MessageDialogFragment
                    .newInstance(
                            "INFO",
                            dto.getMessage()
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }
                    )
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();

            Toaster.show(this, "Data berhasil dikonversi!");
        }
    }

    @Override
    public void onStuntingAddFailure(String message, int errCode) {

    }

    @Override
    public void onStuntingAddLoading(Boolean isLoading) {

    }

    @Override
    public void onStuntingTotalSucceed(DtoStuntingTotal dto) {

    }

    @Override
    public void onStuntingTotalFailure(String message, int errCode) {

    }

    @Override
    public void onStuntingTotalLoading(Boolean isLoading) {

    }

/** USER LIST NEW RELEASE DINONAKTIFKAN **/
    @Override
    public void myUsersResult(ArrayList<User> arrUsers) {

    }

    @Override
    public void userAdded(User dto) {

    }

    @Override
    public void userUpdated(User dto) {

    }
/** END USER LIST **/

/** CONTACT NONAKTIF **/
    @Override
    public void myContactsResult(HashMap<String,Contact> arrContacts) {

    }
/** END CONTACT **/

    ////////***** SERVER SIDE *****//////////
    void bind_load_more() {
        // Removes the previous listener first, so only one load-more listener is attached at a
        // time.
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // The library's currentPage is ignored and the page field drives paging; for
                // example, page 2 of 5 requests page 3, while page 5 of 5 or a running request
                // does nothing.
                if (page_total > page && !swipeRecyclerView.isRefreshing()){
                    Timber.e("CURRENT PAGE "+ page);
                    page += 1;
                    refreshItems();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                super.onScrolled(recyclerView, x, y);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);

    }


    ////////***** END SERVER SIDE *****//////////

}
