/*
 * Runs the registration screen. It gathers a new user's profile into one User object, dto_post,
 * and sends it through RegisterPresenter when the send button is tapped. Text fields are copied
 * into dto_post only at send time, but every spinner, the date picker and the photo upload write
 * into it as soon as the user chooses. Location is picked through a chain: one combined
 * province-and-city load fills the province spinner, a province choice filters the city spinner, a
 * city choice requests kecamatan, and a kecamatan choice requests kelurahan and the PKB list. A
 * successful registration stores the returned user locally and opens ImpActivity.
 */
package com.dalritix.bkkbn.android.activities.auth;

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
import android.widget.DatePicker;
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
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.KecamatanListener;
import com.dalritix.bkkbn.android.activities.KecamatanPresenter;
import com.dalritix.bkkbn.android.activities.KelurahanListener;
import com.dalritix.bkkbn.android.activities.KelurahanPresenter;
import com.dalritix.bkkbn.android.activities.PkbListener;
import com.dalritix.bkkbn.android.activities.PkbPresenter;
import com.dalritix.bkkbn.android.activities.ProvinsiListener;
import com.dalritix.bkkbn.android.activities.ProvinsiPresenter;
import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.Kecamatan;
import com.dalritix.bkkbn.android.models.Kelurahan;
import com.dalritix.bkkbn.android.models.Kota;
import com.dalritix.bkkbn.android.models.Provinsi;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;
import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.network.dto.DtoUserData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Passes itself to each of the five presenters it creates. The callback methods below handle
 * registration, location and PKB results, errors and loading state.
 */
public class RegisterActivity extends BaseActivity implements RegisterListener, ProvinsiListener, KecamatanListener, KelurahanListener, PkbListener {
    private KecamatanPresenter kecamatanPresenter;
    private KelurahanPresenter kelurahanPresenter;
    /**
     * Intent extra key under which a caller may pass a DtoUserData. Its soc_id, fullname and email
     * pre-fill the form.
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Request code for the image picker opened by add_avatar. onActivityResult compares against it
     * to start the crop step.
     */
    private int RESULT_CAMERA = 1000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.add_avatar)
    TextView add_avatar;

    @BindView(R.id.action_send)
    TextView action_send;

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.et_fullname)
    EditText et_fullname;

    @BindView(R.id.et_nip)
    EditText et_nip;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_hp)
    EditText et_hp;

    @BindView(R.id.et_tempat_lahir)
    EditText et_tempat_lahir;

    @BindView(R.id.et_tanggal_lahir)
    EditText et_tanggal_lahir;

    @BindView(R.id.et_jabatan)
    EditText et_jabatan;

    @BindView(R.id.sp_jenis_kelamin)
    AppCompatSpinner jenis_kelamin;

    @BindView(R.id.sp_type)
    AppCompatSpinner type;


    @BindView(R.id.sp_usia)
    AppCompatSpinner usia;

    @BindView(R.id.sp_pendidikan)
    AppCompatSpinner pendidikan;

    @BindView(R.id.sp_pkb)
    AppCompatSpinner pkb;

    @BindView(R.id.sp_tpk)
    AppCompatSpinner tpk;

    @BindView(R.id.sp_tim)
    AppCompatSpinner tim;

    @BindView(R.id.holder_tpk)
    LinearLayout holder_tpk;

    @BindView(R.id.sp_provinsi)
    AppCompatSpinner provinsi;

    @BindView(R.id.sp_kota)
    AppCompatSpinner kota;

    @BindView(R.id.sp_kecamatan)
    AppCompatSpinner kecamatan;

    @BindView(R.id.sp_kelurahan)
    AppCompatSpinner kelurahan;

    /**
     * Fragment tag shared by every INFO dialog this screen shows.
     */
    private String CONFIRM_TAG = "confirm";
    /**
     * One loading dialog shared by all five presenters' loading callbacks, so whichever callback
     * runs last decides whether it is shown.
     */
    private LoadingDialog loading;

    /**
     * Built in onCreate and used to save the logged-in user after a successful registration.
     */
    protected Helper helper;
    protected User user;
    protected User userMe;

    /**
     * The registration payload. Spinner listeners, the date picker and the upload callback fill it
     * as choices are made. The location callbacks read its provinsi, kabupaten, kecamatan,
     * kelurahan and parent_id back to restore selections. postData adds the text fields before
     * sending it.
     */
    User dto_post = new User();
    /**
     * Backs the provinsi spinner with a placeholder at index 0, so spinner position i is
     * list_provinsi.get(i).
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Cities grouped by province id. Each group starts with a placeholder entry, so a city list
     * lines up with its spinner from index 0.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();

    /**
     * These lifecycle and permission overrides only call super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] param) {
        return super.permissionsAvailable(param);
    }

    private ProvinsiPresenter provinsiPresenter;
    private RegisterPresenter registerPresenter;
    private PkbPresenter pkbPresenter;

    /**
     * Starts as an empty object and is replaced when the launching intent carries EXTRA_DATA.
     */
    DtoUserData data_user = new DtoUserData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_master);

        ButterKnife.bind(this);
        // Realm instance used by done(), which checks whether it is closed and stores the
        // registered user in it.
        rChatDb = Helper.getRealmInstance();
        helper = new Helper(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("PENDAFTARAN");


        Intent i = getIntent();
        // Only soc_id, fullname and email are taken from the extra. initUi then shows fullname and
        // email in their fields, where the user may still edit them.
        if (i.hasExtra(EXTRA_DATA)) {
            data_user = (DtoUserData) i.getSerializableExtra(EXTRA_DATA);
            dto_post.setSoc_id(data_user.getSoc_id());
            dto_post.setFullname(data_user.getFullname());
            dto_post.setEmail(data_user.getEmail());
        }

        // finish() only asks for the activity to close; the statements after it in onCreate still
        // run.
        if (data_user == null) {
            finish();
        }
        // Logs the pre-filled payload as JSON.
        Timber.e("DATA USER " + new Gson().toJson(dto_post));

        // The presenters must exist before initUi, because initUi starts the province-and-city
        // request at once.
        registerPresenter = new RegisterPresenter(this);
        provinsiPresenter = new ProvinsiPresenter(this);
        pkbPresenter = new PkbPresenter(this);
        kecamatanPresenter = new KecamatanPresenter(this);
        kelurahanPresenter = new KelurahanPresenter(this);


        initUi(savedInstanceState);
    }


    private void initUi(Bundle savedInstanceState) {

        // Stays hidden until the user type spinner selects KADER, PKK or BIDAN.
        holder_tpk.setVisibility(View.GONE);
        loading = new LoadingDialog(this);


        add_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick an image document. The result comes back to onActivityResult
                // with RESULT_CAMERA and goes on to cropping and upload.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });


        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postData sends whatever the form holds; no field is checked before sending.
                postData();
            }
        });


        et_fullname.setText(dto_post.getFullname());
        et_email.setText(dto_post.getEmail());

        // Loads provinces and all cities in one request. onProvinsiKotaSucceed builds both
        // location spinners from the answer.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(RegisterActivity.this), "");


        // JENIS KELAMIN
        final ArrayList<String> list_jenis_kelamin = new ArrayList<String>();
        // The stored value is the label at the chosen position. "-" at position 0 means no choice
        // and is stored as is.
        list_jenis_kelamin.add("-");
        list_jenis_kelamin.add("PEREMPUAN");
        list_jenis_kelamin.add("LAKI-LAKI");
        ArrayAdapter<String> adapter_jenis_kelamin = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_jenis_kelamin);
        jenis_kelamin.setAdapter(adapter_jenis_kelamin);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setJenis_kelamin(list_jenis_kelamin.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // TIPE PENGGUNA
        final ArrayList<String> list_type_ids = new ArrayList<String>();
        // Ids and labels are two lists kept in the same order. The spinner shows list_type_labels,
        // and the listener stores list_type_ids at the same position; for example, position 5
        // shows "PKB/PLKB" and stores access "PENYULUH". Adding a type needs an entry in both
        // lists at the same index.
        list_type_ids.add("KADER");
        list_type_ids.add("PKK");
        list_type_ids.add("BIDAN");
        list_type_ids.add("JUKEN");
        list_type_ids.add("MASYARAKAT");
        list_type_ids.add("PENYULUH");

        final ArrayList<String> list_type_labels = new ArrayList<String>();
        list_type_labels.add("KADER IMP");
        list_type_labels.add("KADER PKK");
        list_type_labels.add("BIDAN");
        list_type_labels.add("JUANG KENCANA");
        list_type_labels.add("MASYARAKAT UMUM");
        list_type_labels.add("PKB/PLKB");

        ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_type_labels);
        type.setAdapter(adapter_type);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // access receives the id, not the label shown.
                dto_post.setAccess(list_type_ids.get(i));

                // Only KADER, PKK and BIDAN show the TPK/team block and take tpk and tim from what
                // those spinners show. Every other type hides the block and forces both tpk and tim
                // to "0", so values picked earlier in the hidden spinners are not sent.
                switch (list_type_ids.get(i)) {
                    case "KADER":
                        holder_tpk.setVisibility(View.VISIBLE);
                        reapplySelection(tpk);
                        reapplySelection(tim);
                        break;
                    case "PKK":
                        holder_tpk.setVisibility(View.VISIBLE);
                        reapplySelection(tpk);
                        reapplySelection(tim);
                        break;
                    case "BIDAN":
                        holder_tpk.setVisibility(View.VISIBLE);
                        reapplySelection(tpk);
                        reapplySelection(tim);
                        break;
                    default:
                        holder_tpk.setVisibility(View.GONE);
                        dto_post.setTpk("0");
                        dto_post.setTim("0");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final ArrayList<String> list_tpk_ids = new ArrayList<String>();
        // Parallel to list_tpk_labels: "YA" stores "1" and "TIDAK" stores "0". This is the same
        // "0" that the type listener forces for types without the TPK block.
        list_tpk_ids.add("1");
        list_tpk_ids.add("0");

        final ArrayList<String> list_tpk_labels = new ArrayList<String>();
        list_tpk_labels.add("YA");
        list_tpk_labels.add("TIDAK");

        ArrayAdapter<String> adapter_tpk = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_tpk_labels);
        tpk.setAdapter(adapter_tpk);
        tpk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setTpk(list_tpk_ids.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final ArrayList<String> list_tim_ids = new ArrayList<String>();
        // Parallel to list_tim_labels, so "TIM 3" at position 2 stores "3".
        list_tim_ids.add("1");
        list_tim_ids.add("2");
        list_tim_ids.add("3");
        list_tim_ids.add("4");
        list_tim_ids.add("5");

        final ArrayList<String> list_tim_labels = new ArrayList<String>();
        list_tim_labels.add("TIM 1");
        list_tim_labels.add("TIM 2");
        list_tim_labels.add("TIM 3");
        list_tim_labels.add("TIM 4");
        list_tim_labels.add("TIM 5");

        ArrayAdapter<String> adapter_tim = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_tim_labels);
        tim.setAdapter(adapter_tim);
        tim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setTim(list_tim_ids.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Pendidikan
        final ArrayList<String> list_pendidikan = new ArrayList<String>();
        // Education level is stored as the shown text, with "-" leading the list.
        list_pendidikan.add("-");
        list_pendidikan.add("SD");
        list_pendidikan.add("SMP");
        list_pendidikan.add("SMA");
        list_pendidikan.add("D1");
        list_pendidikan.add("D2");
        list_pendidikan.add("D3");
        list_pendidikan.add("S1");
        list_pendidikan.add("S2");
        list_pendidikan.add("S3");

        ArrayAdapter<String> adapter_pendidikan = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_pendidikan);
        pendidikan.setAdapter(adapter_pendidikan);
        pendidikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setPendidikan(list_pendidikan.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // IMP USIA
        final ArrayList<String> list_usia = new ArrayList<String>();
        // Age band is stored as the shown text; as in the other fixed lists, "-" comes first.
        list_usia.add("-");
        list_usia.add("20 TAHUN-30 TAHUN");
        list_usia.add("31 TAHUN-40 TAHUN");
        list_usia.add("41 TAHUN-50 TAHUN");
        list_usia.add("51 TAHUN-60 TAHUN");
        list_usia.add(">60 TAHUN");
        ArrayAdapter<String> adapter_usia = new ArrayAdapter<String>(RegisterActivity.this, R.layout.item_country_spinner, list_usia);
        usia.setAdapter(adapter_usia);
        usia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setUsia(list_usia.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The birth date is set only through the picker dialog that a tap on the field opens.
        et_tanggal_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatepicker();
            }
        });

        // Starts the birth date field at today's date as yyyy-MM-dd with Locale.US digits.
        // dto_post gets this value only when postData reads the field or the picker writes it.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
        et_tanggal_lahir.setText(formattedDate);
    }

    /**
     * Copies every text field into dto_post, overwriting the fullname and email taken from the
     * intent. It then hands the whole object to RegisterPresenter along with the current online
     * state. Spinner values, photo and location are already in dto_post from their listeners. The
     * register callbacks further down handle the answer.
     */
    private void postData() {
        dto_post.setFullname(et_fullname.getText().toString());
        dto_post.setNip(et_nip.getText().toString());
        dto_post.setEmail(et_email.getText().toString());
        dto_post.setHp(et_hp.getText().toString());
        dto_post.setTempat_lahir(et_tempat_lahir.getText().toString());
        // The date is read back from the field, so both the default of today and a date set by the
        // picker end up here.
        dto_post.setTanggal_lahir(et_tanggal_lahir.getText().toString());
        dto_post.setJabatan(et_jabatan.getText().toString());
        // username is always the email exactly as typed.
        dto_post.setUsername(dto_post.getEmail());

        // Logs the full payload as JSON before sending.
        Timber.e(new Gson().toJson(dto_post));
        registerPresenter.register(ConnectivityUtil.isOnline(this), dto_post);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed normally closes the activity already. finish() runs afterwards as well,
        // and returning true marks the up navigation as handled.
        onBackPressed();
        finish();
        return true;
    }


    /**
     * Uploads the cropped image at path as a multipart request. On a successful server answer it
     * shows the image in avatar and stores the file URL as dto_post's photo. A progress dialog
     * tracks the upload, and its Cancel button stops the upload by id. Errors raised while
     * building the request are shown as a toast and logged; failures during the transfer arrive in
     * onError.
     */
    public void upload(String path) {
        try {

            // Random id for this upload; the Cancel button needs it to stop exactly this upload.
            String uploadId = UUID.randomUUID().toString();

            // The token travels as a query parameter on the upload URL, and the file goes in the
            // multipart field "file".
            MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload" + "?token=" + ServiceFactory.getToken());

            multipartUploadRequest.addFileToUpload(path, "file");
            multipartUploadRequest.setMaxRetries(2);
            multipartUploadRequest.setNotificationConfig(new UploadNotificationConfig());

            // Max 100 matches getProgressPercent, which reports 0 to 100. Because
            // setCancelable(false) makes back presses leave the dialog open, only the Cancel
            // button or one of the delegate callbacks dismisses it.
            ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    UploadService.stopUpload(uploadId);
                    dialogInterface.dismiss();

                }
            });

            progress.show();

            multipartUploadRequest.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {

                    System.out.println("uploadInfo1 : " +uploadInfo);
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);

                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " +uploadInfo + " , exception : " + exception);
                    // A failed upload shows only a generic message and leaves dto_post's photo as
                    // it was.
                    progress.dismiss();
                    Toaster.show(RegisterActivity.this, "Upload failed...");

                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo+ " , serverResponse : " + serverResponse);

                    progress.dismiss();

                    // The body is parsed as DtoMiscFile. Only when isError() is false is the
                    // returned file URL both loaded into avatar and stored as the photo; otherwise
                    // the server's message is shown.
                    DtoMiscFile response = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!response.isError()) {

                        Toaster.show(RegisterActivity.this, "File uploaded...");

                        // Glide loads the returned URL into avatar without an animation.
                        Glide.with(context).load(response.getData().getFile()).apply(new RequestOptions().dontAnimate()).into(avatar);
                        dto_post.setPhoto(response.getData().getFile());


                    } else {
                        Toaster.show(RegisterActivity.this, response.getMessage());
                    }

                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {

                    System.out.println("uploadInfo : " + uploadInfo);
                    // A cancelled upload also leaves dto_post's photo unchanged.
                    progress.dismiss();
                }
            }).startUpload();

        } catch (
                FileNotFoundException e) {
            // The three catch branches act the same way: they show the exception message as a
            // toast and log it.
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (
                IllegalArgumentException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        } catch (
                MalformedURLException e) {
            Toaster.show(this, e.getMessage());
            Timber.e(e.getMessage());
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                // data.getData() is the picked document's URI. CropImage reports back to this
                // activity under its own request code, which the next block handles.
                CropImage.activity(data.getData()).start(this);
            } else {
                Toaster.show(RegisterActivity.this, "Action canceled...");
            }

        }


        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // getPath() turns the crop result URI into the file path that upload expects.
                upload(resultUri.getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toaster.show(RegisterActivity.this, error.getMessage());
            }
        }


    }

    /**
     * Nothing beyond what super keeps is saved; dto_post is not written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
     * This and the next three callbacks have empty bodies. Registration results are handled in
     * onRegisterSucceed and onRegisterFailure.
     */
    @Override
    public void userAdded(User user) {

    }


    @Override
    public void userUpdated(User user) {

    }


    @Override
    public void myContactsResult(HashMap<String, Contact> myContacts) {

    }


    @Override
    public void myUsersResult(ArrayList<User> registeredUsers) {

    }

    /**
     * A response whose isError() is true still arrives here and is shown in an INFO dialog.
     * Otherwise the first user in its data is saved as the logged-in user and passed to done. When
     * isError() is false, the data list must hold at least one user for get(0).
     */
    @Override
    public void onRegisterSucceed(DtoUser response) {

        if (response.isError()) {
            // The dialog's button listener does nothing, so the user stays on the filled form and
            // can change it and send again.
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {

            helper.setLoggedInUser(response.getData().get(0));
            done(response.getData().get(0));
        }
    }

    @Override
    public void onRegisterFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);

    }

    @Override
    public void onRegisterLoading(Boolean state) {
        // Shows or hides the shared loading dialog while the registration request runs.
        loading.setLoading(state);

    }


    /**
     * Marks the user as the local "You" entry with online, selected and typing cleared. It saves
     * the user to Realm unless one with the same id is already stored, then opens ImpActivity and
     * closes this screen. An existing stored record is left unchanged, including those four
     * fields.
     */
    private void done(User dbUser) {
        // An answer that arrives after this screen is gone (and its Realm closed) opens nothing.
        if (rChatDb.isClosed()) return;
        dbUser.setNameInPhone("You");
        dbUser.setOnline(false);
        dbUser.setSelected(false);
        dbUser.setTyping(false);
        User dbUserCheck = rChatDb.where(User.class).equalTo("id", dbUser.getId()).findFirst();
        if (dbUserCheck == null) {
            // Realm writes must happen inside a transaction, so copyToRealm sits between begin and
            // commit.
            rChatDb.beginTransaction();
            rChatDb.copyToRealm(dbUser);
            rChatDb.commitTransaction();
        }
        startActivity(new Intent(this, ImpActivity.class));
        finish();
    }

    /**
     * Empty; provinces arrive together with their cities in onProvinsiKotaSucceed.
     */
    @Override
    public void onProvinsiSucceed(DtoProvinsi response) {

    }

    /**
     * Shows the province request's failure message in an INFO dialog.
     */
    @Override
    public void onProvinsiFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);

    }

    /**
     * Toggles the shared loading dialog for the province request.
     */
    @Override
    public void onProvinsiLoading(Boolean state) {
        loading.setLoading(state);

    }

    /**
     * Spinner positions restored from the names stored in dto_post. Each is 0, the placeholder,
     * when nothing matches.
     */
    private int current_provinsi;
    private int current_kota;

    /**
     * Builds the location spinners from the combined answer. It groups the cities per province and
     * puts a placeholder province first. It then attaches a provinsi listener that swaps the city
     * list on each choice and a kota listener that requests kecamatan.
     */
    @Override
    public void onProvinsiKotaSucceed(DtoProvinsiKota kota_dto) {
        current_provinsi = 0;
        current_kota = 0;


        list_kota.clear();
        // Example: cities A and C in province "11" and B in "12" give {"11": [-PILIH-, A, C],
        // "12": [-PILIH-, B]}. The placeholder is added only when a province id is first seen, so
        // each group has exactly one, at index 0.
        for (Kota k : kota_dto.getData().getKota()) {
            if (!list_kota.containsKey(k.getProvinsi())) {
                list_kota.put(k.getProvinsi(), new ArrayList<Kota>());
                Kota fake_kota = new Kota();
                fake_kota.setCode("");
                fake_kota.setName("-PILIH-");
                fake_kota.setId("");
                fake_kota.setProvinsi(k.getProvinsi());
                list_kota.get(k.getProvinsi()).add(fake_kota);
                list_kota.get(k.getProvinsi()).add(k);
            } else {
                list_kota.get(k.getProvinsi()).add(k);
            }
        }

        Provinsi fake_provinsi = new Provinsi();
        fake_provinsi.setCode("");
        fake_provinsi.setName("-PILIH-");
        fake_provinsi.setId("");
        list_provinsi.add(fake_provinsi);
        // Placeholder first, so position 0 means no province; the server's provinces follow in the
        // order given.
        list_provinsi.addAll(kota_dto.getData().getProvinsi());

        int current_provinsi_fl = 0;
        // Looks for the province whose name equals dto_post's provinsi. If the stored name is the
        // third real province it sits at index 3, because of the placeholder. With no match, or a
        // null provinsi, current_provinsi stays 0.
        for (Provinsi p : list_provinsi) {
            if (p.getName().equals(dto_post.getProvinsi())) {
                current_provinsi = current_provinsi_fl;
                break;
            }
            current_provinsi_fl++;
        }
        // Provinsi
        ArrayAdapter<Provinsi> adapter_provinsi = new ArrayAdapter<>(RegisterActivity.this, R.layout.item_country_spinner, list_provinsi);
        provinsi.setAdapter(adapter_provinsi);
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Each province choice replaces list_kota_filtered, which the kota listener reads
                // by index, so city positions always refer to the list now shown. A province id
                // with no group in list_kota gets a one-item list holding only a city placeholder.
                list_kota_filtered = new ArrayList<>();
                if (list_kota.containsKey(list_provinsi.get(i).getId())) {
                    list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                } else {
                    Kota fake_kota = new Kota();
                    fake_kota.setCode("");
                    fake_kota.setName("-PILIH-");
                    fake_kota.setId("");
                    fake_kota.setProvinsi("");
                    list_kota_filtered.add(fake_kota);
                }

                ArrayAdapter<Kota> adapter_kota = new ArrayAdapter<>(RegisterActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                RegisterActivity.this.kota.setAdapter(adapter_kota);
                // The placeholder (id "") clears provinsi. Any other choice stores the province
                // name, not its id, which is also what the restore loop above compares.
                if (list_provinsi.get(i).getId().equals("")) {
                    dto_post.setProvinsi("");
                } else {
                    dto_post.setProvinsi(list_provinsi.get(i).getName());
                }

                // Restores the city whose name equals the stored kabupaten. If no name matches,
                // current_kota stays at the placeholder index 0, and the size check below keeps
                // setSelection inside the list.
                current_kota = 0;
                int kota_index = 0;
                for (Kota k : list_kota_filtered) {
                    if (k.getName().equals(dto_post.getKabupaten())) {
                        current_kota = kota_index;
                        break;
                    }
                    kota_index++;
                }

                if (list_kota_filtered.size() > current_kota) {
                    RegisterActivity.this.kota.setSelection(current_kota);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // current_provinsi is 0 or an index found in list_provinsi, and the placeholder keeps the
        // list non-empty.
        if (list_provinsi.size() > current_provinsi) {
            RegisterActivity.this.provinsi.setSelection(current_provinsi);
        }

        // A city choice stores the city name as kabupaten and requests kecamatan by the city's id.
        // Choosing the city placeholder sends an empty id. The listener reads list_kota_filtered
        // at selection time, so it always uses the list set by the latest province choice.
        this.kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                dto_post.setKabupaten(list_kota_filtered.get(i).getName());

                kecamatanPresenter.kecamatan(ConnectivityUtil.isOnline(RegisterActivity.this), "", list_kota_filtered.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Null until the first provinsi selection, then replaced by each later one.
     */
    private ArrayList<Kota> list_kota_filtered;

    /**
     * Runs the spinner's own listener for the position it already shows, so the value is stored
     * again without the user reselecting it, since a spinner does not report an unchanged
     * selection. Example: type MASYARAKAT sets tim to "0"; switching to KADER while tim still
     * shows "TIM 3" stores "3" again. The spinner must already have a listener set.
     */
    private void reapplySelection(AppCompatSpinner spinner) {
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), spinner.getSelectedItemPosition(), spinner.getSelectedItemId());
    }

    /**
     * Opens a date picker that starts at today's date, not at the field's current text. The chosen
     * date is written to dto_post and to the field as yyyy-MM-dd.
     */
    void openDatepicker() {
        Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        DatePickerDialog mDatePicker;
        mDatePicker = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                Calendar cal = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's. Picking 5 March 1990 passes
                // month 2, and the format yields "1990-03-05".
                cal.set(selectedyear, selectedmonth, selectedday);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    dto_post.setTanggal_lahir(dateFormat.format(cal.getTime()));
                    et_tanggal_lahir.setText(dateFormat.format(cal.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();
    }


    @Override
    public void onProvinsiKotaFailure(String message, int code) {
        // Shows the province-and-city failure message in an INFO dialog; the location spinners
        // keep whatever they held.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onProvinsiKotaLoading(Boolean state) {
        // Toggles the shared loading dialog for the province-and-city request.
        loading.setLoading(state);

    }

    /**
     * Fills the kecamatan spinner for the city just chosen: the placeholder first, then the server
     * list. It then restores the stored kecamatan by name, or index 0 when none matches.
     */
    @Override
    public void onKecamatanSucceed(DtoKecamatan k) {
        final ArrayList<Kecamatan> list_kecamatan = new ArrayList<>();
        Kecamatan fake_kecamatan = new Kecamatan();
        fake_kecamatan.setCode("");
        fake_kecamatan.setName("-PILIH-");
        fake_kecamatan.setId("");
        list_kecamatan.add(fake_kecamatan);
        list_kecamatan.addAll(k.getData());
        ArrayAdapter<Kecamatan> adapter_kecamatan = new ArrayAdapter<>(RegisterActivity.this, R.layout.item_country_spinner, list_kecamatan);
        this.kecamatan.setAdapter(adapter_kecamatan);
        this.kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                dto_post.setKecamatan(list_kecamatan.get(i).getName());
                // Each kecamatan choice stores its name and loads the kelurahan list for its id,
                // the next level of the chain, and the PKB list for the names chosen so far.
                kelurahanPresenter.kelurahan(ConnectivityUtil.isOnline(RegisterActivity.this), "", list_kecamatan.get(i).getId());
                // The PKB search uses the names stored in dto_post, so it reflects the province
                // and city chosen at that moment.
                pkbPresenter.pkb(ConnectivityUtil.isOnline(RegisterActivity.this), "", dto_post.getProvinsi(), dto_post.getKabupaten(), dto_post.getKecamatan());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // default_curr stays 0 when no name matches, which selects the placeholder.
        int default_curr = 0;
        int current_kec = 0;
        for (Kecamatan t_k : list_kecamatan) {
            if (t_k.getName().equals(dto_post.getKecamatan())) {
                default_curr = current_kec;
                break;
            }
            current_kec++;
        }

        if (list_kecamatan.size() > default_curr) {
            this.kecamatan.setSelection(default_curr);
        }
    }

    @Override
    public void onKecamatanFailure(String message, int code) {
        // Shows the kecamatan request's failure message in an INFO dialog.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKecamatanLoading(Boolean state) {
        // Toggles the shared loading dialog for the kecamatan request.
        loading.setLoading(state);
    }


    /**
     * Follows the same pattern as onKecamatanSucceed one level down. A kelurahan choice stores
     * only its name and starts no further request.
     */
    @Override
    public void onKelurahanSucceed(DtoKelurahan k) {
        final ArrayList<Kelurahan> list_kelurahan = new ArrayList<>();
        Kelurahan fake_kelurahan = new Kelurahan();
        fake_kelurahan.setCode("");
        fake_kelurahan.setName("-PILIH-");
        fake_kelurahan.setId("");
        list_kelurahan.add(fake_kelurahan);
        list_kelurahan.addAll(k.getData());
        ArrayAdapter<Kelurahan> adapter_kelurahan = new ArrayAdapter<>(RegisterActivity.this, R.layout.item_country_spinner, list_kelurahan);
        kelurahan.setAdapter(adapter_kelurahan);
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setKelurahan(list_kelurahan.get(i).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Restores the stored kelurahan by name; with no match, the placeholder at 0 stays
        // selected.
        int default_curr = 0;
        int current_kec = 0;
        for (Kelurahan t_k : list_kelurahan) {
            if (t_k.getName().equals(dto_post.getKelurahan())) {
                default_curr = current_kec;
                break;
            }
            current_kec++;
        }

        if (list_kelurahan.size() > default_curr) {
            kelurahan.setSelection(default_curr);
        }
    }

    @Override
    public void onKelurahanFailure(String message, int code) {
        // Shows the kelurahan request's failure message in an INFO dialog.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKelurahanLoading(Boolean state) {

        // Toggles the shared loading dialog for the kelurahan request.
        loading.setLoading(state);
    }


    /**
     * Fills the PKB spinner with the users returned for the chosen area, with a placeholder first
     * whose id is "". A choice stores that user's id as dto_post's parent_id, so picking the
     * placeholder sets parent_id to "".
     */
    @Override
    public void onPkbSucceed(DtoUser user) {

        final ArrayList<User> list_pkb = new ArrayList<>();
        User fake_user = new User();
        fake_user.setFullname("-PILIH-");
        fake_user.setId("");
        fake_user.setPhoto("");
        list_pkb.add(fake_user);
        list_pkb.addAll(user.getData());
        ArrayAdapter<User> adapter_pkb = new ArrayAdapter<>(RegisterActivity.this, R.layout.item_country_spinner, list_pkb);
        pkb.setAdapter(adapter_pkb);
        pkb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dto_post.setParent_id(list_pkb.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int default_curr = 0;
        int current_kec = 0;
        for (User t_user : list_pkb) {
            // The stored parent_id is restored by id rather than by name, unlike the location
            // spinners.
            if (t_user.getId().equals(dto_post.getParent_id())) {
                default_curr = current_kec;
                break;
            }
            current_kec++;
        }

        if (list_pkb.size() > default_curr) {
            pkb.setSelection(default_curr);
        }

    }

    @Override
    public void onPkbFailure(String message, int code) {
        // Shows the PKB request's failure message in an INFO dialog; the PKB spinner keeps its
        // current list.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPkbLoading(Boolean state) {

        // Toggles the shared loading dialog for the PKB request.
        loading.setLoading(state);
    }
}
