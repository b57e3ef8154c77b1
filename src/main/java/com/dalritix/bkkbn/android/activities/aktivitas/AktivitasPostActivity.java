/*
 * Builds one activity post from a caption, a category from a fixed list, a typed or suggested
 * location, and any number of image or video rows, then sends it. Each picked file becomes a
 * DtoAktivitasMediaData entry in dto_post and a matching row in holder_form, and deleting removes
 * both. Send starts a chain: uploadMedia finds the first entry still holding a local cover or
 * file, and upload sends it. On success upload swaps in the server value and calls uploadMedia
 * again. When nothing local is left, postData hands dto_post to the presenter, whose callbacks
 * close or keep the screen.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.FileUtils;
import com.dalritix.bkkbn.android.utils.GeneralUtils;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;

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
 * Form for posting an activity: caption, category, location and the photos or videos picked in
 * AktivitasFragment (EXTRA_DATA, a list of URI strings) or added here. Media are uploaded one at a
 * time; each entry holds a local path until its upload answers with the server URL. Then the post
 * goes through AktivitasPresenter.add.
 */
public class AktivitasPostActivity extends BaseActivity implements AktivitasListener {
    /**
     * Intent key for an ArrayList of URI strings; onCreate turns each into a form row through
     * donePick.
     */
    public static String EXTRA_DATA = "extradata";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.holder_form)
    LinearLayout holder_form;
    @BindView(R.id.action_add_media)
    TextView action_add_media;
    @BindView(R.id.action_send)
    Button action_send;
    @BindView(R.id.et_caption)
    EditText et_caption;
    @BindView(R.id.et_location)
    EditText et_location;
    @BindView(R.id.sp_category)
    AppCompatSpinner sp_category;
    @BindView(R.id.sp_location)
    AppCompatSpinner sp_location;

    /**
     * helper supplies the logged-in user, whose token authorizes presenter.add.
     */
    protected Helper helper;
    protected User userMe;
    private LoadingDialog loading;
    private LayoutInflater inflater;
    private PlacesClient placesClient;
    /**
     * Reports back to this activity through the AktivitasListener methods below.
     */
    private AktivitasPresenter presenter;
    /**
     * The spinner position indexes straight into this list, so its order is the order shown.
     */
    private ArrayList<String> list_category = new ArrayList<>();
    private String DELETE_TAG = "delete";
    private String CONFIRM_TAG = "confirm";
    /**
     * Request code for the document picker opened by action_add_media; onActivityResult acts only
     * on this code.
     */
    int RESULT_CAMERA = 1001;
    /**
     * The post under construction; its data list holds one entry per media row, in the order the
     * rows were added.
     */
    DtoAktivitasData dto_post = new DtoAktivitasData();
    /**
     * Address last chosen in sp_location, or empty if the suggestion list never loaded.
     */
    String location = "";

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aktivitas_post);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The list must exist before donePick adds to it or the upload chain walks it.
        dto_post.setData(new ArrayList<>());

        setTitle("POSTING AKTIVITAS");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        initUi();

        // The media picked before this screen opened become the first rows of the form.
        Intent i = getIntent();
        if (i.hasExtra(EXTRA_DATA)) {
            // The extra is cast to a list of strings, and each one is parsed back into a Uri
            // before donePick.
            ArrayList<String> picked = (ArrayList<String>) i.getSerializableExtra(EXTRA_DATA);
            ArrayList<Uri> uris = new ArrayList<>();
            for (String s : picked) uris.add(Uri.parse(s));
            donePick(uris);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        // Missing storage access is requested with code 47; the answer arrives in
        // onRequestPermissionsResult.
        if (!permissionsAvailable(permissionsStorage)) {
            ActivityCompat.requestPermissions(this, permissionsStorage, 47);
        }

        // The same fixed categories as AktivitasPostEditActivity, in the same order.
        list_category.add("Lain-lain");
        list_category.add("Pengorganisasian");
        list_category.add("Pertemuan");
        list_category.add("KIE");
        list_category.add("Pencatatan");
        list_category.add("Pelayanan");
        list_category.add("Kemandirian");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_category);
        sp_category.setAdapter(adapter);
        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dto_post.setKategori(list_category.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Setting the default here gives dto_post a category even before the spinner reports its
        // first selection.
        dto_post.setKategori(list_category.get(0));

        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        // Places has to be initialized before a client is created; getLocation queries through
        // this client.
        placesClient = Places.createClient(this);
        // While the storage request is pending, the location request waits for its result (code 47).
        if (permissionsAvailable(permissionsStorage)) getLocation();
        loading = new LoadingDialog(this);
        presenter = new AktivitasPresenter(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The form starts with no rows, so each child of holder_form matches one entry in
        // dto_post's data list.
        holder_form.removeAllViews();

        action_add_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Any MIME type can be chosen; donePick keeps only images and videos and drops the
                // rest without a message.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });
        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send always goes through the upload chain, which posts directly when no entry is
                // still local.
                uploadMedia();
            }
        });
    }

    private void getLocation() {
        // Only name, address and coordinates are requested; the spinner lists just the addresses.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Task<FindCurrentPlaceResponse> currentPlaceTask = placesClient.findCurrentPlace(request);
            currentPlaceTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    FindCurrentPlaceResponse response = task.getResult();
                    ArrayList<String> list = new ArrayList<>();
                    // Addresses are added in the order the response gives the likelihoods, so
                    // spinner position i maps to list.get(i).
                    for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
                        list.add(placeLikelihood.getPlace().getAddress());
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
                            location = list.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Only an ApiException shows a toast; the spinner keeps whatever adapter it
                    // already had.
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        Log.e("PLACES", "Place not found: " + ((ApiException) exception).getStatusCode());
                        Toaster.show(AktivitasPostActivity.this, "Rekomendasi lokasi tidak ditemukan");
                    }
                }
            });
        } else {
            // A grant comes back through onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    // Uploads the next local cover or file; once every entry holds a server URL, posts the activity.
    private void uploadMedia() {
        // Entries are scanned in list order and a cover goes before its own file, so one call
        // starts at most one upload. For example, with [image /a.jpg, video with cover /t.jpeg and
        // file /v.mp4], successive calls upload /a.jpg, /t.jpeg, then /v.mp4. The fourth call
        // finds every value containing "http" and posts.
        for (DtoAktivitasMediaData data : dto_post.getData()) {
            // A null or empty cover means the entry has none, as for images or for videos whose
            // thumbnail failed, so only the file is checked.
            if (data.getCover() != null && !data.getCover().equals("") && !data.getCover().contains("http")) {
                upload(data, true);
                return;
            }
            if (!data.getFile().contains("http")) {
                upload(data, false);
                return;
            }
        }
        postData();
    }

    public void postData() {
        // Caption and location are read at send time, after all uploads, so edits made while
        // uploading are included.
        dto_post.setCaption(et_caption.getText().toString());
        // A typed location wins over the place picked in sp_location.
        String typed = et_location.getText().toString();
        dto_post.setLocation(typed.equals("") ? location : typed);

        // Logs the full request body as JSON before it goes out.
        Timber.e("SEND : " + new Gson().toJson(dto_post));
        // The answer arrives in onAktivitasAddLoading, onAktivitasAddSucceed or
        // onAktivitasAddFailure.
        presenter.add(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_post);
    }

    /**
     * Uploads the entry's cover (a thumbnail, sent as-is) or its file (compressed first, the original
     * if that fails). On success the local path is replaced by the server URL and the chain goes on.
     */
    public void upload(DtoAktivitasMediaData entry, boolean cover) {
        try {
            String filePath;
            if (cover) {
                filePath = entry.getCover();
            } else {
                final Uri uri = Uri.parse(entry.getFile());
                // The compressed copy goes to the cache directory under the source's last path
                // segment, so two sources with the same file name share one target.
                File target = new File(getCacheDir(), uri.getLastPathSegment());
                try {
                    // Any exception from compression falls back to sending the uncompressed path
                    // taken from the URI.
                    filePath = SiliCompressor.with(this).compress(uri.toString(), target);
                } catch (Exception e) {
                    filePath = uri.getPath();
                }
            }

            // A random id names this upload so the Cancel button can stop exactly this one.
            final String uploadId = UUID.randomUUID().toString();
            // The session token travels as a query parameter; the form field is named "file", and
            // a failed upload is retried up to two more times.
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken())
                    .addFileToUpload(filePath, "file")
                    .setMaxRetries(2)
                    .setNotificationConfig(new UploadNotificationConfig());

            String shown = cover ? entry.getCover() : entry.getFile();
            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            // Shows only the part after the last slash, e.g. "/storage/DCIM/v.mp4" gives "v.mp4".
            // A value with no slash is shown whole, since lastIndexOf gives -1 and the substring
            // starts at 0.
            progress.setMessage("Uploading : " + shown.substring(shown.lastIndexOf('/') + 1));
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            // Back and outside taps can't close the dialog, so the only way out mid-upload is
            // Cancel, which stops the upload and leads to onCancelled.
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
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    progress.setProgress(uploadInfo.getProgressPercent());
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    // Errors and cancellations end the chain with the entry still local, so the
                    // next send restarts from this same entry.
                    Toaster.show(AktivitasPostActivity.this, "Upload gagal : " + exception);
                    progress.dismiss();
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    progress.dismiss();
                    // The body is parsed as DtoMiscFile, whose data carries the stored file's
                    // value and name.
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!dto.isError()) {
                        // An entry deleted while uploading ends the chain; send resumes it.
                        int pos = dto_post.getData().indexOf(entry);
                        if (pos >= 0) {
                            if (cover) {
                                // Replacing the local path is what lets uploadMedia skip this
                                // entry on its next scan.
                                dto_post.getData().get(pos).setCover(dto.getData().getFile());
                            } else {
                                dto_post.getData().get(pos).setFile(dto.getData().getFile());
                                dto_post.getData().get(pos).setFilename(dto.getData().getFilename());
                            }
                            uploadMedia();
                        }
                    } else {
                        Toaster.show(AktivitasPostActivity.this, dto.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    Toaster.show(AktivitasPostActivity.this, "Upload dibatalkan");
                    progress.dismiss();
                }
            }).startUpload();

        } catch (FileNotFoundException | IllegalArgumentException | MalformedURLException e) {
            // The entry keeps its local path, so the next send tries it again.
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        }
    }

    /**
     * Turns each picked URI into an entry appended to dto_post plus a row in holder_form. URIs
     * whose MIME type can't be resolved are skipped, and a type that is neither image nor video
     * adds nothing.
     */
    private void donePick(ArrayList<Uri> uris) {
        for (Uri uri : uris) {
            String mimeType = FileUtils.getMimeType(this, uri);
            if (mimeType == null) continue;

            if (mimeType.toLowerCase().contains("image/")) {
                DtoAktivitasMediaData mediaData = new DtoAktivitasMediaData();
                mediaData.setType("IMAGE");
                mediaData.setFile(FileUtils.getPath(this, uri));
                dto_post.getData().add(mediaData);
                addImage(mediaData);
            }
            if (mimeType.toLowerCase().contains("video/")) {
                File newFile = null;
                // The thumbnail becomes the video's cover; without one the video is still added.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FileUtils.getPath(this, uri), MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    // Each thumbnail gets a fresh random name, so picking the same video twice
                    // never overwrites an earlier cover.
                    String filename = UUID.randomUUID() + ".jpeg";
                    try {
                        GeneralUtils.saveBitmap(this, bitmap, filename);
                        // newFile is set only after saving succeeds, so a failed save leaves the
                        // cover unset.
                        newFile = new File(GeneralUtils.getRootDir(), filename);
                    } catch (IOException e) {
                        Timber.e("THUMB ERROR" + e.getMessage());
                    }
                }

                DtoAktivitasMediaData mediaData = new DtoAktivitasMediaData();
                mediaData.setType("VIDEO");
                if (newFile != null) mediaData.setCover(newFile.getAbsolutePath());
                mediaData.setFile(FileUtils.getPath(this, uri));
                dto_post.getData().add(mediaData);
                addVideo(mediaData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage answer triggers getLocation whether or not it was granted. getLocation
        // checks location permission itself and may in turn ask with code 1.
        if (requestCode == 47) {
            getLocation();
        }
        if (requestCode == 1) {
            // An empty result array, which an interrupted request returns, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Toast.makeText(this, "Permission denied to read gps location", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // The picker hands back one URI, which goes through the same donePick path as the
                // initial extras.
                uris.add(data.getData());
                donePick(uris);
            } else {
                Toaster.show(this, "Action canceled...");
            }
        }
    }

    void addImage(DtoAktivitasMediaData dto) {
        // Inflated without a parent; the row is attached when it is added to holder_form.
        View item = inflater.inflate(R.layout._list_post_image, null);
        ImageView image = item.findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the entry's file value as it stands at tap time.
                startActivity(ImageViewerActivity.newUrlInstance(AktivitasPostActivity.this, dto.getFile()));
            }
        });
        TextView action_delete = item.findViewById(R.id.delete);
        action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(dto, item);
            }
        });
        Glide.with(this).load(Uri.parse("file://" + dto.getFile())).apply(new RequestOptions().dontAnimate()).into(image);
        holder_form.addView(item);
    }

    void addVideo(DtoAktivitasMediaData dto) {
        View item = inflater.inflate(R.layout._list_post_video, null);
        ImageView image = item.findViewById(R.id.image);
        // The row shows the cover thumbnail, not the video itself.
        Glide.with(this).load(Uri.parse("file://" + dto.getCover())).apply(new RequestOptions().dontAnimate()).into(image);
        ImageView action_play = item.findViewById(R.id.play);
        action_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player gets the entry's file value as it stands at tap time.
                startActivity(ExoPlayerActivity.getStartIntent(AktivitasPostActivity.this, dto.getFile()));
            }
        });
        TextView action_delete = item.findViewById(R.id.delete);
        action_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(dto, item);
            }
        });
        holder_form.addView(item);
    }

    // Removes the row and its entry together, after confirmation.
    private void confirmDelete(DtoAktivitasMediaData dto, View item) {
        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the entry up again because rows can be deleted in any order; confirming
                // for an entry already gone does nothing.
                int pos = dto_post.getData().indexOf(dto);
                if (pos >= 0) {
                    dto_post.getData().remove(pos);
                    holder_form.removeView(item);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), DELETE_TAG);
    }

    @Override
    public void onAktivitasAddLoading(Boolean isLoading) {
        // Shows or hides the LoadingDialog while presenter.add runs.
        loading.setLoading(isLoading);
    }

    @Override
    public void onAktivitasAddSucceed(DtoAktivitas aktivitas) {
        // An answer flagged as an error keeps the form and its uploaded values, so the next send
        // skips the uploads and goes straight to postData.
        if (aktivitas.isError()) {
            MessageDialogFragment.newInstance("INFO", aktivitas.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            Toaster.show(this, aktivitas.getMessage());
            // CLEAR_TOP returns to an AktivitasActivity already in the task and drops the screens
            // above it, and finish closes this form as well.
            Intent i = new Intent(AktivitasPostActivity.this, AktivitasActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onAktivitasAddFailure(String message, int code) {
        // The form keeps its content, so the user can send again.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * This screen calls only presenter.add, so the list, delete, share, favourite and user
     * callbacks from here on have empty bodies.
     */
    @Override
    public void onAktivitasLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasSucceed(DtoAktivitas aktivitas) {

    }

    @Override
    public void onAktivitasFailure(String message, int code) {

    }

    @Override
    public void onAktivitasDeleteLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasDeleteSucceed(DtoAktivitas aktivitas) {

    }

    @Override
    public void onAktivitasDeleteFailure(String message, int code) {

    }

    @Override
    public void onAktivitasShareSucceed(DtoAktivitas aktivitas) {

    }

    @Override
    public void onAktivitasFavSucceed(DtoAktivitas aktivitas) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> results) {

    }

    @Override
    public void myUsersResult(ArrayList<User> results) {

    }
}
