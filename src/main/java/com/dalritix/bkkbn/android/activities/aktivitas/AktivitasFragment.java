/*
 * Shows a paged, pull-to-refresh list of activity posts fetched through AktivitasPresenter, which
 * reports back through the AktivitasListener callbacks this class implements. refreshItems sends
 * the shared page counter, the filter and the search query. onAktivitasSucceed appends the
 * returned rows and copies the server's current and total page numbers into page and page_total,
 * which the endless-scroll listener reads to decide whether to ask for the next page. Swipe
 * refresh, a successful delete and setQuerySearch reset both counters to 1 and clear the rows, and
 * all but setQuerySearch then reload. Row hooks open a post, open its author's profile, show an
 * edit/delete menu or toggle a like, and the add button picks a file whose URI goes to the posting
 * screen.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

import timber.log.Timber;

public class AktivitasFragment extends Fragment implements AktivitasListener{

    /**
     * Filter sent with every list request; onCreate sets it from the EXTRA_DATA argument.
     */
    private String FILTER_DATA = "";
    /**
     * Tag used for every dialog this fragment shows, including the info message dialogs, not only
     * the delete confirmation.
     */
    private String DELETE_TAG = "delete";
    public static String EXTRA_DATA = "extradata";
    /**
     * Search text sent with every list request; a non-empty value also hides the add button when
     * the view is built.
     */
    private String query_search = "";
    public static String EXTRA_DATA_SEARCH = "extradata_search";
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.main_swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.action_add)
    FloatingActionButton add;
    /**
     * Created in onCreateView, so refreshItems, the row hooks and the delete menu must not run
     * before the view exists.
     */
    private AktivitasPresenter presenter;

    View empty_view;
    private User userMe;
    private FastItemAdapter fastAdapter;
    private LayoutInflater inflater;
    private ItemAdapter<ProgressItem> footerAdapter;
    private EndlessRecyclerOnScrollListener loadMoreListener;

    /**
     * Request code for the document picker started by the add button; onActivityResult matches it
     * to forward the chosen URI.
     */
    int RESULT_CAMERA = 1001;

    /**
     * Page last requested, or after a successful response the page the server reports as current;
     * it starts at 1.
     */
    int page = 1;


    /**
     * Page count reported by the server; load-more only fires while it is larger than page, so
     * resetting it to 1 blocks further pages until the first response arrives.
     */
    int page_total = 1;

    /**
     * Storage permissions that must all be granted before the add button opens the picker.
     */
    protected String[] permissionsStorage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * True only when every entry in perms is granted. An empty array gives true.
     */
    protected boolean permissionsAvailable(String[] perms) {
        for (String perm : perms) {
            boolean hasPerm = (ActivityCompat.checkSelfPermission(getActivity(), perm) ==
                    PackageManager.PERMISSION_GRANTED);
            // Stops at the first permission that is not granted.
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the posting screen with the picked media URIs as a string list extra.
     */
    private void donePick(ArrayList<String> mMediaSelected) {
           Intent i = new Intent(getActivity(), AktivitasPostActivity.class);
           i.putExtra(AktivitasPostActivity.EXTRA_DATA, mMediaSelected);
           startActivity(i);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> mMediaSelected = new ArrayList<>();
        // Picker result: on success the selected document's URI is forwarded, and any other result
        // code shows a cancel toast.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                mMediaSelected.add(data.getData().toString());
                donePick(mMediaSelected);
            }
            else {
                Toaster.show(getActivity(), "Action canceled...");
            }
        }
        // Crop result: the cropped image's URI is forwarded on success, a crop error is logged and
        // toasted, and any other result code, such as a user cancel, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                mMediaSelected.add(result.getUri().toString());
                donePick(mMediaSelected);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Timber.e(error, "Crop image error");
                Toaster.show(getActivity(), "Crop image failed...");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in user is read once; its access level, verification flag and token drive
        // button visibility and every presenter call.
        userMe = new Helper(getContext()).getLoggedInUser();
        if (getArguments() != null) {
            // getString without a default, so FILTER_DATA becomes null if the bundle lacks
            // EXTRA_DATA, while the search query falls back to an empty string.
            FILTER_DATA = getArguments().getString(EXTRA_DATA);
            Timber.e("FILTER DATA "+FILTER_DATA);
            query_search = getArguments().getString(EXTRA_DATA_SEARCH, "");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_aktivitas, container, false);
        // Fills the recycler_view, main_swipe and action_add fields; this must come before swipe
        // or add are used below.
        ButterKnife.bind(this, rootView);

        // Registers a Glide-backed image loader with the banner slider library before any slider
        // loads images.
        Slider.init(new PicassoImageLoadingService(getActivity()));
        // Add-button visibility is decided in order: a search query hides it, MASYARAKAT hides it,
        // and for KADER the last check alone decides, so a KADER whose verified_penyuluh is "1"
        // sees the button even during a search.
        if(!query_search.equals(""))
        {
            add.setVisibility(View.GONE);
        }

        if(userMe.getAccess().equals("MASYARAKAT"))
        {
            add.setVisibility(View.GONE);
        }

        if(userMe.getAccess().equals("KADER"))
        {
            if(userMe.getVerified_penyuluh().equals("1"))
            {
                add.setVisibility(View.VISIBLE);
            }
            else
            {
                add.setVisibility(View.GONE);
            }
        }

        empty_view = rootView.findViewById(R.id.emptyView);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // The empty-state view, image and text are handed to MyRecyclerView for its empty-state
        // display.
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) rootView.findViewById(R.id.emptyImage));
        TextView tv = rootView.findViewById(R.id.emptyText);
        tv.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(tv);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        fastAdapter = new FastItemAdapter<>();

        // Tapping a row opens the detail screen with that row's DtoAktivitasData; returning true
        // marks the click as handled.
        fastAdapter.withOnClickListener(new OnClickListener<AktivitasAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<AktivitasAdapter.SimpleItem> adapter, AktivitasAdapter.SimpleItem item, int position) {


                    Intent i = new Intent(getActivity(), AktivitasDetailActivity.class);
                    i.putExtra(AktivitasDetailActivity.EXTRA_DATA, item.getData());
                    startActivity(i);



                return true;
            }
        });


        // This footer adapter is only handed to the endless-scroll listener in bind_load_more.
        footerAdapter = new ItemAdapter<>();


        mRecyclerView.setAdapter(fastAdapter);
        // configure swipe to refresh and listener
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Pull-to-refresh drops all rows and restarts from page 1 with the current filter and
        // query.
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

        presenter = new AktivitasPresenter(AktivitasFragment.this);
        // Attaches click hooks to the more button, avatar and like icon of each row.
        fastAdapter.withItemEvent(hookMore);
        fastAdapter.withItemEvent(hookAvatar);
        fastAdapter.withItemEvent(hookFav);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without every storage permission this tap only requests them, with request code
                // 47, and does not open the picker.
                if (!permissionsAvailable(permissionsStorage)) {
                    ActivityCompat.requestPermissions(getActivity(), permissionsStorage, 47);
                }
                else{

                    // Opens the system document picker for any MIME type; the result comes back to
                    // onActivityResult under RESULT_CAMERA.
                    Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    pickIntent.setType("*/*");
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

                    startActivityForResult(pickIntent, RESULT_CAMERA);
                }

            }
        });

        // First load of page 1 each time the view is created.
        fastAdapter.clear();
        page = 1;
        page_total = 1;
        refreshItems();
        return rootView;
    }



    /**
     * Stores the query and empties the list back to page 1, so the next refreshItems starts the new
     * search. The add button's visibility is not recomputed.
     */
    void setQuerySearch(String qsearch)
    {
        this.query_search = qsearch;
        // fastAdapter is created in onCreateView, so this must not be called before the view
        // exists.
        fastAdapter.clear();
        page = 1;
        page_total = 1;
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
     * Requests the current page with the connectivity flag, token, filter and query; results
     * arrive on the onAktivitas callbacks, which either append rows or roll page back.
     */
    void refreshItems() {

        // Hidden while loading; the null check is needed because empty_view is only set in
        // onCreateView.
        if(empty_view!=null)
            empty_view.setVisibility(View.GONE);

        presenter.list(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), FILTER_DATA, query_search, page);
    }



    /**
     * Removing the old listener first keeps exactly one attached, and each new instance starts
     * with fresh scroll state, which is why this runs again after every list response.
     */
    void bind_load_more()
    {

        if (loadMoreListener != null)
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {

                // The library's currentPage is ignored in favour of page and page_total: with page
                // 2 and page_total 3 it asks for page 3, and with both at 3 nothing happens. The
                // isRefreshing check skips scroll events while a request has the spinner showing.
                if(page_total > page ) {

                    if (!swipe.isRefreshing()) {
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
     * Shows an edit/delete popup for one post, anchored on the tapped more view.
     */
    void createDialogAction(View mV, DtoAktivitasData mData) {

        ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), R.style.AppTheme_PopupMenuStyle );
        PopupMenu popup = new PopupMenu(ctw, mV);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        Intent i = new Intent(getActivity(), AktivitasPostEditActivity.class);
                        i.putExtra(AktivitasPostEditActivity.EXTRA_DATA, mData);
                        startActivity(i);
                        break;
                    case R.id.action_delete:

                        // Delete asks for confirmation first; only the confirm listener calls
                        // presenter.delete with the post's id_online, and the cancel listener does
                        // nothing.
                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.delete(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), mData.getId_online());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(getFragmentManager(), DELETE_TAG);
                        break;
                }
                return true;
            }
        });
        popup.inflate(R.menu.menu_action_table);
        popup.show();
    }


    @Override
    public void onAktivitasDeleteSucceed(DtoAktivitas response) {
        // After a delete the list is rebuilt from page 1, so rows and page counts match the server
        // again.
        Toaster.show(getActivity(), response.getMessage());
        page = 1;
        page_total = 1;
        fastAdapter.clear();
        refreshItems();
    }

    @Override
    public void onAktivitasDeleteFailure(String message, int errorCode) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getFragmentManager(), DELETE_TAG);
    }

    @Override
    public void onAktivitasDeleteLoading(Boolean isLoading) {
        // Delete progress uses the same swipe spinner, so load-more stays blocked while it spins.
        swipe.setRefreshing(isLoading);
    }

    @Override
    public void onAktivitasSucceed(DtoAktivitas response) {
        // An error response rolls page back by one, never below 1, so the next scroll asks for the
        // same page again; no rows are added and the message is shown.
        if (response.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getFragmentManager(), DELETE_TAG);
        } else {
            // update pagination data
            page_total = response.getPagination_total();
            // The server's numbers replace the local counters: asking for page 2 and getting
            // current 2 with total 5 leaves pages 3 to 5 for load-more.
            page = response.getPagination_current();
            userMe.getAccess().equals("USER");
            List<AktivitasAdapter.SimpleItem> items = new ArrayList<>();
            Boolean canModify;
            for (DtoAktivitasData data : response.getData()) {

                // Only a can_modify value of "1" marks the row as modifiable; any other value does
                // not.
                canModify = data.getCan_modify().equals("1") ? true : false;

                items.add(new AktivitasAdapter.SimpleItem()
                        .withContext(getActivity())
                        .withData(data)
                        .withCanModify(canModify));
            }
            // New rows are appended after the existing ones; the list is only emptied by code that
            // resets page to 1.
            fastAdapter.add(items);
        }

        // Load-more is rebound after both error and success responses, so the next page can still
        // be triggered.
        bind_load_more();

    }

    @Override
    public void onAktivitasFailure(String message, int errorCode) {
        // Same rollback as an error response, so a failed page is asked for again on the next
        // scroll.
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getFragmentManager(), DELETE_TAG);
    }

    @Override
    public void onAktivitasLoading(Boolean isLoading) {
        // This spinner state is what the load-more listener checks through isRefreshing.
        swipe.setRefreshing(isLoading);
    }

    /**
     * Add, share and fav results are not used here; the like toggle has already been applied
     * locally before its request.
     */
    @Override
    public void onAktivitasAddSucceed(DtoAktivitas response) {
    }

    @Override
    public void onAktivitasAddFailure(String message, int errorCode) {
    }

    @Override
    public void onAktivitasAddLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasShareSucceed(DtoAktivitas response) {

    }

    @Override
    public void onAktivitasFavSucceed(DtoAktivitas response) {
    }


    /**
     * Avatar tap opens the author's profile, using a User built from the post's author fields,
     * with the id taken from user_added.
     */
    private ClickEventHook hookAvatar = new ClickEventHook<AktivitasAdapter.SimpleItem>() {
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            // An explicit check that throws if the @NonNull parameter is null.
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }

            // Returning null for other holder types leaves their views without this hook.
            return viewHolder instanceof AktivitasAdapter.ViewHolder ? ((AktivitasAdapter.ViewHolder) viewHolder).avatar : null;

        }

        @Override
        public void onClick(View v, int position, FastAdapter<AktivitasAdapter.SimpleItem> fa, AktivitasAdapter.SimpleItem item) {


            Intent i = new Intent(getActivity(), AktivitasUserActivity.class);
            User user = new User();
            user.setId(item.getData().getUser_added());
            user.setFullname(item.getData().getFullname());
            user.setPhoto(item.getData().getAvatar());
            user.setProvinsi(item.getData().getProvinsi());
            user.setKabupaten(item.getData().getKabupaten());
            user.setVerified(item.getData().getVerified());

            i.putExtra(AktivitasUserActivity.EXTRA_DATA, user);
            startActivity(i);

        }
    };

    /**
     * Tapping the more button opens the edit/delete popup for that row.
     */
    private ClickEventHook hookMore = new ClickEventHook<AktivitasAdapter.SimpleItem>() {
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }

            return viewHolder instanceof AktivitasAdapter.ViewHolder ? ((AktivitasAdapter.ViewHolder) viewHolder).more : null;

        }

        @Override
        public void onClick(View v, int position, FastAdapter<AktivitasAdapter.SimpleItem> fa, AktivitasAdapter.SimpleItem item) {

            createDialogAction(v, item.getData());

        }
    };

    /**
     * Adapts Glide to the slider's ImageLoadingService; each load draws into the given ImageView
     * using the stored context.
     */
    public class PicassoImageLoadingService implements ImageLoadingService
    {

        public Context context;
        public PicassoImageLoadingService(Context context)
        {
            this.context = context;
        }
        @Override
        public void loadImage(String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(int resId, ImageView imageView) {
            Glide.with(context).load(resId).into(imageView);
        }
        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView)
        {
            Glide.with(context).load(url).into(imageView);
        }

    }




    /**
     * A like tap toggles is_liked and total_fav locally before the server call. Liked "1" with a
     * total of "5" becomes "0" and "4", and unliked with "5" becomes "1" and "6". A non-numeric
     * count throws, is caught and stays unchanged, but the flag still flips.
     */
    private ClickEventHook hookFav = new ClickEventHook<AktivitasAdapter.SimpleItem>() {
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }
            return viewHolder instanceof AktivitasAdapter.ViewHolder ? ((AktivitasAdapter.ViewHolder) viewHolder).img_fav : null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<AktivitasAdapter.SimpleItem> fa, AktivitasAdapter.SimpleItem item) {


            DtoAktivitasData data = item.getData();
            if(item.getData().getIs_liked().equals("1"))
                {
                    data.setIs_liked("0");
                    try
                    {
                        data.setTotal_fav(String.valueOf(Integer.parseInt(data.getTotal_fav())-1));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            else
            {
                data.setIs_liked("1");
                try
                {
                    data.setTotal_fav(String.valueOf(Integer.parseInt(data.getTotal_fav())+1));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The same data object is wrapped in a new item and set at the tapped position so the
            // row redraws with its new state; can_modify is carried over.
            AktivitasAdapter.SimpleItem d = new AktivitasAdapter.SimpleItem().withContext(getActivity()).withData(data).withCanModify(item.can_modify);
            fastAdapter.set(position, d);

            // Sends the like toggle for the post's id_online after the row has already been
            // updated.
            presenter.fav(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(),item.getData().getId_online());
        }
    };



}
