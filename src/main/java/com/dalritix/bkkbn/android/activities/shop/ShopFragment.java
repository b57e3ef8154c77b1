/*
 * Shows a paged, pull-to-refresh list of shop posts, requesting each page from a ShopPresenter and
 * receiving the results through the ShopListener callbacks it implements. Fragment arguments
 * supply a filter and a search text, and these are sent with every list request. The logged-in
 * user's access role and the search text decide whether the add button shows. The fields page and
 * page_total drive paging: refreshItems requests the current page, reaching the end of the list
 * steps page forward, a successful reply replaces both with the server's values, and a failure
 * steps page back. Row hooks open the detail screen or the seller profile, show an edit/delete
 * menu, or toggle a like on the local row only.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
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

/**
 * The presenter reports back through the ShopListener methods below, so every list, delete and
 * loading result lands in this class.
 */
public class ShopFragment extends Fragment implements ShopListener
 {


    /**
     * Argument key for the filter value that onCreate reads and refreshItems sends with each list
     * request.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Argument key for the search text; a non-empty value hides the add button in onCreateView and
     * is sent with each list request.
     */
    public static String EXTRA_DATA_SEARCH = "extradata_search";

    /**
     * Created in onCreateView with this fragment as listener, before the first refreshItems call,
     * which depends on it.
     */
    private ShopPresenter presenter;
    private LayoutInflater inflater;


    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.main_swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.action_add)
    FloatingActionButton add;

    /**
     * Holds the rows; it is cleared before reloading page 1 and appended to on each successful
     * page.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Handed to the endless scroll listener for its progress footer.
     */
    private ItemAdapter<ProgressItem> footerAdapter;
    View empty_view;
    private String FILTER_DATA = "";
    /**
     * Tag shared by the delete confirmation and every message dialog this fragment shows.
     */
    private String DELETE_TAG = "delete";
    private User userMe;
    /**
     * Empty means no search; it is sent as-is with each list request.
     */
    private String query_search = "";

    /**
     * Request code matched in onActivityResult for a camera result.
     */
    int RESULT_CAMERA = 1001;
    /**
     * One-based page last requested or confirmed by the server; onShopFailure and error replies
     * step it back but never below 1.
     */
    int page = 1;
    /**
     * Page count reported by the server; more pages are requested only while page_total > page.
     */
    int page_total = 1;
    /**
     * Kept so bind_load_more can remove the previous listener before adding a new one, leaving one
     * attached at a time.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener;

    /**
     * The storage permissions that permissionsAvailable can be asked to check.
     */
    protected String[] permissionsStorage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user supplies the token for every request and the access role read in onCreateView,
        // where getAccess is called on it without a null check.
        userMe = new Helper(getContext()).getLoggedInUser();
        if (getArguments() != null) {
            FILTER_DATA = getArguments().getString(EXTRA_DATA);
            Timber.e("FILTER DATA " + FILTER_DATA);
            // Defaulting to "" means a missing key leaves the list unsearched.
            query_search = getArguments().getString(EXTRA_DATA_SEARCH, "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, view);
        // Registers the Glide-backed loader for the banner slider each time the view is created.
        Slider.init(new PicassoImageLoadingService(getActivity()));
        // These checks run in order, so for a KADER with verified_penyuluh "1" the last branch
        // makes the button visible even when a search text hid it here.
        if (!query_search.equals(""))
            add.setVisibility(View.GONE);

        // Access values other than MASYARAKAT and KADER leave the button as the layout or the
        // search check set it.
        if (userMe.getAccess().equals("MASYARAKAT")) {
            add.setVisibility(View.GONE);
        }

        if (userMe.getAccess().equals("KADER")) {
            if (userMe.getVerified_penyuluh().equals("1")) {
                add.setVisibility(View.VISIBLE);
            } else
                add.setVisibility(View.GONE);
        }
        // Kept in a field so refreshItems can hide the empty-state view before each request.
        empty_view = view.findViewById(R.id.emptyView);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Hands the empty-state view, image and text to MyRecyclerView.
        mRecyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) view.findViewById(R.id.emptyImage));
        TextView t = view.findViewById(R.id.emptyText);
        t.setText("Data belum tersedia");
        mRecyclerView.setEmptyTextView(t);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        fastAdapter = new FastItemAdapter<>();
        // Tapping a row opens ShopDetailActivity with that row's DtoShopData; returning true marks
        // the click handled.
        fastAdapter.withOnClickListener(new OnClickListener<ShopAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ShopAdapter.SimpleItem> adapter, ShopAdapter.SimpleItem item, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(ShopDetailActivity.EXTRA_DATA, item.getData());
                startActivity(intent);

                return true;
            }
        });


        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);
        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // Pull-to-refresh clears the rows and resets paging before reloading, so page 1 replaces
        // the list instead of appending to it.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fastAdapter.clear();
                page = 1;
                page_total = 1;
                refreshItems();
            }
        });

        // Attaches the scroll listener before the first load so later pages can be requested.
        bind_load_more();

        presenter = new ShopPresenter(this);

        // Each hook attaches to one child view of a ShopAdapter.ViewHolder row: the more button,
        // the avatar and the favourite icon.
        fastAdapter.withItemEvent(hookMore);
        fastAdapter.withItemEvent(hookAvatar);
        fastAdapter.withItemEvent(hookFav);

        // The add button opens ShopPostActivity with no extras, unlike donePick, which passes
        // image paths.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ShopPostActivity.class);
                startActivity(intent);

            }
        });

        // The first load uses the same reset as pull-to-refresh, then requests page 1.
        fastAdapter.clear();
        page = 1;
        page_total = 1;

        refreshItems();


        return view;
    }

    /**
     * Returns true only when every listed permission is granted, stopping at the first missing
     * one; an empty array yields true.
     */
    protected boolean permissionsAvailable(String[] permissions) {
        boolean permit = false;
        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return permit;
            }
        }

        permit = true;
        return permit;
    }


    /**
     * Opens the post screen with the picked image URIs, stored as strings under
     * ShopPostActivity.EXTRA_DATA.
     */
    private void donePick(ArrayList<String> files) {
        Intent intent = new Intent(getActivity(), ShopPostActivity.class);
        intent.putExtra(ShopPostActivity.EXTRA_DATA,files);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh list for each result; each branch below adds at most one path.
        ArrayList<String> imagePaths = new ArrayList<String>();
        // A camera result takes its URI from the returned intent; any result other than OK only
        // shows a cancel toast.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fileUri = data.getData();
                imagePaths.add(fileUri.toString());
                donePick(imagePaths);
            } else {
                Toaster.show(getActivity(), "Action canceled...");
            }
        }

        // For a crop result only OK and the library's error code are handled; other result codes
        // do nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                imagePaths.add(resultUri.toString());
                donePick(imagePaths);


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toaster.show(getActivity(), "Crop error: " + error);
            }
        }
    }


    /**
     * Sends the current online state, token, filter, search text and page to the presenter, which
     * answers through the onShop callbacks. Callers set page first: 1 for a reload, or page + 1
     * from onLoadMore.
     */
    void refreshItems() {
        if (empty_view != null)
            empty_view.setVisibility(View.GONE);

        presenter.list(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(), FILTER_DATA, query_search, page);


    }

    /**
     * Only stores the text for later requests; it neither reloads nor clears rows, and it does not
     * change the add button.
     */
    void setQuerySearch(String q){
        this.query_search = q;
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
     * Banner slider image loader that fetches every image with Glide, using the context given at
     * construction.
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
            // Loads the URL the same way as the two-argument form, so no placeholder or error
            // image is applied.
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Called at setup and after every list reply, success or failure, so a new listener replaces
     * the old one and no earlier scroll state carries over.
     */
    void bind_load_more() {
        if (loadMoreListener != null)
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int i) {
                // For example, with page 2 and page_total 3, page becomes 3 and is requested; at
                // page 3 nothing happens. Nothing is requested while the refresh spinner is
                // showing, so a load already in progress is not doubled.
                if (page_total > page) {
                    if (swipe.isRefreshing()) return;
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
     * The avatar opens ShopUserActivity with a User built from the seller fields of the row's
     * data.
     */
    private ClickEventHook hookAvatar = new ClickEventHook<ShopAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            // A null holder throws at once; any holder that is not ShopAdapter.ViewHolder gets
            // null below, so nothing is bound to it.
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }
            if (viewHolder instanceof ShopAdapter.ViewHolder) {
                return ((ShopAdapter.ViewHolder) viewHolder).avatar;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<ShopAdapter.SimpleItem> fastAdapter, ShopAdapter.SimpleItem item) {

            final DtoShopData data = item.getData();
            Intent intent = new Intent(getActivity(), ShopUserActivity.class);
            User u = new User();
            u.setId(data.getUser_added());
            u.setFullname(data.getFullname());
            u.setPhoto(data.getAvatar());
            u.setProvinsi(data.getProvinsi());
            u.setKabupaten(data.getKabupaten());
            u.setVerified(data.getVerified());
            intent.putExtra(ShopUserActivity.EXTRA_DATA, u);
            startActivity(intent);


        }
    };

    /**
     * The more button opens the edit/delete popup for that row's data.
     */
    private ClickEventHook hookMore = new ClickEventHook<ShopAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }
            if (viewHolder instanceof ShopAdapter.ViewHolder) {
                return ((ShopAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<ShopAdapter.SimpleItem> fastAdapter, ShopAdapter.SimpleItem item) {
            final DtoShopData data = item.getData();
            createDialogAction(v, data);
        }
    };

    /**
     * Changes only the local row; no presenter call is made here.
     */
    private ClickEventHook hookFav = new ClickEventHook<ShopAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) {
                throw new NullPointerException("viewHolder is marked non-null but is null");
            }
            if (viewHolder instanceof ShopAdapter.ViewHolder) {
                return ((ShopAdapter.ViewHolder) viewHolder).img_fav;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<ShopAdapter.SimpleItem> fastAdapter, ShopAdapter.SimpleItem item) {
            // Toggle the like state locally and adjust the favourite counter
            DtoShopData data = item.getData();
            // Example: is_liked "1" with total_fav "5" becomes "0" and "4"; any other is_liked
            // becomes "1", with "5" going to "6". If total_fav is not an integer, the parse throws
            // and is caught, so the count stays the same while the flag still flips.
            if (item.getData().getIs_liked().equals("1")) {
                data.setIs_liked("0");
                try {
                    data.setTotal_fav(String.valueOf(Integer.parseInt(data.getTotal_fav()) - 1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                data.setIs_liked("1");
                try {
                    data.setTotal_fav(String.valueOf(Integer.parseInt(data.getTotal_fav()) + 1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Builds a new item around the same data object and the same can_modify value, and
            // sets it at that position so the row is bound again.
            ShopAdapter.SimpleItem newItem = new ShopAdapter.SimpleItem().withContext(getActivity()).withData(data).withCanModify(item.can_modify);
            ShopFragment.this.fastAdapter.set(position, newItem);
        }
    };

    /**
     * The wrapper applies the popup style. Edit opens ShopPostEditActivity with the data, and
     * delete asks for confirmation before presenter.delete is called with id_online. Cancelling
     * does nothing, and every menu click returns true.
     */
    void createDialogAction(View v, final DtoShopData data) {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        Intent intent = new Intent(getActivity(), ShopPostEditActivity.class);
                        intent.putExtra(ShopPostEditActivity.EXTRA_DATA, data);
                        startActivity(intent);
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
        popup.inflate(R.menu.menu_action_table);
        popup.show();
    }


    /**
     * The same spinner gates onLoadMore, so no further page is requested while it shows.
     */
    @Override
    public void onShopLoading(Boolean loading) {
        swipe.setRefreshing(loading);
    }

    /**
     * Steps page back so the failed page can be requested again, then re-attaches the scroll
     * listener before showing the message.
     */
    @Override
    public void onShopFailure(String message, int code) {
        if (page > 1) {
            page--;
        }
        bind_load_more();
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getFragmentManager(), DELETE_TAG);
    }

    /**
     * An error reply rolls back like a failure; a good reply adopts the server's paging and
     * appends its rows.
     */
    @Override
    public void onShopSucceed(DtoShop shop) {

        if (shop.isError()) {
            if (page > 1) {
                page--;
            }
            MessageDialogFragment.newInstance("INFO", shop.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getFragmentManager(), DELETE_TAG);
        } else {

            // For example, if the server reports current 2 of 5, the next scroll to the end
            // requests page 3.
            page_total = shop.getPagination_total();
            page = shop.getPagination_current();
            boolean can_modify = false;
            if (userMe.getAccess().equals("USER")) {
            }
            List<ShopAdapter.SimpleItem> dummyData = new ArrayList<>();
            for (DtoShopData g : shop.getData()) {
                // A row can be modified only when its can_modify value is exactly "1".
                can_modify = g.getCan_modify().equals("1") ? true : false;
                dummyData.add(new ShopAdapter.SimpleItem().withContext(getActivity()).withData(g).withCanModify(can_modify));
            }
            // Appends, so pages accumulate; reloads clear the adapter before page 1 is requested.
            fastAdapter.add(dummyData);

        }
        bind_load_more();
    }


     /**
      * After a delete, the whole list is reloaded from page 1 instead of removing a single row.
      */
     @Override
     public void onShopDeleteSucceed(DtoShop shop) {
         Toaster.show(getActivity(), shop.getMessage());
         page = 1;
         page_total = 1;
         fastAdapter.clear();
         refreshItems();
     }

     @Override
     public void onShopDeleteFailure(String message, int code) {
         MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
             @Override
             public void onClick(View v) {

             }
         }).show(getFragmentManager(), DELETE_TAG);
     }

     /**
      * Delete progress shares the refresh spinner, which also pauses loading more pages.
      */
     @Override
     public void onShopDeleteLoading(Boolean loading) {
         swipe.setRefreshing(loading);
     }

    /**
     * The favourite, share and add callbacks do nothing in this fragment.
     */
    @Override
    public void onShopFavSucceed(DtoShop shop) {

    }

    @Override
    public void onShopShareSucceed(DtoShop shop) {

    }


    @Override
    public void onShopAddSucceed(DtoShop shop) {

    }

    @Override
    public void onShopAddFailure(String message, int code) {

    }

     @Override
     public void onShopAddLoading(Boolean loading) {

     }
 }
