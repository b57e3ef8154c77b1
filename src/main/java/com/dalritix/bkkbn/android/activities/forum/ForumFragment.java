/*
 * Shows a paged list of forum posts fetched through ForumPresenter, filtered by scope,
 * subscription, region and search text, and lets the user open, post, edit, delete or subscribe to
 * entries. refreshItems builds each request from shared state (page, filter_sub, the four region
 * names and query_search). The result callbacks set page and page_total and rebind the
 * endless-scroll listener that asks for the next page. Each reset path clears the adapter and sets
 * page and page_total back to 1 before calling refreshItems. The filter dialog chains requests:
 * the province-and-city result fills two spinners, choosing a city loads kecamatan, and choosing a
 * kecamatan loads kelurahan, while each spinner stores its name in a filter field and its position
 * in a current_* field so a reopened dialog restores it.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.dalritix.bkkbn.android.activities.KecamatanListener;
import com.dalritix.bkkbn.android.activities.KecamatanPresenter;
import com.dalritix.bkkbn.android.activities.KelurahanListener;
import com.dalritix.bkkbn.android.activities.KelurahanPresenter;
import com.dalritix.bkkbn.android.activities.ProvinsiListener;
import com.dalritix.bkkbn.android.activities.ProvinsiPresenter;
import com.dalritix.bkkbn.android.activities.forum.ForumAdapter.SimpleItem;
import com.dalritix.bkkbn.android.activities.forum.ForumAdapter.ViewHolder;
import com.dalritix.bkkbn.android.models.Kecamatan;
import com.dalritix.bkkbn.android.models.Kelurahan;
import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoForum;
import com.dalritix.bkkbn.android.network.dto.DtoForumData;
import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;
import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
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

import lombok.NonNull;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

import timber.log.Timber;

/**
 * The fragment implements all four listener interfaces, so each presenter built with this delivers
 * its results to the callbacks below.
 */
public class ForumFragment extends Fragment implements ForumListener, KecamatanListener, KelurahanListener, ProvinsiListener {

    @BindView(R.id.action_add)
    FloatingActionButton add;
    /**
     * Argument key for the scope string; the code compares it to "NASIONAL", "PROVINSI",
     * "KABUPATEN" and "KECAMATAN".
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Argument key for a preset search query; a non-empty one also hides the add button.
     */
    public static String EXTRA_DATA_SEARCH = "extradata_search";
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    /**
     * Handed to EndlessRecyclerOnScrollListener each time bind_load_more builds a new listener.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    private EndlessRecyclerOnScrollListener loadMoreListener;
    private LoadingDialog loading;
    @BindView(R.id.main_swipe)
    SwipeRefreshLayout swipe;
    private String CONFIRM_TAG = "confirm";
    /**
     * Scope read from the arguments. Every list request sends it, and it decides which filter
     * controls appear. It stays "" when no arguments were given.
     */
    private String FILTER_DATA = "";
    private String DELETE_TAG = "delete";
    /**
     * Search text sent with each list request. It is set from the arguments, by setQuerySearch or
     * on search submit, and "" means no search.
     */
    private String query_search = "";
    /**
     * "1" limits the list to subscribed posts and "" shows all; the action_sub menu item toggles
     * it.
     */
    private String filter_sub = "";
    ForumPresenter presenter;
    User userMe;
    private FastItemAdapter fastAdapter;

    private LayoutInflater inflater;

    int RESULT_CAMERA = 1001;

    /**
     * Page last requested or loaded. onLoadMore raises it before a request, and an error response
     * lowers it again.
     */
    int page = 1;
    /**
     * Page count reported by the server. Because both fields start at 1, scrolling loads nothing
     * until a response has raised this value.
     */
    int page_total = 1;

    // Filter

    private String filter_provinsi = "";
    /**
     * Region filters hold the names (not the ids) of the selected spinner items, or "" while a
     * placeholder entry is selected.
     */
    private String filter_kabupaten = "";
    private String filter_kecamatan = "";
    private String filter_kelurahan = "";

    AppCompatSpinner provinsi;
    /**
     * Position 0 always holds the "-PROVINSI-" placeholder, followed by the provinces the user may
     * pick.
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    private ProvinsiPresenter provinsiPresenter;

    AppCompatSpinner kota;
    /**
     * Cities grouped by Kota.getProvinsi(), each list starting with a "-KOTA-" placeholder. The
     * province listener looks lists up by Provinsi.getId(), so the two values must match for a
     * list to be found.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * The list shown in the city spinner; the city listener indexes into it, so it must be
     * replaced before the city selection fires.
     */
    private ArrayList<Kota> list_kota_filtered;

    private KecamatanPresenter kecamatanPresenter;
    AppCompatSpinner kecamatan;

    private KelurahanPresenter kelurahanPresenter;
    AppCompatSpinner kelurahan;
    LinearLayout holder_regional;

    /**
     * Spinner positions kept across dialog openings. Each is restored only when the freshly built
     * list is longer than the stored index.
     */
    private int current_provinsi = 0;
    private int current_kota = 0;
    private int current_kecamatan = 0;
    private int current_kelurahan = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is read once. Its access level decides button visibility and how far each
        // region list is narrowed, and its token goes with every request.
        userMe = (new Helper(getContext())).getLoggedInUser();
        if (getArguments() != null) {
            // For example, "KABUPATEN" later hides the kecamatan and kelurahan spinners in the
            // filter dialog.
            FILTER_DATA = getArguments().getString(EXTRA_DATA);
            Timber.e("FILTER DATA " + FILTER_DATA);
            query_search = getArguments().getString(EXTRA_DATA_SEARCH, "");
        }
    }

    /**
     * The storage permissions as a pair, in the form permissionsAvailable expects.
     */
    protected String[] permissionsStorage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    View empty_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_forum, container, false);
        ButterKnife.bind(this, rootView);
        // Gives the banner slider a loader that fetches images through Glide with the activity as
        // context.
        Slider.init(new PicassoImageLoadingService(getActivity()));
        setHasOptionsMenu(true);

        if (!query_search.equals("")) {
            add.setVisibility(View.GONE);
        }

        // The order of these checks matters. MASYARAKAT always hides the button. For KADER the
        // verified_penyuluh flag decides last, so "1" shows the button even when a preset search
        // hid it above. Other access levels keep the layout's visibility unless the search hid it.
        if (userMe.getAccess().equals("MASYARAKAT")) {
            add.setVisibility(View.GONE);
        }

        if (userMe.getAccess().equals("KADER")) {
            if (userMe.getVerified_penyuluh().equals("1")) {
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.GONE);
            }
        }

        empty_view = rootView.findViewById(R.id.emptyView);

        // Looks up the view ButterKnife already bound and attaches the empty-state views, which
        // MyRecyclerView shows when the list has no rows.
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) rootView.findViewById(R.id.emptyImage));
        TextView textViewEmpty = rootView.findViewById(R.id.emptyText);
        textViewEmpty.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(textViewEmpty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        fastAdapter = new FastItemAdapter<>();
        // Tapping a row opens ForumDetailActivity with that row's DtoForumData as the extra.
        fastAdapter.withOnClickListener(new OnClickListener<SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem> adapter, SimpleItem item, int position) {
                Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                intent.putExtra(ForumDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);
                return true;
            }
        });

        // Used by fastAdapter.filter from onQueryTextChange. It lowercases both sides and checks
        // whether the constraint occurs in the author's full name, the title or the short content;
        // for example, "rapat" matches the title "Rapat Desa".
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<SimpleItem>() {
            @Override
            public boolean filter(SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getData().getShort_content().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        // Must exist before bind_load_more runs below, since the scroll listener is built with it.
        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Pull-to-refresh drops all rows and reloads from page 1 with the current filters and
        // search text.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fastAdapter.clear();
                page = 1;
                page_total = 1;
                refreshItems();
            }
        });
        bind_load_more();

        // loading
        loading = new LoadingDialog(getActivity());
        // The presenter is created before the first refreshItems call below, which uses it.
        presenter = new ForumPresenter(this);
        // hookMore reacts to each row's more view and hookSub to its sub view.
        fastAdapter.withItemEvent(hookMore);
        fastAdapter.withItemEvent(hookSub);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForumPostActivity.class);
                startActivity(intent);
            }
        });

        // Initial load, using the same reset sequence as the refresh paths.
        fastAdapter.clear();
        page = 1;
        page_total = 1;
        refreshItems();

        // filter

        kecamatanPresenter = new KecamatanPresenter(this);
        kelurahanPresenter = new KelurahanPresenter(this);
        provinsiPresenter = new ProvinsiPresenter(this);

        return rootView;
    }

    /**
     * Returns false at the first permission that is not granted, and true when all are granted or
     * the array is empty.
     */
    protected boolean permissionsAvailable(String[] permissions) {
        boolean allpermitted = false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return allpermitted;
            }
        }
        allpermitted = true;
        return allpermitted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CAMERA) {

        }
    }

    /**
     * Hides the empty view while the request runs. Callers set page (and reset or advance it)
     * before calling, because the request sends the current page with every filter field.
     */
    void refreshItems() {
        if (empty_view != null) {
            empty_view.setVisibility(View.GONE);
        }
        presenter.list(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), FILTER_DATA, filter_sub, filter_provinsi, filter_kabupaten, filter_kecamatan, filter_kelurahan, query_search, page);
    }

    /**
     * Only stores the query. No request is sent; the next refreshItems call uses the new value.
     */
    void setQuerySearch(String qs) {
        query_search = qs;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapts the slider's image-loading interface to Glide, using the context passed in.
     */
    public class PicassoImageLoadingService implements ImageLoadingService {

        public Context context;

        public PicassoImageLoadingService(Context context) {
            this.context = context;
        }

        @Override
        public void loadImage(String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(int resource, ImageView imageView) {
            Glide.with(context).load(resource).into(imageView);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Removes the old listener before adding the new one, so a single listener drives paging. The
     * listener's own page counter is not used; paging follows the fragment's page and page_total
     * fields.
     */
    void bind_load_more() {
        if (loadMoreListener != null) {
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {

                // load the next page only while more pages remain and no refresh is running
                if (page_total > page && swipe.isRefreshing() == false) {
                    Timber.e("CURRENT PAGE " + page);
                    // For example, with page 2 and page_total 5 this asks for page 3. If that
                    // request fails, onForumFailure sets page back to 2 so the same page is tried
                    // on the next scroll.
                    page++;
                    refreshItems();
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Shows the row's edit/delete popup. Edit opens ForumPostActivity with the row's data. Delete
     * first asks for confirmation, then sends the post's online id, and the outcome arrives in
     * onForumDeleteSucceed or onForumDeleteFailure.
     */
    void createDialogAction(View view, final DtoForumData data) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        Intent in = new Intent(getActivity(), ForumPostActivity.class);
                        in.putExtra(ForumPostActivity.EXTRA_DATA, data);
                        startActivity(in);
                        break;
                    case R.id.action_delete:
                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.delete(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), data.getId_online());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(getFragmentManager(), DELETE_TAG);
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
    public void onForumAddSucceed(DtoForum body) {

    }

    @Override
    public void onForumAddFailure(String body, int i) {

    }

    @Override
    public void onForumAddLoading(Boolean loading) {

    }

    /**
     * Handles a list response that can still carry an error flag. An error undoes the page advance
     * made by onLoadMore and shows the server message; otherwise the rows are appended.
     */
    @Override
    public void onForumSucceed(DtoForum body) {

        if (body.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getFragmentManager(), DELETE_TAG);
        } else {

            // The server's numbers replace the local ones. For example, pagination_total 3 and
            // current 1 let two more scrolls load pages 2 and 3.
            page_total = body.getPagination_total();
            page = body.getPagination_current();

            boolean can_modify = false;

            if (userMe.getAccess().equals("USER")) {
                can_modify = false;
            }

            List<SimpleItem> items = new ArrayList<>();
            for (DtoForumData dto : body.getData()) {
                // Each row gets its edit rights from its own can_modify field being "1".
                can_modify = dto.getCan_modify().equals("1");

                items.add(new SimpleItem().withContext(getActivity()).withData(dto).withCanModify(can_modify));
            }
            // Rows are appended so earlier pages stay on screen, which is why each reset path
            // clears the adapter first.
            fastAdapter.add(items);
        }

        // Rebinding after every response gives scrolling a fresh listener for the updated page
        // state.
        bind_load_more();

    }

    /**
     * A failed list request undoes the page advance, rebinds scrolling and shows the message in a
     * dialog.
     */
    @Override
    public void onForumFailure(String body, int i) {
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), DELETE_TAG);
    }

    @Override
    public void onForumLoading(Boolean loading) {
        // The swipe spinner doubles as the busy flag: onLoadMore skips loading while it is
        // refreshing.
        swipe.setRefreshing(loading);
    }

    /**
     * After a delete, row positions shift, so the list is reloaded from page 1 rather than having
     * a single row removed.
     */
    @Override
    public void onForumDeleteSucceed(DtoForum body) {
        Toaster.show(getActivity(), body.getMessage());
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();
    }

    @Override
    public void onForumDeleteFailure(String body, int i) {
        MessageDialogFragment.newInstance("INFO", body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), DELETE_TAG);
    }

    @Override
    public void onForumDeleteLoading(Boolean loading) {
        swipe.setRefreshing(loading);
    }

    @Override
    public void onForumViewSucceed(DtoForum forum) {

    }

    /**
     * Toggles a row's subscription. The subscribe flag flips between "1" and "0" on the row's own
     * DTO, and a new SimpleItem with the same data and edit rights replaces the row at its
     * position so it redraws. The server is then told, using the same DTO's online id.
     */
    private ClickEventHook<SimpleItem> hookSub = new ClickEventHook<SimpleItem>() {
        @Nullable
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ViewHolder) {
                return ((ViewHolder) viewHolder).sub;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<SimpleItem> fastAdapter, SimpleItem item) {
            DtoForumData data = item.getData();

            if (item.getData().getSubscribe().equals("1")) {
                data.setSubscribe("0");
            } else {
                data.setSubscribe("1");
            }


            SimpleItem items = new SimpleItem().withContext(getActivity()).withData(data).withCanModify(item.can_modify);
            ForumFragment.this.fastAdapter.set(position, items);

            presenter.sub(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), item.getData().getId_online());
        }
    };

    /**
     * The row's more view opens the edit/delete popup for that row's data.
     */
    private ClickEventHook<SimpleItem> hookMore = new ClickEventHook<SimpleItem>() {
        @Nullable
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ViewHolder) {
                return ((ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<SimpleItem> fastAdapter, SimpleItem item) {
            createDialogAction(v, item.getData());
        }
    };

    /**
     * Only shows the server message. The list is not reloaded, so the flag flipped in hookSub
     * stays as displayed.
     */
    @Override
    public void onForumSubSucceed(DtoForum body) {
        Toaster.show(getActivity(), body.getMessage());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the inflated items from piling up when the menu is created again.
        menu.clear();
        inflater.inflate(R.menu.menu_search_sub, menu);
        // In national scope there is no region to narrow, so the filter item is hidden.
        if (FILTER_DATA.equals("NASIONAL")) {
            menu.findItem(R.id.action_filter).setVisible(false);
        }

        // The bell icon mirrors filter_sub: a full bell when the subscribed-only filter is on, an
        // empty bell when it is off.
        if (filter_sub.equals("1")) {
            Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notification_white_full);
            DrawableCompat.setTint(myDrawable, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            menu.findItem(R.id.action_sub).setIcon(myDrawable);
        } else {
            Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_notification_white_full);
            DrawableCompat.setTint(myDrawable, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            menu.findItem(R.id.action_sub).setIcon(myDrawable);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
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
                    fastAdapter.filter(newText);
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // search was detached/closed
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Toggles the subscribed-only filter, swaps the icon to match, and reloads from page
            // 1.
            case R.id.action_sub:
                if (filter_sub.equals("1")) {
                    filter_sub = "";

                    Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_notification_white_full);
                    DrawableCompat.setTint(myDrawable, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    item.setIcon(myDrawable);
                } else {
                    filter_sub = "1";

                    Drawable myDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_notification_white_full);
                    DrawableCompat.setTint(myDrawable, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    item.setIcon(myDrawable);
                }
                fastAdapter.clear();
                page = 1;
                page_total = 1;
                refreshItems();
                break;

            case R.id.action_filter:
                // The dialog's apply action reloads from page 1. The region filters it uses are
                // already written by the spinner listeners each time a selection changes, not when
                // apply is pressed.
                View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_filter_forum, null);
                FilterDialogFragment.newInstance(view, "FILTER", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        page_total = 1;
                        fastAdapter.clear();
                        refreshItems();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getFragmentManager(), DELETE_TAG);

                // The spinner fields must point at this dialog's view before the province-and-city
                // response arrives, because onProvinsiKotaSucceed fills them.
                provinsi = view.findViewById(R.id.sp_provinsi);
                kota = view.findViewById(R.id.sp_kota);
                kecamatan = view.findViewById(R.id.sp_kecamatan);
                kelurahan = view.findViewById(R.id.sp_kelurahan);

                // Spinners below the scope level are hidden. For example, with "PROVINSI" only the
                // province spinner stays visible.
                if (FILTER_DATA.equals("PROVINSI")) {
                    kota.setVisibility(View.GONE);
                    kecamatan.setVisibility(View.GONE);
                    kelurahan.setVisibility(View.GONE);
                }

                if (FILTER_DATA.equals("KABUPATEN")) {
                    kecamatan.setVisibility(View.GONE);
                    kelurahan.setVisibility(View.GONE);
                }

                if (FILTER_DATA.equals("KECAMATAN")) {
                    kelurahan.setVisibility(View.GONE);
                }

                // Starts the chain. Its result fills the province and city spinners, and each
                // later level is requested from a selection listener.
                provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(getActivity()), userMe.getToken());

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds both region lists from one response, dropping whatever was loaded for an earlier
     * dialog.
     */
    @Override
    public void onProvinsiKotaSucceed(DtoProvinsiKota body) {

        list_provinsi.clear();
        list_kota.clear();

        // Every province that appears in the loop gets a list starting with a "-KOTA-"
        // placeholder. USER and PROVINSI users receive every city. For other access levels the
        // loop stops after the first city named like the user's kabupaten, so cities listed after
        // it get no list.
        for (Kota kota : body.getData().getKota()) {
            if (!list_kota.containsKey(kota.getProvinsi())) {
                list_kota.put(kota.getProvinsi(), new ArrayList<Kota>());

                Kota alls = new Kota();
                alls.setCode("");
                alls.setName("-KOTA-");
                alls.setId("");
                alls.setProvinsi(kota.getProvinsi());

                list_kota.get(kota.getProvinsi()).add(alls);
            }

            if (userMe.getAccess().equals("USER")) {
                list_kota.get(kota.getProvinsi()).add(kota);
            } else {
                if (userMe.getKabupaten().equals(kota.getName()) || userMe.getAccess().equals("PROVINSI")) {
                    list_kota.get(kota.getProvinsi()).add(kota);
                    if (!userMe.getAccess().equals("PROVINSI")) {
                        break;
                    }
                }
            }
        }

        // add all

        Provinsi alls = new Provinsi();
        alls.setCode("");
        alls.setName("-PROVINSI-");
        alls.setId("");

        list_provinsi.add(alls);

        if (!userMe.getAccess().equals("USER")) {
            for (Provinsi dto : body.getData().getProvinsi()) {
                if (dto.getName().equals(userMe.getProvinsi())) {
                    list_provinsi.add(dto);
                    break;
                }
            }
        } else {
            list_provinsi.addAll(body.getData().getProvinsi());
        }

        final ArrayAdapter<Provinsi> adapter = new

                ArrayAdapter<Provinsi>(getActivity(), R.layout.item_country_spinner, list_provinsi);
        provinsi.setAdapter(adapter);
        provinsi.setOnItemSelectedListener(new

                                                   AdapterView.OnItemSelectedListener() {
                                                       @Override
                                                       public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                           // Another province starts at its "-KOTA-" entry; the same
                                                           // one (dialog reopened) keeps current_kota.
                                                           if (i != current_provinsi) current_kota = 0;
                                                           current_provinsi = i;

                                                           // A province with no grouped cities gets a lone
                                                           // "-KOTA-" placeholder, so the city spinner and its
                                                           // listener always have at least one entry.
                                                           list_kota_filtered = new ArrayList<Kota>();
                                                           if (!list_kota.containsKey(list_provinsi.get(i).getId())) {
                                                               Kota alls = new Kota();
                                                               alls.setCode("");
                                                               alls.setName("-KOTA-");
                                                               alls.setId("");
                                                               alls.setProvinsi("");

                                                               list_kota_filtered.add(alls);
                                                           } else {
                                                               list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                                                           }

                                                           final ArrayAdapter<Kota> adapter = new

                                                                   ArrayAdapter<Kota>(getActivity(), R.layout.item_country_spinner, list_kota_filtered);
                                                           kota.setAdapter(adapter);
                                                           // The placeholder name maps to "" so no province
                                                           // filter is sent.
                                                           filter_provinsi = !list_provinsi.get(i).getName().equals("-PROVINSI-") ? list_provinsi.get(i).getName() : "";
                                                           // set current id
                                                           if (list_kota_filtered.size() > current_kota) {
                                                               kota.setSelection(current_kota);
                                                           }
                                                       }

                                                       @Override
                                                       public void onNothingSelected(AdapterView<?> adapterView) {

                                                       }
                                                   }

        );
        // Restores the remembered province. Its selection callback then builds the matching city
        // list and restores the city position.
        if (list_provinsi.size() > current_provinsi) {
            provinsi.setSelection(current_provinsi);
        }
        Timber.e("CURRENT PROVINSI " + current_provinsi);
        kota.setOnItemSelectedListener(new

                                               AdapterView.OnItemSelectedListener() {
                                                   @Override
                                                   public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                       // Stores the position and name, then asks for the
                                                       // chosen city's kecamatan, whose result fills the
                                                       // next spinner.
                                                       current_kota = i;
                                                       filter_kabupaten = list_kota_filtered.get(i).getName().equals("-KOTA-") ? "" : list_kota_filtered.get(i).getName();
                                                       kecamatanPresenter.kecamatan(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), list_kota_filtered.get(i).getId());

                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> adapterView) {

                                                   }
                                               }

        );

    }

    @Override
    public void onProvinsiKotaFailure(String body, int i) {
        MessageDialogFragment.newInstance("INFO", body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onProvinsiKotaLoading(Boolean loading) {
        // The province, kecamatan and kelurahan requests all drive the same LoadingDialog.
        this.loading.setLoading(loading);
    }

    /**
     * Builds the kecamatan list: placeholder first, then every entry for USER, PROVINSI and
     * KABUPATEN users, or only the user's own kecamatan for other access levels.
     */
    @Override
    public void onKecamatanSucceed(DtoKecamatan body) {

        final ArrayList<Kecamatan> list_kecamatan = new ArrayList<>();
        // add all

        Kecamatan alls = new Kecamatan();
        alls.setCode("");
        alls.setName("-KECAMATAN-");
        alls.setId("");

        list_kecamatan.add(alls);

        if (!userMe.getAccess().equals("USER") && !userMe.getAccess().equals("PROVINSI") && !userMe.getAccess().equals("KABUPATEN")) {
            for (Kecamatan dto : body.getData()) {
                if (userMe.getKecamatan().equals(dto.getName())) {
                    list_kecamatan.add(dto);
                    break;
                }
            }
        } else {
            list_kecamatan.addAll(body.getData());
        }

        final ArrayAdapter<Kecamatan> adapter = new

                ArrayAdapter<Kecamatan>(getActivity(), R.layout.item_country_spinner, list_kecamatan);
        kecamatan.setAdapter(adapter);
        kecamatan.setOnItemSelectedListener(new

                                                    AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                            // Stores the position and name, then asks for the
                                                            // chosen kecamatan's kelurahan.
                                                            current_kecamatan = i;
                                                            filter_kecamatan = list_kecamatan.get(i).getName().equals("-KECAMATAN-") ? "" : list_kecamatan.get(i).getName();
                                                            kelurahanPresenter.kelurahan(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), list_kecamatan.get(i).getId());

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    }

        );
        // Restores the remembered position only when it still fits the new list.
        if (list_kecamatan.size() > current_kecamatan) {
            kecamatan.setSelection(current_kecamatan);
        }

    }

    @Override
    public void onKecamatanFailure(String body, int i) {
        MessageDialogFragment.newInstance("INFO", body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKecamatanLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * Builds the kelurahan list: placeholder first, then every entry for USER, PROVINSI,
     * KABUPATEN, KECAMATAN and PENYULUH users, or only the user's own kelurahan for other access
     * levels.
     */
    @Override
    public void onKelurahanSucceed(DtoKelurahan body) {

        final ArrayList<Kelurahan> list_kelurahan = new ArrayList<>();
        // add all

        Kelurahan alls = new Kelurahan();
        alls.setCode("");
        alls.setName("-KELURAHAN-");
        alls.setId("");

        list_kelurahan.add(alls);

        if (!userMe.getAccess().equals("USER") && !userMe.getAccess().equals("PROVINSI") && !userMe.getAccess().equals("KABUPATEN") && !userMe.getAccess().equals("KECAMATAN") && !userMe.getAccess().equals("PENYULUH")) {
            for (Kelurahan dto : body.getData()) {
                if (userMe.getKelurahan().equals(dto.getName())) {
                    list_kelurahan.add(dto);
                    break;
                }
            }
        } else {
            list_kelurahan.addAll(body.getData());
        }

        final ArrayAdapter<Kelurahan> adapter = new

                ArrayAdapter<Kelurahan>(getActivity(), R.layout.item_country_spinner, list_kelurahan);
        kelurahan.setAdapter(adapter);
        kelurahan.setOnItemSelectedListener(new

                                                    AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                            // Last step of the chain: it only stores the
                                                            // position and name, and no further request follows.
                                                            current_kelurahan = i;
                                                            filter_kelurahan = list_kelurahan.get(i).getName().equals("-KELURAHAN-") ? "" : list_kelurahan.get(i).getName();
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    }

        );
        if (list_kelurahan.size() > current_kelurahan) {
            kelurahan.setSelection(current_kelurahan);
        }

    }

    @Override
    public void onKelurahanFailure(String body, int i) {
        // A failure shows the message and leaves the spinner with its previous adapter.
        MessageDialogFragment.newInstance("INFO", body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKelurahanLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * The filter dialog requests provinsi_kota, whose result arrives in onProvinsiKotaSucceed, so
     * these province-only callbacks do nothing here.
     */
    @Override
    public void onProvinsiSucceed(DtoProvinsi body) {

    }

    @Override
    public void onProvinsiFailure(String body, int i) {

    }

    @Override
    public void onProvinsiLoading(Boolean loading) {

    }

}
