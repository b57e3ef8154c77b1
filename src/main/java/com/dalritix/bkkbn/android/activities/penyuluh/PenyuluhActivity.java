/*
 * Shows a paged, filterable list of extension-worker user accounts and the actions that can be
 * taken on each row. Pages are requested from PenyuluhPresenter, and the results return through
 * the PenyuluhListener callbacks in this class, which append rows and update the page counters.
 * The page counters, filter strings and search term are fields shared by every reload path. Each
 * path resets the page to 1 and clears the adapter before it asks the presenter again; the scroll
 * listener instead advances the page by one. Province and city spinners are filled from
 * ProvinsiPresenter, and the click hooks on each row open chat, WhatsApp, the dialer, email or
 * maps, or start a delete or a conversion after a confirmation dialog.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.dalritix.bkkbn.android.network.dto.DtoPenyuluh;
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

public class PenyuluhActivity extends BaseActivity implements PenyuluhListener {

    private static String OPTIONS_MORE = "optionsmore";
    /**
     * Tag for the confirmation dialogs. Both the delete confirmation and the account-conversion
     * confirmation are shown under it.
     */
    private String DELETE_TAG = "delete";
    /**
     * Tag for the informational dialogs shown after failures and after results flagged as errors.
     */
    private String CONFIRM_TAG = "confirm";
    protected User user, userMe;
    protected Helper helper;
    /**
     * Page last requested or last confirmed by the server. The failure paths move it back by one,
     * so a retry requests the same page again.
     */
    int page = 1;
    /**
     * Total page count reported by the server. More rows are loaded only while it is greater than
     * page.
     */
    int page_total = 1;
    /**
     * Submitted search term. It is sent on every list request, and an empty value means no search.
     */
    String query_search = "";
    /**
     * Province filter holds the province's name, not its id. It stays empty when the "-SEMUA-"
     * entry is selected.
     */
    String filter_provinsi = "";
    /**
     * City filter holds the city's name. It is empty for the "-SEMUA-" entry of any province.
     */
    String filter_kota = "";
    /**
     * Starts as "1". The install switch sets it to "1" when checked and to empty when unchecked.
     */
    String filter_install_value = "1";
    @BindView(R.id.kota)
    AppCompatSpinner kota;
    @BindView(R.id.provinsi)
    AppCompatSpinner provinsi;
    @BindView(R.id.action_add)
    FloatingActionButton action_add;
    @BindView(R.id.filter_install)
    Switch filter_install;
    @BindView(R.id.action_apply)
    TextView action_apply;
    @BindView(R.id.total)
    TextView total;
    /**
     * Backs the province spinner, so spinner positions index straight into it. Position 0 is the
     * "-SEMUA-" entry, which has an empty id.
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Cities grouped under each city's province value, which is looked up with a province id when
     * a province is picked.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * Backs the city spinner. It is assigned only when a province is selected, and the city
     * listener indexes it by spinner position.
     */
    private ArrayList<Kota> list_kota_filtered;
    private LoadingDialog loading;
    private FastItemAdapter fastAdapter;
    /**
     * Footer adapter passed to the endless-scroll listener.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    /**
     * Kept in a field so that bind_load_more can detach the previous listener before it attaches a
     * new one.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    /**
     * Receives this activity as its listener, so every list, delete and add result comes back
     * through the callbacks below.
     */
    PenyuluhPresenter penyuluhPresenter;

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
        // The layout must be inflated and ButterKnife bound before initUi runs, because initUi
        // uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penyuluh);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("DATA PKB/PLKB");

        helper = new Helper(this);
        // The logged-in user must be loaded before initUi, because its token is sent with the
        // first list request made there.
        userMe = helper.getLoggedInUser();
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling and then also finishes the activity explicitly.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Wires the list, filters, spinners, search-independent buttons and row hooks, then starts the
     * first load from page 1.
     */
    private void initUi() {
        action_add.setVisibility(View.GONE);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The custom recycler view swaps in this empty view, image and text when it has no rows.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Data penyuluh belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);
        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter = new FastItemAdapter();
        bind_load_more();
        // A tap on a row body opens the detail screen, passing the row's user object as an extra.
        fastAdapter.withOnClickListener(new OnClickListener<PenyuluhAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<PenyuluhAdapter.SimpleItem> adapter, PenyuluhAdapter.SimpleItem item, int position) {
                Intent intent = new Intent(PenyuluhActivity.this, PenyuluhDetailActivity.class);
                intent.putExtra(PenyuluhDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);
                return true;
            }
        });
        // Case-insensitive substring match on full name. For example, the constraint "ANI" matches
        // "Siti Ani" because both sides are lower-cased first.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<PenyuluhAdapter.SimpleItem>() {
            @Override
            public boolean filter(PenyuluhAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        // The adapter configured above, with its click listener and filter predicate, is the one
        // attached to the list.
        mRecyclerView.setAdapter(fastAdapter);
        loading = new LoadingDialog(this);
        penyuluhPresenter = new PenyuluhPresenter(this);

        // Pull-to-refresh discards all rows and reloads page 1 with the current filters and search
        // term.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        // Each hook binds a click to one specific view inside a row. The same adapter carries all
        // of them.
        fastAdapter.withEventHook(hookMore);
        fastAdapter.withEventHook(hookChat);
        fastAdapter.withEventHook(hookWa);
        fastAdapter.withEventHook(hookCallList);
        fastAdapter.withEventHook(hookMailList);
        fastAdapter.withEventHook(hookLocationList);
        fastAdapter.withEventHook(hookCall);
        fastAdapter.withEventHook(hookSwitch);
        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Toggling the switch reloads from page 1 right away, without waiting for Apply. Both
        // branches are identical apart from the install value. They call the presenter directly,
        // so the empty view is not hidden as it is in refreshItems.
        filter_install.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    filter_install_value = "1";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    penyuluhPresenter.penyuluh(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, query_search, page);
                } else {
                    filter_install_value = "";
                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    penyuluhPresenter.penyuluh(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, query_search, page);
                }
            }
        });
        // Province and city data come from a separate presenter with an inline listener. Only the
        // combined province-and-city callbacks do any work.
        ProvinsiPresenter provinsiPresenter = new ProvinsiPresenter(new ProvinsiListener() {
            @Override
            public void onProvinsiKotaSucceed(DtoProvinsiKota dtoProvinsi) {
                list_kota.clear();
                // Group cities by province, each group starting with an "all" entry
                for (Kota k : dtoProvinsi.getData().getKota()) {
                    // The first city seen for a province creates its group, with a "-SEMUA-" entry
                    // at index 0. For example, cities A and B of province "31" give ["-SEMUA-", A,
                    // B] under key "31".
                    if (!list_kota.containsKey(k.getProvinsi())) {
                        list_kota.put(k.getProvinsi(), new ArrayList<Kota>());
                        Kota all = new Kota();
                        all.setCode("");
                        all.setName("-SEMUA-");
                        all.setId("");
                        all.setProvinsi(k.getProvinsi());
                        list_kota.get(k.getProvinsi()).add(all);
                        list_kota.get(k.getProvinsi()).add(k);
                    } else {
                        list_kota.get(k.getProvinsi()).add(k);
                    }
                }
                // A "-SEMUA-" province with an empty id is put at position 0, ahead of the
                // server's provinces.
                Provinsi pp = new Provinsi();
                pp.setCode("");
                pp.setName("-SEMUA-");
                pp.setId("");
                list_provinsi.add(pp);
                list_provinsi.addAll(dtoProvinsi.getData().getProvinsi());
                ArrayAdapter<Provinsi> adapter = new ArrayAdapter<>(PenyuluhActivity.this, R.layout.item_country_spinner, list_provinsi);
                provinsi.setAdapter(adapter);
                // Picking a province only rebuilds the city spinner and sets filter_provinsi. The
                // list is not reloaded until Apply is pressed or the switch is toggled.
                provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        list_kota_filtered = new ArrayList<>();
                        // The lookup uses the province id. The "-SEMUA-" province has id "", which
                        // normally has no group, so the city spinner then offers a single
                        // "-SEMUA-" entry.
                        if (list_kota.containsKey(list_provinsi.get(position).getId())) {
                            list_kota_filtered = list_kota.get(list_provinsi.get(position).getId());
                        } else {
                            Kota all = new Kota();
                            all.setCode("");
                            all.setName("-SEMUA-");
                            all.setId("");
                            all.setProvinsi("");
                            list_kota_filtered.add(all);
                        }
                        // A new adapter replaces the city choices every time a province is
                        // selected.
                        ArrayAdapter<Kota> adapter = new ArrayAdapter<>(PenyuluhActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                        kota.setAdapter(adapter);
                        // An empty id marks the "-SEMUA-" entry, which clears the filter.
                        // Otherwise the province name is what gets sent to the server.
                        if (list_provinsi.get(position).getId().equals("")) {
                            filter_provinsi = "";
                        } else {
                            filter_provinsi = list_provinsi.get(position).getName();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onProvinsiSucceed(DtoProvinsi o) {

            }

            @Override
            public void onProvinsiFailure(String error_message, int status_code) {

            }

            @Override
            public void onProvinsiLoading(Boolean pull_to_refresh) {

            }

            @Override
            public void onProvinsiKotaFailure(String error_message, int status_code) {
                MessageDialogFragment.newInstance("INFO", error_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getSupportFragmentManager(), CONFIRM_TAG);
            }

            @Override
            public void onProvinsiKotaLoading(Boolean pull_to_refresh) {

            }
        });
        // The city listener reads list_kota_filtered by position. That list exists only after a
        // province has been selected, which is also when the city spinner first receives an
        // adapter.
        kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty id marks the "-SEMUA-" city, which clears the filter. Otherwise the
                // city name is sent.
                if (list_kota_filtered.get(position).getId().equals("")) {
                    filter_kota = "";
                } else {
                    filter_kota = list_kota_filtered.get(position).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // One call fetches both provinces and cities. The spinners are filled only when it
        // succeeds; a failure is shown in a dialog.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(this), "");
        // Apply reloads from page 1 with the filters currently chosen in the spinners and switch.
        action_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                fastAdapter.clear();
                bind_load_more();
                penyuluhPresenter.penyuluh(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, query_search, page);
            }
        });
        // Initial load: attach the scroll listener, reset the counters and request page 1.
        bind_load_more();
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();

    }

    /**
     * Callers set page (and clear the adapter for a fresh load) before calling this. The online
     * flag is passed along, and the presenter decides what to do when the device is offline.
     */
    void refreshItems() {
        // Hides the empty view during the request, so it does not show while rows are still on
        // their way.
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        penyuluhPresenter.penyuluh(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, query_search, page);

    }

    /**
     * Pops up the row's action menu. Choosing delete asks for confirmation and then sends the
     * user's id to the presenter; the result arrives in onPenyuluhDeleteSucceed or
     * onPenyuluhDeleteFailure.
     */
    private void createDialogAction(View v, User item) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(PenyuluhActivity.this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item2) {
                switch (item2.getItemId()) {
                    case R.id.action_delete:
                        ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                penyuluhPresenter.delete(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), item.getId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        confirmationDialogFragment.show(PenyuluhActivity.this.getSupportFragmentManager(), PenyuluhActivity.this.DELETE_TAG);
                        break;
                }
                return true;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_action_table, popup.getMenu());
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
        // Keeps the search action visible whenever the menu is prepared.
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu first keeps repeated calls from adding the search item twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        userMe.getAccess().equals("USER");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView =
                    (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            // Only a submitted query triggers a server request. Text changes while typing are just
            // logged.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String query_search) {
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // The parameter shadows the field, so the field is set through
                    // PenyuluhActivity.this.
                    PenyuluhActivity.this.query_search = query_search;
                    refreshItems();
                    Timber.d(query_search);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    Timber.d(newText);
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Closing the search view drops the last submitted term and reloads from
                    // page 1.
                    query_search = "";
                    page = 1;
                    page_total = 1;
                    fastAdapter.clear();
                    // Detachment can happen while the activity is being torn down. The check stops
                    // a request from being started for a destroyed activity.
                    if (!isDestroyed()) refreshItems();
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case (android.R.id.home):
                onBackPressed();
                break;
            case R.id.action_import:
                // Opens the import screen. The list is not reloaded when that screen returns.
                Intent intent = new Intent(PenyuluhActivity.this, PenyuluhImportPostActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    public void onPenyuluhSucceed(DtoPenyuluh dtoPenyuluh) {
        if (dtoPenyuluh.isError()) {
            // onLoadMore advances page before it sends a request, so a failed page is undone. For
            // example, if page 3 fails, page becomes 2 and the next scroll asks for 3 again. Page
            // 1 is never moved below 1.
            if (page > 1) {
                page = page - 1;
            }
            bind_load_more();
            MessageDialogFragment.newInstance("INFO", dtoPenyuluh.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // Both counters are taken from the server's pagination, so the next load-more decision
            // uses the server's view rather than the local increment.
            page_total = dtoPenyuluh.getPagination_total();
            page = dtoPenyuluh.getPagination_current();
            List<PenyuluhAdapter.SimpleItem> markers = new ArrayList<>();
            for (User user : dtoPenyuluh.getData()) {
                // Rows are built with the switch control shown, so the conversion hook can be
                // reached from each row.
                markers.add(new PenyuluhAdapter.SimpleItem().withContext(this).withData(user).withHideSwitch(false));
            }
            // Rows are appended, so each page accumulates after the earlier ones. Reload paths
            // clear the adapter before they request page 1.
            fastAdapter.add(markers);
            bind_load_more();
            // Shows the total record count from the pagination, not the number of rows currently
            // loaded.
            total.setText(String.valueOf(dtoPenyuluh.getPagination_total_data()));
        }
    }

    @Override
    public void onPenyuluhFailure(String error_message, int status_code) {
        // Same rollback as the error branch above, so a failed load-more can be retried by
        // scrolling again.
        if (page > 1) {
            page = page - 1;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", error_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPenyuluhLoading(Boolean pull_to_refresh) {
        // The refresh indicator also acts as a guard, because onLoadMore requests nothing while it
        // is showing.
        swipeRecyclerView.setRefreshing(pull_to_refresh);
    }

    @Override
    public void onPenyuluhDeleteSucceed(DtoPenyuluh dtoPenyuluh) {
        if (dtoPenyuluh.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoPenyuluh.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dihapus!");
        }
    }

    @Override
    public void onPenyuluhDeleteFailure(String error_message, int status_code) {
        MessageDialogFragment.newInstance("INFO", error_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPenyuluhDeleteLoading(Boolean active) {
        // Deletion shows the blocking loading dialog instead of the pull-to-refresh spinner.
        loading.setLoading(active);
    }

    @Override
    public void onPenyuluhShareSucceed(DtoPenyuluh dtoPenyuluh) {

    }


    @Override
    public void myUsersResult(ArrayList<User> myUsers) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> myContacts) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void onPenyuluhAddSucceed(DtoPenyuluh dtoPenyuluh) {
        if (dtoPenyuluh.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoPenyuluh.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            page = 1;
            page_total = 1;
            fastAdapter.clear();
            refreshItems();
            Toaster.show(this, "Data berhasil dikonversi!");
        }
    }

    @Override
    public void onPenyuluhAddFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPenyuluhAddLoading(Boolean show_loading) {

    }

    @Override
    public void onPenyuluhViewSucceed(DtoPenyuluh dtoPenyuluh) {

    }

    /**
     * Removing the previous listener before adding a new one keeps exactly one scroll listener
     * attached. This method is called after every reset and every result.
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
                    PenyuluhActivity.this.page = page + 1;
                    refreshItems();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Each hook's onBind returns the view inside a row that should receive the click. It returns
     * null for any other holder type, so those rows get no handler.
     */
    private ClickEventHook hookMore = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            // Opens the popup menu anchored on the tapped "more" view, for that row's user.
            createDialogAction(v, item.getData());
        }
    };
    private ClickEventHook hookSwitch = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).action_switch;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            // Asks for confirmation first. Only the positive button sends the conversion request
            // with the row user's id.
            ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance("Apakah anda yakin?", "Konversi akun menjadi KADER!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    penyuluhPresenter.penyuluh_switch(ConnectivityUtil.isOnline(PenyuluhActivity.this), userMe.getToken(), item.getData().getId());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            confirmationDialogFragment.show(PenyuluhActivity.this.getSupportFragmentManager(), PenyuluhActivity.this.DELETE_TAG);
        }
    };
    private ClickEventHook hookChat = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).action_chat;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            // The formatted number is only toasted here. The chat itself is keyed by user id and
            // full name.
            final String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), number);
            // Stopping and then starting the chat service restarts it before the chat screen
            // opens.
            stopService(new Intent(PenyuluhActivity.this, FirebaseChatService.class));
            startService(new Intent(PenyuluhActivity.this, FirebaseChatService.class));
            Intent i = ChatActivity.newIntent(PenyuluhActivity.this, null, item.getData().getId(), item.getData().getFullname());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Opens the chat with request code 1 and no transition animation. Both version
                // branches do the same thing.
                startActivityForResult(i, 1);
                overridePendingTransition(0, 0);
            } else {
                startActivityForResult(i, 1);
                overridePendingTransition(0, 0);
            }
        }
    };

    private ClickEventHook hookWa = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).action_wa;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            final String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), number);
            // A user whose verified flag is "1" gets an empty WhatsApp message. Any other value
            // prefills a message with the account's name and email login and a prompt to install
            // and sign in.
            if (item.getData().getVerified().equals("1")) {
                GeneralUtils.whatsapp(PenyuluhActivity.this, number, "");
            } else {
                String message = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\nNama : " + item.getData().getFullname() + "\nUser : " + item.getData().getEmail() + "\nPass : PASSWORD_PLACEHOLDER\n\nsilahkan download dari google play dan login";
                GeneralUtils.whatsapp(PenyuluhActivity.this, number, message);
            }
        }
    };

    private ClickEventHook hookCall = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).action_call;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            final String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + number);
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(dialIntent);
        }
    };

    private ClickEventHook hookCallList = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).hp;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            // Same dial action as the call button, reached by tapping the phone-number text in the
            // row.
            final String number = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + number);
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            startActivity(dialIntent);
        }
    };

    private ClickEventHook hookMailList = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).email;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {
            // Offers the email apps through a chooser, with the row user's address as the only
            // recipient and fixed subject and body text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getData().getEmail()});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");

            startActivity(Intent.createChooser(intent, "Send Email"));
        }
    };
    private ClickEventHook hookLocationList = new ClickEventHook<PenyuluhAdapter.SimpleItem>() {

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PenyuluhAdapter.ViewHolder) {
                return ((PenyuluhAdapter.ViewHolder) viewHolder).provinsi;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PenyuluhAdapter.SimpleItem> fastAdapter, PenyuluhAdapter.SimpleItem item) {

            // Builds a maps search query from the user's regency and province. If no app can
            // handle it, the exception is caught and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?q=" + item.getData().getKabupaten() + ", " + item.getData().getProvinsi()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toaster.show(PenyuluhActivity.this, "Google maps not found");
            }
        }
    };
}
