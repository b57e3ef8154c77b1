/*
 * Shows one shop listing, passed in through the launching intent as a DtoShopData, together with
 * its author, price, media slider and comment thread. onCreate reads that extra and finishes if it
 * is missing. It then loads the logged-in user through Helper, builds every view in initUi, and
 * only then creates the presenters and asks CommentPresenter for the comment list. Comment results
 * come back through the CommentListener callbacks, which rebuild fastAdapter. A successful post or
 * delete triggers another fetch, so the shown list always comes from the server. The nested slider
 * adapter opens ExoPlayerActivity for video items and FullScreenViewActivity for image items.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.berita.ListUserAdapter;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
import com.dalritix.bkkbn.android.network.dto.DtoShopMediaData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.views.MyRecyclerView;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

import timber.log.Timber;

public class ShopDetailActivity extends BaseActivity implements ShopListener, CommentListener {

    /**
     * Intent extra key. The caller must put a Serializable DtoShopData under this key, or onCreate
     * finishes the activity at once.
     */
    public static String EXTRA_DATA = "extradata";

    protected User user;

    protected Helper helper;
    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.caption)
    TextView caption;

    @BindView(R.id.fullname)
    TextView fullname;

    @BindView(R.id.location)
    TextView location;

    @BindView(R.id.jabatan)
    TextView jabatan;

    @BindView(R.id.kategori)
    TextView kategori;

    @BindView(R.id.date_added)
    TextView date_added;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.harga)
    TextView harga;

    @BindView(R.id.img_fav)
    ImageView img_fav;

    @BindView(R.id.imageSlider)
    SliderView sliderView;

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initUi. The presenters exist only after initUi, so the loading callbacks that use
     * this field never see it null.
     */
    private LoadingDialog loading;

    /**
     * Logged-in user from Helper. Its token goes with every comment request, and its access and
     * verified_penyuluh values decide whether the comment box is shown.
     */
    protected User userMe;

    /**
     * Holds one CommentAdapter.SimpleItem per comment. onCommentSucceed clears and refills it on
     * every fetch.
     */
    private FastItemAdapter fastAdapter;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.holder_komentar)
    LinearLayout holder_komentar;
    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.comment_count)
    TextView total_comment;

    @BindView(R.id.action_send)
    LinearLayout action_send;

    /**
     * Built with this activity as the listener, so its results arrive in the onComment* callbacks
     * below.
     */
    private CommentPresenter commentPresenter;

    private ShopPresenter shopPresenter;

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
     * The listing being shown. It is set only from the intent, and its id_online identifies the
     * listing in every comment request.
     */
    private DtoShopData shopData;


    /**
     * Fragment tag used for the info dialogs that show server error messages.
     */
    private String CONFIRM_TAG = "confirm";
    /**
     * Fragment tag for the delete-confirmation dialog.
     */
    private String DELETE_TAG = "delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        // Without the extra there is nothing to show, so the activity finishes and returns before
        // initUi can use a null shopData.
        if (intent.hasExtra(EXTRA_DATA))
        {
            shopData = (DtoShopData) intent.getSerializableExtra(EXTRA_DATA);

            Timber.e("DATA "+new Gson().toJson(shopData));
        }else {
            finish();
            return;
        }
        setTitle("Detail Shop");

        // userMe must be set before initUi, which calls getAccess on it straight away.
        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi();

        // Presenters are created after initUi, so fastAdapter and loading already exist when their
        // first callback runs.
        shopPresenter = new ShopPresenter(this);
        commentPresenter = new CommentPresenter(this);

        // Initial comment fetch. The online flag lets the presenter decide how to handle a missing
        // connection, and the empty last argument is passed as given.
        commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), shopData.getId_online(), "");

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fills every view from shopData and wires the comment list, the send button, the avatar click
     * and the media slider. It needs userMe and shopData to be set and non-null.
     */
    private void initUi()
    {
        // A KADER sees the comment box only when verified_penyuluh is "1". MASYARAKAT never sees
        // it, and any other access value keeps the layout's own visibility.
        if (userMe.getAccess().equals("KADER"))
        {
            if (userMe.getVerified_penyuluh().equals("1"))
            {
                holder_komentar.setVisibility(View.VISIBLE);
            }else {
                holder_komentar.setVisibility(View.GONE);
            }
        }

        if (userMe.getAccess().equals("MASYARAKAT"))
        {
            holder_komentar.setVisibility(View.GONE);
        }

        date_added.setText(shopData.getDate_added());
        // Starting value from the listing. onCommentSucceed replaces it with the size of the
        // fetched list.
        total_comment.setText(shopData.getTotal_comment());
        location.setText(shopData.getLocation());
        jabatan.setText(shopData.getJabatan());
        kategori.setText(shopData.getKategori());

        caption.setText(shopData.getTitle());
        fullname.setText(shopData.getFullname());
        harga.setText(shopData.getHarga_formatted());
        description.setText(shopData.getDescription());

        // The avatar is loaded only for a non-empty URL, and getAvatar must not return null
        // because equals is called on it.
        if (!shopData.getAvatar().equals(""))
        {
            RequestOptions options = new RequestOptions();
            Glide.with(this)
                    .setDefaultRequestOptions(options)
                    .asBitmap().load(shopData.getAvatar())
                    .into(new BitmapImageViewTarget(avatar)
                    {
                        @Override
                        protected void setResource(Bitmap bitmap1) {
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(ShopDetailActivity.this.getResources(), bitmap1);
                            roundedBitmapDrawable.setCircular(true);
                            avatar.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
        }

        loading = new LoadingDialog(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fastAdapter = new FastItemAdapter();
        fastAdapter.withOnClickListener(new OnClickListener<CommentAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<CommentAdapter.SimpleItem> adapter, CommentAdapter.SimpleItem item, int position) {
                return true; // return false to have the onClick propagated to the ClickEventHook
            }
        });
        // Matches a comment when its content contains the constraint, ignoring case. For example,
        // content "Halo semua" matches the constraint "SEM".
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<CommentAdapter.SimpleItem>() {
            @Override
            public boolean filter(CommentAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getContent().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);

        // Posts whatever is in et_content, even an empty string. The box is cleared only after the
        // server accepts the post, in onCommentAddSucceed.
        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPresenter.post(ConnectivityUtil.isOnline(ShopDetailActivity.this), userMe.getToken(), shopData.getId_online(), et_content.getText().toString());
            }
        });

        // hookMore is a field initialised with the instance, so it is ready here. It routes taps
        // on each row's more view to the delete menu.
        fastAdapter.withEventHook(hookMore);

        // Only the exact string "1" shows the filled heart. Any other value shows the outline.
        if (shopData.getIs_liked().equals("1"))
        {
            img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love_full));
        }else {
            img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love));
        }

        // Builds a User from the listing's author fields so that ShopUserActivity can show the
        // author. Only these six fields are filled.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShopDetailActivity.this, ShopUserActivity.class);

                User user = new User();
                user.setId(shopData.getUser_added());
                user.setFullname(shopData.getFullname());
                user.setPhoto(shopData.getAvatar());
                user.setProvinsi(shopData.getProvinsi());
                user.setKabupaten(shopData.getKabupaten());
                user.setVerified(shopData.getVerified());

                intent.putExtra(ShopUserActivity.EXTRA_DATA, user);
                startActivity(intent);
            }
        });

        // The adapter receives this activity as its context, which it later uses to start the
        // player and full-screen activities.
        final SliderAdapterImageVideo sliderAdapter = new SliderAdapterImageVideo(ShopDetailActivity.this);

        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Auto-cycling is stopped, so the user moves between slides by swiping.
        sliderView.stopAutoCycle();

        // Passes the listing's own media list. The adapter keeps that list object rather than a
        // copy.
        sliderAdapter.renewItems(shopData.getData());
    }

    void refreshItems(){

    }


    /**
     * Shows a dialog listing the given users, with a search box that filters the list by full name
     * as the user types. An empty list shows the empty view with its image and text instead.
     */
    public void openModalFaver(List<User> users)
    {
        LayoutInflater layoutInflater  = LayoutInflater.from(ShopDetailActivity.this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_select_user, null);

        final FastItemAdapter fastAdapter = new FastItemAdapter();

        MyRecyclerView mRecyclerView = dialogView.findViewById(R.id.recycler_view);

        View emptyView = dialogView.findViewById(R.id.emptyView);
        mRecyclerView.setEmptyView(emptyView);

        ImageView img = dialogView.findViewById(R.id.emptyImage);
        mRecyclerView.setEmptyImageView(img);

        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView tv = dialogView.findViewById(R.id.emptyText);
        String text = "Data belum tersedia";
        tv.setText(text);
        mRecyclerView.setEmptyTextView(tv);

        EditText search = dialogView.findViewById(R.id.search);

        // Each text change re-filters the local adapter with the whole current text. The predicate
        // set further down decides what matches.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When user changed the Text
                fastAdapter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this));
        mRecyclerView.setAdapter(fastAdapter);
        // Clearing the new adapter before adding is harmless, because it starts empty.
        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> simpleItems = new ArrayList<>();
        for (User user : users)
        {
            simpleItems.add(new ListUserAdapter.SimpleItem().withContext(ShopDetailActivity.this).withData(user));
        }

        fastAdapter.add(simpleItems);


        // autoDismiss(false) stops buttons from closing the dialog by themselves, so the negative
        // callback has to dismiss it explicitly.
        final MaterialDialog dialogModel = new MaterialDialog.Builder(ShopDetailActivity.this)
                .theme(Theme.LIGHT)
                .title("User Menyukai")
                .customView(dialogView, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ListUserAdapter.SimpleItem> adapter, ListUserAdapter.SimpleItem item, int position) {
                return true; // return false to have the onClick propagated to the ClickEventHook
            }
        });
        // Case-insensitive substring match on full name. For example, "Siti Aminah" matches
        // "amin". The predicate is set before show, so it is in place before any typing can
        // happen.
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });


        dialogModel.show();
    }

    /**
     * Builds the same searchable user dialog as openModalFaver and differs only in its title.
     * Changes to one usually belong in both.
     */
    public void openModalSharer(List<User> users)
    {
        LayoutInflater layoutInflater  = LayoutInflater.from(ShopDetailActivity.this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_select_user, null);

        final FastItemAdapter fastAdapter = new FastItemAdapter();

        MyRecyclerView mRecyclerView = dialogView.findViewById(R.id.recycler_view);

        View emptyView = dialogView.findViewById(R.id.emptyView);
        mRecyclerView.setEmptyView(emptyView);

        ImageView img = dialogView.findViewById(R.id.emptyImage);
        mRecyclerView.setEmptyImageView(img);

        mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

        TextView tv = dialogView.findViewById(R.id.emptyText);
        String text = "Data belum tersedia";
        tv.setText(text);
        mRecyclerView.setEmptyTextView(tv);

        EditText search = dialogView.findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When user changed the Text
                fastAdapter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this));
        mRecyclerView.setAdapter(fastAdapter);
        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> simpleItems = new ArrayList<>();
        for (User user : users)
        {
            simpleItems.add(new ListUserAdapter.SimpleItem().withContext(ShopDetailActivity.this).withData(user));
        }

        fastAdapter.add(simpleItems);


        final MaterialDialog dialogModel = new MaterialDialog.Builder(ShopDetailActivity.this)
                .theme(Theme.LIGHT)
                .title("User Membagikan")
                .customView(dialogView, false)
                .negativeText("Cancel")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        fastAdapter.withOnClickListener(new OnClickListener<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ListUserAdapter.SimpleItem> adapter, ListUserAdapter.SimpleItem item, int position) {
                return true; // return false to have the onClick propagated to the ClickEventHook
            }
        });
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });


        dialogModel.show();
    }

    /**
     * Binds only to the more view of CommentAdapter view holders. Returning null for any other
     * holder leaves it without the hook.
     */
    private ClickEventHook hookMore = new ClickEventHook<CommentAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof CommentAdapter.ViewHolder) {
                return ((CommentAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<CommentAdapter.SimpleItem> fastAdapter, CommentAdapter.SimpleItem item) {
            // Passes the tapped comment's data, so the popup's delete acts on that comment alone.
            createDialogAction(v, item.getData());
        }
    };

    /**
     * Shows a popup with a single delete entry anchored to the tapped view. Confirming the dialog
     * asks the presenter to delete the comment by its id_online, and cancelling does nothing.
     */
    private void createDialogAction(View view, DtoCommentData data) {

        // The themed wrapper gives the popup the app's popup-menu style instead of the activity
        // theme.
        Context wrapper = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);

        PopupMenu popupMenu = new PopupMenu(wrapper, view);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.action_delete:

                        ConfirmationDialogFragment
                                .newInstance("Are you sure?", "Won't be able to recover this data!",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                commentPresenter.delete(ConnectivityUtil.isOnline(ShopDetailActivity.this), userMe.getToken(), data.getId_online());
                                            }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show(getSupportFragmentManager(), DELETE_TAG);

                        break;
                }
                // Returns true for every item, so the menu click is always treated as handled.
                return true;
            }
        });
        // The menu is inflated before show, so the popup opens with its items already present.
        popupMenu.inflate(R.menu.menu_action_table_delete_only);
        popupMenu.show();
    }

    /* START IMAGE / VIDEO */
    public static class SliderAdapterImageVideo extends SliderViewAdapter<SliderAdapterImageVideo.SliderAdapterVH> {

        /**
         * Context used to start the player and full-screen activities from slide clicks, so it
         * must be able to start activities.
         */
        private Context context;
        /**
         * renewItems replaces this with the caller's list object, so deleteItem and addItem
         * afterwards change that same list. A null list from renewItems would make getCount throw.
         */
        private List<DtoShopMediaData> mDtoBeritaDatas = new ArrayList<>();

        public SliderAdapterImageVideo(Context context) {
            this.context = context;
        }

        public void renewItems(List<DtoShopMediaData> sliderItems) {
            this.mDtoBeritaDatas = sliderItems;
            notifyDataSetChanged();
        }

        /**
         * Position must be in range, or List.remove throws IndexOutOfBoundsException.
         */
        public void deleteItem(int position) {
            this.mDtoBeritaDatas.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(DtoShopMediaData sliderItem) {
            this.mDtoBeritaDatas.add(sliderItem);
            notifyDataSetChanged();
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
            // Binds one media item. The cover image is loaded for every type, and only the video
            // badge differs between videos and images.
            final DtoShopMediaData sliderItem = mDtoBeritaDatas.get(position);

            // Reset first, because a recycled holder may still be showing the badge from a video
            // it showed earlier.
            viewHolder.imageVideoBackground.setVisibility(View.GONE);

            if (sliderItem.getType().equals("VIDEO")){
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
                viewHolder.imageVideoBackground.setVisibility(View.VISIBLE);
            }else
            {
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
            }
            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);

            RequestOptions options = new RequestOptions();
            Glide.with(viewHolder.itemView)
                    .setDefaultRequestOptions(options)
                    .load(sliderItem.getCover())
                    .into(viewHolder.imageViewBackground);

            // A video opens in the player by its file URL. An image opens the full-screen viewer
            // over all non-video files, starting at the tapped one.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DtoShopMediaData file = sliderItem;
                    if (file.getType().equals("VIDEO")){

                        // check folder
                        File folder = new File(DownloadUtil.getMediaDirectory(), "Documents");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        Intent intent = ExoPlayerActivity.getStartIntent(context, file.getFile());
                        context.startActivity(intent);
                    } else
                    {
                        /* START IMAGE */
                        Intent intent = new Intent(context, FullScreenViewActivity.class);
                        // Only images go into the viewer's list. For media [image a, video v,
                        // image b], tapping b sends [a, b] with position 1. indexOf returns the
                        // first match, so a repeated URL opens at its first occurrence.
                        ArrayList<String> data = new ArrayList<>();
                        for (DtoShopMediaData fileD: mDtoBeritaDatas)
                        {
                            if (!fileD.getType().equals("VIDEO"))
                            {
                                data.add(fileD.getFile());
                            }
                        }
                        intent.putExtra("url", data);
                        intent.putExtra("position",data.indexOf(file.getFile()));
                        context.startActivity(intent);

                        /* END IMAGE */
                    }

                }
            });
        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return mDtoBeritaDatas.size();
        }

        /**
         * Holds the slide's views, which are looked up once in the constructor and reused on every
         * bind.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageVideoBackground;
            ImageView imageViewBackground;
            ImageView imageGifContainer;
            TextView textViewDescription;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageVideoBackground = itemView.findViewById(R.id.img_video);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }
    /* END IMAGE / VIDEO */


    public class PicassoImageLoadingService implements ImageLoadingService {

        /**
         * Saved by the constructor. The loads below use the outer activity's getApplicationContext
         * instead, which is why this inner class needs an enclosing activity instance.
         */
        public Context context;

        public PicassoImageLoadingService(Context context) {
            this.context = context;
        }

        @Override
        public void loadImage(String url, ImageView imageView) {
            // Loading with the application context ties the Glide request to the application's
            // lifecycle rather than to this activity's.
            Glide.with(getApplicationContext()).load(url).into(imageView);
        }

        @Override
        public void loadImage(int resource, ImageView imageView) {
            Glide.with(getApplicationContext()).load(resource).into(imageView);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
            // Loads the URL just as the single-URL overload does.
            Glide.with(getApplicationContext()).load(url).into(imageView);

        }
    }

    public static class MainSliderAdapter extends SliderAdapter {

        /**
         * Starts empty. getItemCount reports its size, and each slide binds the file URL of the
         * item at its position.
         */
        ArrayList<DtoShopMediaData> datas = new ArrayList<>();

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
            viewHolder.bindImageSlide(datas.get(position).getFile());
        }
    }

    /**
     * Downloads the file under its own filename when the storage permissions are granted.
     * Otherwise it asks for them, and request code 47 identifies this request in the permission
     * result.
     */
    void download(DtoMediaData file)
    {
        // check permission
        if (permissionsAvailable(permissionsStorage)) {
            DownloadUtil.download(ShopDetailActivity.this, file.getFile(), file.getFilename());
        } else {
            // request permission
            ActivityCompat.requestPermissions(ShopDetailActivity.this, permissionsStorage, 47);
        }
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an options menu with no items.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void myUsersResult(ArrayList<User> users) {


    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contactHashMap) {

    }

    @Override
    public void onShopLoading(Boolean loading) {
        // Mirrors the presenter's loading state onto the shared loading dialog.
        this.loading.setLoading(loading);
    }

    @Override
    public void onShopAddLoading(Boolean loading) {

    }

    @Override
    public void onShopDeleteLoading(Boolean loading) {

    }

    @Override
    public void onShopSucceed(DtoShop data) {

    }

    @Override
    public void onShopAddSucceed(DtoShop data) {

    }

    @Override
    public void onShopFavSucceed(DtoShop data) {

    }

    @Override
    public void onShopDeleteSucceed(DtoShop data) {

    }

    @Override
    public void onShopShareSucceed(DtoShop data) {


        // Fills the share_message template with the link_share of the first returned item, so data
        // must hold at least one item.
        Helper.openShareIntent(ShopDetailActivity.this, null, String.format(getString(R.string.share_message), data.getData().get(0).getLink_share()));
    }

    @Override
    public void onShopFailure(String message, int type) {

    }

    @Override
    public void onShopAddFailure(String message, int type) {

    }

    @Override
    public void onShopDeleteFailure(String message, int type) {

    }

    @Override
    public void onCommentLoading(Boolean loading) {

    }

    @Override
    public void onCommentAddLoading(Boolean loading) {
        // Posting and deleting show the blocking loading dialog, while the plain comment fetch in
        // onCommentLoading shows nothing.
        this.loading.setLoading(loading);
    }

    @Override
    public void onCommentDeleteLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onCommentSucceed(DtoComment data) {
        // Clearing first means an error reply leaves the list empty, and a success reply replaces
        // the list instead of adding to it.
        fastAdapter.clear();

        if (data.isError())
        {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else {

            // The count comes from the fetched list itself. Three returned comments set the text
            // to "3", replacing the starting value from shopData.
            total_comment.setText(""+data.getData().size());
            List<CommentAdapter.SimpleItem> simpleItems = new ArrayList<>();
            for (DtoCommentData dtoCommentData : data.getData())
            {
                simpleItems.add(new CommentAdapter.SimpleItem().withContext(ShopDetailActivity.this).withData(dtoCommentData));
            }

            fastAdapter.add(simpleItems);
        }


    }

    /**
     * On success the box is cleared and the whole list is fetched again, so the new comment
     * appears as the server stored it. On error the typed text stays in the box for another try.
     */
    @Override
    public void onCommentAddSucceed(DtoComment data) {
        if (data.isError())
        {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else {
            et_content.setText("");
            commentPresenter.comment(ConnectivityUtil.isOnline(ShopDetailActivity.this), userMe.getToken(), shopData.getId_online(), "");
        }
    }

    /**
     * After a delete the list is fetched again instead of the row being removed locally. An error
     * keeps the current list and shows the server's message.
     */
    @Override
    public void onCommentDeleteSucceed(DtoComment data) {
        if (data.isError())
        {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else {
            commentPresenter.comment(ConnectivityUtil.isOnline(ShopDetailActivity.this), userMe.getToken(), shopData.getId_online(), "");
        }
    }

    @Override
    public void onCommentFailure(String message, int type) {

    }

    @Override
    public void onCommentAddFailure(String message, int type) {

    }

    @Override
    public void onCommentDeleteFailure(String message, int type) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the (empty) options menu be displayed.
        return true;
    }
}
