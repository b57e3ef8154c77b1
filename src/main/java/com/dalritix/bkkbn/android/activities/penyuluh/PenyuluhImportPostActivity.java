/*
 * Lets the user pick a document, uploads it, then asks the server to import the uploaded file.
 * Browsing opens the system document picker, onActivityResult turns the chosen Uri into a path for
 * upload_penyuluh, and that method's completion handler stores the server's file reference in
 * dto_post and shows the filename. The send button passes the stored reference and the logged-in
 * user's token to PenyuluhPresenter.import_file. The presenter answers through the add callbacks:
 * success closes the screen, while an error flag or a failure opens an info dialog.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoPenyuluh;
import com.dalritix.bkkbn.android.network.dto.DtoPenyuluhData;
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

public class PenyuluhImportPostActivity extends BaseActivity implements PenyuluhListener {

    /**
     * Created at the end of onCreate, after the click listeners; it is read only inside a click,
     * so it is set by then.
     */
    private PenyuluhPresenter penyuluhPresenter;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_send)
    Button action_send;
    @BindView(R.id.text_download)
    TextView text_download;
    @BindView(R.id.action_browse)
    LinearLayout action_browse;
    /**
     * Shown or hidden by the add and delete loading callbacks; created in initUi.
     */
    private LoadingDialog loading;

    public static String EXTRA_DATA = "extradata";
    private int RESULT_CAMERA = 1000;
    /**
     * Request code for the document picker; onActivityResult ignores results with any other code.
     */
    private int RESULT_MEDIA = 1001;
    /**
     * Fragment tag for the info dialogs shown on import errors.
     */
    private String CONFIRM_TAG = "confirm";
    protected Helper helper;
    protected User user;
    protected User userMe;
    private static final String DELETE_TAG = "delete";
    /**
     * Carries the server-side file reference from a completed upload to the send button; each
     * later successful upload overwrites it.
     */
    DtoPenyuluhData dto_post = new DtoPenyuluhData();

    public PenyuluhImportPostActivity() {

    }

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
        setContentView(R.layout.activity_penyuluh_import_post);
        // Binding must follow setContentView, because the binder finds the views in the window's
        // decor view.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("IMPORT EXCEL");

        helper = new Helper(this);
        // This user's token is read later, when the import request is sent.
        userMe = helper.getLoggedInUser();

        initUi(savedInstanceState);
        penyuluhPresenter = new PenyuluhPresenter(this);
    }

    private void initUi(Bundle savedInstanceState) {
        loading = new LoadingDialog(this);

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever dto_post holds at click time; after a completed upload that is
                // the server's file reference.
                penyuluhPresenter.import_file(
                        ConnectivityUtil.isOnline(PenyuluhImportPostActivity.this),
                        userMe.getToken(),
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
        // The picker opens only when the permissions in permissionsCamera are granted; otherwise
        // they are requested with code 47 and this tap opens nothing.
        if (permissionsAvailable(permissionsCamera)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, RESULT_MEDIA);
        } else {
            ActivityCompat.requestPermissions(this, permissionsCamera, 47);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Starts a background multipart upload of the file at filePath under the form field "file" and
     * follows it with a modal progress dialog. Errors while building the request are shown as a
     * toast and logged; errors during the transfer arrive in onError.
     */
    public void upload_penyuluh(String filePath) {
        try {
            // The random id names this upload so that the dialog's Cancel button stops exactly
            // this one.
            final String uploadId = UUID.randomUUID().toString();
            // The token travels as a query parameter on an upload URL built from the service's
            // base URL.
            MultipartUploadRequest upload = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken());
            upload.addFileToUpload(filePath, "file");
            upload.setMaxRetries(2);
            upload.setNotificationConfig(new UploadNotificationConfig());

            ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Uploading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // Back presses and outside taps can't close it, so it closes only through Cancel or
            // one of the delegate callbacks.
            progressDialog.setCancelable(false);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });
            progressDialog.show();

            upload.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    // The reported percent runs from 0 to 100, which matches setMax(100).
                    progressDialog.setProgress(uploadInfo.getProgressPercent());
                    progressDialog.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    progressDialog.dismiss();
                    Toaster.show(PenyuluhImportPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progressDialog.dismiss();

                    // The body is parsed as a DtoMiscFile, and its error flag decides between
                    // storing the file and showing the server's message.
                    DtoMiscFile response = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);

                    if (!response.isError()) {
                        Toaster.show(PenyuluhImportPostActivity.this, "File uploaded...");
                        // Only a successful upload changes dto_post, so a failed attempt keeps the
                        // reference from an earlier success.
                        dto_post.setImport_file(response.getData().getFile());
                        String filename = response.getData().getFilename();
                        text_download.setText(filename);
                    } else {
                        Toaster.show(PenyuluhImportPostActivity.this, response.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progressDialog.dismiss();
                }
            }).startUpload(); //Starting the upload
        } catch (FileNotFoundException e) {
            Toaster.show(PenyuluhImportPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            Toaster.show(PenyuluhImportPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (MalformedURLException e) {
            Toaster.show(PenyuluhImportPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == RESULT_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                // FileUtils resolves the picked Uri to a file system path, because the upload
                // takes a path.
                Uri selectedImageUri = imageReturnedIntent.getData();
                String path = FileUtils.getPath(this, selectedImageUri);
                File file = new File(path);
                long length = file.length();
                // Integer division gives whole kilobytes for the log, so 2500 bytes logs as 2; the
                // size is only logged, not checked.
                length = length / 1024;
                Timber.e("File size " + length);
                upload_penyuluh(path);
            } else {
                // Any result other than OK, such as backing out of the picker, is reported as
                // cancelled.
                Toaster.show(PenyuluhImportPostActivity.this, "Action canceled...");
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

    /**
     * Left empty: this screen does nothing with contacts or users.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> myContacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void onPenyuluhAddLoading(Boolean loading) {
        // The import request reports its loading states here, so this drives the loading dialog
        // while the import runs.
        this.loading.setLoading(loading);
    }

    /**
     * Left empty, so the presenter's opening loading signal from import_file shows nothing; the
     * dialog follows the add-loading states.
     */
    @Override
    public void onPenyuluhLoading(Boolean loading) {

    }

    @Override
    public void onPenyuluhDeleteLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    @Override
    public void onPenyuluhSucceed(DtoPenyuluh dtoPenyuluh) {

    }

    @Override
    public void onPenyuluhAddSucceed(DtoPenyuluh dtoPenyuluh) {
        // A response with its error flag set still arrives here; its message goes to an info
        // dialog and the screen stays open for another try.
        if (dtoPenyuluh.isError() == true) {
            MessageDialogFragment
                    .newInstance("INFO", dtoPenyuluh.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            Toaster.show(this, "Data berhasil diimport");
            finish();
        }
    }

    @Override
    public void onPenyuluhViewSucceed(DtoPenyuluh dtoPenyuluh) {

    }

    @Override
    public void onPenyuluhDeleteSucceed(DtoPenyuluh dtoPenyuluh) {

    }

    @Override
    public void onPenyuluhShareSucceed(DtoPenyuluh dtoPenyuluh) {

    }

    @Override
    public void onPenyuluhFailure(String errorMessage, int code) {

    }

    @Override
    public void onPenyuluhAddFailure(String errorMessage, int code) {
        // Transport or server failures show their message in the same info dialog, whose button
        // does nothing extra.
        MessageDialogFragment
                .newInstance("INFO", errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPenyuluhDeleteFailure(String errorMessage, int code) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }
}
