/*
 * Shows one activity post passed in through the launching intent: the author header, counters, a
 * media slider and a comment list with an input box. Data flows from the intent extra into initUi,
 * which fills the views and wires every click handler. Network work goes through
 * AktivitasPresenter and CommentPresenter, which report back through the AktivitasListener and
 * CommentListener callbacks implemented here. Posting or deleting a comment ends in a new
 * comment() request, and its success callback clears and refills the shared fastAdapter. initUi
 * must run before the presenters start, because it creates the loading dialog and adapter those
 * callbacks use.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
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

public class AktivitasDetailActivity extends BaseActivity implements AktivitasListener,CommentListener {
    /**
     * Intent key under which the caller puts a Serializable DtoAktivitasData; onCreate finishes
     * the screen at once when it is absent.
     */
    public static String EXTRA_DATA="extradata";
    /**
     * The post being shown; the like handler also edits it in place (is_liked, total_fav), so it
     * is the only record of the current like state.
     */
    private DtoAktivitasData aktivitasData;
    /**
     * Raw adapter for the comment list; onCommentSucceed clears and refills it on every reload.
     */
    private FastItemAdapter fastAdapter;
    protected Helper helper;
    /**
     * Comment input row, shown or hidden by the user's access role in initUi.
     */
    @BindView(R.id.holder_komentar) LinearLayout holder_komentar;
    @BindView(R.id.imageSlider)
    SliderView sliderView;
    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.comment_count) TextView total_comment;
    @BindView(R.id.fav_count) TextView total_fav;
    @BindView(R.id.img_fav) ImageView img_fav;
    @BindView(R.id.share_count) TextView total_share;
    @BindView(R.id.date_added) TextView date_added;
    @BindView(R.id.location) TextView location;
    @BindView(R.id.jabatan) TextView jabatan;
    @BindView(R.id.fullname) TextView fullname;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.kategori) TextView kategori;
    @BindView(R.id.caption) TextView caption;
    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.action_send) LinearLayout action_send;
    @BindView(R.id.action_share) LinearLayout action_share;
    @BindView(R.id.action_fav) LinearLayout action_fav;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * userMe is the logged-in user loaded in onCreate; its token goes with every presenter call on
     * this screen.
     */
    protected User user,userMe;
    private AktivitasPresenter aktivitasPresenter;
    /**
     * CONFIRM_TAG tags the info dialogs shown for error replies, DELETE_TAG tags the delete
     * confirmation dialog.
     */
    private String CONFIRM_TAG="confirm",DELETE_TAG="delete";

    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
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
        boolean status = super.permissionsAvailable(permissions);

        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivitas_detail);
        // Setup view for butterknife
        ButterKnife.bind(this);

        //setup toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //setup data from intent
        Intent intent = getIntent();
        // When the extra is missing, finish and return at once, so no later step dereferences a
        // null aktivitasData.
        if(intent.hasExtra(EXTRA_DATA)){
            aktivitasData =(DtoAktivitasData) intent.getSerializableExtra(EXTRA_DATA);
            // Logs the whole received post as JSON at error level.
            Timber.e("DATA "+new Gson().toJson(aktivitasData));
        }else{
            finish();
            return;
        }

        //setup page title
        setTitle("Detail Aktivitas");

        //get current user from database
        helper=new Helper(this);
        // The result is dereferenced without a null check in initUi and below, so a logged-in user
        // must exist when this screen opens.
        userMe=helper.getLoggedInUser();
        // Runs before the presenters are built, because their loading and result callbacks use
        // loading, fastAdapter and the bound views set up there.
        initUi();

        //init presenter
        aktivitasPresenter=new AktivitasPresenter(this);
        commentPresenter=new CommentPresenter(this);
        // First comment load for this post, with an empty string as the last argument; the same
        // call is repeated after each successful add or delete.
        commentPresenter.comment(ConnectivityUtil.isOnline(this),userMe.getToken(),aktivitasData.getId_online(),"");

    }

    //enable back button on action bar
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {

        // Access rules for the comment box: KADER sees it only when verified_penyuluh is "1",
        // MASYARAKAT never sees it, and any other access keeps the visibility from the layout.
        if(userMe.getAccess().equals("KADER")){
            if(userMe.getVerified_penyuluh().equals("1")){
                holder_komentar.setVisibility(View.VISIBLE);
            }else{

                holder_komentar.setVisibility(View.GONE);
            }


        }
        if(userMe.getAccess().equals("MASYARAKAT")){

            holder_komentar.setVisibility(View.GONE);
        }

        // The counters are Strings, so setText shows them as text; they stay as received until the
        // like handler or a comment reload changes them.
        date_added.setText(aktivitasData.getDate_added());
        total_share.setText(aktivitasData.getTotal_share());
        total_comment.setText(aktivitasData.getTotal_comment());
        total_fav.setText(aktivitasData.getTotal_fav());
        location.setText(aktivitasData.getLocation());
        jabatan.setText(aktivitasData.getJabatan());
        kategori.setText(aktivitasData.getKategori());
        caption.setText(aktivitasData.getCaption());
        fullname.setText(aktivitasData.getFullname());

        // An empty avatar URL leaves the ImageView as the layout defines it; only a non-empty one
        // is loaded.
        if(aktivitasData.getAvatar().equals("")){

        }else{
            RequestOptions myOptions = new RequestOptions();

            Glide.with(this).setDefaultRequestOptions(myOptions)
                    .asBitmap()
                    .load(aktivitasData.getAvatar())
                    .into(new BitmapImageViewTarget(avatar) {
                        // Wraps the decoded bitmap in a circular drawable instead of setting the
                        // square bitmap directly.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }



        // Shared loading dialog that the loading callbacks toggle, including those of the sharer
        // and faver presenters created below.
        loading = new LoadingDialog(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //init adapter
        fastAdapter = new FastItemAdapter();
        // Consumes taps on a comment row without doing anything.
        fastAdapter.withOnClickListener(new OnClickListener<CommentAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<CommentAdapter.SimpleItem> adapter, CommentAdapter.SimpleItem item, int position) {

                return true;
            }
        });
        // Case-insensitive substring match on comment content; for example the content "Halo
        // Semua" passes the constraint "SEM".
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<CommentAdapter.SimpleItem>() {
            @Override
            public boolean filter(CommentAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getContent().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });

        mRecyclerView.setAdapter(fastAdapter);


        // Sends the input text as typed; the box is cleared only when onCommentAddSucceed gets a
        // non-error reply.
        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commentPresenter.post(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online(),et_content.getText().toString());
            }
        });
        // The share link comes back through onAktivitasShareSucceed, which opens the share sheet.
        action_share.setOnClickListener(v -> aktivitasPresenter.share(ConnectivityUtil.isOnline(this), userMe.getToken(), aktivitasData.getId_online()));
        // Attaches hookMore so the "more" button on each comment row opens the delete popup.
        fastAdapter.withEventHook(hookMore);

        // Tapping the share count fetches the users who shared this post and lists them in
        // openModalSharer; the failure callback is empty, so on failure only the loading dialog
        // changes.
        total_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AktivitasSharerPresenter(new AktivitasSharerListener() {
                    @Override
                    public void onAktivitasSharerLoading(Boolean isLoading) {
                        loading.setLoading(isLoading);
                    }

                    @Override
                    public void onAktivitasSharerSucceed(DtoUser dtoUser) {

                        openModalSharer(dtoUser.getData());

                    }

                    @Override
                    public void onAktivitasSharerFailure(String message, int code) {

                    }
                }).all(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online(),"");
            }
        });
        // Same flow as the share count, but fetches users who liked the post and shows them in
        // openModalFaver.
        total_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AktivitasFaverPresenter(new AktivitasFaverListener() {
                    @Override
                    public void onAktivitasFaverLoading(Boolean isLoading) {
                        loading.setLoading(isLoading);
                    }

                    @Override
                    public void onAktivitasFaverSucceed(DtoUser dtoUser) {
                        openModalFaver(dtoUser.getData());
                    }

                    @Override
                    public void onAktivitasFaverFailure(String message, int code) {

                    }
                }).all(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online(),"");
            }
        });
        // Initial heart icon: full when is_liked is "1", outline for any other value.
        if(aktivitasData.getIs_liked().equals("1")) {
            img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love_full));
        }else{
            img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love));

        }
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like locally before the server call. Liked with total_fav "5"
                // becomes "4", the outline icon and is_liked "0"; not liked with "5" becomes "6",
                // the full icon and "1". A count that does not parse throws, is caught and leaves
                // the count text unchanged, while the icon and flag still flip.
                if(aktivitasData.getIs_liked().equals("1")) {
                    try {
                        int countNow=Integer.parseInt(aktivitasData.getTotal_fav())-1;
                        aktivitasData.setTotal_fav(String.valueOf(countNow));
                        total_fav.setText(aktivitasData.getTotal_fav());

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love));
                    aktivitasData.setIs_liked("0");
                }else{
                    try {
                        int countNow=Integer.parseInt(aktivitasData.getTotal_fav())+1;
                        aktivitasData.setTotal_fav(String.valueOf(countNow));
                        total_fav.setText(aktivitasData.getTotal_fav());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    img_fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_love_full));
                    aktivitasData.setIs_liked("1");
                }
                // Sent after the local toggle; onAktivitasFavSucceed is empty, so the reply does
                // not change the displayed state again.
                aktivitasPresenter.fav(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online());
            }
        });

        // Builds a User from the author fields stored on the post and opens that author's activity
        // page with it as the extra.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AktivitasDetailActivity.this,AktivitasUserActivity.class);
                User userAktivitas=new User();
                userAktivitas.setId(aktivitasData.getUser_added());
                userAktivitas.setFullname(aktivitasData.getFullname());
                userAktivitas.setPhoto(aktivitasData.getAvatar());
                userAktivitas.setProvinsi(aktivitasData.getProvinsi());
                userAktivitas.setKabupaten(aktivitasData.getKabupaten());
                userAktivitas.setVerified(aktivitasData.getVerified());
                i.putExtra(AktivitasUserActivity.EXTRA_DATA,userAktivitas);
                startActivity(i);
            }
        });

        // Media slider for the post's attachments; auto-cycle is stopped, so the user swipes
        // through items by hand.
        SliderAdapterImageVideo adapter=new SliderAdapterImageVideo(this);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.stopAutoCycle();
        // Hands the post's media list to the adapter, which keeps that same list reference.
        adapter.renewItems(aktivitasData.getData());
    }


    /**
     * Shows a dialog listing the users who liked the post, with a search box that filters by full
     * name. It uses its own local adapter, which hides the comment adapter field inside this
     * method. Only the Cancel button closes it.
     */
    public void openModalFaver(List<User> listData) {

        final LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.dialog_select_user, null);
        FastItemAdapter<ListUserAdapter.SimpleItem> fastAdapter = new FastItemAdapter<>();

        // item response
        MyRecyclerView myRecyclerView = dialogView.findViewById(R.id.recycler_view);
        // my empty view
        View myEmptyView = dialogView.findViewById(R.id.emptyView);
        myRecyclerView.setEmptyView(myEmptyView);
        // My Image view, if you want to show image when list is empty
        ImageView myEmptyImageView = dialogView.findViewById(R.id.emptyImage);
        myRecyclerView.setEmptyImageView(myEmptyImageView);
        myRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        // My TextView, if you want to show text when list is empty
        TextView myEmptyTextView = dialogView.findViewById(R.id.emptyText);
        myEmptyTextView.setText("Data belum tersedia");
        myRecyclerView.setEmptyTextView(myEmptyTextView);


        final EditText search = dialogView.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter predicate is set further down in this method, before the dialog is
                // shown, so typing always uses the full-name match.
                fastAdapter.filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView.setAdapter(fastAdapter);

        // Clears the newly created adapter before items are added.
        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> simpleItems = new ArrayList<>();
        for(User user:listData) {
            simpleItems.add(new ListUserAdapter.SimpleItem().withContext(this).withData(user));
        }
        //add items to the adapter
        fastAdapter.add(simpleItems);

        // autoDismiss(false) stops the buttons from closing the dialog on their own, so onNegative
        // dismisses it explicitly.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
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

                return true;
            }
        });
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                // Case-insensitive substring match on the user's full name; "Budi Santoso" passes
                // the constraint "san".
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        dialog.show();

    }
    /**
     * Same dialog as openModalFaver, built from the users who shared the post and titled for
     * sharers.
     */
    public void openModalSharer(List<User> listData) {

        final LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.dialog_select_user, null);
        FastItemAdapter<ListUserAdapter.SimpleItem> fastAdapter = new FastItemAdapter<>();

        // item response
        MyRecyclerView myRecyclerView = dialogView.findViewById(R.id.recycler_view);
        // my empty view
        View myEmptyView = dialogView.findViewById(R.id.emptyView);
        myRecyclerView.setEmptyView(myEmptyView);
        // My Image view, if you want to show image when list is empty
        ImageView myEmptyImageView = dialogView.findViewById(R.id.emptyImage);
        myRecyclerView.setEmptyImageView(myEmptyImageView);
        myRecyclerView.setEmptyImage(R.drawable.empty_view_image);
        // My TextView, if you want to show text when list is empty
        TextView myEmptyTextView = dialogView.findViewById(R.id.emptyText);
        myEmptyTextView.setText("Data belum tersedia");
        myRecyclerView.setEmptyTextView(myEmptyTextView);


        final EditText search = dialogView.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fastAdapter.filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }




        });

        myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView.setAdapter(fastAdapter);

        fastAdapter.clear();

        List<ListUserAdapter.SimpleItem> simpleItems = new ArrayList<>();
        for(User user:listData) {
            simpleItems.add(new ListUserAdapter.SimpleItem().withContext(this).withData(user));
        }
        //add items to the adapter
        fastAdapter.add(simpleItems);

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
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

                return true;
            }
        });
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ListUserAdapter.SimpleItem>() {
            @Override
            public boolean filter(ListUserAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getFullname().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        dialog.show();

    }

    @Override
    public void onAktivitasLoading(Boolean loading) {
        // this.loading is the dialog field; the Boolean parameter has the same name and hides it.
        this.loading.setLoading(loading);
    }

    @Override
    public void onAktivitasFailure(String message, int code) {

    }

    @Override
    public void onAktivitasSucceed(DtoAktivitas dtoAktivitas) {

    }

    @Override
    public void onAktivitasFavSucceed(DtoAktivitas dtoAktivitas) {

    }

    @Override
    public void onAktivitasShareSucceed(DtoAktivitas dtoAktivitas) {
        // Takes link_share from the first returned item and formats it into the share_message
        // string; an empty data list would throw here.
        Helper.openShareIntent(this,null,String.format(getString(R.string.share_message),dtoAktivitas.getData().get(0).getLink_share()));
    }

    @Override
    public void onAktivitasAddLoading(Boolean loading) {


    }

    @Override
    public void onAktivitasAddFailure(String message, int code) {

    }

    @Override
    public void onAktivitasAddSucceed(DtoAktivitas dtoAktivitas) {

    }

    @Override
    public void onAktivitasDeleteLoading(Boolean loading) {

    }

    @Override
    public void onAktivitasDeleteFailure(String message, int code) {

    }

    @Override
    public void onAktivitasDeleteSucceed(DtoAktivitas dtoAktivitas) {

    }

    @Override
    public void onCommentLoading(Boolean loading) {

    }

    @Override
    public void onCommentFailure(String message, int code) {

    }

    @Override
    public void onCommentSucceed(DtoComment dtoComment) {

        // Clears before the error check, so an error reply leaves the list empty and shows the
        // message dialog.
        fastAdapter.clear();
        if (dtoComment.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoComment.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // Replaces the count received with the intent by the size of the list just loaded; for
            // example three comments set the text to "3".
            total_comment.setText(""+dtoComment.getData().size());
            List<CommentAdapter.SimpleItem> simpleItems = new ArrayList<>();

            for (DtoCommentData data:dtoComment.getData()) {
                simpleItems.add(new CommentAdapter.SimpleItem().withContext(this).withData(data));
            }
            //add items to the adapter
            fastAdapter.add(simpleItems);
        }
    }

    @Override
    public void onCommentAddLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onCommentAddFailure(String message, int code) {

    }

    @Override
    public void onCommentAddSucceed(DtoComment dtoComment) {
        // An error shows the server message; on success the input is cleared and the whole list is
        // requested again instead of appending the new comment locally.
        if (dtoComment.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoComment.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            et_content.setText("");
            commentPresenter.comment(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online(),"");

        }

    }

    @Override
    public void onCommentDeleteLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onCommentDeleteFailure(String message, int code) {

    }

    @Override
    public void onCommentDeleteSucceed(DtoComment dtoComment) {
        // On success the list is reloaded from the server, so the deleted comment disappears only
        // after that reply.
        if (dtoComment.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoComment.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            commentPresenter.comment(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),aktivitasData.getId_online(),"");

        }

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
    public void myContactsResult(HashMap<String, Contact> usersMap) {

    }
    /**
     * Binds only to CommentAdapter rows: onBind returns their "more" view, and null for any other
     * holder type, so no click is attached there.
     */
    private ClickEventHook hookMore = new ClickEventHook<CommentAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder holder) {
            if(holder instanceof CommentAdapter.ViewHolder) {
                return ((CommentAdapter.ViewHolder)holder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<CommentAdapter.SimpleItem> fastAdapter, CommentAdapter.SimpleItem item) {
            createDialogAction(v,item.getData());
        }
    };
    /**
     * Package-visible so listeners in this package, such as the delete confirmation handler, can
     * call delete on it.
     */
    CommentPresenter commentPresenter;
    /**
     * Opens a popup on the tapped "more" view with a delete-only menu. Choosing delete shows a
     * confirmation dialog whose positive action deletes the comment by its online id; the negative
     * action does nothing.
     */
    private void createDialogAction(View v, DtoCommentData data) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);

        PopupMenu popup = new PopupMenu(ctw, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.action_delete:
                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        commentPresenter.delete(ConnectivityUtil.isOnline(AktivitasDetailActivity.this),userMe.getToken(),data.getId_online());

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show(getSupportFragmentManager(), DELETE_TAG);
                        break;

                }
                // Returns true for every menu item, marking each one as handled.
                return true;
            }
        });
        popup.inflate(R.menu.menu_action_table_delete_only);
        popup.show();





    }
    /**
     * Slider adapter over the post's media items; each page shows the cover image and filename,
     * with a video overlay for type "VIDEO".
     */
    public static class SliderAdapterImageVideo extends
            SliderViewAdapter<SliderAdapterImageVideo.SliderAdapterVH> {

        private Context context;
        private List<DtoAktivitasMediaData> mDtoBeritaDatas = new ArrayList<>();

        public SliderAdapterImageVideo(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself instead of a copy, so deleteItem and addItem change the
         * caller's list too.
         */
        public void renewItems(List<DtoAktivitasMediaData> sliderItems) {
            this.mDtoBeritaDatas = sliderItems;
            notifyDataSetChanged();
        }

        /**
         * position must be within 0..getCount()-1, or List.remove throws.
         */
        public void deleteItem(int position) {
            this.mDtoBeritaDatas.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(DtoAktivitasMediaData sliderItem) {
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

            final DtoAktivitasMediaData sliderItem = mDtoBeritaDatas.get(position);

            // Hides the overlay before deciding, so a reused holder never keeps the overlay of an
            // earlier video item.
            viewHolder.imageVideoBackground.setVisibility(View.GONE);

            if(sliderItem.getType().equals("VIDEO")){
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
                viewHolder.imageVideoBackground.setVisibility(View.VISIBLE);
            }else{
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
            }
            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);


            // The cover URL is loaded for both videos and images.
            Glide.with(viewHolder.itemView)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(sliderItem.getCover())
                    .into(viewHolder.imageViewBackground);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DtoAktivitasMediaData mediaData=sliderItem;
                    // Videos open in the player with the item's file URL after making sure the
                    // Documents folder under the media directory exists. Images open full screen
                    // with the files of all non-video items, in order, plus the tapped file's
                    // index. For [image a, video v, image b], tapping b sends [a, b] and position
                    // 1; if a file appears twice, indexOf returns the first match.
                    if(mediaData.getType().equals("VIDEO")){
                        File mediaFolder=new File(DownloadUtil.getMediaDirectory(), "Documents");
                        if(!mediaFolder.exists()){
                            mediaFolder.mkdirs();
                        }
                        Intent i=ExoPlayerActivity.getStartIntent(context,mediaData.getFile());
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, FullScreenViewActivity.class);
                        ArrayList<String> imgs=new ArrayList<>();
                        for(DtoAktivitasMediaData mData:mDtoBeritaDatas){
                            if(!mData.getType().equals("VIDEO")){
                                imgs.add(mData.getFile());
                            }
                        }
                        i.putExtra("url",imgs);
                        i.putExtra("position",imgs.indexOf(mediaData.getFile()));
                        context.startActivity(i);
                    }


                }
            });
        }

        @Override
        public int getCount() {
            // Page count equals the list size; an empty list shows no pages.
            return mDtoBeritaDatas.size();
        }

        /**
         * Holds the views of one slider page, looked up once when the holder is created.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            ImageView imageGifContainer,imageVideoBackground;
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

    /**
     * Downloads the attachment when the storage permissions are granted; otherwise it only
     * requests them with request code 47 and does not start the download.
     */
    void download(DtoMediaData attachment){
        if(permissionsAvailable(permissionsStorage)){

            DownloadUtil.download(AktivitasDetailActivity.this,attachment.getFile(),attachment.getFilename());

        }else{
            ActivityCompat.requestPermissions(AktivitasDetailActivity.this,permissionsStorage,47);
        }
    }
    LoadingDialog loading;

    void refreshItems(){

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
        // Clears the menu and returns true, so the menu is shown without any items from this
        // screen.
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item requests a share link; the call then continues to the default handling in
        // super.
        if(item.getItemId()==R.id.action_share){
            aktivitasPresenter.share(ConnectivityUtil.isOnline(this),userMe.getToken(),aktivitasData.getId_online());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Banner-slider adapter over its own datas list, which starts empty; each slide shows the file
     * URL of that position.
     */
    public static class MainSliderAdapter extends SliderAdapter {
        ArrayList<DtoAktivitasMediaData> datas=new ArrayList<>();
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
     * Image loader for the banner slider that loads through Glide with the application context of
     * the enclosing activity. The stored context is not used for loading, and the placeholder and
     * error arguments of the last overload are not applied.
     */
    public class PicassoImageLoadingService implements ImageLoadingService {

        public Context context;

        public PicassoImageLoadingService(Context context) {
            this.context = context;
        }

        @Override
        public void loadImage(String url, ImageView imageView) {
            Glide.with(getApplicationContext()).load(url).into(imageView);

        }

        @Override
        public void loadImage(int resource, ImageView imageView) {
            Glide.with(getApplicationContext()).load(resource).into(imageView);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
            Glide.with(getApplicationContext()).load(url).into(imageView);
        }
    }
}
