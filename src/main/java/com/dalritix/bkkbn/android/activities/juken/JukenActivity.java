/*
 * Shows a paged, filterable list of user records fetched through JukenPresenter, with per-row
 * shortcuts to chat, messaging, dialing, email and maps. The logged-in user's access level decides
 * which filter panel is visible. The province, city, install and verified filters and a search
 * query are kept in fields and sent with the page number on every list request. Requests come from
 * the first load, swipe refresh, the filter switches, the apply button, search submit, endless
 * scrolling and successful add or delete; each reset clears the adapter and sets page to 1, while
 * page results are appended. A separate ProvinsiPresenter fills the province and city spinners,
 * and their selections only change filter fields that the next request picks up.
 */
package com.dalritix.bkkbn.android.activities.juken;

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

import androidx.appcompat.widget.AppCompatSpinner;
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
import com.dalritix.bkkbn.android.network.dto.DtoJuken;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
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
 * Implements JukenListener so JukenPresenter can report list, add, verify and delete results back
 * here; the callbacks read and update the same page, filter and adapter fields that the request
 * code uses.
 */
public class JukenActivity extends BaseActivity implements JukenListener {
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_add)
    FloatingActionButton action_add;
    private String DELETE_TAG = "delete";
    /**
     * Tag used for every informational dialog this screen shows.
     */
    private String CONFIRM_TAG = "confirm";
    private LoadingDialog loading;
    /**
     * Holds the list rows; every reload path clears it before asking for page 1, and each
     * successful page response is appended to it.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Passed to each EndlessRecyclerOnScrollListener created in bind_load_more.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRecyclerView;
    protected Helper helper;
    protected User user;
    /**
     * Search text sent with every request; an empty string means no search, and it changes only on
     * search submit or when the search view detaches.
     */
    String query_search = "";
    protected User userMe;
    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.holder_filter)
    RelativeLayout holder_filter;
    @BindView(R.id.holder_verified)
    LinearLayout holder_verified;
    @BindView(R.id.provinsi)
    AppCompatSpinner provinsi;
    @BindView(R.id.kota)
    AppCompatSpinner kota;
    @BindView(R.id.filter_install)
    Switch filter_install;
    @BindView(R.id.filter_verified)
    Switch filter_verified;
    /**
     * Filter values are sent as strings, and an empty string leaves that filter off. Province and
     * city hold display names, not ids. Install starts at "1", the value the install switch sets
     * when checked, and PENYULUH users have it reset to empty in initUi.
     */
    String filter_provinsi = "";
    String filter_kota = "";
    String filter_install_value = "1";
    String filter_verified_penyuluh_value = "";
    /**
     * Province entries backing the province spinner; the first one is a placeholder whose empty id
     * means no province filter.
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Cities grouped by each city's getProvinsi() value; every group starts with a placeholder
     * entry whose empty id means no city filter.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * The list currently backing the city spinner. The city listener indexes into it, so it must
     * be replaced together with that spinner's adapter.
     */
    private ArrayList<Kota> list_kota_filtered;

    @BindView(R.id.action_apply)
    TextView action_apply;

    /**
     * page is the last page requested or loaded, and page_total is the page count from the last
     * successful response. onLoadMore asks for more only while page_total > page, so both start at
     * 1 and nothing more loads before the first response.
     */
    int page = 1;
    int page_total = 1;

    private static String OPTIONS_MORE = "optionsmore";
    private JukenPresenter jukenPresenter;
    /**
     * Kept so bind_load_more can remove the current scroll listener before it adds the next one.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;


    /**
     * FastAdapter calls onBind for each view holder to find the chat button; returning null for
     * other holder types means no click listener is attached to them.
     */
    private ClickEventHook hookChat = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).action_chat;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {
            // Formats the row's phone number and shows it as a toast before the chat opens.
            String phone = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), phone);

            // The chat service is stopped and started again, then ChatActivity opens for the row's
            // user id and full name with request code 1.
            stopService(new Intent(JukenActivity.this, FirebaseChatService.class));
            startService(new Intent(JukenActivity.this, FirebaseChatService.class));

            Intent intent = ChatActivity.newIntent(JukenActivity.this, null, item.getData().getId(), item.getData().getFullname());
            if (Build.VERSION.SDK_INT > 21) {
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            } else {
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);
            }

        }
    };

    private ClickEventHook hookWa = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).action_wa;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {
            String phone = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), phone);


            // Only a verified value of exactly "1" sends the formatted number with empty text; any
            // other value, such as "0" or "", sends a prefilled account notice built from the
            // user's full name and email.
            if (item.getData().getVerified().equals("1")) {
                GeneralUtils.whatsapp(JukenActivity.this, phone, "");
            } else {
                String message = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\nNama : " + item.getData().getFullname() + "\nUser : " + item.getData().getEmail() + "\nPass : DEFAULT_PASSWORD\n\nsilahkan download dari google play dan login";
                GeneralUtils.whatsapp(JukenActivity.this, phone, message);

            }

        }
    };

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call by itself, so no
     * call permission is needed.
     */
    private ClickEventHook hookCall = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).action_call;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {
            String phone = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + phone);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            startActivity(intent);

        }
    };
    /**
     * Same dial action as hookCall, but bound to the row's phone text instead of its call button.
     */
    private ClickEventHook hookCallList = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).hp;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {
            String phone = PhoneNumberUtils.formatNumber(item.getData().getHp());
            Toaster.show(v.getContext(), "CALL " + phone);

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            startActivity(intent);

        }
    };


    /**
     * Email shortcut bound to the row's email text.
     */
    private ClickEventHook hookMailList = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).email;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element
            // array.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getData().getEmail()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");

            // The chooser lets the user pick which installed app sends the message.
            startActivity(Intent.createChooser(emailIntent, "Send Email"));


        }
    };


    /**
     * Opens a maps search built from the row's district and province text, joined as "kabupaten,
     * provinsi".
     */
    private ClickEventHook hookLocationList = new ClickEventHook<JukenAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof JukenAdapter.ViewHolder) {
                return ((JukenAdapter.ViewHolder) viewHolder).provinsi;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<JukenAdapter.SimpleItem> fastAdapter, JukenAdapter.SimpleItem item) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + item.getData().getKabupaten() + ", " + item.getData().getProvinsi()));
            // startActivity throws when no app handles the view intent; the catch shows a toast
            // instead of letting the activity crash.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toaster.show(JukenActivity.this, "Google maps not found");
            }


        }
    };


    /**
     * Android creates activities through a public no-argument constructor; all setup happens in
     * onCreate.
     */
    public JukenActivity() {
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
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juken);
        // Views must be bound before initUi runs, because initUi uses every bound field.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("DATA JUKEN");

        helper = new Helper(this);
        // The logged-in user is read once here. Its token goes with every list request, and its
        // access value is checked in initUi and for each row built.
        userMe = helper.getLoggedInUser();

        initUi();
    }

    /**
     * Up navigation runs the back handling and then finishes the activity, returning true to mark
     * it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }


    /**
     * Sets up the list, row actions, filters and spinners, then starts the first load at its end.
     * Every listener is registered before that load.
     */
    private void initUi() {
        holder_filter.setVisibility(View.VISIBLE);
        holder_verified.setVisibility(View.GONE);

        // PENYULUH users get the verified switch instead of the region filter panel, and the
        // install value is cleared so it is not sent. These setChecked calls run before the switch
        // listeners are registered further down, so they do not fire a request.
        if (userMe.getAccess().equals("PENYULUH")) {
            holder_verified.setVisibility(View.VISIBLE);
            holder_filter.setVisibility(View.GONE);
            filter_verified.setChecked(false);
            filter_install_value = "";
            filter_install.setChecked(false);
        }
        action_add.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // MyRecyclerView is given the empty-state container, image and text.
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Data juken belum tersedia");
        mRecyclerView.setEmptyTextView(emptyText);

        fastAdapter = new FastItemAdapter();
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter = new FastItemAdapter<>();
        // A row click opens JukenDetailActivity with the row's data as the EXTRA_DATA extra, and
        // returns true to consume the click.
        fastAdapter.withOnClickListener(new OnClickListener<JukenAdapter.SimpleItem>() {
            @Override
            public boolean onClick(
                    View v,
                    IAdapter<JukenAdapter.SimpleItem> adapter,
                    JukenAdapter.SimpleItem item,
                    int position) {

                Intent mIntent = new Intent(JukenActivity.this, JukenDetailActivity.class);
                mIntent.putExtra(JukenDetailActivity.EXTRA_DATA, item.getData());
                startActivity(mIntent);
                return true;
            }
        });

        // The item filter keeps rows whose full name contains the constraint, ignoring case; for
        // example, "ani" keeps "Maria Ani" and drops "Budi".
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<JukenAdapter.SimpleItem>() {
            @Override
            public boolean filter(JukenAdapter.SimpleItem item,
                                  CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);


        loading = new LoadingDialog(this);
        // The presenter reports back through this activity's JukenListener methods.
        jukenPresenter = new JukenPresenter(this);

        // Pull-to-refresh resets both page counters and clears the rows, so the new page 1 result
        // does not land after stale rows.
        swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                page_total = 1;
                fastAdapter.clear();
                refreshItems();
            }
        });

        // Each hook is registered once; FastAdapter uses its onBind to find the target view in
        // every row it binds.
        fastAdapter.withEventHook(hookChat);
        fastAdapter.withEventHook(hookWa);
        fastAdapter.withEventHook(hookCall);
        fastAdapter.withEventHook(hookCallList);
        fastAdapter.withEventHook(hookMailList);
        fastAdapter.withEventHook(hookLocationList);

        action_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Either switch state stores the new install value and at once reloads from page 1 with
        // all current filters, including a province or city that was picked but not yet applied.
        filter_install.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    filter_install_value = "1";

                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    jukenPresenter.juken(
                            ConnectivityUtil.isOnline(JukenActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page
                    );
                } else {
                    filter_install_value = "";

                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    jukenPresenter.juken(
                            ConnectivityUtil.isOnline(JukenActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page
                    );
                }
            }
        });


        // Works like the install switch: the verified value becomes "1" or empty, and the list
        // reloads from page 1 with every current filter.
        filter_verified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    filter_verified_penyuluh_value = "1";

                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    jukenPresenter.juken(
                            ConnectivityUtil.isOnline(JukenActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page
                    );
                } else {
                    filter_verified_penyuluh_value = "";

                    page = 1;
                    fastAdapter.clear();
                    bind_load_more();
                    jukenPresenter.juken(
                            ConnectivityUtil.isOnline(JukenActivity.this),
                            userMe.getToken(),
                            filter_provinsi,
                            filter_kota,
                            filter_install_value,
                            filter_verified_penyuluh_value,
                            query_search,
                            page
                    );
                }
            }
        });

        // Only the province-and-city callbacks do anything; they fill the spinners or show the
        // error.
        ProvinsiPresenter provinsiPresenter = new ProvinsiPresenter(new ProvinsiListener() {
            @Override
            public void onProvinsiSucceed(DtoProvinsi dtoProvinsi) {

            }

            @Override
            public void onProvinsiFailure(String err, int code) {

            }

            @Override
            public void onProvinsiLoading(Boolean state) {

            }

            @Override
            public void onProvinsiKotaSucceed(DtoProvinsiKota kota) {

                // Groups cities by province value. For example, cities A1 and A2 with provinsi
                // "11" and B1 with "12" give "11" -> [placeholder, A1, A2] and "12" ->
                // [placeholder, B1]; each placeholder is inserted when its group is first created.
                list_kota.clear();

                for (Kota k : kota.getData().getKota()) {
                    if (!list_kota.containsKey(k.getProvinsi())) {
                        list_kota.put(k.getProvinsi(), new ArrayList<>());

                        Kota dummy_kota = new Kota();
                        dummy_kota.setCode("");
                        dummy_kota.setName("-SEMUA-");
                        dummy_kota.setId("");
                        dummy_kota.setProvinsi(k.getProvinsi());

                        list_kota.get(k.getProvinsi()).add(dummy_kota);
                        list_kota.get(k.getProvinsi()).add(k);

                    } else {
                        list_kota.get(k.getProvinsi()).add(k);
                    }
                }

                Provinsi dummy_provinsi = new Provinsi();
                dummy_provinsi.setCode("");
                dummy_provinsi.setName("-SEMUA-");
                dummy_provinsi.setId("");


                // The placeholder is added first, so position 0 of the province spinner means no
                // province filter.
                list_provinsi.add(dummy_provinsi);
                list_provinsi.addAll(kota.getData().getProvinsi());


                //isi spinner
                ArrayAdapter<Provinsi> provinsi_spinner_adapter = new ArrayAdapter<Provinsi>(
                        JukenActivity.this,
                        R.layout.item_country_spinner,
                        list_provinsi
                );

                provinsi.setAdapter(provinsi_spinner_adapter);
                // Picking a province rebuilds the city spinner from the matching group and sets
                // the province filter, but sends no request.
                provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        list_kota_filtered = new ArrayList<>();

                        // The group is looked up by the selected province's id, and the spinner
                        // then shares that same list object with the map.
                        if (list_kota.containsKey(list_provinsi.get(i).getId())) {
                            list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                        } else {

                            // Provinces with no group, such as the placeholder province when no
                            // city has an empty province value, get a list holding just a city
                            // placeholder.
                            Kota dummy_kota = new Kota();
                            dummy_kota.setCode("");
                            dummy_kota.setName("-SEMUA-");
                            dummy_kota.setId("");
                            dummy_kota.setProvinsi("");
                            list_kota_filtered.add(dummy_kota);
                        }

                        ArrayAdapter<Kota> kota_spinner_adapter = new ArrayAdapter<Kota>(
                                JukenActivity.this,
                                R.layout.item_country_spinner,
                                list_kota_filtered
                        );

                        JukenActivity.this.kota.setAdapter(kota_spinner_adapter);


                        // The placeholder's empty id clears the province filter; any other choice
                        // stores the province name, not its id.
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
            public void onProvinsiKotaFailure(String err, int code) {
                // A failed province and city load is shown in an info dialog whose button does
                // nothing extra.
                MessageDialogFragment.newInstance("INFO", err, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show(getSupportFragmentManager(), CONFIRM_TAG);
            }

            @Override
            public void onProvinsiKotaLoading(Boolean state) {

            }

        });


        // Picking a city stores its name, or an empty string for the placeholder; the request
        // waits for apply or a switch change.
        kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i refers to list_kota_filtered, the list given to the city spinner's
                // current adapter.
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

        // Requests the province and city data whose success callback fills both spinners.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(JukenActivity.this), "");


        // Apply sends the selected province and city together with the switch values and search
        // text, starting again from page 1.
        action_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                fastAdapter.clear();
                bind_load_more();
                jukenPresenter.juken(
                        ConnectivityUtil.isOnline(JukenActivity.this),
                        userMe.getToken(),
                        filter_provinsi,
                        filter_kota,
                        filter_install_value,
                        filter_verified_penyuluh_value,
                        query_search,
                        page
                );
            }
        });


        // First load: attach the scroll listener, reset the counters and rows, then request page
        // 1.
        bind_load_more();
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();

    }

    /**
     * Hides the empty view before the request. The page sent is whatever callers left in page, so
     * they reset or increment it first.
     */
    void refreshItems() {
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        jukenPresenter.juken(ConnectivityUtil.isOnline(JukenActivity.this), userMe.getToken(), filter_provinsi, filter_kota, filter_install_value, filter_verified_penyuluh_value, query_search, page);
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
        menu.findItem(R.id.action_search).setVisible(true);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating, so rebuilding it does not duplicate menu_search
        // items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        userMe.getAccess().equals("USER");

        if (Build.VERSION.SDK_INT >= 11) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // The search view comes from the action_search item and is tied to this activity's
            // searchable configuration.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Submitting a search resets paging and clears the rows before asking the
                    // server with the new query.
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
                    // Typing only logs the text; no search runs until submit.
                    Timber.d(newText);
                    return true;
                }
            });

            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // When the search view leaves the window the search text is dropped and the
                    // list reloads from page 1.
                    page = 1;
                    page_total = 1;
                    query_search = "";
                    fastAdapter.clear();
                    // The view also detaches while the activity is being destroyed, and this check
                    // keeps a reload from starting then.
                    if (!isDestroyed()) refreshItems();
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home returns through the back handling; every item returns true, so no selection is
        // passed on to other handlers.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return true;
    }


    @Override
    public void onJukenSucceed(DtoJuken dtoJuken) {

        // An error flag inside a successful response only shows the message. The list and the total
        // stay as they were; page steps back to the last page loaded.
        if (dtoJuken.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", dtoJuken.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // The server's page numbers replace the local ones, so the page value used by
            // onLoadMore always follows the last successful response.
            page_total = dtoJuken.getPagination_total();
            page = dtoJuken.getPagination_current();

            List<JukenAdapter.SimpleItem> lists = new ArrayList<>();
            // Every row gets the same flag, computed once from the logged-in user, for both its
            // PENYULUH mode and its hidden switch.
            boolean isPenyuluh = userMe.getAccess().equals("PENYULUH");
            for (User obj : dtoJuken.getData()) {
                lists.add(
                        new JukenAdapter.SimpleItem()
                                .withContext(this)
                                .withData(obj)
                                .withPenyuluh(isPenyuluh)
                                .withHideSwitch(userMe.getAccess().equals("PENYULUH"))

                );
            }
            // Rows are appended, which lets endless scrolling grow the list page by page.
            fastAdapter.add(lists);

            // Shows the server's total record count, not the number of rows loaded so far.
            total.setText(String.valueOf(dtoJuken.getPagination_total_data()));
        }
        // Runs after both the error and the success branch, so a new scroll listener is in place
        // after every response.
        bind_load_more();
    }


    @Override
    public void onJukenAddSucceed(DtoJuken dtoJuken) {

        // An error flag only shows the message; on success the list reloads from page 1 and a
        // toast confirms it.
        if (dtoJuken.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoJuken.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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
    public void onJukenVerifySucceed(DtoJuken response) {
        // The response message is shown whatever its error flag, and the list is not reloaded.
        MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onJukenVerifyFailure(String err, int code) {
        MessageDialogFragment.newInstance("INFO", err, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onJukenVerifyLoading(Boolean loading) {
        // Verify progress uses the swipe indicator, which also pauses endless loading while it
        // spins.
        swipeRecyclerView.setRefreshing(loading);
    }


    @Override
    public void onJukenDeleteSucceed(DtoJuken response) {

        // An error flag only shows the message; on success the list reloads from page 1 and a
        // toast confirms it.
        if (response.isError()) {
            MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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
    public void onJukenDeleteLoading(Boolean loading) {
        // Delete progress uses the blocking loading dialog instead of the swipe indicator.
        this.loading.setLoading(loading);
    }


    /**
     * Add failures, add progress and the view and share results give no feedback on this screen.
     */
    @Override
    public void onJukenAddFailure(String err, int code) {

    }

    @Override
    public void onJukenAddLoading(Boolean loading) {

    }

    @Override
    public void onJukenViewSucceed(DtoJuken dtoJuken) {
    }

    @Override
    public void onJukenFailure(String message, int code) {
        // Steps page back one so the failed page is asked for again on the next scroll; for
        // example, a failure loading page 3 sets page to 2, and the next onLoadMore requests page
        // 3 again. Page 1 stays 1.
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
    public void onJukenLoading(Boolean isLoading) {
        // The swipe indicator also serves as the in-flight flag that onLoadMore checks, so no
        // second page request starts while one is running.
        swipeRecyclerView.setRefreshing(isLoading);
    }

    @Override
    public void onJukenDeleteFailure(String err, int code) {

    }

    @Override
    public void onJukenShareSucceed(DtoJuken dtoJuken) {

    }


    /**
     * Each call replaces the previously registered endless-scroll listener on the recycler view
     * with a new one, which runs the page check in onLoadMore.
     */
    void bind_load_more() {
        // Removing the old listener first keeps at most one listener able to trigger onLoadMore.
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        // The library's currentPage argument is ignored; the activity's own page field drives
        // paging.
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // For example, with page 1 and page_total 3, reaching the end sets page to 2 and
                // requests it. Once page equals page_total, scrolling loads nothing more.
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

    /**
     * The contact and user callbacks below do nothing on this screen.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> contactHashMap) {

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
