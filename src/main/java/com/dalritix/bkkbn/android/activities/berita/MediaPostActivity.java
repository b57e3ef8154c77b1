/*
 * Screen for creating or editing one media post made of a title, a cover image and an attached
 * file, all collected into the shared record dto_post. An EXTRA_DATA intent extra replaces that
 * record and switches the screen to edit mode. The cover goes from an image picker to the cropper
 * and then to upload(), which stores the returned URL as the cover. The attached file goes from a
 * document picker to upload_media(), which stores the returned file and filename. Send copies the
 * title and calls the presenter's add or edit depending on whether the record has an online id,
 * and the result returns through the onMediaAdd* callbacks.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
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

public class MediaPostActivity  extends BaseActivity implements MediaListener {

    /**
     * Intent key for a Serializable DtoMediaData; when it is present, onCreate treats the screen
     * as an edit of that record.
     */
    public static String EXTRA_DATA = "extradata";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText title;
    @BindView(R.id.text_download)
    TextView text_download;
    @BindView(R.id.action_browse)
    LinearLayout action_browse;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.add_cover)
    TextView add_cover;
    @BindView(R.id.action_send)
    Button action_send;

    /**
     * Shown and hidden by the add and delete loading callbacks; it is created in initUi, so those
     * callbacks rely on initUi having run.
     */
    private LoadingDialog loading;
    private MediaPresenter mediaPresenter;
    protected Helper helper;
    protected User userMe;
    /**
     * Request code for the cover picker opened from add_cover; onActivityResult passes its result
     * on to the cropper rather than uploading it directly.
     */
    private int RESULT_CAMERA = 1000;
    /**
     * Request code for the any-type file picker opened by selectFile; its result goes straight to
     * upload_media.
     */
    private int RESULT_MEDIA = 1001;
    /**
     * Fragment tag shared by both message dialogs shown from the add callbacks.
     */
    private String CONFIRM_TAG = "confirm";
    private static final String DELETE_TAG = "delete";

    /**
     * The single record the screen edits: both upload callbacks write into it, and the send button
     * reads the title into it and hands it to the presenter.
     */
    DtoMediaData dto_post = new DtoMediaData();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permission) {
        return super.permissionsAvailable(permission);
    }

    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_post);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; the @BindView fields stay null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("TAMBAH MEDIA");

        Intent intent = this.getIntent();
        if (intent.hasExtra(MediaPostActivity.EXTRA_DATA)) {
            // Replaces the empty default record with the passed one, whose online id later routes
            // send to edit instead of add.
            this.dto_post = (DtoMediaData) intent.getSerializableExtra(MediaPostActivity.EXTRA_DATA);
            setTitle("EDIT MEDIA");
        }

        helper = new Helper(this);
        // The token of this user is what send passes to add or edit.
        userMe = helper.getLoggedInUser();

        // The listeners set up in initUi use mediaPresenter only when clicked, so creating the
        // presenter on the next line is early enough for any click made after onCreate.
        initUi(savedInstanceState);
        mediaPresenter = new MediaPresenter(this);

    }

    // *********************************************************************************************
    // INIT
    // *********************************************************************************************
    private void initUi(Bundle savedInstanceState) {

        loading = new LoadingDialog(this);

        add_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Only images can be picked as cover
                photoPickerIntent.setType("image/*");

                // Only documents that can be opened as a stream
                photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

                // The result arrives in onActivityResult under RESULT_CAMERA, which starts the
                // cropper, and only the cropped image is uploaded.
                startActivityForResult(photoPickerIntent, RESULT_CAMERA);
            }
        });

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read from the field only at send time, so typing after a send is
                // picked up only by the next press.
                dto_post.setTitle(title.getText().toString());
                // A null online id means the record is new, so it is added; otherwise it is
                // edited. Both outcomes come back through onMediaAddSucceed and onMediaAddFailure.
                if (dto_post.getId_online() == null) {
                    mediaPresenter.add(ConnectivityUtil.isOnline(MediaPostActivity.this), userMe.getToken(), dto_post);
                } else {
                    mediaPresenter.edit(ConnectivityUtil.isOnline(MediaPostActivity.this), userMe.getToken(), dto_post);
                }
            }
        });

        // Prefills the form only for a record that already has an online id.
        if (dto_post.getId_online() != null) {
            title.setText(dto_post.getTitle());
            // getCover() must not be null here, because equals is called on it; an empty string
            // skips the image load.
            if (!dto_post.getCover().equals("")) {
                Glide.with(this).load(dto_post.getCover())
                        .apply(new RequestOptions()
                                .dontAnimate())
                        .into(cover);
            }
            // Shows the stored filename in the same view that upload_media updates after a new
            // file is uploaded.
            text_download.setText(dto_post.getFilename());
        }

        action_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectFile();
            }
        });
    }

    private void selectFile() {
        // If the permissions are missing, this tap only requests them with request code 47 and
        // does not open the picker.
        if (permissionsAvailable(permissionsCamera)) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Any file type can be picked as media
            photoPickerIntent.setType("*/*");

            // Only documents that can be opened as a stream
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(photoPickerIntent, RESULT_MEDIA);
        } else {
            ActivityCompat.requestPermissions(MediaPostActivity.this, permissionsCamera, 47);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Uploads the cropped cover image as a multipart request with a progress dialog; on success
     * the returned file URL is shown in cover and stored as dto_post's cover for the next add or
     * edit.
     */
    public void upload(String Filepath) {
        try {
            // This is the multipart field name the server reads, not the name of the uploaded
            // file.
            final String filename = "file";
            // A random id per upload lets the Cancel button stop exactly this transfer through
            // UploadService.stopUpload.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(
                    this, uploadId,
                    ServiceFactory.getBaseUrl() + "misc/file/upload" + "?token=" + ServiceFactory.getToken());
            request.addFileToUpload(Filepath, filename);
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            //progress upload
            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            // Back and outside taps cannot close the dialog, so it closes only through Cancel or
            // one of the delegate callbacks, each of which dismisses it.
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();

            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    // The reported percent runs from 0 to 100, matching setMax(100); for example,
                    // 40 fills 40 of 100 steps.
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    progress.dismiss();
                    Toaster.show(MediaPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);

                    progress.dismiss();
                    // The JSON body is parsed into DtoMiscFile, and its error flag decides between
                    // the success path and showing the server's message.
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString(),  DtoMiscFile.class);
                    if (!dto.isError()) {
                        Toaster.show(MediaPostActivity.this, "File uploaded...");
                        Glide.with(context)
                                .load(dto.getData().getFile())
                                .apply(new RequestOptions()
                                        .dontAnimate())
                                .into(cover);
                        // Only this stored URL reaches the server, when add or edit is called
                        // later; the loaded image is just a preview.
                        dto_post.setCover(dto.getData().getFile());
                    } else {
                        Toaster.show(MediaPostActivity.this, dto.getMessage());
                    }

                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException exc) {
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
     * Same upload flow as upload(), but it is used for the attached file and stores the returned
     * file and filename instead of a cover.
     */
    public void upload_media(String Filepath) {
        try {
            final String filename = "file";
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(
                    this, uploadId,
                    ServiceFactory.getBaseUrl() + "misc/file/upload" + "?token=" + ServiceFactory.getToken());
            request.addFileToUpload(Filepath, filename);
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            //progress upload
            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progress.show();

            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    progress.dismiss();
                    Toaster.show(MediaPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);

                    progress.dismiss();
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString(),  DtoMiscFile.class);
                    if (!dto.isError()) {
                        Toaster.show(MediaPostActivity.this, "File uploaded...");

                        // The file and filename are sent as separate fields by the presenter's add
                        // and edit.
                        dto_post.setFile(dto.getData().getFile());
                        dto_post.setFilename(dto.getData().getFilename());
                        String downloadFileName = dto.getData().getFilename();

                        text_download.setText(downloadFileName);

                    } else {
                        Toaster.show(MediaPostActivity.this, dto.getMessage());
                    }

                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException exc) {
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
     * The request codes are checked with separate ifs, so each result is handled by the one
     * matching branch. The flow is RESULT_CAMERA to the cropper, the cropper's code to upload(),
     * and RESULT_MEDIA to upload_media().
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == RESULT_CAMERA) {
            if (result == Activity.RESULT_OK) {
                Uri resultUri = data.getData();
                // Starting the cropper with this activity sends its result back here under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(resultUri).start(this);
            } else {
                Toaster.show(this, "Action canceled...");
            }
        }
        if (request == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before checking the result code, because the error branch
            // needs it too.
            CropImage.ActivityResult result2 = CropImage.getActivityResult(data);
            if (result == Activity.RESULT_OK) {
                Uri resultUri = result2.getUri();

                // The cropped image's URI path is used as the local file path given to the upload
                // request.
                String mediaPath = resultUri.getPath();
                upload(mediaPath);

            } else if (result == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result2.getError();
                Toaster.show(this, "Crop failed...");
            }
        }
        if (request == RESULT_MEDIA) {
            if (result == Activity.RESULT_OK) {
                Uri resultUri = data.getData();

                // The picker returns a content URI, which FileUtils turns into a file path,
                // because the upload request takes a path.
                String mediaPath = FileUtils.getPath(this, resultUri);

                File file = new File(mediaPath);
                long fileSizeInBytes = file.length();
                // Integer division truncates the size for the log line; for example, 2,560,500
                // bytes / 1024 gives 2500 KB.
                long fileSizeInKB = fileSizeInBytes / 1024;
                Timber.e("File size " + fileSizeInKB);
                upload_media(mediaPath);

            } else {
                Toaster.show(this, "Action canceled...");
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
    public void onMediaDeleteLoading(Boolean isLoading) {
        // The dialog follows the loading state the presenter reports for delete.
        loading.setLoading(isLoading);
    }

    @Override
    public void onMediaDeleteSucceed(DtoMedia response) {

    }

    @Override
    public void onMediaDeleteFailure(String message, int code) {

    }

    @Override
    public void onMediaAddLoading(Boolean isLoading) {
        // The presenter reports loading for both add and edit here, so this is what drives the
        // dialog during a send.
        loading.setLoading(isLoading);
    }

    @Override
    public void onMediaAddSucceed(DtoMedia response) {

        // Both add and edit land here; an error flag in the response shows the server message and
        // keeps the form open so the user can change it and send again.
        if (response.isError()) {
            MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            }).show(this.getSupportFragmentManager(), this.CONFIRM_TAG);
        } else {
            // CLEAR_TOP replaces a MediaActivity already in the task instead of stacking a new
            // one over it.
            startActivity(new Intent(MediaPostActivity.this, MediaActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            // Finishing removes this form from the back stack, so back from the list does not
            // return to it.
            finish();
        }
    }

    @Override
    public void onMediaAddFailure(String message, int code) {
        // Network-level failures from add or edit show their message and keep the form open.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        }).show(this.getSupportFragmentManager(), this.CONFIRM_TAG);
    }

    @Override
    public void onMediaLoading(Boolean isLoading) {

    }

    @Override
    public void onMediaSucceed(DtoMedia response) {

    }

    @Override
    public void onMediaFailure(String message, int code) {

    }

    @Override
    public void onMediaViewSucceed(DtoMedia response) {

    }

    @Override
    public void onMediaShareSucceed(DtoMedia response) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> myContactsHash) {

    }

    @Override
    public void myUsersResult(ArrayList<User> myUser) {

    }
}
