/*
 * Screen for writing a new forum post, or editing one passed in through the intent, built around
 * one DtoForumData that the widgets write into and that is sent when the send button is pressed.
 * The rich text editor supplies the body as HTML. A picked image is cropped and then sent as a
 * multipart upload, and the returned URL becomes the cover. Spinners set the type, the category
 * and the region. The region lists load as a chain: the provinsi/kota response fills the provinsi
 * and kota spinners, choosing a kota requests kecamatan, and choosing a kecamatan requests
 * kelurahan, each result arriving through a listener callback that builds the next spinner. The
 * logged-in user's access value limits which regions are offered, and at send time it decides
 * which region fields are overwritten from the user's own profile before the presenter adds or
 * edits the post.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ForumCatListener;
import com.dalritix.bkkbn.android.activities.ForumCatPresenter;
import com.dalritix.bkkbn.android.activities.KecamatanListener;
import com.dalritix.bkkbn.android.activities.KecamatanPresenter;
import com.dalritix.bkkbn.android.activities.KelurahanListener;
import com.dalritix.bkkbn.android.activities.KelurahanPresenter;
import com.dalritix.bkkbn.android.activities.ProvinsiListener;
import com.dalritix.bkkbn.android.activities.ProvinsiPresenter;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.ForumCat;
import com.dalritix.bkkbn.android.models.Kecamatan;
import com.dalritix.bkkbn.android.models.Kelurahan;
import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoForum;
import com.dalritix.bkkbn.android.network.dto.DtoForumCat;
import com.dalritix.bkkbn.android.network.dto.DtoForumData;
import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;
import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import timber.log.Timber;

/**
 * Implements five listener interfaces so each presenter reports results straight back to this
 * activity; callbacks this screen does not use are left with empty bodies.
 */
public class ForumPostActivity extends BaseActivity implements ForumListener, ProvinsiListener, KecamatanListener, KelurahanListener, ForumCatListener {
    private static final String DELETE_TAG = "delete";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText title;
    @BindView(R.id.add_cover)
    TextView add_cover;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.et_content)
    RTEditText content;
    @BindView(R.id.action_send)
    Button action_send;
    @BindView(R.id.sp_type)
    AppCompatSpinner sp_type;
    @BindView(R.id.txt_provinsi)
    TextView txt_provinsi;
    @BindView(R.id.sp_provinsi)
    AppCompatSpinner provinsi;
    @BindView(R.id.txt_kota)
    TextView txt_kota;
    @BindView(R.id.sp_kota)
    AppCompatSpinner kota;
    @BindView(R.id.txt_kecamatan)
    TextView txt_kecamatan;
    @BindView(R.id.sp_kecamatan)
    AppCompatSpinner kecamatan;
    @BindView(R.id.txt_kelurahan)
    TextView txt_kelurahan;
    @BindView(R.id.sp_kelurahan)
    AppCompatSpinner kelurahan;
    @BindView(R.id.sp_category)
    AppCompatSpinner sp_category;
    @BindView(R.id.holder_regional)
    LinearLayout holder_regional;
    @BindView(R.id.holder_provinsi)
    LinearLayout holder_provinsi;
    @BindView(R.id.holder_kota)
    LinearLayout holder_kota;
    @BindView(R.id.holder_kecamatan)
    LinearLayout holder_kecamatan;
    @BindView(R.id.holder_kelurahan)
    LinearLayout holder_kelurahan;
    /**
     * Intent extra key under which a DtoForumData is passed in; when present, the screen switches
     * to edit mode and prefills from it.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Request code for the image document picker; onActivityResult matches on it to start the
     * cropper.
     */
    private int RESULT_CAMERA = 1000;
    private int RESULT_MEDIA = 1001;
    private ForumPresenter forumPresenter;
    /**
     * Fragment tag shared by every info dialog shown for presenter failures and error responses.
     */
    private String CONFIRM_TAG="confirm";
    /**
     * The post being built; widgets and listeners write into it as selections change, and postData
     * sends it. A null getId_online() marks a new post; any other value marks an edit.
     */
    DtoForumData dto_post = new DtoForumData();
    private LoadingDialog loading;
    protected Helper helper;
    protected User userMe;
    protected User user;
    private ProvinsiPresenter provinsiPresenter;
    /**
     * Spinner positions to preselect. current_provinsi comes from the province whose name matches
     * dto_post's provinsi, and current_kota likewise from the chosen province's cities; both
     * default to 0, the -PILIH- placeholder.
     */
    private int current_provinsi, current_kota;
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Cities grouped by each Kota's provinsi value. The provinsi listener looks groups up by the
     * selected Provinsi's id, so those two values must match for a province to show its cities.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * Cities currently shown in the kota spinner; the kota listener indexes it by spinner
     * position, so it must be replaced whenever the kota adapter is.
     */
    private ArrayList<Kota> list_kota_filtered;
    private KecamatanPresenter kecamatanPresenter;
    private KelurahanPresenter kelurahanPresenter;
    private ForumCatPresenter forumCatPresenter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    /**
     * Order matters here: the extra must replace dto_post, and userMe must be loaded, before
     * initUi runs, because initUi prefills from dto_post and sends userMe's token with its first
     * requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("TAMBAH FORUM");

        Intent intent = getIntent();
        // An incoming post replaces the empty DtoForumData, and its id_online later makes postData
        // call edit instead of add.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_post = (DtoForumData) intent.getSerializableExtra(EXTRA_DATA);
            setTitle("EDIT FORUM");
        }

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi(savedInstanceState);

        forumPresenter = new ForumPresenter(this);
    }

    /**
     * Wires the editor, the cover picker, the send button and the type spinner. It then starts the
     * provinsi/kota and category requests and, in edit mode, prefills the title, body, cover and
     * type.
     */
    private void initUi(Bundle savedInstanceState) {

        // The label TextViews are hidden whatever type is chosen; only the spinners inside the
        // holders are shown.
        txt_provinsi.setVisibility(View.GONE);
        txt_kota.setVisibility(View.GONE);
        txt_kecamatan.setVisibility(View.GONE);
        txt_kelurahan.setVisibility(View.GONE);

        loading = new LoadingDialog(this);

        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
        // Passing savedInstanceState lets the manager restore the editor state written by
        // onSaveInstanceState after the activity is recreated.
        mRTManager = new RTManager(rtApi, savedInstanceState);

        mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);

        // Each toolbar is registered only if the layout contains it, so a layout may leave out any
        // of the three.
        ViewGroup toolbarContainer = findViewById(R.id.rte_toolbar_container);
        RTToolbar rtToolbar1 = findViewById(R.id.rte_toolbar);
        if (rtToolbar1 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar1);
        }

        // Register the extra toolbars if they exist
        RTToolbar rtToolbar2 = findViewById(R.id.rte_toolbar_character);
        if (rtToolbar2 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar2);
        }
        RTToolbar rtToolbar3 = findViewById(R.id.rte_toolbar_paragraph);
        if (rtToolbar3 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar3);
        }

        // Add the editor to the manager
        mRTManager.registerEditor(content, true);

        // While the editor has focus, its parent is told not to intercept touches, so drags scroll
        // the editor text instead of the surrounding layout. A generic ACTION_SCROLL event, such
        // as a mouse wheel, hands scrolling back to the parent and is reported consumed. Every
        // other event returns false, so the editor still handles it normally.
        content.setOnTouchListener( (view, m) -> {
            boolean consumed = false;
            boolean hasFocus = content.hasFocus();
            if (hasFocus) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((m.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    // Allow the parent to scroll again on a scroll event
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    consumed = true;
                }
            }
            return consumed;
        });

        // Opens the system document picker for images. The result arrives in onActivityResult
        // under RESULT_CAMERA and continues to cropping and upload.
        add_cover.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, RESULT_CAMERA);
        });

        // The body is read as HTML only at send time, because the editor text is not copied into
        // dto_post while the user types.
        action_send.setOnClickListener( view -> {
            dto_post.setContent(content.getText(RTFormat.HTML));
            postData();
        });

        // The order of this list fixes the spinner positions and is also used by indexOf to
        // preselect the type of an edited post; index 0, NASIONAL, is the default.
        final ArrayList<String> list_sp_type = new ArrayList<>();
        list_sp_type.add("NASIONAL");
        list_sp_type.add("PROVINSI");
        list_sp_type.add("KABUPATEN");
        list_sp_type.add("KECAMATAN");
        list_sp_type.add("KELURAHAN");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_country_spinner, list_sp_type);
        sp_type.setAdapter(spinnerArrayAdapter);

        // Stores the chosen type and shows the region pickers down to that level. Example:
        // KECAMATAN makes holder_regional, holder_provinsi, holder_kota and holder_kecamatan
        // visible and hides holder_kelurahan.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setType(list_sp_type.get(i));
                switch (list_sp_type.get(i)){
                    case "NASIONAL":
                        holder_regional.setVisibility(View.GONE);
                        break;
                    case "PROVINSI":
                    case "KABUPATEN":
                    case "KECAMATAN":
                    case "KELURAHAN":
                        holder_regional.setVisibility(View.VISIBLE);
                        break;
                }

                // NASIONAL leaves the inner holders as they are, because the outer holder_regional
                // is already hidden.
                switch (list_sp_type.get(i)){
                    case "NASIONAL":
                        break;
                    case "PROVINSI":
                        holder_provinsi.setVisibility(View.VISIBLE);
                        holder_kota.setVisibility(View.GONE);
                        holder_kecamatan.setVisibility(View.GONE);
                        holder_kelurahan.setVisibility(View.GONE);
                        break;
                    case "KABUPATEN":
                        holder_provinsi.setVisibility(View.VISIBLE);
                        holder_kota.setVisibility(View.VISIBLE);
                        holder_kecamatan.setVisibility(View.GONE);
                        holder_kelurahan.setVisibility(View.GONE);
                        break;
                    case "KECAMATAN":
                        holder_provinsi.setVisibility(View.VISIBLE);
                        holder_kota.setVisibility(View.VISIBLE);
                        holder_kecamatan.setVisibility(View.VISIBLE);
                        holder_kelurahan.setVisibility(View.GONE);
                        break;
                    case "KELURAHAN":
                        holder_provinsi.setVisibility(View.VISIBLE);
                        holder_kota.setVisibility(View.VISIBLE);
                        holder_kecamatan.setVisibility(View.VISIBLE);
                        holder_kelurahan.setVisibility(View.VISIBLE);
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only provinsi/kota and categories are requested up front. The kecamatan and kelurahan
        // lists are fetched later by the spinner listeners, once a parent region is chosen.
        forumCatPresenter = new ForumCatPresenter(this);
        kecamatanPresenter = new KecamatanPresenter(this);
        kelurahanPresenter = new KelurahanPresenter(this);
        provinsiPresenter = new ProvinsiPresenter(this);
        // Each request passes the current online state and the logged-in user's token, and its
        // results come back through the listener callbacks below.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(this),userMe.getToken());
        forumCatPresenter.cat(ConnectivityUtil.isOnline(this),userMe.getToken());

        // Edit mode prefills from the passed post. The region and category spinners are
        // preselected later, inside their result callbacks, by matching dto_post's stored values.
        if(dto_post.getId_online() != null){
            title.setText(dto_post.getTitle());
            content.setRichTextEditing(true, dto_post.getContent());
            // getCover() is compared with equals, so an edited post must carry a non-null cover;
            // an empty string skips loading the image.
            if(!dto_post.getCover().equals(""))
                Glide.with(this).load(dto_post.getCover()).apply(new RequestOptions().dontAnimate()).into(cover);

            // A type string that is not in the list leaves the spinner at its first entry.
            if(list_sp_type.indexOf(dto_post.getType()) >= 0)
                sp_type.setSelection(list_sp_type.indexOf(dto_post.getType()));
        }

    }

    /**
     * Copies the title. For any access other than USER, it overwrites region fields from the
     * user's own profile according to the chosen type. It then calls add or edit on the presenter.
     * Levels below the user's own level keep the spinner values. Example: a KABUPATEN user posting
     * at type KELURAHAN gets provinsi and kabupaten from the profile, while kecamatan and
     * kelurahan stay as selected in the spinners.
     */
    private void postData() {
        dto_post.setTitle(title.getText().toString());

        if(!userMe.getAccess().equals("USER")){
            switch (userMe.getAccess()){
                // KADER fills every level from provinsi down to the chosen type from the profile;
                // levels below the type are not touched.
                case "KADER":
                    switch (dto_post.getType()){
                        // NASIONAL clears all four region fields, so values left over from earlier
                        // spinner selections are not sent with a national post.
                        case "NASIONAL":
                            dto_post.setProvinsi("");
                            dto_post.setKabupaten("");
                            dto_post.setKecamatan("");
                            dto_post.setKelurahan("");
                            break;
                        case "PROVINSI":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            break;
                        case "KABUPATEN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            break;
                        case "KECAMATAN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            dto_post.setKecamatan(userMe.getKecamatan());
                            break;
                        case "KELURAHAN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            dto_post.setKecamatan(userMe.getKecamatan());
                            dto_post.setKelurahan(userMe.getKelurahan());
                            break;
                    }
                    break;
                // PENYULUH and KECAMATAN fill at most down to kecamatan from the profile, so for
                // type KELURAHAN the kelurahan field keeps its spinner value.
                case "PENYULUH":
                case "KECAMATAN":
                    switch (dto_post.getType()){
                        case "NASIONAL":
                            dto_post.setProvinsi("");
                            dto_post.setKabupaten("");
                            dto_post.setKecamatan("");
                            dto_post.setKelurahan("");
                            break;
                        case "PROVINSI":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            break;
                        case "KABUPATEN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            break;
                        case "KECAMATAN":
                        case "KELURAHAN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            dto_post.setKecamatan(userMe.getKecamatan());
                            break;
                    }
                    break;
                // KABUPATEN fills at most provinsi and kabupaten from the profile; the deeper
                // levels come from the spinners.
                case "KABUPATEN":
                    switch (dto_post.getType()){
                        case "NASIONAL":
                            dto_post.setProvinsi("");
                            dto_post.setKabupaten("");
                            dto_post.setKecamatan("");
                            dto_post.setKelurahan("");
                            break;
                        case "PROVINSI":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            break;
                        case "KABUPATEN":
                        case "KECAMATAN":
                        case "KELURAHAN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            dto_post.setKabupaten(userMe.getKabupaten());
                            break;
                    }
                    break;
                // PROVINSI fills only provinsi for every non-national type; kabupaten and below
                // come from the spinners.
                case "PROVINSI":
                    switch (dto_post.getType()){
                        case "NASIONAL":
                            dto_post.setProvinsi("");
                            dto_post.setKabupaten("");
                            dto_post.setKecamatan("");
                            dto_post.setKelurahan("");
                            break;
                        case "PROVINSI":
                        case "KABUPATEN":
                        case "KECAMATAN":
                        case "KELURAHAN":
                            dto_post.setProvinsi(userMe.getProvinsi());
                            break;
                    }
                    break;
            }
        }

        // id_online alone decides between creating and updating the post.
        if(dto_post.getId_online() == null)
            forumPresenter.add(ConnectivityUtil.isOnline(this),userMe.getToken(),dto_post);
        else
            forumPresenter.edit(ConnectivityUtil.isOnline(this),userMe.getToken(),dto_post);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Sends the cropped image as a multipart field named file to misc/file/upload, with the
     * service token in the query, while a modal progress dialog is shown. On a successful JSON
     * reply, the returned file URL is shown in the cover view and stored in dto_post, so the cover
     * is only sent with the post when send is pressed later.
     */
    public void upload(String filepath){
        try {
            // A random id names this upload, so the Cancel button can stop exactly this request
            // through UploadService.stopUpload.
            final String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken())
                    .addFileToUpload(filepath, "file");
            // A failed attempt is retried up to two times before onError is reported.
            request.setMaxRetries(2);

            UploadNotificationConfig uploadNotificationConfig = new UploadNotificationConfig();
            request.setNotificationConfig(uploadNotificationConfig);

            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);

            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            // The dialog cannot be dismissed by back or by an outside touch; it closes only
            // through Cancel or one of the delegate callbacks.
            progress.setCancelable(false);
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                // CANCEL UPLOAD
                UploadService.stopUpload(uploadId);
                dialog.dismiss();
            });
            progress.show();

            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : "+ uploadInfo);

                    // getProgressPercent gives 0 to 100, which matches setMax(100); for example,
                    // 45 moves the bar to 45 of 100.
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : "+ uploadInfo + " , exception : "+exception);
                    // A failed upload closes the dialog and shows a toast; dto_post's cover is
                    // left unchanged.
                    progress.dismiss();
                    Toaster.show(ForumPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : "+ uploadInfo + " , serverResponse : "+serverResponse);
                    progress.dismiss();

                    // The body is parsed as DtoMiscFile, and isError() decides between showing the
                    // file and toasting the server's message.
                    DtoMiscFile result = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if(!result.isError()){
                        Toaster.show(ForumPostActivity.this, "File uploaded...");
                        Glide.with(context).load(result.getData().getFile()).apply(new RequestOptions().dontAnimate()).into(cover);
                        dto_post.setCover(result.getData().getFile());
                    }else Toaster.show(ForumPostActivity.this, result.getMessage());

                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : "+ uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();

        } catch (FileNotFoundException exc) {
            // Exceptions thrown while building or starting the request are toasted and logged; the
            // cover and dto_post are left unchanged.
            Toaster.show(this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (IllegalArgumentException exc) {
            Toaster.show(this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (MalformedURLException exc) {
            Toaster.show(this, exc.getMessage());
            Timber.e(exc.getMessage());
        }
    }

    /**
     * Two-step image flow: the picker result (RESULT_CAMERA) starts the cropper with the chosen
     * URI, and the cropper's result uploads the cropped file by its path.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {

                // intent is only read when resultCode is RESULT_OK, where the picker supplies the
                // chosen document's URI.
                CropImage.activity(intent.getData())
                        .start(this);
            } else Toaster.show(this, "Action canceled...");
        }

        // A crop the user cancels matches neither branch and is ignored without a message; a crop
        // error shows its message.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);

            if (resultCode == RESULT_OK) {
                // getPath() of the cropper's output URI is used as the local file path for the
                // upload.
                upload(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toaster.show(this, error.getMessage());
            }
        }
    }


    /**
     * Created in initUi; the null check in onSaveInstanceState covers a save that happens before
     * it is set.
     */
    private RTManager mRTManager;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the editor state here is what the RTManager constructor in initUi reads back
        // after recreation.
        if (mRTManager != null) {
            mRTManager.onSaveInstanceState(outState);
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

    /**
     * All loading callbacks with a body drive the same LoadingDialog instance, so every request
     * shares one indicator.
     */
    @Override
    public void onForumDeleteLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    @Override
    public void myContactsResult(HashMap<String, Contact> list_contacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> list_users) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    /**
     * An add response can still carry an error flag; that case shows its message in an info dialog
     * and keeps the form open. Otherwise ForumActivity is started with NEW_TASK and CLEAR_TOP, so
     * an instance already in the task is brought forward with the activities above it closed, and
     * this screen finishes.
     */
    @Override
    public void onForumAddSucceed(DtoForum dtoForum) {
        if(dtoForum.isError())MessageDialogFragment.newInstance("INFO", dtoForum.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
        else{
            startActivity(new Intent(this, ForumActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }

    }

    /**
     * A failed request shows the message and leaves the form as it is, so the user can send again.
     */
    @Override
    public void onForumAddFailure(String error, int errornumber) {
        MessageDialogFragment.newInstance("INFO", error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onForumAddLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    @Override
    public void onForumDeleteSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumDeleteFailure(String error, int errornumber) {

    }

    @Override
    public void onForumSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumFailure(String error, int errornumber) {

    }

    @Override
    public void onForumLoading(Boolean isLoading) {

    }

    @Override
    public void onForumSubSucceed(DtoForum dto) {

    }

    @Override
    public void onForumViewSucceed(DtoForum dtoForum) {

    }

    /**
     * Builds the province and city lists from one response, filtered by access value, then wires
     * the provinsi spinner, whose listener rebuilds the kota spinner, whose listener in turn
     * requests kecamatan. Each province list and each city group starts with a -PILIH- placeholder
     * that has an empty id.
     */
    @Override
    public void onProvinsiKotaSucceed(DtoProvinsiKota dto) {
        current_provinsi = 0;
        current_kota = 0;
        // Cities are regrouped from scratch on every response.
        list_kota.clear();
        for (Kota item : dto.getData().getKota()) {
            // A province's group is created with its placeholder the first time one of its cities
            // appears, even if that city is then filtered out.
            if (!list_kota.containsKey(item.getProvinsi())) {
                list_kota.put(item.getProvinsi(), new ArrayList<>());

                /** Default city **/
                Kota defaultKota = new Kota();
                defaultKota.setCode("");
                defaultKota.setName("-PILIH-");
                defaultKota.setId("");
                defaultKota.setProvinsi(item.getProvinsi());
                list_kota.get(item.getProvinsi()).add(defaultKota);
                /** ENDOF: Default city **/

            }

            // USER and PROVINSI see every city. Any other access sees only the city whose name
            // equals its kabupaten, and the loop stops at that match, so cities later in the
            // response are not grouped at all. Example: for a KADER with kabupaten K, cities
            // before K only create their province's placeholder group, K is added to its group,
            // and the loop ends.
            if(userMe.getAccess().equals("USER")){
                list_kota.get(item.getProvinsi()).add(item);
            }else if(userMe.getKabupaten().equals(item.getName()) || userMe.getAccess().equals("PROVINSI")){
                list_kota.get(item.getProvinsi()).add(item);
                if(!userMe.getAccess().equals("PROVINSI"))break;
            }
        }

        /** Default province **/
        Provinsi defaultProvinsi = new Provinsi();
        defaultProvinsi.setCode("");
        defaultProvinsi.setName("-PILIH-");
        defaultProvinsi.setId("");
        // The placeholder is appended before the real provinces, so index 0 of a freshly filled
        // list stands for no province chosen.
        list_provinsi.add(defaultProvinsi);
        /** ENDOF: Default province **/

        if(userMe.getAccess().equals("USER"))list_provinsi.addAll(dto.getData().getProvinsi());
        else
            for (Provinsi data : dto.getData().getProvinsi()) {
                // Any access other than USER, PROVINSI included, is offered only the province
                // whose name equals its own provinsi, and the search stops at the first match.
                if(data.getName().equals(userMe.getProvinsi())){
                    list_provinsi.add(data);
                    break;
                }
            }

        // Preselects the province whose name matches the post's stored provinsi; with no match,
        // current_provinsi stays 0, the placeholder. Example: a post whose provinsi is the entry
        // at list index 1 gives current_provinsi 1.
        int index = 0;
        for (Provinsi item : list_provinsi) {
            if (item.getName().equals(dto_post.getProvinsi())) {
                current_provinsi = index;
                break;
            }
            index++;
        }

        ArrayAdapter<Provinsi> spinnerArrayAdapter = new ArrayAdapter<Provinsi>(this, R.layout.item_country_spinner, list_provinsi);
        provinsi.setAdapter(spinnerArrayAdapter);

        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rebuilds the kota spinner for the selected province, falling back to a lone
            // placeholder when the province has no city group. It stores the province name, or an
            // empty string for the placeholder.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                list_kota_filtered = new ArrayList<>();
                if (list_kota.containsKey(list_provinsi.get(i).getId()))
                    list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                else {
                    /** Default city **/
                    Kota defaultKota = new Kota();
                    defaultKota.setCode("");
                    defaultKota.setName("-PILIH-");
                    defaultKota.setId("");
                    defaultKota.setProvinsi("");
                    list_kota_filtered.add(defaultKota);
                    /** ENDOF: Default city **/
                }
                ArrayAdapter<Kota> spinnerArrayAdapter = new ArrayAdapter<Kota>(ForumPostActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                kota.setAdapter(spinnerArrayAdapter);

                // The placeholder is recognised by its empty id, so choosing it clears provinsi
                // rather than storing -PILIH-.
                if (list_provinsi.get(i).getId().equals(""))
                    dto_post.setProvinsi("");
                else
                    dto_post.setProvinsi(list_provinsi.get(i).getName());

                // current_kota is reset here. When no city name matches, the placeholder at index 0
                // is selected, and the size check below keeps setSelection within range.
                current_kota = 0;
                int index = 0;
                for (Kota item : list_kota_filtered) {
                    if (item.getName().equals(dto_post.getKabupaten())) {
                        current_kota = index;
                        break;
                    }
                    index++;
                }

                if (list_kota_filtered.size() > current_kota)
                    kota.setSelection(current_kota);

            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // With no match, this selects index 0, the placeholder; the provinsi listener then builds
        // the kota spinner for that position.
        if (list_provinsi.size() > current_provinsi)
            provinsi.setSelection(current_provinsi);


        kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Unlike the provinsi listener, no empty-id check is made here, so choosing the
                // placeholder stores its name, -PILIH-, as kabupaten.
                dto_post.setKabupaten(list_kota_filtered.get(i).getName());

                // Every kota selection, the placeholder included, requests the kecamatan list for
                // that kota's id (empty for the placeholder); the result arrives in
                // onKecamatanSucceed.
                kecamatanPresenter.kecamatan(ConnectivityUtil.isOnline(ForumPostActivity.this), userMe.getToken(), list_kota_filtered.get(i).getId());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * A failed provinsi/kota load only shows the message; the provinsi and kota spinners get
     * adapters only in the success callback.
     */
    @Override
    public void onProvinsiKotaFailure(String error, int errornumber) {
        MessageDialogFragment.newInstance("INFO", error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onProvinsiKotaLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    @Override
    public void onProvinsiSucceed(DtoProvinsi dto) {

    }

    @Override
    public void onProvinsiFailure(String error, int errornumber) {

    }

    @Override
    public void onProvinsiLoading(Boolean isLoading) {

    }

    /**
     * Builds the kecamatan spinner from the response: USER, PROVINSI and KABUPATEN see all
     * entries, and any other access sees only the entry matching the user's own kecamatan name.
     * Its listener stores the name and requests the kelurahan list, continuing the chain.
     */
    @Override
    public void onKecamatanSucceed(DtoKecamatan dto) {

        final ArrayList<Kecamatan> list_kecamatan = new ArrayList<>();

        /** Default kecamatan **/
        Kecamatan defaultData = new Kecamatan();
        defaultData.setCode("");
        defaultData.setName("-PILIH-");
        defaultData.setId("");
        list_kecamatan.add(defaultData);
        /** ENDOF: Default kecamatan **/

        if(userMe.getAccess().equals("USER") ||
                userMe.getAccess().equals("PROVINSI") || userMe.getAccess().equals("KABUPATEN"))
            list_kecamatan.addAll(dto.getData());
        else
            for (Kecamatan data : dto.getData()) {
                if(userMe.getKecamatan().equals(data.getName())){
                    list_kecamatan.add(data);
                    break;
                }
            }

        ArrayAdapter<Kecamatan> spinnerArrayAdapter = new ArrayAdapter<Kecamatan>(this, R.layout.item_country_spinner, list_kecamatan);
        kecamatan.setAdapter(spinnerArrayAdapter);

        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with kota, choosing the placeholder stores -PILIH- as kecamatan and sends its
                // empty id with the kelurahan request.
                dto_post.setKecamatan(list_kecamatan.get(i).getName());
                kelurahanPresenter.kelurahan(ConnectivityUtil.isOnline(ForumPostActivity.this), userMe.getToken(), list_kecamatan.get(i).getId());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the entry whose name equals dto_post's kecamatan, otherwise the placeholder.
        // selected is always a valid index, because the list holds at least the placeholder.
        int selected = 0;
        int index = 0;
        for (Kecamatan item : list_kecamatan) {
            if (item.getName().equals(dto_post.getKecamatan())) {
                selected = index;
                break;
            }
            index++;
        }

        if (list_kecamatan.size() > selected)
            kecamatan.setSelection(selected);
    }

    /**
     * A failed kecamatan load only shows the message; any kecamatan adapter set earlier stays in
     * place.
     */
    @Override
    public void onKecamatanFailure(String error, int errornumber) {
        MessageDialogFragment.newInstance("INFO", error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKecamatanLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * Same pattern for kelurahan: USER, PROVINSI, KABUPATEN, KECAMATAN and PENYULUH see all
     * entries, and any other access, such as KADER, sees only the entry matching the user's
     * kelurahan name. This ends the region chain, so a selection only stores the name.
     */
    @Override
    public void onKelurahanSucceed(DtoKelurahan dto) {

        final ArrayList<Kelurahan> list_kelurahan = new ArrayList<>();

        /** Default kelurahan **/
        Kelurahan defaultData = new Kelurahan();
        defaultData.setCode("");
        defaultData.setName("-PILIH-");
        defaultData.setId("");
        list_kelurahan.add(defaultData);
        /** ENDOF: Default kelurahan **/

        if(userMe.getAccess().equals("USER") ||
                userMe.getAccess().equals("PROVINSI") ||
                userMe.getAccess().equals("KABUPATEN") ||
                userMe.getAccess().equals("KECAMATAN") ||
                userMe.getAccess().equals("PENYULUH"))
            list_kelurahan.addAll(dto.getData());
        else
            for (Kelurahan data : dto.getData()) {
                if (userMe.getKelurahan().equals(data.getName())) {
                    list_kelurahan.add(data);
                    break;
                }
            }

        ArrayAdapter<Kelurahan> spinnerArrayAdapter = new ArrayAdapter<Kelurahan>(this, R.layout.item_country_spinner, list_kelurahan);
        kelurahan.setAdapter(spinnerArrayAdapter);

        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setKelurahan(list_kelurahan.get(i).getName());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects by name match with dto_post's kelurahan, defaulting to the placeholder at
        // index 0.
        int selected = 0;
        int index = 0;
        for (Kelurahan item : list_kelurahan) {
            if (item.getName().equals(dto_post.getKelurahan())) {
                selected = index;
                break;
            }
            index++;
        }

        if (list_kelurahan.size() > selected)
            kelurahan.setSelection(selected);

    }

    @Override
    public void onKelurahanFailure(String error, int errornumber) {
        MessageDialogFragment.newInstance("INFO", error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKelurahanLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * Fills the category spinner with a -PILIH- placeholder followed by the server's categories. A
     * selection stores the category id, so choosing the placeholder stores an empty id.
     */
    @Override
    public void onForumCatSucceed(DtoForumCat dto) {

        final ArrayList<ForumCat> list_sp_category = new ArrayList<>();
        /** Default category **/
        ForumCat defaultData = new ForumCat();
        defaultData.setIcon("");
        defaultData.setName("-PILIH-");
        defaultData.setId("");
        list_sp_category.add(defaultData);

        list_sp_category.addAll(dto.getData());

        ArrayAdapter<ForumCat> spinnerArrayAdapter = new ArrayAdapter<ForumCat>(this, R.layout.item_country_spinner, list_sp_category);
        sp_category.setAdapter(spinnerArrayAdapter);

        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setCategory_id(list_sp_category.get(i).getId());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unlike the region lists, this loop has no break, so if several entries share the stored
        // id, the last one is selected; with no match, setSelection is not called at all.
        int index = 0;
        for (ForumCat item : list_sp_category) {
            if (item.getId().equals(dto_post.getCategory_id())) {
                sp_category.setSelection(index);
            }
            index++;
        }
    }

    @Override
    public void onForumCatFailure(String error, int errornumber) {
        MessageDialogFragment.newInstance("INFO", error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onForumCatLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

}
