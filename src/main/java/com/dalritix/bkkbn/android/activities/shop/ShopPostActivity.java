/*
 * Builds and sends a local-product post: the user picks images and videos, fills in caption,
 * price, description, category and location, then taps send. Each picked medium becomes a
 * DtoShopMediaData entry in the shared dto_media list and a matching preview row in holder_form,
 * and deleting a row removes both. Sending runs a chain: uploadMedia finds the first entry whose
 * cover or file is still local, upload_cover or upload sends it through the upload service, and
 * each successful completion writes the server's value into the entry and calls uploadMedia again.
 * When no local path is left, postData copies the form into dto_media and hands it to
 * ShopPresenter. Category options come from ShopCatPresenter, address suggestions come from the
 * Places client once fine location is granted, and the add result returns through the ShopListener
 * callbacks.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.ShopCatListener;
import com.dalritix.bkkbn.android.activities.ShopCatPresenter;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.ShopCat;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopCat;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
import com.dalritix.bkkbn.android.network.dto.DtoShopMediaData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.FileUtils;
import com.dalritix.bkkbn.android.utils.GeneralUtils;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import timber.log.Timber;

/**
 * Hosts the posting form and acts as the ShopPresenter's listener; of the listener callbacks, only
 * the three add callbacks and the loading toggle do any work here.
 */
public class ShopPostActivity extends BaseActivity implements ShopListener {
    public static String EXTRA_DATA = "extradata";
    protected User user;
    protected Helper helper;
    private LoadingDialog loading;
    /**
     * Fragment tag shared by every delete confirmation dialog shown from addImage and addVideo.
     */
    private String DELETE_TAG = "delete";
    private LayoutInflater inflater;
    @BindView(R.id.et_caption)
    EditText et_caption;
    @BindView(R.id.action_send)
    Button action_send;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.action_add_media)
    TextView action_add_media;
    @BindView(R.id.holder_form)
    LinearLayout holder_form;
    @BindView(R.id.sp_location)
    AppCompatSpinner sp_location;
    @BindView(R.id.sp_category)
    AppCompatSpinner sp_category;

    private PlacesClient placesClient;
    private ArrayList<Provinsi> list_category = new ArrayList<Provinsi>();
    protected User userMe;
    private String CONFIRM_TAG = "confirm";
    /**
     * Request code for the document picker started by action_add_media; onActivityResult matches
     * it to pass the chosen Uri to donePick.
     */
    int RESULT_CAMERA = 1001;
    /**
     * The post being built: its data list holds one entry per picked medium in pick order, and
     * postData fills the text fields only at send time. Upload callbacks rewrite entries in place,
     * so this list is the only record of which media are already on the server.
     */
    DtoShopData dto_media = new DtoShopData();
    @BindView(R.id.et_harga)
    EditText et_harga;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ShopPresenter presenter;
    private com.dalritix.bkkbn.android.activities.ShopCatPresenter shopCatPresenter;
    private FragmentPagerItemAdapter adapter;
    /**
     * Address picked in the location spinner; it stays empty until a selection is made and is sent
     * only when et_location is blank.
     */
    String location = "";
    /**
     * Id of the chosen category; "0" is the id paired with the placeholder row, so a post sent
     * without choosing a category carries "0".
     */
    String category_id = "0";
    private ArrayList<String> data_path;
    @BindView(R.id.et_location)
    EditText et_location;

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

        setContentView(R.layout.activity_shop_post);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The list must exist before initUi runs, because donePick adds to it, the delete handlers
        // search it and uploadMedia walks it.
        if (dto_media.getData() == null) {
            dto_media.setData(new ArrayList<>());
        }

        setTitle("POSTING PRODUK LOKAL");

        helper = new Helper(this);
        // userMe has to be set before initUi, which reads its token for the category request and
        // again in postData.
        userMe = helper.getLoggedInUser();
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    private void getLocation() {
        // Only name, address and coordinates are requested; the spinner below uses just the
        // address of each candidate place.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);

        // The current-place call needs fine location; without it the permission is requested with
        // code 1, and onRequestPermissionsResult calls this method again once it is granted.
        int accessLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (accessLocationPermission == PackageManager.PERMISSION_GRANTED) {
            Task<FindCurrentPlaceResponse> currentPlaceTask = placesClient.findCurrentPlace(request);
            currentPlaceTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    FindCurrentPlaceResponse response = task.getResult();
                    ArrayList<String> list = new ArrayList<>();
                    // One spinner row per candidate, in the order the response lists them, so a
                    // spinner position is also the index into list.
                    for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
                        list.add(placeLikelihood.getPlace().getAddress());
                        Timber.e(new Gson().toJson(placeLikelihood));
                        Log.i("PLACES", String.format("Place '%s' has likelihood: %f",
                                placeLikelihood.getPlace().getName(),
                                placeLikelihood.getLikelihood()));
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                            this, R.layout.item_country_spinner, list);
                    sp_location.setAdapter(spinnerArrayAdapter);
                    sp_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only the address string is kept; name and coordinates are logged but
                            // not stored.
                            location = list.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Only an ApiException produces a log line and the "not found" toast; any
                    // other failure leaves the location spinner without an adapter.
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        Log.e("PLACES", "Place not found: " + apiException.getStatusCode());
                        Toaster.show(ShopPostActivity.this, "Rekomendasi lokasi tidak ditemukan");
                    }
                }
            });
        } else {
            getLocationPermission();
        }
    }

    void getLocationPermission() {
        // Request code 1 routes the answer to the second branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    private void initUi() {
        if (!permissionsAvailable(permissionsStorage)) {
            // The result of this request (code 47) starts getLocation in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionsStorage, 47);
        }
        shopCatPresenter = new ShopCatPresenter(new ShopCatListener() {
            @Override
            public void onShopCatSucceed(DtoShopCat dto) {
                // A placeholder row is put first so the spinner opens on a "choose" entry instead
                // of a real category.
                ArrayList<ShopCat> list = new ArrayList<>();
                ShopCat catnew = new ShopCat();
                catnew.setIcon("");
                catnew.setName("-PILIH-");
                catnew.setId("");
                list.add(catnew);
                list.addAll(dto.getData());
                // ids runs parallel to list, with "0" standing in for the placeholder, so a
                // spinner position maps straight to an id. Example: categories with ids "5" and
                // "7" give rows [placeholder, 5, 7] and ids ["0","5","7"]; selecting position 2
                // sets category_id to "7".
                ArrayList<String> ids = new ArrayList<>();
                ids.add("0");
                for (ShopCat c : dto.getData()) ids.add(c.getId());
                // ArrayAdapter shows each ShopCat through its toString, so the row text depends on
                // that method of ShopCat.
                ArrayAdapter<ShopCat> spinnerArrayAdapter = new ArrayAdapter<ShopCat>(
                        ShopPostActivity.this, R.layout.item_country_spinner, list);
                sp_category.setAdapter(spinnerArrayAdapter);
                sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        category_id = ids.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            // Failure and loading are ignored; on failure the category spinner keeps no adapter
            // and category_id stays "0".
            @Override
            public void onShopCatFailure(String message, int code) {

            }

            @Override
            public void onShopCatLoading(Boolean loading) {

            }
        });
        // Passes the connectivity state and the user's token; the categories arrive in
        // onShopCatSucceed above.
        shopCatPresenter.cat(ConnectivityUtil.isOnline(this), userMe.getToken());

        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        // placesClient is set here, before any getLocation call, including the one made later when
        // the code 47 permission result arrives.
        placesClient = Places.createClient(this);
        // While the storage request is pending, the location request waits for its result (code 47).
        if (permissionsAvailable(permissionsStorage)) getLocation();
        loading = new LoadingDialog(this);
        presenter = new ShopPresenter(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts the preview area empty so its rows stay one to one with dto_media's entries.
        holder_form.removeAllViews();

        action_add_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system document picker for any openable file type; donePick later
                // keeps only images and videos.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });
        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending always goes through uploadMedia so local media are uploaded before the
                // post; with no local paths left it posts immediately.
                uploadMedia();
            }
        });

    }

    // Uploads the next local media file; once all are on the server, posts the product.
    private void uploadMedia() {
        // Only one upload runs at a time: the loop returns after starting one, and that upload's
        // success callback calls back here. Example with image A and video B whose cover is local:
        // A's file, then B's cover, then B's file are uploaded, and the fourth pass finds nothing
        // local and posts.
        for (DtoShopMediaData data : dto_media.getData()) {
            // For a video the cover is checked before the file, so its thumbnail is uploaded
            // first; an empty or null cover is skipped.
            if (data.getCover() != null && !data.getCover().equals("")) {
                if (!data.getCover().contains("http")) {
                    Timber.e("COVER " + data.getCover());
                    upload_cover(data);
                    return;
                }
            }
            // A path counts as uploaded once it contains "http"; every entry gets its file from
            // FileUtils.getPath in donePick.
            if (!data.getFile().contains("http")) {
                Timber.e("FILE " + data.getFile());
                upload(data);
                return;
            }
        }
        Timber.e("DONE");
        // Reached only when no entry has a local cover or file, including the case of a post with
        // no media at all.
        postData();
    }

    public void postData() {
        // The text fields are read here, after all uploads finish, so edits made while uploading
        // are included.
        dto_media.setTitle(et_caption.getText().toString());
        dto_media.setLocation(et_location.getText().toString());
        // The picked place is sent only when no location was typed.
        if (et_location.getText().toString().equals("")) dto_media.setLocation(location);
        dto_media.setHarga(et_harga.getText().toString());
        dto_media.setDescription(et_description.getText().toString());

        // Carries "0" when the user never chose a category or the category list failed to load.
        dto_media.setCategory_id(category_id);

        Timber.e("SEND : " + new Gson().toJson(dto_media));
        // The outcome comes back through onShopAddLoading, onShopAddSucceed or onShopAddFailure.
        presenter.add(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_media);
    }

    public void upload(DtoShopMediaData entry) {
        try {
            final Uri uri = Uri.parse(entry.getFile());
            // The compressed copy goes into the app cache under the original file's last path
            // segment.
            File avatarFile = new File(getCacheDir(), uri.getLastPathSegment());
            String filePath = null;
            try {
                Timber.e("USE SILI COMPRESSOR");
                // compress returns the path of the file it wrote, and that path is what gets
                // uploaded.
                filePath = SiliCompressor.with(this).compress(uri.toString(), avatarFile);
            } catch (Exception e) {
                // fall back to the original file if compression fails
                Timber.e("USE NO COMPRESSOR");
                filePath = uri.getPath();
            }

            // A fresh random id per upload lets the Cancel button stop exactly this transfer.
            final String uploadId = UUID.randomUUID().toString();

            // Images and videos go to the same upload endpoint as covers, in a multipart field
            // named "file", with up to two retries.
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken())
                    .addFileToUpload(filePath, "file")
                    .setMaxRetries(2)
                    .setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            // Shows only the file name; for a path ending in "/DCIM/a.jpg" the text is "Uploading
            // : a.jpg".
            progress.setMessage("Uploading : " + entry.getFile().substring(entry.getFile().lastIndexOf('/') + 1));
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            // Back and outside taps cannot close the dialog, so it closes only through Cancel or
            // one of the upload callbacks below.
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();
            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, final UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    // The service reports progress as a percentage, which matches the dialog's
                    // maximum of 100.
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                // An error or a cancel closes the dialog without calling uploadMedia, so the chain
                // ends; tapping send again resumes at the first entry still local, because
                // finished ones already hold the server value.
                @Override
                public void onError(Context context, final UploadInfo uploadInfo, ServerResponse serverResponse, final Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    Toaster.show(ShopPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    // The response body is parsed as a DtoMiscFile; its error flag decides whether
                    // the entry is updated.
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!dto.isError()) {
                        Toaster.show(ShopPostActivity.this, "File uploaded...");
                        // indexOf matches by equals; if the entry was deleted while uploading, pos
                        // is -1 and the chain ends without posting.
                        int pos = dto_media.getData().indexOf(entry);
                        if (pos >= 0) {
                            dto_media.getData().get(pos).setFile(dto.getData().getFile());
                            dto_media.getData().get(pos).setFilename(dto.getData().getFilename());
                            // Replacing the local path first is what lets the next uploadMedia
                            // pass skip this entry and move on.
                            uploadMedia();
                        }
                    } else {
                        // The server's message is shown and the chain ends, leaving this entry
                        // local for the next send.
                        Toaster.show(ShopPostActivity.this, dto.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, final UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    Toaster.show(ShopPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();

        } catch (FileNotFoundException e) {
            // These exceptions come from building the request or adding the file; the message is
            // shown and logged and nothing is uploaded.
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (MalformedURLException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        }
    }

    /**
     * Same flow as upload, but the cover path, which donePick builds for a video thumbnail, is
     * uploaded without compression.
     */
    public void upload_cover(DtoShopMediaData entry) {
        try {
            final String uploadId = UUID.randomUUID().toString();
            String filePath = entry.getCover();

            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken())
                    .addFileToUpload(filePath, "file")
                    .setMaxRetries(2)
                    .setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading : " + entry.getCover().substring(entry.getCover().lastIndexOf('/') + 1));
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();
            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, final UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, final UploadInfo uploadInfo, ServerResponse serverResponse, final Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    Toaster.show(ShopPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!dto.isError()) {
                        Toaster.show(ShopPostActivity.this, "File uploaded...");
                        int pos = dto_media.getData().indexOf(entry);
                        if (pos >= 0) {
                            // Only the cover is replaced; the file and filename of the entry are
                            // left for the later upload of the video itself.
                            dto_media.getData().get(pos).setCover(dto.getData().getFile());
                            uploadMedia();
                        }
                    } else {
                        Toaster.show(ShopPostActivity.this, dto.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, final UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    Toaster.show(ShopPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();

        } catch (FileNotFoundException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (MalformedURLException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        }
    }

    /**
     * Turns picked Uris into media entries: each image adds one entry and one preview row, and
     * each video adds one entry with a thumbnail cover when one can be made.
     */
    private void donePick(ArrayList<Uri> uris) {
        for (Uri uri : uris) {
            String mimeType = FileUtils.getMimeType(this, uri);
            Timber.e(uri.getPath());
            Timber.e("MIME TYPE " + mimeType);

            // Matching is by substring on the lowercased MIME type; a type containing neither
            // "image/" nor "video/" adds nothing.
            if (mimeType.toLowerCase().contains("image/")) {
                DtoShopMediaData mediaData = new DtoShopMediaData();
                mediaData.setFile(FileUtils.getPath(this, uri));
                dto_media.getData().add(mediaData);
                addImage(mediaData);
            }
            if (mimeType.toLowerCase().contains("video/")) {
                Timber.e("IS VIDEO");
                File newFile = null;
                // Builds a small thumbnail from the video's file path; when none can be made the
                // bitmap is null and the entry gets no cover.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FileUtils.getPath(this, uri), MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    Timber.e("BITMAP ADA");
                    // A random name such as "<uuid>.jpeg" is used both for saveBitmap and for the
                    // path recorded as cover, under GeneralUtils.getRootDir.
                    String filename = UUID.randomUUID() + ".jpeg";
                    newFile = new File(GeneralUtils.getRootDir(), filename);
                    Timber.e("PATH " + newFile.getAbsolutePath());
                    try {
                        GeneralUtils.saveBitmap(this, bitmap, filename);
                    } catch (IOException e) {
                        Timber.e("THUMB ERROR" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                DtoShopMediaData mediaData = new DtoShopMediaData();
                // Without a cover, uploadMedia's cover check skips this entry and only the video
                // file is uploaded.
                if (newFile != null) mediaData.setCover(newFile.getAbsolutePath());
                mediaData.setFile(FileUtils.getPath(this, uri));
                dto_media.getData().add(mediaData);
                addVideo(mediaData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Answer to the storage request from initUi; getLocation is called whatever the
            // answer, and it checks fine location itself before using Places.
            case 47: {
                getLocation();
                return;
            }
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    // After a denial nothing asks again, so the location spinner stays empty and
                    // only the typed location can be sent.
                    Toast.makeText(this, "Permission denied to read gps location", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a single document, so one Uri is passed on.
                uris.add(data.getData());
                donePick(uris);
            } else {
                Toaster.show(this, "Action canceled...");
            }
        }
        // A crop result from the CropImage library is handled the same way, with the cropped
        // image's Uri passed to donePick.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                uris.add(result.getUri());
                donePick(uris);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Timber.e(result.getError());
                Toaster.show(this, "Crop failed...");
            }
        }
    }

    /**
     * Adds an image preview row whose tap opens the image viewer on the entry's file and whose
     * delete button removes the entry after confirmation.
     */
    void addImage(DtoShopMediaData dto) {
        View item = inflater.inflate(R.layout._list_post_image, null);
        ImageView image = item.findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ImageViewerActivity.newUrlInstance(ShopPostActivity.this, dto.getFile()));
            }
        });
        TextView action_delete = item.findViewById(R.id.delete);
        action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is by indexOf on the list, so it also works after earlier rows
                        // were removed; pos is -1 only if the entry is already gone, and then the
                        // row stays.
                        int pos = dto_media.getData().indexOf(dto);
                        if (pos >= 0) {
                            dto_media.getData().remove(pos);
                            holder_form.removeView(item);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getSupportFragmentManager(), DELETE_TAG);
            }
        });
        Glide.with(this).load(Uri.parse("file://" + dto.getFile())).apply(new RequestOptions().dontAnimate()).into(image);
        holder_form.addView(item);
    }

    /**
     * Adds a video preview row showing the thumbnail cover, with a play button and a delete button
     * that behaves as in addImage.
     */
    void addVideo(DtoShopMediaData dto) {
        View item = inflater.inflate(R.layout._list_post_video, null);

        ImageView image = item.findViewById(R.id.image);
        Glide.with(this).load(Uri.parse("file://" + dto.getCover())).apply(new RequestOptions().dontAnimate()).into(image);
        ImageView action_play = item.findViewById(R.id.play);
        TextView action_delete = item.findViewById(R.id.delete);
        action_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever getFile holds at tap time, which is the local path until the
                // video has been uploaded.
                Intent intent = ExoPlayerActivity.getStartIntent(ShopPostActivity.this, dto.getFile());
                startActivity(intent);
            }
        });
        action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = dto_media.getData().indexOf(dto);
                        if (pos >= 0) {
                            dto_media.getData().remove(pos);
                            holder_form.removeView(item);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getSupportFragmentManager(), DELETE_TAG);
            }
        });
        holder_form.addView(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ShopListener callbacks this screen does not need; they are left empty.
     */
    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void onShopAddSucceed(DtoShop dto) {
        // On an error the form and dto_media are kept, so the user can send again; media already
        // uploaded hold server values and are not uploaded twice.
        if (dto.isError()) {
            MessageDialogFragment.newInstance("INFO", dto.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            Toaster.show(this, dto.getMessage());
            // CLEAR_TOP returns to an existing ShopActivity if one is in the task, and finish
            // removes this form from the back stack.
            Intent intent = new Intent(this, ShopActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onShopAddFailure(String message, int code) {
        // A failure only shows the message; the form and uploaded media are kept for another send.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onShopAddLoading(Boolean loading) {
        // The presenter's loading state shows or hides the shared loading dialog while the post is
        // being added.
        this.loading.setLoading(loading);
    }

    @Override
    public void onShopSucceed(DtoShop dto) {

    }

    @Override
    public void onShopFailure(String message, int code) {

    }

    @Override
    public void onShopLoading(Boolean loading) {

    }

    @Override
    public void onShopFavSucceed(DtoShop dto) {

    }

    @Override
    public void onShopShareSucceed(DtoShop dto) {

    }

    @Override
    public void onShopDeleteSucceed(DtoShop dto) {

    }

    @Override
    public void onShopDeleteFailure(String message, int code) {

    }

    @Override
    public void onShopDeleteLoading(Boolean loading) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
