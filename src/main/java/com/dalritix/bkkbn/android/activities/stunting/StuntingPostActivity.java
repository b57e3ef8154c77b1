/*
 * Collects one stunting record for the category passed in by the caller, hides the form fields
 * that category does not use, and hands the record to StuntingPresenter as an add or an edit. All
 * record state lives in dto_post. onCreate seeds dto_post, either new or from the intent, and
 * initUi copies it into the form. The gender spinner, the date picker and the photo upload each
 * write straight into dto_post, and postData copies the text fields in before calling the
 * presenter. A photo goes through a document picker, a crop step and a multipart upload, and the
 * returned file URL is stored on the record. Of the StuntingListener callbacks, only the three add
 * callbacks have bodies.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingData;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import timber.log.Timber;

public class StuntingPostActivity extends BaseActivity implements StuntingListener {

    /**
     * Intent key for a serialized DtoStuntingData; when it is present the screen edits that record
     * instead of creating one.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Intent key for the category string (for example "BAYI") that drives which fields are shown
     * and copied.
     */
    public static String EXTRA_DATA_0 = "extradata0";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_fullname)
    EditText et_fullname;
    @BindView(R.id.et_hp)
    EditText et_hp;
    @BindView(R.id.et_nik)
    EditText et_nik;
    @BindView(R.id.et_tempat_lahir)
    EditText et_tempat_lahir;
    @BindView(R.id.et_tanggal_lahir)
    EditText et_tanggal_lahir;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.add_avatar)
    TextView add_avatar;
    @BindView(R.id.action_send)
    Button action_send;

    @BindView(R.id.sp_jenis_kelamin)
    AppCompatSpinner jenis_kelamin;
    @BindView(R.id.holder_jenis_kelamin)
    LinearLayout holder_jenis_kelamin;

    @BindView(R.id.holder_optional)
    CardView holder_optional;
    @BindView(R.id.holder_nama_pasangan)
    TextInputLayout holder_nama_pasangan;
    @BindView(R.id.holder_nama_ayah)
    TextInputLayout holder_nama_ayah;
    @BindView(R.id.holder_nama_ibu)
    TextInputLayout holder_nama_ibu;

    @BindView(R.id.et_nama_pasangan)
    EditText et_nama_pasangan;
    @BindView(R.id.et_nama_ayah)
    EditText et_nama_ayah;
    @BindView(R.id.et_nama_ibu)
    EditText et_nama_ibu;


    private StuntingPresenter stuntingPresenter;
    private LoadingDialog loading;
    /**
     * Request code for the image document picker started from add_avatar; onActivityResult matches
     * it to start cropping.
     */
    private int RESULT_CAMERA = 1000;
    protected Helper helper;
    protected User userMe;
    /**
     * Fragment tag shared by every message dialog this screen shows.
     */
    private String CONFIRM_TAG = "confirm";
    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stunting_post);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("TAMBAH DATA");

        Intent extras = getIntent();
        if (extras.hasExtra(EXTRA_DATA_0)) {
            // finish() only schedules closing, so without the category extra the rest of onCreate
            // still runs with filter_type left at "".
            filter_type = extras.getStringExtra(EXTRA_DATA_0);
        } else {
            finish();
        }

        // Sets the type on the fresh record; in edit mode the next block replaces dto_post, and
        // the record keeps whatever type it was serialized with.
        dto_post.setType(filter_type);

        if (extras.hasExtra(EXTRA_DATA)) {
            dto_post = ((DtoStuntingData) extras.getSerializableExtra(EXTRA_DATA));
            setTitle("EDIT DATA");
        }

        helper = new Helper(this);
        // userMe supplies the token that postData sends with every add or edit.
        userMe = helper.getLoggedInUser();

        // The presenter reports back through this activity's StuntingListener methods.
        this.stuntingPresenter = new StuntingPresenter(this);

        initUi(savedInstanceState);
    }

    private void initUi(Bundle savedInstanceState) {

        // The four adult categories keep only the partner-name field, while BAYI and ANAK keep
        // gender and parent names and lose the partner name; any other value, including "", leaves
        // every field visible.
        switch (filter_type) {
            case "CATIN":
                holder_jenis_kelamin.setVisibility(View.GONE);
                holder_nama_ayah.setVisibility(View.GONE);
                holder_nama_ibu.setVisibility(View.GONE);
                break;
            case "PUS":
                holder_jenis_kelamin.setVisibility(View.GONE);
                holder_nama_ayah.setVisibility(View.GONE);
                holder_nama_ibu.setVisibility(View.GONE);
                break;
            case "BUMIL":
                holder_jenis_kelamin.setVisibility(View.GONE);
                holder_nama_ayah.setVisibility(View.GONE);
                holder_nama_ibu.setVisibility(View.GONE);
                break;
            case "PASCA_NIFAS":
                holder_jenis_kelamin.setVisibility(View.GONE);
                holder_nama_ayah.setVisibility(View.GONE);
                holder_nama_ibu.setVisibility(View.GONE);
                break;
            case "BAYI":
                holder_nama_pasangan.setVisibility(View.GONE);
                break;
            case "ANAK":
                holder_nama_pasangan.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        this.loading = new LoadingDialog(this);

        add_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked document comes back to onActivityResult under RESULT_CAMERA.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });

        // List order is the spinner order: position i maps back to list_jenis_kelamin.get(i).
        // Position 0 ("-") stays selected until the user or the edit-mode restore below changes
        // it.
        final ArrayList<String> list_jenis_kelamin = new ArrayList<>();
        list_jenis_kelamin.add("-");
        list_jenis_kelamin.add("PEREMPUAN");
        list_jenis_kelamin.add("LAKI-LAKI");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_jenis_kelamin);
        jenis_kelamin.setAdapter(adapter);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setJenis_kelamin(list_jenis_kelamin.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A non-null id_online marks a record that already exists, which is the same test postData
        // uses to choose edit over add.
        if (dto_post.getId_online() != null) {
            et_fullname.setText(dto_post.getFullname());
            et_nik.setText(dto_post.getNik());
            et_hp.setText(dto_post.getHp());
            et_tanggal_lahir.setText(dto_post.getTanggal_lahir());
            et_tempat_lahir.setText(dto_post.getTempat_lahir());
            et_address.setText(dto_post.getAddress());

            et_nama_pasangan.setText(dto_post.getNama_pasangan());
            et_nama_ayah.setText(dto_post.getNama_ayah());
            et_nama_ibu.setText(dto_post.getNama_ibu());

            Glide.with(this)
                    .load(dto_post.getPhoto())
                    .apply(
                            new RequestOptions()
                                    .dontAnimate()
                    )
                    .into(avatar);

            // indexOf returns -1 for a stored gender that is not one of the three entries, so the
            // spinner stays on "-". For example, "LAKI-LAKI" gives 2 and selects the third item.
            if (list_jenis_kelamin.indexOf(dto_post.getJenis_kelamin()) >= 0) {
                jenis_kelamin.setSelection(list_jenis_kelamin.indexOf(dto_post.getJenis_kelamin()));
            }
        }

        et_tanggal_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatepicker();
            }
        });
    }

    /**
     * The single record shared by the form, the spinner, the date picker, the upload callback and
     * postData.
     */
    DtoStuntingData dto_post = new DtoStuntingData();

    /**
     * Copies the visible text fields into dto_post, then calls edit or add depending on id_online,
     * passing the current connectivity so the presenter can act on it.
     */
    private void postData() {
        dto_post.setFullname(et_fullname.getText().toString());
        dto_post.setNik(et_nik.getText().toString());
        dto_post.setHp(et_hp.getText().toString());
        dto_post.setTempat_lahir(et_tempat_lahir.getText().toString());
        dto_post.setTanggal_lahir(et_tanggal_lahir.getText().toString());
        dto_post.setAddress(et_address.getText().toString());

        // Each category copies only the fields initUi left visible. Hidden fields keep whatever
        // value dto_post already had, for example from the record being edited.
        switch (filter_type) {
            case "CATIN":
                dto_post.setNama_pasangan(et_nama_pasangan.getText().toString());
                break;
            case "PUS":
                dto_post.setNama_pasangan(et_nama_pasangan.getText().toString());
                break;
            case "BUMIL":
                dto_post.setNama_pasangan(et_nama_pasangan.getText().toString());
                break;
            case "PASCA_NIFAS":
                dto_post.setNama_pasangan(et_nama_pasangan.getText().toString());
                break;
            case "BAYI":
                dto_post.setNama_ayah(et_nama_ayah.getText().toString());
                dto_post.setNama_ibu(et_nama_ibu.getText().toString());
                break;
            case "ANAK":
                dto_post.setNama_ayah(et_nama_ayah.getText().toString());
                dto_post.setNama_ibu(et_nama_ibu.getText().toString());
                break;
            default:
                break;
        }

        if (dto_post.getId_online() != null) {
            this.stuntingPresenter.edit(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_post);
        } else {
            this.stuntingPresenter.add(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_post);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the normal back handling and then finishes, so the toolbar Up arrow simply closes
        // this screen.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Uploads the file at the given filesystem path as the multipart field "file" to the
     * misc/file/upload endpoint, with the token in the query string. A modal progress dialog shows
     * the percentage. On success the returned file URL is shown in avatar and stored as dto_post's
     * photo, so the next postData sends it. Errors raised while building the request are shown as
     * a toast and logged.
     */
    public void upload(String realPathFromUri) {
        try {
            // A random id lets the Cancel button stop exactly this upload via
            // UploadService.stopUpload.
            final String uploadId = UUID.randomUUID().toString();

            MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload" + "?token=" + ServiceFactory.getToken());
            request.addFileToUpload(realPathFromUri, "file");

            // Allows up to two retries before onError is reported.
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            // A maximum of 100 matches getProgressPercent, so the percentage can be passed to
            // setProgress unchanged.
            progress.setMax(100);
            // The dialog cannot be dismissed by back or outside taps, so the Cancel button and the
            // delegate callbacks are the only ways it closes.
            progress.setCancelable(false);
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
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
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    progress.dismiss();
                    Toaster.show(StuntingPostActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();

                    Gson gson = new Gson();
                    // The response body is parsed as DtoMiscFile, whose error flag decides between
                    // showing the new photo and showing the server's message.
                    DtoMiscFile organization = gson.fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);

                    if (!organization.isError()) {
                        Toaster.show(StuntingPostActivity.this, "File uploaded...");
                        Glide.with(context)
                                .load(organization.getData().getFile())
                                .apply(
                                        new RequestOptions().dontAnimate()
                                )
                                .into(avatar);

                        // The photo URL reaches dto_post only here, so a send made before the
                        // upload completes carries the previous photo value.
                        dto_post.setPhoto(organization.getData().getFile());
                    } else {
                        Toaster.show(StuntingPostActivity.this, organization.getMessage());
                    }
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            })
                    .startUpload();
        } catch (FileNotFoundException e) {
            Toaster.show(StuntingPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            Toaster.show(StuntingPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (MalformedURLException e) {
            Toaster.show(StuntingPostActivity.this, e.getMessage());
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The first stage of the photo flow: a picked image URI is handed to the cropper, whose
        // result arrives under CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                CropImage.activity(uri).start(this);
            } else {
                Toaster.show(this, "Action canceled...");
            }
        }

        // The second stage: a successful crop is uploaded, a crop error is logged and toasted, and
        // any other result code is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // upload takes a file path, so the path part of the cropped image's URI is passed.
                upload(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Timber.e(result.getError());
                Toaster.show(this, "Crop failed...");
            }
        }
    }

    /**
     * These lifecycle and permission overrides only delegate to the superclass.
     */
    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The category from EXTRA_DATA_0, read by the switches in initUi and postData; "" matches none
     * of their cases.
     */
    String filter_type = "";

    @Override
    public void myContactsResult(HashMap<String, Contact> contactHashMap) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    /**
     * Opens a date picker at the record's stored birth date when it parses as yyyy-MM-dd,
     * otherwise at today. The chosen date is written back in the same format to both dto_post and
     * the text field.
     */
    void openDatepicker() {
        final Calendar myCalendar = Calendar.getInstance();

        Date date = null;
        SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (dto_post.getTanggal_lahir() != null) {
                // For example, "2020-03-15" sets the calendar to year 2020, month index 2 and day
                // 15. A value that fails to parse leaves date null and the picker opens on today.
                date = parserSDF.parse(dto_post.getTanggal_lahir());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            myCalendar.setTime(date);
        }

        DatePickerDialog.OnDateSetListener dateR = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selectedCalendar = Calendar.getInstance();
                // DatePicker's monthOfYear is zero-based like Calendar's, so it is passed through
                // unchanged.
                selectedCalendar.set(year, monthOfYear, dayOfMonth);

                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                try {
                    dto_post.setTanggal_lahir(sdf.format(selectedCalendar.getTime()));
                    et_tanggal_lahir.setText(sdf.format(selectedCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Calendar.MONTH is also zero-based, matching what DatePickerDialog expects for its
        // initial month.
        new DatePickerDialog(this, dateR, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onStuntingSucceed(DtoStunting dtoStunting) {

    }

    @Override
    public void onStuntingFailure(String error_message, int error_code) {

    }

    @Override
    public void onStuntingLoading(Boolean loadingFollowers) {

    }

    /**
     * The call can come back with the error flag set. In that case the server message is shown and
     * the form stays open for correction; otherwise the screen closes.
     */
    @Override
    public void onStuntingAddSucceed(DtoStunting dtoStunting) {

        if (dtoStunting.isError()) {
            MessageDialogFragment.newInstance("INFO", dtoStunting.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            finish();
        }
    }

    /**
     * Shows the failure message in a dialog and keeps the form and its entered data.
     */
    @Override
    public void onStuntingAddFailure(String error_message, int error_code) {
        MessageDialogFragment.newInstance("INFO", error_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * Shows or hides the loading dialog while the presenter's add request is running.
     */
    @Override
    public void onStuntingAddLoading(Boolean loadingFollowers) {
        loading.setLoading(loadingFollowers);
    }

    @Override
    public void onStuntingDeleteSucceed(DtoStunting dtoStunting) {

    }

    @Override
    public void onStuntingDeleteFailure(String error_message, int error_code) {

    }

    @Override
    public void onStuntingDeleteLoading(Boolean loadingFollowers) {

    }

    @Override
    public void onStuntingTotalSucceed(DtoStuntingTotal dtoStuntingTotal) {

    }

    @Override
    public void onStuntingTotalFailure(String error_message, int error_code) {

    }

    @Override
    public void onStuntingTotalLoading(Boolean loadingFollowers) {

    }
}
