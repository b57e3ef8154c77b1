/*
 * Lets a user pick any openable document, upload it in the background, and then submit the
 * server's reference to that file for import. Browse opens the system picker, and onActivityResult
 * resolves the chosen URI to a path for upload_kader. A successful upload stores the returned
 * reference in dto_post and shows the file name. Send passes that reference and the logged-in
 * user's token to KaderPresenter.import_file. Its add callbacks drive the loading dialog and then
 * either show the server's message or finish the screen.
 */
package com.dalritix.bkkbn.android.activities.kader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKader;
import com.dalritix.bkkbn.android.network.dto.DtoKaderData;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.FileUtils;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;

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

public class KaderImportPostActivity extends BaseActivity implements
        KaderListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private static final String DELETE_TAG = "delete";
    public static String EXTRA_DATA = "extradata";

    /**
     * Created in initUi and toggled by onKaderAddLoading and onKaderDeleteLoading, which call it
     * without a null check.
     */
    private LoadingDialog loading;
    protected User user;
    /**
     * Read once in onCreate; its token authorizes the import request sent by the send button.
     */
    protected User userMe;
    protected Helper helper;

    @BindView(R.id.text_download)
    TextView text_download;

    @BindView(R.id.action_browse)
    LinearLayout action_browse;


    @BindView(R.id.action_send)
    Button action_send;

    /**
     * RESULT_MEDIA is the request code that links the picker launched in selectFile to the branch
     * in onActivityResult.
     */
    private int RESULT_CAMERA = 1000, RESULT_MEDIA = 1001;
    private KaderPresenter kaderPresenter;

    private String CONFIRM_TAG = "confirm";


    /**
     * Carries the file reference between the two steps: the upload success callback fills it and
     * the send button reads it. Before any upload succeeds it holds whatever a new DtoKaderData
     * holds, and each later successful upload replaces the reference.
     */
    DtoKaderData dto_post = new DtoKaderData();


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
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kader_import_post);
        // Must follow setContentView, because the binder looks views up in the decor view and
        // throws if they are not there yet.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("IMPORT EXCEL");


        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        // Running initUi before the presenter exists works because the send listener reads
        // kaderPresenter only when tapped.
        initUi(savedInstanceState);

        kaderPresenter = new KaderPresenter(this);

    }


    private void initUi(Bundle savedInstanceState) {

        loading = new LoadingDialog(this);


        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kaderPresenter.import_file(ConnectivityUtil.isOnline(KaderImportPostActivity.this),userMe.getToken(),
                        dto_post.getImport_file());
            }
        });


        action_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });

    }


    private void selectFile() {
        // When the check fails, only the permission request is made, and nothing in this class
        // reopens the picker afterwards, so the user taps browse again.
        if (permissionsAvailable(permissionsCamera)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, RESULT_MEDIA);
        } else {
            ActivityCompat.requestPermissions(this, permissionsCamera,
                    47);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    public void upload_kader(final String filePath) {
        try {
            // A fresh id per upload lets the Cancel button stop exactly this upload.
            final String uploadId = UUID.randomUUID().toString();
            // The URL joins the API base URL, the upload path and ServiceFactory's token. The file
            // goes in the multipart field named "file".
            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken());
            request.addFileToUpload(filePath, "file");
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());
            final ProgressDialog progress = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            // The dialog cannot be dismissed by back or outside taps, so it closes only through
            // Cancel or one of the delegate callbacks.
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
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    // The percentage runs from 0 to 100 to match setMax(100); for example, 3 MB
                    // sent of 12 MB shows 25.
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    progress.dismiss();
                    Toaster.show(KaderImportPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    DtoMiscFile response_file = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!response_file.isError()) {
                        Toaster.show(KaderImportPostActivity.this, "File uploaded...");
                        // Only a response without the error flag stores the reference and label.
                        // On error, the previous reference and file name stay as they were.
                        dto_post.setImport_file(response_file.getData().getFile());
                        String filename = response_file.getData().getFilename();
                        text_download.setText(filename);
                    } else {
                        Toaster.show(KaderImportPostActivity.this, response_file.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException e) {
            // The three catches share one handling: the exception message is shown as a toast and
            // logged, and nothing is stored in dto_post.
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_MEDIA) {
            if (resultCode == RESULT_OK) {
                // The picked URI goes through FileUtils.getPath, and the resulting path is what
                // gets uploaded.
                String PathHolder = FileUtils.getPath(this, data.getData());
                File file = new File(PathHolder);
                // The size is in whole KiB and only logged; integer division rounds down, so 1,536
                // bytes logs 1 and anything under 1,024 bytes logs 0.
                long size = file.length() / 1024;
                Timber.e("File size " + size);
                upload_kader(PathHolder);

            } else {
                // Any result other than RESULT_OK, including backing out of the picker, ends here
                // without an upload.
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
    public void onKaderSucceed(DtoKader dto) {

    }

    @Override
    public void onKaderLoading(Boolean loading) {

    }

    @Override
    public void onKaderFailure(String message, int action_type) {

    }

    @Override
    public void onKaderViewSucceed(DtoKader dto) {

    }

    @Override
    public void onKaderShareSucceed(DtoKader dto) {

    }

    @Override
    public void onKaderDeleteSucceed(DtoKader dto) {

    }

    @Override
    public void onKaderDeleteFailure(String message, int action_type) {

    }

    @Override
    public void onKaderDeleteLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onKaderAddSucceed(DtoKader dto) {
        // The call itself completed, and isError tells whether the server rejected the import. In
        // that case its message is shown and the screen stays open for another try.
        if (dto.isError()) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
                    "INFO",
                    dto.getMessage(),

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }
            );
            messageDialogFragment.show(getSupportFragmentManager(), CONFIRM_TAG);

        } else {
            // Success closes this screen and returns to the one that opened it.
            Toaster.show(this, "Data berhasil diimport");
            finish();
        }
    }

    @Override
    public void onKaderAddFailure(String message, int action_type) {
        // Failures reported by the presenter show their message in the same info dialog, and the
        // screen stays open.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKaderAddLoading(Boolean loading) {
        // onKaderLoading is empty here, so import_file's first loading(true) shows nothing. The
        // dialog appears only with the later loading signals routed here.
        this.loading.setLoading(loading);
    }


    @Override
    public void onKaderVerifySucceed(DtoKader dto) {

    }

    @Override
    public void onKaderVerifyFailure(String message, int action_type) {

    }

    @Override
    public void onKaderVerifyLoading(Boolean loading) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contactHashMap) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

}
