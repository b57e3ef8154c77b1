/*
 * Runs the signed-in home dashboard. It checks for a stored user, handles OneSignal pushes and
 * shared berita links, builds a grid of menu tiles that depends on the user's access level, and
 * fills several horizontal strips and an image slider from four presenters. onCreate binds views
 * first, then initUi creates the adapters, and only after that are the feed presenters built and
 * their requests sent, because their success callbacks add to those adapters. The userMe field is
 * loaded from Helper, refreshed each time token validation succeeds on resume, and its token goes
 * with each request sent here.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;
import com.mikepenz.materialize.holder.StringHolder;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.AppListener;
import com.dalritix.bkkbn.android.activities.AppPresenter;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.MainActivity;
import com.dalritix.bkkbn.android.activities.PdfViewerActivity;
import com.dalritix.bkkbn.android.activities.SplashActivity;
import com.dalritix.bkkbn.android.activities.WebViewActivity;
import com.dalritix.bkkbn.android.activities.aktivitas.AktivitasActivity;
import com.dalritix.bkkbn.android.activities.auth.FcmTokenListener;
import com.dalritix.bkkbn.android.activities.auth.FcmTokenPresenter;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaDetailActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaListener;
import com.dalritix.bkkbn.android.activities.berita.BeritaPresenter;
import com.dalritix.bkkbn.android.activities.berita.BeritaShareListener;
import com.dalritix.bkkbn.android.activities.berita.BeritaSharePresenter;
import com.dalritix.bkkbn.android.activities.berita.MediaActivity;
import com.dalritix.bkkbn.android.activities.berita.MediaListener;
import com.dalritix.bkkbn.android.activities.berita.MediaPresenter;
import com.dalritix.bkkbn.android.activities.berita.VideoActivity;
import com.dalritix.bkkbn.android.activities.berita.VideoListener;
import com.dalritix.bkkbn.android.activities.berita.VideoPresenter;
import com.dalritix.bkkbn.android.activities.forum.ForumActivity;
import com.dalritix.bkkbn.android.activities.juken.JukenActivity;
import com.dalritix.bkkbn.android.activities.kader.KaderActivity;
import com.dalritix.bkkbn.android.activities.misc.ChartActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.activities.penyuluh.PenyuluhActivity;
import com.dalritix.bkkbn.android.activities.shop.ShopActivity;
import com.dalritix.bkkbn.android.activities.stunting.StuntingMenuActivity;
import com.dalritix.bkkbn.android.activities.tpk.TpkActivity;
import com.dalritix.bkkbn.android.fragments.OptionsFragment;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.MenuImp;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoApp;
import com.dalritix.bkkbn.android.network.dto.DtoAppData;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;
import com.dalritix.bkkbn.android.network.dto.DtoVideoData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The activity is the callback target for the berita, media, video and FCM-token presenters it
 * creates with "this". It also receives clicks on the profile image and the back button. Some
 * listener methods below are required by the interfaces but have no body.
 */
public class ImpActivity extends BaseActivity implements View.OnClickListener, FcmTokenListener, BeritaListener, MediaListener, VideoListener {
    protected User user;
    private ImageView backImage;
    private ImageView usersImage,dialogUserImage;
    /**
     * Fragment tag under which OptionsFragment is shown when the profile image is tapped.
     */
    private static String OPTIONS_MORE = "optionsmore";
    private static final String CHANNEL_ID_MAIN = "my_channel_01";
    private static final String CHANNEL_ID_GROUP = "my_channel_02";
    private static final String CHANNEL_ID_USER = "my_channel_03";
    /**
     * openBerita creates this lazily, because a launch link is handled before initUi runs. initUi
     * then replaces it with a new instance, so later links reuse the one from initUi.
     */
    private LoadingDialog loading;
    private ArrayList<MenuImp> myUsers;
    private BeritaPresenter beritaPresenter;
    private AppPresenter appPresenter;
    private MediaPresenter mediaPresenter;
    private VideoPresenter videoPresenter;
    /**
     * The current signed-in user. It is reloaded from Helper in onCreate and onResume and replaced
     * after each successful validation. Code that reads it after those points sees the latest
     * stored profile, and its token is sent with every request.
     */
    protected User userMe;
    private FcmTokenPresenter fcmTokenPresenter;
    /**
     * Created in onCreate after initUi. onResume calls it, so it depends on onCreate having built
     * it earlier in the same lifecycle.
     */
    private ValidateTokenPresenter validateTokenPresenter;
    /**
     * Backs the auto-cycling slider. It starts empty, and onBeritaSucceed hands it the berita
     * feed.
     */
    private SliderAdapter adapter;

    protected Helper helper;

    /**
     * Four-column grid of menu tiles. Which tiles appear depends on userMe's access string, see
     * initUi.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Horizontal strip backed by fastAdapter_photo. Tapping a row opens that berita's detail
     * screen.
     */
    @BindView(R.id.recycler_view_berita)
    RecyclerView mRecyclerView_berita;

    @BindView(R.id.recycler_view_app)
    RecyclerView mRecyclerView_app;

    /**
     * Horizontal strip of media files. A tap picks an image viewer, a PDF viewer or a web preview
     * from the file extension.
     */
    @BindView(R.id.recycler_view_media)
    RecyclerView mRecyclerView_media;

    /**
     * Horizontal strip of videos. A tap plays a local copy if one exists, otherwise the remote
     * file.
     */
    @BindView(R.id.recycler_view_video)
    RecyclerView mRecyclerView_video;

    /**
     * Progress indicator shown while the berita feed loads. onBeritaLoading toggles it.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    @BindView(R.id.spin_kit_app)
    SpinKitView spin_kit_app;
    @BindView(R.id.spin_kit_media)
    SpinKitView spin_kit_media;
    @BindView(R.id.spin_kit_video)
    SpinKitView spin_kit_video;

    /**
     * Slider filled from the berita feed. It advances on its own every 4 seconds, as set in
     * initUi.
     */
    @BindView(R.id.imageSlider)
    SliderView sliderView;

    @BindView(R.id.holder_info)
    LinearLayout holder_info;
    @BindView(R.id.info)
    TextView info;

    /**
     * Adapter for the menu grid. Navigation comes from hookClick on each tile's button, because
     * the row click listener only consumes the event.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Adapters for the horizontal strips. Each is created and attached in initUi, and the matching
     * presenter callback appends to it.
     */
    private FastItemAdapter fastAdapter_photo,fastAdapter_app,fastAdapter_media,fastAdapter_video;

    private ItemTouchHelper touchHelper;
    private SimpleDragCallback touchCallback;

    /**
     * Shows the OneSignal subscription user id read in onCreate.
     */
    @BindView(R.id.fcm_id)
    EditText fcm_id;
    @BindView(R.id.fcm_status)
    EditText fcm_status;
    /**
     * Greeting set to "Hi, " plus the user's full name, first in initUi and again after
     * validation.
     */
    @BindView(R.id.name)
    TextView fullname;

    /**
     * Visible only when the validated user's verified_penyuluh value is exactly "1", otherwise
     * GONE.
     */
    @BindView(R.id.badge_verified)
    ImageView badge_verified;
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the stored user and checks its token with the
        // server. The validation callback set up in onCreate then either logs the user out or
        // stores the refreshed profile.
        userMe = helper.getLoggedInUser();
        validateTokenPresenter.validate(ConnectivityUtil.isOnline(this), userMe.getToken());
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call below reads the new link and
        // not the one that first started the activity.
        setIntent(intent);

        Uri uriData = getIntent().getData();

        // Only intents that carry a URI are treated as shared berita links. The "id" query
        // parameter is passed on as it is, so a link ending in "?id=42" passes "42", and a link
        // without "id" passes null.
        if (uriData != null) {
            openBerita(uriData.getQueryParameter("id"));
        }
    }
    /**
     * Looks up one shared berita by id and opens its detail screen. Each call builds a fresh
     * BeritaSharePresenter with its own anonymous listener, so two links in quick succession start
     * two separate requests. The request uses userMe's token, so callers must set userMe first, as
     * onCreate does before calling this. Failure and loading callbacks do nothing here.
     */
    void openBerita(String id){
        // Lazy creation covers the launch case, where this runs before initUi has created the
        // dialog.
        if(loading==null)
            loading = new LoadingDialog(this);
        BeritaSharePresenter beritaSharePresenter = new BeritaSharePresenter(new BeritaShareListener() {
            @Override
            public void onBeritaShareSucceed(DtoBerita response) {
                Timber.e("BERITA_DATA "+new Gson().toJson(response));
                // An empty data list means the id matched nothing. The user gets a toast instead
                // of an empty detail screen. When the list is not empty, only its first element is
                // opened.
                if(response.getData().size()>0) {
                    Intent beritaIntent = new Intent(ImpActivity.this, BeritaDetailActivity.class);
                    // The element is passed as a Serializable extra. The cast throws
                    // ClassCastException if the data class does not implement Serializable.
                    beritaIntent.putExtra(BeritaDetailActivity.EXTRA_DATA, (Serializable) response.getData().get(0));
                    startActivity(beritaIntent);
                }
                else {
                    Toaster.show(ImpActivity.this,"Link berita tidak ditemukan");
                }
            }

            @Override
            public void onBeritaShareFailure(String response, int code) {

            }

            @Override
            public void onBeritaShareLoading(Boolean isProgress) {
            }
        });
        // The connectivity flag is read at call time, so the presenter knows whether the device
        // was online when the link arrived.
        beritaSharePresenter.berita(ConnectivityUtil.isOnline(this),userMe.getToken(),id);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imp);
        // ButterKnife must bind before anything below touches the annotated views, which initUi
        // and the callbacks use directly.
        ButterKnife.bind(this);
        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        // Without a stored user there is no token for any request below. The activity hands off to
        // SplashActivity and returns before touching views, presenters or OneSignal, so nothing
        // below needs a null check for the first read.
        if(helper.getLoggedInUser()==null)
        {
            startActivity(new Intent(this,SplashActivity.class));
            finish();
            return;
        }
        Timber.e("LOGIN = "+helper.getLoggedInUser().getId());
        // A link that launched the activity is handled here, before initUi. openBerita needs only
        // userMe and creates its own loading dialog.
        Uri uriData = getIntent().getData();
        if (uriData != null) {
            openBerita(uriData.getQueryParameter("id"));
        }
        // Initializes OneSignal so that, while the app is in focus, notifications are shown as
        // system notifications, and the device unsubscribes when notifications are disabled. The
        // opened handler routes taps by the payload's "type" field, and the received handler does
        // nothing.
        OneSignal
                .startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // Taps are ignored when userMe is null. Payloads without additionalData
                        // are also ignored.
                        if(userMe!=null) {
                        JSONObject data = result.notification.payload.additionalData;
                        Timber.e("DATA OS "+data);
                        if (data != null) {

                                String type = null;
                                try {
                                    // getString throws JSONException when "type" is absent, and
                                    // the catch below swallows it, so such a notification opens
                                    // nothing. A type other than the five listed cases also opens
                                    // nothing.
                                    type = data.getString("type");
                                    Timber.e("OS TYPE "+type);
                                    switch (type) {
                                        case "FORUM":
                                            startActivity(new Intent(ImpActivity.this, ForumActivity.class));
                                            break;
                                        case "BERITA":
                                            startActivity(new Intent(ImpActivity.this, BeritaActivity.class));
                                            break;
                                        case "MEDIA":
                                            startActivity(new Intent(ImpActivity.this, MediaActivity.class));
                                            break;
                                        case "VIDEO":
                                            startActivity(new Intent(ImpActivity.this, VideoActivity.class));
                                            break;
                                        case "CHAT":
                                            // For CHAT, Gson maps the whole additionalData object
                                            // onto Message. The payload must carry fields that
                                            // match Message's sender id and name, or the chat
                                            // opens with null values.
                                            Message msg = new Gson().fromJson(data.toString(), Message.class);
                                            Intent intent = ChatActivity.newIntent(ImpActivity.this, null, msg.getSenderId(), msg.getSenderName());
                                            startActivity(intent);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                        }
                            }
                    }
                }).setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
            @Override
            public void notificationReceived(OSNotification notification) {
            }
        })
                .init();


        // initUi must run before the two listeners below are set, because it assigns usersImage
        // and backImage with findViewById. Before that call both fields are null.
        initUi();

        usersImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Handles the token check started in onResume. Failure and loading callbacks do nothing,
        // so a network error leaves the current session and header as they are.
        validateTokenPresenter = new ValidateTokenPresenter(new ValidateTokenListener() {
            @Override
            public void onValidateSucceed(DtoUser response) {
                // An error response means the stored session is no longer accepted. The server
                // message is shown, a local LOGOUT broadcast lets receivers in this process react,
                // Helper clears the stored user, and the login screen opens with
                // FLAG_ACTIVITY_CLEAR_TOP before this activity finishes.
                if(response.isError())
                {
                    Toaster.show(ImpActivity.this,response.getMessage());
                    Intent intent = new Intent("com.dalritix.bkkbn.android.services.LOGOUT");
                    LocalBroadcastManager.getInstance(ImpActivity.this).sendBroadcast(intent);
                    helper.logout();
                   Intent loginIntent = new Intent(ImpActivity.this, UserLoginActivity.class);
                    loginIntent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    );
                    startActivity(loginIntent);
                    finish();
                }
                else {
                    // A non-empty message on a successful response is shown as an update notice,
                    // and its button opens the app's Play Store listing through Helper. An empty
                    // message skips the dialog and only refreshes the profile.
                    if(!response.getMessage().equals(""))
                    {
                        MessageDialogFragment.newInstance("NEW UPDATE!", response.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Helper.openPlayStore(ImpActivity.this);
                            }
                        }).show(getSupportFragmentManager(),"INFO");

                    }
                    // The first element of data is taken as the refreshed user and stored. userMe
                    // is then reloaded from Helper, so the photo, name and badge below show the
                    // stored copy.
                    Timber.e("TOKEN UPDATE "+((User) response.getData().get(0)).getId());
                    helper.setLoggedInUser(response.getData().get(0));
                    userMe = helper.getLoggedInUser();
                    setProfileImage(usersImage);
                    fullname.setText("Hi, "+userMe.getFullname());
                    // Only the exact string "1" shows the badge. Any other value hides it. Tapping
                    // the visible badge opens an INFO dialog explaining that the account is
                    // verified.
                    if(userMe.getVerified_penyuluh().equals("1")) {
                        badge_verified.setVisibility(View.VISIBLE);
                        badge_verified.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MessageDialogFragment.newInstance("INFO", "Badge ini menandakan sudah terverfikasi oleh PKB/PLKB", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show(getSupportFragmentManager(),"CONFIRM");
                            }
                        });
                    }
                    else badge_verified.setVisibility(View.GONE);
                }
            }

            @Override
            public void onValidateFailure(String response, int code) {

            }

            @Override
            public void onValidateLoading(Boolean isProgress) {

            }
        });
        // The activity itself receives the token update callbacks, whose bodies are empty.
        fcmTokenPresenter = new FcmTokenPresenter(this);
        // The OneSignal id available right now is sent at once. The idsAvailable handler below
        // sends whatever id OneSignal reports later, so the server can receive the same id twice.
        String token = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        Timber.e("ONESIGNAL USER ID "+token);
        fcm_id.setText(token);
        fcmTokenPresenter.update(ConnectivityUtil.isOnline(this), userMe.getToken(), token);

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                // The connectivity check runs inside the callback, so it reflects the device's
                // state when OneSignal reports the ids, not the state at onCreate.
                fcmTokenPresenter.update(ConnectivityUtil.isOnline(ImpActivity.this), userMe.getToken(), userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
            }
        });

        String uid = userMe.getId();

        rChatDb = Helper.getRealmInstance();

        Timber.e("MyID "+uid);


        // The feed presenters are created after initUi, because their success callbacks append to
        // the adapters and the slider that initUi builds.
        beritaPresenter = new BeritaPresenter(this);
        mediaPresenter = new MediaPresenter(this);
        videoPresenter = new VideoPresenter(this);
        // Results for the app strip. An error response shows the server message in an INFO dialog.
        // Otherwise each DtoAppData is wrapped in a SimpleItem_app and appended.
        appPresenter = new AppPresenter(new AppListener() {
            @Override
            public void onAppSucceed(DtoApp response) {
                if(response.isError()){
                    MessageDialogFragment messageDialogFragment1 = MessageDialogFragment.newInstance("INFO",
                            response.getMessage(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    messageDialogFragment1.show(getSupportFragmentManager(), "confirm");
                }
                else {
                    // Items are collected first and added in one call, so the adapter is updated
                    // once per response instead of once per entry.
                    List<SimpleItem_app> itemList = new ArrayList<>();
                    for (DtoAppData berita : response.getData()) {
                        itemList.add(new SimpleItem_app().withData(berita));
                    }
                    // add appends after any rows already present and does not clear the list
                    // first.
                    fastAdapter_app.add(itemList);
                }
            }

            @Override
            public void onAppFailure(String response, int code) {

            }

            @Override
            public void onAppLoading(Boolean isProgress) {
                // The spinner is visible only while the presenter reports progress, and it is
                // removed from layout (GONE) when done.
                if(isProgress)
                    spin_kit_app.setVisibility(View.VISIBLE);
                else
                    spin_kit_app.setVisibility(View.GONE);
            }
        });

        // The four feed requests are sent here, once per onCreate and not on resume. Returning to
        // this screen does not refresh the strips or the slider. The berita feed is requested with
        // an empty third argument.
        beritaPresenter.berita_feed(ConnectivityUtil.isOnline(this),userMe.getToken(),"");
        mediaPresenter.feed(ConnectivityUtil.isOnline(this),userMe.getToken());
        videoPresenter.feed(ConnectivityUtil.isOnline(this),userMe.getToken());
        appPresenter.cat(ConnectivityUtil.isOnline(this),userMe.getToken());
    }

    /**
     * Builds the header, the four horizontal strips with their tap handlers, the slider and the
     * menu grid. It needs the ButterKnife binding and a non-null userMe, because it reads the
     * user's photo, name and access level.
     */
    private void initUi() {
        loading = new LoadingDialog(this);
        usersImage = findViewById(R.id.users_image);
        backImage  = findViewById(R.id.back_button);

        // The header photo and greeting come from the user stored at login. The validation
        // callback updates them again later.
        setProfileImage(usersImage);
        fullname.setText("Hi, "+userMe.getFullname());

        // Each strip gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView_berita.setLayoutManager(layoutManager);

        fastAdapter_photo = new FastItemAdapter();

        mRecyclerView_berita.setAdapter(fastAdapter_photo);
        fastAdapter_photo.clear();
        // A tap sends the row's DtoBeritaData to BeritaDetailActivity. Returning true marks the
        // click as consumed.
        fastAdapter_photo.withOnClickListener(new OnClickListener<SimpleItem_photo>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem_photo> adapter, SimpleItem_photo item, int position) {
                Intent beritaIntent = new Intent(ImpActivity.this, BeritaDetailActivity.class);
                beritaIntent.putExtra(BeritaDetailActivity.EXTRA_DATA,(Serializable)item.data);
                startActivity(beritaIntent);
                return true;
            }
        });

        LinearLayoutManager layoutManager_media=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView_media.setLayoutManager(layoutManager_media);

        fastAdapter_media = new FastItemAdapter();

        mRecyclerView_media.setAdapter(fastAdapter_media);
        fastAdapter_media.clear();
        fastAdapter_media.withOnClickListener(new OnClickListener<SimpleItem_media>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem_media> adapter, SimpleItem_media item, int position) {

                List<String> imageList = new ArrayList<>();
                imageList.add(".jpg");
                imageList.add(".jpeg");
                imageList.add(".png");
                imageList.add(".ico");
                imageList.add(".bmp");
                imageList.add(".gif");
                // The extension is everything from the last "." of the whole file URL,
                // lower-cased. "a/b/Photo.JPG" gives ".jpg" and opens the image viewer.
                // "a/b/guide.pdf" opens the PDF viewer. A file with no dot gives "" and goes to
                // the web preview.
                int dot = item.data.getFile().lastIndexOf(".");
                String extension = dot >= 0 ? item.data.getFile().substring(dot).toLowerCase() : "";
                if(imageList.contains(extension))
                    startActivity(ImageViewerActivity.newUrlInstance(ImpActivity.this, item.data.getFile()));
                else if(extension.equals(".pdf"))
                    startActivity(PdfViewerActivity.newUrlInstance(ImpActivity.this, item.data.getTitle(),item.data.getFile()));
                else{
                    Intent intent = new Intent(ImpActivity.this, WebViewActivity.class);
                    intent.putExtra("title", item.data.getTitle());
                    // The preview address ends with the text after the last '/', so
                    // "files/docs/report.docx" contributes "report.docx". If there is no '/',
                    // lastIndexOf returns -1 and the whole string is used.
                    intent.putExtra("url", "http://media.example/preview/"+item.data.getFile().substring(item.data.getFile().lastIndexOf('/') + 1,item.data.getFile().length()));
                    startActivity(intent);
                }
                return true;
            }
        });

        LinearLayoutManager layoutManager_video=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView_video.setLayoutManager(layoutManager_video);

        fastAdapter_video = new FastItemAdapter();

        mRecyclerView_video.setAdapter(fastAdapter_video);
        fastAdapter_video.clear();
        fastAdapter_video.withOnClickListener(new OnClickListener<SimpleItem_video>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem_video> adapter, SimpleItem_video item, int position) {
                // Looks for a copy already saved in the Documents folder under DownloadUtil's
                // media directory, creating that folder if it is missing. The copy is matched only
                // by filename, so any local file with the same name is played instead of
                // streaming.
                File dir = new File(DownloadUtil.getMediaDirectory(),"Documents");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String filename = item.data.getFilename();
                String dname = dir+"/"+filename;
                File dFile = new File(dname);
                Intent intent=null;
                // isFile is false both for a missing path and for a directory of that name, and
                // either case streams the remote file. For example, if item.data's filename is
                // "clip.mp4" and that file exists in Documents, the local path is played.
                if(dFile.isFile()) {
                    Timber.e("LOAD FROm LOCAL ");
                     intent = ExoPlayerActivity.getStartIntent(ImpActivity.this, dFile.getPath());
                }
                else {
                    intent = ExoPlayerActivity.getStartIntent(ImpActivity.this, item.data.getFile());
                }

                startActivity(intent);
                return true;
            }
        });

        LinearLayoutManager layoutManager_app=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView_app.setLayoutManager(layoutManager_app);

        fastAdapter_app = new FastItemAdapter();

        mRecyclerView_app.setAdapter(fastAdapter_app);
        fastAdapter_app.clear();
        fastAdapter_app.withOnClickListener(new OnClickListener<SimpleItem_app>() {
            @Override
            public boolean onClick(View v, IAdapter<SimpleItem_app> adapter, SimpleItem_app item, int position) {

                // A package_name that does not contain "http" is treated as a store package id.
                // The check uses contains, not startsWith, so "http" anywhere in the value sends
                // it down the URL route instead.
                if(!item.data.getPackage_name().contains("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + item.data.getPackage_name()));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // If starting the market: intent throws, for example because no app
                        // handles that scheme, the same intent is retried with the store's web
                        // page for the package.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + item.data.getPackage_name()));
                        startActivity(intent);
                    }
                }
                else {
                    // Values containing "http" are opened directly as a URI by whichever app
                    // handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.data.getPackage_name()));
                    startActivity(intent);
                }

                return true;
            }
        });

        // The grid shows four tiles per row and fills row by row in the order the tiles are added
        // below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // An offset of 0 adds no spacing. ItemOffsetDecoration uses the number directly as pixels
        // on each side of each tile.
        int itemDecorationOffset =0;
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, itemDecorationOffset);
        mRecyclerView.addItemDecoration(itemDecoration);

        fastAdapter = new FastItemAdapter();
        // Row clicks are consumed and do nothing. Navigation happens only through hookClick on
        // each tile's button.
        fastAdapter.withOnClickListener(new OnClickListener<ImpAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<ImpAdapter.SimpleItem> adapter, ImpAdapter.SimpleItem item, int position) {
                return true;
            }
        });
        // The slider adapter starts empty until onBeritaSucceed passes it the feed data.
        adapter = new SliderAdapter(this);
        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM); //set indicator animation by using IndicatorAnimations. WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);

        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Each slide stays for 4 seconds before auto-cycling moves on. Auto-cycling starts at
        // once, even while the adapter is still empty.
        sliderView.setScrollTimeInSec(4);
        sliderView.startAutoCycle();

        // The button hook is registered before any tiles are added at the end of this method.
        fastAdapter.withEventHook(hookClick);
        mRecyclerView.setAdapter(fastAdapter);
        List<HashMap<String, String>> main_menu = new ArrayList<>();

        // The tile set depends on the access string. Worked counts from the branches below: "USER"
        // gets 13 tiles, "PROVINSI", "KOTA" and "KECAMATAN" get 12, "PENYULUH" gets 11,
        // "MASYARAKAT" gets 7, and any other value gets 8. The other values lack the four staff
        // tiles and STATISTIK but keep CHATTING.
        if(userMe.getAccess().equals("USER")||userMe.getAccess().equals("PROVINSI")||userMe.getAccess().equals("KOTA")||userMe.getAccess().equals("KECAMATAN")||userMe.getAccess().equals("PENYULUH")) {

            // Within the staff group, "PENYULUH" skips the PKB/PLKB tile but keeps KADER IMP, TPK
            // and JUKEN.
            if(!userMe.getAccess().equals("PENYULUH")) {
                HashMap<String, String> dashboard = new HashMap<>();
                dashboard.put("id", "DATA_PENYULUH");
                dashboard.put("title", "PKB/PLKB");
                // The map holds only strings, so the drawable resource id is stored as a decimal
                // string. The loop below parses it back with Integer.parseInt.
                dashboard.put("color", String.valueOf(R.drawable.circle));
                // class_name follows "type:target:extra". hookClick uses the first part to choose
                // the action and the second to choose the screen, so "activity:penyuluh:0" opens
                // PenyuluhActivity.
                dashboard.put("class_name", "activity:penyuluh:0");
                dashboard.put("icon", "res:ic_dashboard_penyuluh");
                dashboard.put("sort_order", "1");
                dashboard.put("show", "1");
                main_menu.add(dashboard);
            }

            HashMap<String, String> dashboard2 = new HashMap<>();
            dashboard2.put("id", "DATA_KADER");
            dashboard2.put("title", "KADER IMP");
            dashboard2.put("color", String.valueOf(R.drawable.circle));
            dashboard2.put("class_name", "activity:kader:0");
            dashboard2.put("icon", "res:ic_dashboard_kader");
            dashboard2.put("sort_order", "1");
            dashboard2.put("show", "1");
            main_menu.add(dashboard2);

            HashMap<String, String> dashboard3 = new HashMap<>();
            dashboard3.put("id", "TPK");
            dashboard3.put("title", "TPK");
            dashboard3.put("color", String.valueOf(R.drawable.circle));
            dashboard3.put("class_name", "activity:tpk:0");
            dashboard3.put("icon", "res:ic_dashboard_tpk");
            dashboard3.put("sort_order", "1");
            dashboard3.put("show", "1");
            main_menu.add(dashboard3);

            HashMap<String, String> dashboard4 = new HashMap<>();
            dashboard4.put("id", "JUKEN");
            dashboard4.put("title", "JUKEN");
            dashboard4.put("color", String.valueOf(R.drawable.circle));
            dashboard4.put("class_name", "activity:juken:0");
            dashboard4.put("icon", "res:ic_dashboard_juken");
            dashboard4.put("sort_order", "1");
            dashboard4.put("show", "1");
            main_menu.add(dashboard4);
        }

        // STUNTING, BERITA, MEDIA and VIDEO are added for every access level, after any staff
        // tiles.
        HashMap<String, String> stunting = new HashMap<>();
        stunting.put("id", "STUNTING");
        stunting.put("title", "STUNTING");
        stunting.put("color", String.valueOf(R.drawable.circle));
        stunting.put("class_name", "activity:stunting:0");
        stunting.put("icon", "res:ic_dashboard_stunting");
        stunting.put("sort_order", "1");
        stunting.put("show", "1");
        main_menu.add(stunting);

        HashMap<String, String> berita = new HashMap<>();
        berita.put("id", "BERITA");
        berita.put("title", "BERITA");
        berita.put("color", String.valueOf(R.drawable.circle_green));
        berita.put("class_name", "activity:berita:0");
        berita.put("icon", "res:ic_dashboard_berita");
        berita.put("sort_order", "1");
        berita.put("show", "1");
        main_menu.add(berita);

        holder_info.setVisibility(View.GONE);

        HashMap<String, String> media = new HashMap<>();
        media.put("id", "MEDIA");
        media.put("title", "MEDIA");
        media.put("color", String.valueOf(R.drawable.circle_green));
        media.put("class_name", "activity:media:0");
        media.put("icon", "res:ic_dashboard_media");
        media.put("sort_order", "1");
        media.put("show", "1");
        main_menu.add(media);

        HashMap<String, String> video = new HashMap<>();
        video.put("id", "VIDEO");
        video.put("title", "VIDEO");
        video.put("color", String.valueOf(R.drawable.circle_green));
        video.put("class_name", "activity:video:0");
        video.put("icon", "res:ic_dashboard_video");
        video.put("sort_order", "1");
        video.put("show", "1");
        main_menu.add(video);

        // Only the exact access "USER" gets the STATISTIK tile.
        if(userMe.getAccess().equals("USER")) {

            HashMap<String, String> chart = new HashMap<>();
            chart.put("id", "CHART");
            chart.put("title", "STATISTIK");
            chart.put("color", String.valueOf(R.drawable.circle_red));
            chart.put("class_name", "activity:chart:0");
            chart.put("icon", "res:ic_dashboard_chart");
            chart.put("sort_order", "1");
            chart.put("show", "1");
            main_menu.add(chart);
        }

        // Every access value except "MASYARAKAT" gets CHATTING. hookClick routes its "chat" target
        // to MainActivity.
        if(!userMe.getAccess().equals("MASYARAKAT")) {

            HashMap<String, String> chat = new HashMap<>();
            chat.put("id", "CHAT");
            chat.put("title", "CHATTING");
            chat.put("color", String.valueOf(R.drawable.circle_red));
            chat.put("class_name", "activity:chat:0");
            chat.put("icon", "res:ic_dashboard_chat");
            chat.put("sort_order", "1");
            chat.put("show", "1");
            main_menu.add(chat);
        }

        HashMap<String, String> aktivitas = new HashMap<>();
        aktivitas.put("id", "AKTIVITAS");
        aktivitas.put("title", "AKTIVITAS");
        aktivitas.put("color", String.valueOf(R.drawable.circle));
        aktivitas.put("class_name", "activity:aktivitas:0");
        aktivitas.put("icon", "res:ic_dashboard_aktivitas");
        aktivitas.put("sort_order", "1");
        aktivitas.put("show", "1");
        main_menu.add(aktivitas);

        HashMap<String, String> forum = new HashMap<>();
        forum.put("id", "FORUM");
        forum.put("title", "FORUM");
        forum.put("color", String.valueOf(R.drawable.circle));
        forum.put("class_name", "activity:forum:0");
        forum.put("icon", "res:ic_dashboard_forum");
        forum.put("sort_order", "1");
        forum.put("show", "1");
        main_menu.add(forum);

        HashMap<String, String> shop = new HashMap<>();
        shop.put("id", "SHOP");
        shop.put("title", "PRODUK LOKAL");
        shop.put("color", String.valueOf(R.drawable.circle));
        shop.put("class_name", "activity:shop:0");
        shop.put("icon", "res:ic_dashboard_shop");
        shop.put("sort_order", "1");
        shop.put("show", "1");
        main_menu.add(shop);

        // dashboard menu
        List<ImpAdapter.SimpleItem> itemList = new ArrayList<>();
        // Tiles keep the order in which the maps were added to main_menu. Each map supplies its
        // title, class_name, icon and parsed color to an ImpAdapter.SimpleItem marked as a top
        // item.
        for (HashMap<String, String> items : main_menu) {
            // The value is the decimal string written by String.valueOf above. Any entry added
            // later needs a numeric "color", or parseInt throws NumberFormatException.
            int color = Integer.parseInt(items.get("color"));

            itemList.add(new ImpAdapter.SimpleItem()
                    .withName(items.get("title"))
                    .withClassName(items.get("class_name"))
                    .withIcon(items.get("icon"))
                    .withIsTop(true)
                    .withColor(color)

            );
        }
        // All tiles are added in one call after the loop, so the grid is populated once.
        fastAdapter.add(itemList);

    }
    /**
     * Loads userMe's photo into the given view with Glide, showing the placeholder drawable while
     * it loads. It does nothing when userMe is null, and the view keeps what it showed before.
     */
    private void setProfileImage(ImageView image){
        if(userMe!=null)
        Glide.with(this).load(userMe.getPhoto()).apply(new RequestOptions().placeholder(R.drawable.yoohoo_placeholder)).into(image);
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
    public void onClick(View v) {
        // Of the two views wired in onCreate, only the profile image does anything: when a user is
        // loaded, it opens OptionsFragment under the OPTIONS_MORE tag.
        switch (v.getId()) {

            case R.id.back_button:
                break;
            case R.id.users_image:
                if(userMe != null)
                 OptionsFragment.newInstance().show(getSupportFragmentManager(),OPTIONS_MORE);

        }
    }
    /**
     * Click hook attached to the button inside each grid tile. onBind returns that button only for
     * ImpAdapter.SimpleItem view holders. For any other holder it returns null, and FastAdapter
     * attaches no listener.
     */
    private ClickEventHook hookClick = new ClickEventHook<ImpAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ImpAdapter.SimpleItem.ViewHolder) {
                return ((ImpAdapter.SimpleItem.ViewHolder) viewHolder).button;
            }
            return null;
        }
        @Override
        public void onClick(View v, int position, FastAdapter<ImpAdapter.SimpleItem> fastAdapter, ImpAdapter.SimpleItem item) {
           // class_name must have at least three ':'-separated parts, or reading parts[2] throws
           // ArrayIndexOutOfBoundsException. For example, "activity:forum:0" splits into
           // "activity", "forum" and "0".
           String class_name = item.class_name.toString();

            // class_name has the form "type:target:extra"
            String[] parts = class_name.split(":");
            String key = parts[0];
            String val = parts[1];
            String url = parts[2];
            // Only the "activity" type is handled, and any other first part does nothing. Within
            // it, a target that is not listed leaves intent null, and nothing starts.
            switch (key){
                case "activity":
                    Intent intent=null;
                switch (val){
                    case "juken":
                        intent=new Intent(ImpActivity.this, JukenActivity.class);
                        break;
                    case "stunting":
                        intent=new Intent(ImpActivity.this, StuntingMenuActivity.class);
                        break;
                    case "tpk":
                        intent=new Intent(ImpActivity.this, TpkActivity.class);
                        break;
                    case "forum":
                        intent=new Intent(ImpActivity.this, ForumActivity.class);
                        break;
                    case "shop":
                        intent=new Intent(ImpActivity.this, ShopActivity.class);
                        break;
                    case "chart":
                        intent=new Intent(ImpActivity.this, ChartActivity.class);
                        break;
                    case "berita":
                        intent=new Intent(ImpActivity.this, BeritaActivity.class);
                        break;
                    case "aktivitas":
                        intent=new Intent(ImpActivity.this, AktivitasActivity.class);
                        break;
                    case "media":
                        intent=new Intent(ImpActivity.this, MediaActivity.class);
                        break;
                    case "video":
                        intent=new Intent(ImpActivity.this, VideoActivity.class);
                        break;
                    case "penyuluh":
                        intent=new Intent(ImpActivity.this, PenyuluhActivity.class);
                        break;
                    case "kader":
                        intent=new Intent(ImpActivity.this, KaderActivity.class);
                        break;
                    case "chat":
                        // The "chat" tile opens MainActivity rather than a screen named after
                        // chat.
                        intent=new Intent(ImpActivity.this, MainActivity.class);
                        break;
                }
                    if (intent != null)
                        startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onBeritaSucceed(DtoBerita response) {
        // An error response shows the server message in an INFO dialog. Otherwise the feed data is
        // passed to the slider adapter through renewItems.
        if(response.isError()){
            MessageDialogFragment messageDialogFragment1 = MessageDialogFragment.newInstance("INFO",
                    response.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            messageDialogFragment1.show(getSupportFragmentManager(), "confirm");
        }
        else {
            adapter.renewItems(response.getData());
        }
    }

    @Override
    public void onBeritaFailure(String response, int code) {

    }

    /**
     * Shows the berita spinner while that feed loads and removes it from layout afterwards.
     */
    @Override
    public void onBeritaLoading(Boolean isProgress) {
        if(isProgress)
            spin_kit.setVisibility(View.VISIBLE);
        else
            spin_kit.setVisibility(View.GONE);
    }

    @Override
    public void onBeritaAddSucceed(DtoBerita response) {

    }

    @Override
    public void onBeritaAddFailure(String response, int code) {
    }

    @Override
    public void onBeritaAddLoading(Boolean isProgress) {
    }

    @Override
    public void onBeritaDeleteSucceed(DtoBerita response) {
    }

    @Override
    public void onBeritaDeleteFailure(String response, int code) {

    }

    @Override
    public void onBeritaDeleteLoading(Boolean isProgress) {

    }

    @Override
    public void onBeritaViewSucceed(DtoBerita response) {

    }

    @Override
    public void onBeritaShareSucceed(DtoBerita response) {

    }


    @Override
    public void onFcmTokenSucceed(DtoUser response) {
    }
    @Override
    public void onFcmTokenFailure(String response, int code) {

    }

    @Override
    public void onFcmTokenLoading(Boolean isProgress) {

    }
    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }
    private void updateFcmToken( ){

    }

    /**
     * Results for the media strip. An error response shows the server message in a dialog.
     * Otherwise each DtoMediaData is wrapped in a SimpleItem_media and appended after any rows
     * already present.
     */
    @Override
    public void onMediaSucceed(DtoMedia response) {
        if(response.isError()){
            MessageDialogFragment messageDialogFragment1 = MessageDialogFragment.newInstance("INFO",
                    response.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            messageDialogFragment1.show(getSupportFragmentManager(), "confirm");
        }
        else {
            List<SimpleItem_media> itemList = new ArrayList<>();
            for (DtoMediaData berita : response.getData()) {
                itemList.add(new SimpleItem_media().withData(berita));
            }
            fastAdapter_media.add(itemList);
        }
    }

    @Override
    public void onMediaFailure(String response, int code) {
    }

    /**
     * The media spinner is visible only while progress is reported.
     */
    @Override
    public void onMediaLoading(Boolean isProgress) {
        if(isProgress)
            spin_kit_media.setVisibility(View.VISIBLE);
        else
            spin_kit_media.setVisibility(View.GONE);
    }

    @Override
    public void onMediaAddSucceed(DtoMedia response) {

    }

    @Override
    public void onMediaAddFailure(String response, int code) {
    }

    @Override
    public void onMediaAddLoading(Boolean isProgress) {
    }

    @Override
    public void onMediaDeleteSucceed(DtoMedia response) {
    }

    @Override
    public void onMediaDeleteFailure(String response, int code) {

    }

    @Override
    public void onMediaDeleteLoading(Boolean isProgress) {

    }

    @Override
    public void onMediaViewSucceed(DtoMedia response) {

    }

    @Override
    public void onMediaShareSucceed(DtoMedia response) {

    }

    /**
     * Results for the video strip, handled like media. Errors appear in a dialog, and successful
     * data is wrapped in SimpleItem_video rows that are appended to fastAdapter_video.
     */
    @Override
    public void onVideoSucceed(DtoVideo response) {
        if(response.isError()){
            MessageDialogFragment messageDialogFragment1 = MessageDialogFragment.newInstance("INFO",
                    response.getMessage(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            messageDialogFragment1.show(getSupportFragmentManager(), "confirm");
        }
        else {
            List<SimpleItem_video> itemList = new ArrayList<>();
            for (DtoVideoData berita : response.getData()) {
                itemList.add(new SimpleItem_video().withData(berita));
            }
            fastAdapter_video.add(itemList);
        }
    }

    @Override
    public void onVideoFailure(String response, int code) {
    }

    /**
     * The video spinner is visible only while progress is reported.
     */
    @Override
    public void onVideoLoading(Boolean isProgress) {
        if(isProgress)
            spin_kit_video.setVisibility(View.VISIBLE);
        else
            spin_kit_video.setVisibility(View.GONE);
    }

    @Override
    public void onVideoAddSucceed(DtoVideo response) {

    }

    @Override
    public void onVideoAddFailure(String response, int code) {
    }

    @Override
    public void onVideoAddLoading(Boolean isProgress) {
    }

    @Override
    public void onVideoDeleteSucceed(DtoVideo response) {
    }

    @Override
    public void onVideoDeleteFailure(String response, int code) {

    }

    @Override
    public void onVideoDeleteLoading(Boolean isProgress) {

    }

    @Override
    public void onVideoViewSucceed(DtoVideo response) {

    }

    @Override
    public void onVideoShareSucceed(DtoVideo response) {

    }
    /**
     * Row model for the berita strip. It wraps a DtoBeritaData set through withData. bindView
     * reads that data without a null check, so withData must be called before the item is added.
     * The title, class_name and icon holders are optional, and only title is applied when binding.
     */
    public static class SimpleItem_photo extends AbstractItem<SimpleItem_photo, SimpleItem_photo.ViewHolder> {
        public StringHolder title;
        public StringHolder class_name;
        public StringHolder icon;

        DtoBeritaData data;
        public SimpleItem_photo withClassName(String class_name) {
            this.class_name = new StringHolder(class_name);
            return this;
        }

        public SimpleItem_photo withName(String Name) {
            this.title = new StringHolder(Name);
            return this;
        }

        public SimpleItem_photo withIcon(String icon) {
            this.icon = new StringHolder(icon);
            return this;
        }
        /**
         * Takes a string resource id instead of text. The StringHolder resolves it against the
         * TextView's context when it is applied in bindView.
         */
        public SimpleItem_photo withName(@StringRes int NameRes) {
            this.title = new StringHolder(NameRes);
            return this;
        }
        public SimpleItem_photo withData(DtoBeritaData data) {
            this.data = data;
            return this;
        }



        /**
         * Each of the four row classes here returns R.id.item_shortcut. In this activity each
         * class is added to a different adapter.
         */
        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_photo_dashboard;
        }

        /**
         * Fills the title, date and cover from data, and Glide loads the cover into the image
         * asynchronously. StringHolder.applyTo runs last, so a name given through withName takes
         * precedence over the data title.
         */
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            Context ctx = viewHolder.itemView.getContext();
            // set the data to the list item

            viewHolder.title.setText(data.getTitle());
            viewHolder.sub_title.setText(data.getDate_added());

            Glide.with(viewHolder.image.getContext()).load(data.getCover())
                    .into(viewHolder.image);

            StringHolder.applyTo(title, viewHolder.title);

        }
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Clears the title so a recycled holder does not show the previous row's text before
            // it is bound again. The date and image keep their old content until the next bind.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        /**
         * Looks up the three child views once per inflated row, so binding does not repeat
         * findViewById.
         */
        protected static class ViewHolder extends RecyclerView.ViewHolder {
            protected View view;
            TextView title;
            TextView sub_title;
            ImageView image;
            public ViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.sub_title = view.findViewById(R.id.sub_title);
                this.image = view.findViewById(R.id.image);
                this.view = view;
            }

        }


    }

    /**
     * Row model for the media strip, bound like the berita row but using list_media_dashboard and
     * a DtoMediaData. The strip's click handler in initUi reads data's file URL and title, so
     * withData must be set before the row is added.
     */
    public static class SimpleItem_media extends AbstractItem<SimpleItem_media, SimpleItem_media.ViewHolder> {
        public StringHolder title;
        public StringHolder class_name;
        public StringHolder icon;

        DtoMediaData data;
        public SimpleItem_media withClassName(String class_name) {
            this.class_name = new StringHolder(class_name);
            return this;
        }

        public SimpleItem_media withName(String Name) {
            this.title = new StringHolder(Name);
            return this;
        }

        public SimpleItem_media withIcon(String icon) {
            this.icon = new StringHolder(icon);
            return this;
        }
        public SimpleItem_media withName(@StringRes int NameRes) {
            this.title = new StringHolder(NameRes);
            return this;
        }
        public SimpleItem_media withData(DtoMediaData data) {
            this.data = data;
            return this;
        }



        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_media_dashboard;
        }

        /**
         * Binds title, date and cover from data, then applies any withName title on top.
         */
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            Context ctx = viewHolder.itemView.getContext();
            // set the data to the list item

            viewHolder.title.setText(data.getTitle());
            viewHolder.sub_title.setText(data.getDate_added());

            Glide.with(viewHolder.image.getContext()).load(data.getCover())
                    .into(viewHolder.image);

            StringHolder.applyTo(title, viewHolder.title);

        }
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Clears only the title when the row is recycled.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        protected static class ViewHolder extends RecyclerView.ViewHolder {
            protected View view;
            TextView title;
            TextView sub_title;
            ImageView image;
            public ViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.sub_title = view.findViewById(R.id.sub_title);
                this.image = view.findViewById(R.id.image);
                this.view = view;
            }

        }


    }

    /**
     * Row model for the app strip, holding a DtoAppData. The click handler in initUi uses its
     * package_name either as a store id or as a URL.
     */
    public static class SimpleItem_app extends AbstractItem<SimpleItem_app, SimpleItem_app.ViewHolder> {
        public StringHolder title;
        public StringHolder class_name;
        public StringHolder icon;

        DtoAppData data;
        public SimpleItem_app withClassName(String class_name) {
            this.class_name = new StringHolder(class_name);
            return this;
        }

        public SimpleItem_app withName(String Name) {
            this.title = new StringHolder(Name);
            return this;
        }

        public SimpleItem_app withIcon(String icon) {
            this.icon = new StringHolder(icon);
            return this;
        }
        public SimpleItem_app withName(@StringRes int NameRes) {
            this.title = new StringHolder(NameRes);
            return this;
        }
        public SimpleItem_app withData(DtoAppData data) {
            this.data = data;
            return this;
        }



        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_app_dashboard;
        }

        /**
         * Binds only the title and the icon image, so the row's sub_title keeps whatever the
         * layout defines. A title given through withName replaces data's title.
         */
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            Context ctx = viewHolder.itemView.getContext();
            // set the data to the list item

            viewHolder.title.setText(data.getTitle());

            Glide.with(viewHolder.image.getContext()).load(data.getIcon())
                    .into(viewHolder.image);

            StringHolder.applyTo(title, viewHolder.title);

        }
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        protected static class ViewHolder extends RecyclerView.ViewHolder {
            protected View view;
            TextView title;
            TextView sub_title;
            ImageView image;
            public ViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.sub_title = view.findViewById(R.id.sub_title);
                this.image = view.findViewById(R.id.image);
                this.view = view;
            }

        }


    }

    /**
     * Row model for the video strip, holding a DtoVideoData. The click handler uses its filename
     * to look for a local copy and its file URL to stream otherwise.
     */
    public static class SimpleItem_video extends AbstractItem<SimpleItem_video, SimpleItem_video.ViewHolder> {
        public StringHolder title;
        public StringHolder class_name;
        public StringHolder icon;

        DtoVideoData data;
        public SimpleItem_video withClassName(String class_name) {
            this.class_name = new StringHolder(class_name);
            return this;
        }

        public SimpleItem_video withName(String Name) {
            this.title = new StringHolder(Name);
            return this;
        }

        public SimpleItem_video withIcon(String icon) {
            this.icon = new StringHolder(icon);
            return this;
        }
        public SimpleItem_video withName(@StringRes int NameRes) {
            this.title = new StringHolder(NameRes);
            return this;
        }
        public SimpleItem_video withData(DtoVideoData data) {
            this.data = data;
            return this;
        }



        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_video_dashboard;
        }

        /**
         * Binds title, date and cover from data, then applies any withName title on top.
         */
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            Context ctx = viewHolder.itemView.getContext();
            // set the data to the list item

            viewHolder.title.setText(data.getTitle());
            viewHolder.sub_title.setText(data.getDate_added());

            Glide.with(viewHolder.image.getContext()).load(data.getCover())
                    .into(viewHolder.image);

            StringHolder.applyTo(title, viewHolder.title);

        }
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        protected static class ViewHolder extends RecyclerView.ViewHolder {
            protected View view;
            TextView title;
            TextView sub_title;
            ImageView image;
            public ViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.sub_title = view.findViewById(R.id.sub_title);
                this.image = view.findViewById(R.id.image);
                this.view = view;
            }

        }


    }
    /**
     * Adds the same inset on all four sides of every item. Insets of neighbours add up: an offset
     * of 8 gives 16 pixels between two tiles and 8 at the outer edges, while the 0 used here gives
     * none.
     */
    public static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * The int is passed straight to the other constructor and used as a pixel value. The
         * context argument is not used to look anything up.
         */
        public ItemOffsetDecoration(@NonNull Context context, int itemOffsetId) {
            this(itemOffsetId);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The inset replaces whatever the base implementation put into outRect.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
