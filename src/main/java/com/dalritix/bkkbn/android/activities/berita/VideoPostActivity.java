/*
 * Screen that creates or edits one video record. It builds a DtoVideoData from the title field and
 * two uploads, then sends it through VideoPresenter. For the cover, the user picks an image,
 * CropImage crops it, and upload() stores the returned URL as the record's cover. For the media
 * file, the user picks any file and upload_video() stores the returned file and filename. Both
 * uploads run through the upload service, while a modal progress dialog tracks them. Send calls
 * add when the record has no online id and edit otherwise. Add results come back through the
 * VideoListener callbacks, which show an info dialog on error or return to VideoActivity on
 * success.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;
import com.dalritix.bkkbn.android.network.dto.DtoVideoData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.FileUtils;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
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

public class VideoPostActivity extends BaseActivity implements VideoListener
{
    /**
     * Intent key for a serialized DtoVideoData. When it is present, the screen edits that record
     * instead of a fresh one.
     */
    public static String EXTRA_DATA = "extradata";

    protected Helper helper;
    protected User user, userMe;
    private LoadingDialog loading;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.action_send) Button action_send;
    @BindView(R.id.action_browse) LinearLayout action_browse;

    @BindView(R.id.add_cover) TextView add_cover;
    @BindView(R.id.et_title) EditText title;
    @BindView(R.id.text_download) TextView text_download;
    @BindView(R.id.cover) ImageView cover;
    /**
     * Request code for the cover image picker, which is an ACTION_OPEN_DOCUMENT intent.
     * onActivityResult routes on it to cropping.
     */
    private int RESULT_CAMERA = 1000;
    /**
     * Request code for the media file picker. Its result goes straight to upload_video.
     */
    private int RESULT_MEDIA = 1001;
    private static final String DELETE_TAG = "delete";

    /**
     * Fragment tag shared by the info dialogs shown for add errors and failures.
     */
    private String CONFIRM_TAG = "confirm";
    private VideoPresenter videoPresenter;
    /**
     * The record being built. It starts empty for a new entry, is replaced by the intent extra in
     * edit mode, and is mutated by both upload callbacks and the send button.
     */
    DtoVideoData dto_post = new DtoVideoData();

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
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so it is in effect when the layout is inflated.
        this.setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_post);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("TAMBAH MEDIA");

        Intent intent = getIntent();
        // Swaps the empty record for the passed one. From here on, a non-null online id marks edit
        // mode throughout the screen.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_post = (DtoVideoData) intent.getSerializableExtra(EXTRA_DATA);
            setTitle("EDIT MEDIA");
        }

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        // initUi runs before videoPresenter is assigned. The send listener reads the presenter
        // only when clicked, so this order works.
        initUi(savedInstanceState);
        videoPresenter = new VideoPresenter(this);
    }

    private void initUi(Bundle savedInstanceState)
    {
        loading = new LoadingDialog(this);
        add_cover.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
            // The system document picker is limited to images, and the result returns under
            // RESULT_CAMERA.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, RESULT_CAMERA);
            }
        });

        action_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The title is read at send time, so edits made after either upload are still
                // included.
                dto_post.setTitle(title.getText().toString());
                // A null online id means the record was never saved, so it is added. Example: a
                // fresh screen with no EXTRA_DATA goes to add, and a record passed in with an id
                // goes to edit.
                if (dto_post.getId_online() == null) {
                    videoPresenter.add(ConnectivityUtil.isOnline(VideoPostActivity.this), userMe.getToken(), dto_post);
                }
                else {
                    videoPresenter.edit(ConnectivityUtil.isOnline(VideoPostActivity.this), userMe.getToken(), dto_post);
                }
            }
        });

        // Prefill in edit mode. The cover is loaded only when its string is non-empty, and the
        // download label shows the stored filename.
        if (dto_post.getId_online() != null) {
            title.setText(dto_post.getTitle());
            if (!dto_post.getCover().equals("")) {
                Glide.with(this).load(dto_post.getCover())
                        .apply(new RequestOptions().dontAnimate()).into(cover);
            }
            text_download.setText(dto_post.getFilename());
        }

        action_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });
    }

    private void selectFile()
    {
        // The picker opens only when permissionsCamera are all available. Otherwise those
        // permissions are requested with request code 47 and no picker opens on this tap.
        if (permissionsAvailable(permissionsCamera)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Accepts any MIME type, so the upload has no client-side check on file type.
            intent.setType("*/*");

            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, RESULT_MEDIA);
        } else {
            ActivityCompat.requestPermissions(this, permissionsCamera, 47);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button and returns true to mark it handled.
        onBackPressed();
        return true;
    }

    /**
     * Uploads a cropped cover image as multipart field "file", passing the session token as a
     * query parameter. On success, the returned URL becomes dto_post's cover and is shown in the
     * cover view.
     */
    public void upload(String filepath) {
        try {
            // A random id names this upload, so the dialog's Cancel button can stop exactly this
            // one.
            final String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() +"misc/file/upload?token="+ ServiceFactory.getToken());
            request.addFileToUpload(filepath, "file");
            // A failed upload is retried up to 2 more times before onError runs.
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            // The dialog cannot be dismissed by back or outside taps. It closes only through
            // Cancel or one of the delegate callbacks below.
            final ProgressDialog progress = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();
            request
                .setDelegate(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        System.out.println("uploadInfo1 : "+uploadInfo);
                        // The percent runs 0 to 100, matching setMax(100). For example, 3 MB sent
                        // of 12 MB shows 25.
                        progress.setProgress(uploadInfo.getProgressPercent());
                        progress.setIndeterminate(false);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        System.out.println("uploadInfo2 : "+uploadInfo+" , exception : "+exception);
                        progress.dismiss();
                        Toaster.show(VideoPostActivity.this, "Upload failed...");
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                        Timber.e(serverResponse.getBodyAsString());
                        System.out.println("uploadInfo : "+uploadInfo+" , serverResponse : "+serverResponse);
                        progress.dismiss();

                        Gson gson = new Gson();
                        // The server body is parsed as DtoMiscFile. Its error flag decides between
                        // storing the file and toasting the server's message.
                        DtoMiscFile dto = gson.fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                        if (!dto.isError()) {

                            Toaster.show(VideoPostActivity.this, "File uploaded...");

                            Glide.with(context).load(dto.getData().getFile())
                                    .apply(new RequestOptions().dontAnimate()).into(cover);
                            // The cover is stored only after a successful upload. Until then
                            // dto_post keeps its previous cover, and send submits that.
                            dto_post.setCover(dto.getData().getFile());
                        }
                        else {
                            Toaster.show(VideoPostActivity.this, dto.getMessage());
                        }
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {
                        System.out.println("uploadInfo : "+uploadInfo);
                        progress.dismiss();
                    }
                })
                .startUpload();
        } catch (FileNotFoundException e) {
            Toaster.show(VideoPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException exc) {
            Toaster.show(VideoPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (MalformedURLException exc) {
            Toaster.show(VideoPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        }
    }

    /**
     * Same upload flow as upload(), but for the media file. On success it stores both the file URL
     * and filename in dto_post and shows the filename, leaving the cover untouched.
     */
    public void upload_video(String filepath) {
        try {
            final String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() +"misc/file/upload?token="+ ServiceFactory.getToken());
            request.addFileToUpload(filepath, "file");
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();
            request
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            System.out.println("uploadInfo1 : "+uploadInfo);
                            progress.setProgress(uploadInfo.getProgressPercent());
                            progress.setIndeterminate(false);
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            System.out.println("uploadInfo2 : "+uploadInfo+" , exception : "+exception);
                            progress.dismiss();
                            Toaster.show(VideoPostActivity.this, "Upload failed...");
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            Timber.e(serverResponse.getBodyAsString());
                            System.out.println("uploadInfo : "+uploadInfo+" , serverResponse : "+serverResponse);
                            progress.dismiss();

                            Gson gson = new Gson();
                            DtoMiscFile dto = gson.fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                            if (!dto.isError()) {

                                Toaster.show(VideoPostActivity.this, "File uploaded...");

                                // File and filename are both taken from the same response, so they
                                // stay consistent for the record sent later.
                                dto_post.setFile(dto.getData().getFile());
                                dto_post.setFilename(dto.getData().getFilename());

                                String file = dto.getData().getFilename();
                                text_download.setText(file);
                            }
                            else {
                                Toaster.show(VideoPostActivity.this, dto.getMessage());
                            }
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            System.out.println("uploadInfo : "+uploadInfo);
                            progress.dismiss();
                        }
                    })
                    .startUpload();
        } catch (FileNotFoundException e) {
            Toaster.show(VideoPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException exc) {
            Toaster.show(VideoPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (MalformedURLException exc) {
            Toaster.show(VideoPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // These three request-code checks are independent. A cover pick therefore takes two passes
        // through this method: first the picker result starts the crop, then the crop result
        // uploads.
        if (requestCode == RESULT_CAMERA)
        {
            if (resultCode == RESULT_OK) {
                // The crop screen answers with CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next
                // block handles.
                CropImage.activity(data.getData())
                        .start(this);
            } else {
                Toaster.show(VideoPostActivity.this, "Action canceled...");
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Uploads the path of the cropped file, not the originally picked document.
                upload(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Only the crop error code shows a message. Any other non-OK result, such as
                // backing out, passes silently.
                Exception error = result.getError();
                Toaster.show(VideoPostActivity.this, error.getMessage());
            }
        }

        if (requestCode == RESULT_MEDIA)
        {
            if (resultCode == RESULT_OK) {
                // Turns the content URI from the picker into a file path for the upload request.
                String path = FileUtils.getPath(this, data.getData());
                // The size is converted from bytes to KiB and only logged, never checked. For
                // example, 5,242,880 bytes logs 5120.
                int file_size = Integer.parseInt(String.valueOf(new File(path).length()/1024));
                Timber.e("File size " + file_size);
                upload_video(path);
            } else {
                Toaster.show(VideoPostActivity.this, "Action canceled...");
            }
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
    public void myContactsResult(HashMap<String, Contact> contactHashMap) {}

    @Override
    public void userAdded(User user) {}

    @Override
    public void userUpdated(User user) {}

    @Override
    public void myUsersResult(ArrayList<User> userArrayList) {}

    @Override
    public void onVideoDeleteLoading(Boolean loading) {
        // The loading dialog is shown or hidden directly from the presenter's flag.
        this.loading.setLoading(loading);
    }

    @Override
    public void onVideoAddSucceed(DtoVideo dto)
    {
        // A response can arrive successfully yet carry an error flag. In that case the server
        // message is shown and the user stays on the form to retry.
        if (dto.isError()) {
            MessageDialogFragment.newInstance("INFO", dto.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }
        else {
            // Returns to the list. CLEAR_TOP replaces a VideoActivity already in the task instead of
            // stacking a new one over it, and finish() removes this screen.
            startActivity(new Intent(this, VideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    @Override
    public void onVideoAddLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onVideoAddFailure(String message, int statusCode) {
        // The dialog's click handler does nothing, so dismissing it just returns to the unchanged
        // form.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onVideoDeleteFailure(String message, int statusCode) {

    }

    /**
     * This screen only adds or edits, so list, view, delete and share results are ignored.
     */
    @Override public void onVideoDeleteSucceed(DtoVideo dto) { }
    @Override public void onVideoSucceed(DtoVideo dto) { }
    @Override public void onVideoLoading(Boolean loading) { }
    @Override public void onVideoFailure(String message, int statusCode) { }
    @Override public void onVideoViewSucceed(DtoVideo dto) { }
    @Override public void onVideoShareSucceed(DtoVideo dto) { }
}
