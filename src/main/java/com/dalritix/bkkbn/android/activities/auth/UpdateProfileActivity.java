/*
 * Lets the logged-in user edit their profile and send it through the update presenter. The stored
 * user object fills the text fields and spinners. Text fields are copied back into it only when
 * the send button is pressed, while spinners, the date picker and the avatar upload write into it
 * as soon as a choice is made. The location spinners fill in a chain: one provinsi_kota request
 * builds the provinsi and kota lists, a kota choice requests kecamatan, and a kecamatan choice
 * requests both kelurahan and pkb, each step preselecting the entry that matches the stored value.
 * A successful update saves the returned user as the logged-in user and closes the screen.
 */
package com.dalritix.bkkbn.android.activities.auth;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Acts as the listener for all five presenters, each built in onCreate with this activity, so
 * their results come back through the Succeed, Failure and Loading callbacks below.
 */
public class UpdateProfileActivity extends BaseActivity implements UpdateProfileListener, ProvinsiListener, KecamatanListener, KelurahanListener, PkbListener {
    /**
     * Request code passed to startActivityForResult for the image picker and checked again in
     * onActivityResult. It must differ from CropImage's request code, because both checks run on
     * every result and equal codes would send one result down both paths.
     */
    private int RESULT_CAMERA = 1000;
    /**
     * Fragment tag shared by every message dialog this screen shows.
     */
    private String CONFIRM_TAG = "confirm";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_avatar)
    TextView add_avatar;
    @BindView(R.id.avatar)
    ImageView avatar;

    /**
     * Hidden in initUi unless the user's access is KADER; the pkb list is still requested and
     * filled either way.
     */
    @BindView(R.id.holder_pkb)
    LinearLayout holder_pkb;
    @BindView(R.id.holder_tpk)
    LinearLayout holder_tpk;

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
    @BindView(R.id.et_facebook)
    EditText et_facebook;
    @BindView(R.id.et_instagram)
    EditText et_instagram;
    @BindView(R.id.et_twitter)
    EditText et_twitter;
    @BindView(R.id.et_youtube)
    EditText et_youtube;
    @BindView(R.id.et_pekerjaan)
    EditText et_pekerjaan;
    @BindView(R.id.et_klasifikasi)
    EditText et_klasifikasi;
    @BindView(R.id.et_surat_tugas)
    EditText et_surat_tugas;
    @BindView(R.id.et_tunjangan)
    EditText et_tunjangan;
    @BindView(R.id.et_masa_kerja)
    EditText et_masa_kerja;
    @BindView(R.id.et_wilayah_binaan)
    EditText et_wilayah_binaan;
    @BindView(R.id.et_jabatan)
    EditText et_jabatan;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.sp_provinsi)
    AppCompatSpinner provinsi;
    @BindView(R.id.sp_kota)
    AppCompatSpinner kota;
    @BindView(R.id.sp_kecamatan)
    AppCompatSpinner kecamatan;
    @BindView(R.id.sp_kelurahan)
    AppCompatSpinner kelurahan;
    @BindView(R.id.sp_pkb)
    AppCompatSpinner pkb;
    @BindView(R.id.sp_tpk)
    AppCompatSpinner tpk;
    @BindView(R.id.sp_tim)
    AppCompatSpinner tim;
    @BindView(R.id.sp_usia)
    AppCompatSpinner usia;
    @BindView(R.id.sp_jenis_kelamin)
    AppCompatSpinner jenis_kelamin;
    @BindView(R.id.sp_pendidikan)
    AppCompatSpinner pendidikan;
    @BindView(R.id.action_send)
    Button action_send;

    /**
     * One dialog shared by every presenter's loading callback.
     */
    private LoadingDialog loading;
    private UpdateProfilePresenter updateProfilePresenter;
    private ProvinsiPresenter provinsiPresenter;
    private KecamatanPresenter kecamatanPresenter;
    private KelurahanPresenter kelurahanPresenter;
    private PkbPresenter pkbPresenter;
    protected User user;
    /**
     * Logged-in user read from Helper in onCreate; its token goes with every presenter request.
     */
    protected User userMe;
    protected Helper helper;

    /**
     * Replaced in onCreate by the same object as userMe, so every setter called on it also changes
     * userMe. This object is the body postData sends.
     */
    User dto_post = new User();
    /**
     * Provinsi entries for the spinner, with the -PILIH- entry (empty id) at index 0; filled in
     * onProvinsiKotaSucceed.
     */
    ArrayList<Provinsi> list_provinsi = new ArrayList<>();
    /**
     * Kota entries grouped by each kota's provinsi value, each group starting with a -PILIH-
     * entry. The provinsi listener looks groups up by provinsi id.
     */
    HashMap<String, ArrayList<Kota>> list_kota = new HashMap<>();
    /**
     * Kota list now shown in the kota spinner. The kota listener reads positions from it, so it
     * must always be the list whose adapter is set.
     */
    private ArrayList<Kota> list_kota_filtered;
    /**
     * Spinner positions chosen to match the stored provinsi and kabupaten names; 0 means the
     * -PILIH- entry.
     */
    private int current_provinsi;
    private int current_kota;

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

    /**
     * Order matters: ButterKnife must bind the views before the toolbar is used, and the
     * presenters must exist before initUi, which starts the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("UPDATE PROFILE");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        // Aliases the logged-in user rather than copying it, so the form starts from every stored
        // field, including fields this screen has no input for.
        dto_post = userMe;

        updateProfilePresenter = new UpdateProfilePresenter(this);
        provinsiPresenter = new ProvinsiPresenter(this);
        pkbPresenter = new PkbPresenter(this);
        kecamatanPresenter = new KecamatanPresenter(this);
        kelurahanPresenter = new KelurahanPresenter(this);
        initUi(savedInstanceState);
    }

    /**
     * Fills every input from dto_post, wires the listeners and starts the provinsi_kota request
     * that begins the location chain. Each fixed spinner keeps its values in display order. Its
     * listener writes the value at the chosen position, and the stored value's index, when found,
     * becomes the initial selection.
     */
    private void initUi(Bundle savedInstanceState) {
        if (!userMe.getAccess().equals("KADER")) holder_pkb.setVisibility(View.GONE);
        userMe.getTpk().equals("1");

        Timber.e("USER DATA " + userMe.getId());

        loading = new LoadingDialog(this);
        add_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system document picker limited to openable images; the result comes
                // back to onActivityResult under RESULT_CAMERA.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postData();
            }
        });


        et_fullname.setText(dto_post.getFullname());
        et_nip.setText(dto_post.getNip());
        et_email.setText(dto_post.getEmail());
        et_hp.setText(dto_post.getHp());
        et_tanggal_lahir.setText(dto_post.getTanggal_lahir());
        et_tempat_lahir.setText(dto_post.getTempat_lahir());
        et_facebook.setText(dto_post.getFacebook());
        et_instagram.setText(dto_post.getInstagram());
        et_twitter.setText(dto_post.getTwitter());
        et_youtube.setText(dto_post.getYoutube());
        et_pekerjaan.setText(dto_post.getPekerjaan());
        et_klasifikasi.setText(dto_post.getKlasifikasi());
        et_surat_tugas.setText(dto_post.getSurat_tugas());
        et_tunjangan.setText(dto_post.getTunjangan());
        et_masa_kerja.setText(dto_post.getMasa_kerja());
        et_wilayah_binaan.setText(dto_post.getWilayah_binaan());
        et_jabatan.setText(dto_post.getJabatan());
        et_address.setText(dto_post.getAddress());

        // Shows the stored photo URL without an animation; a finished upload later loads the new
        // URL into the same view.
        Glide.with(this).load(dto_post.getPhoto()).apply(new RequestOptions().dontAnimate()).into(avatar);

        // Starts the location chain; the reply arrives in onProvinsiKotaSucceed, which builds the
        // provinsi and kota spinners.
        provinsiPresenter.provinsi_kota(ConnectivityUtil.isOnline(this), userMe.getToken());

        ArrayList<String> list_jenis_kelamin = new ArrayList<>();
        list_jenis_kelamin.add("-");
        list_jenis_kelamin.add("PEREMPUAN");
        list_jenis_kelamin.add("LAKI-LAKI");
        ArrayAdapter<String> jenis_kelamin_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_jenis_kelamin);
        jenis_kelamin.setAdapter(jenis_kelamin_adapter);
        jenis_kelamin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setJenis_kelamin(list_jenis_kelamin.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // indexOf gives -1 for a value not in the list, such as null or an unknown label, and then
        // no selection is set and the spinner stays on its first entry "-".
        if (list_jenis_kelamin.indexOf(dto_post.getJenis_kelamin()) >= 0) jenis_kelamin.setSelection(list_jenis_kelamin.indexOf(dto_post.getJenis_kelamin()));


        ArrayList<String> list_pendidikan = new ArrayList<>();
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
        ArrayAdapter<String> pendidikan_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_pendidikan);
        pendidikan.setAdapter(pendidikan_adapter);
        pendidikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setPendidikan(list_pendidikan.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (list_pendidikan.indexOf(dto_post.getPendidikan()) >= 0) pendidikan.setSelection(list_pendidikan.indexOf(dto_post.getPendidikan()));


        ArrayList<String> list_usia = new ArrayList<>();
        list_usia.add("-");
        list_usia.add("20 TAHUN-30 TAHUN");
        list_usia.add("31 TAHUN-40 TAHUN");
        list_usia.add("41 TAHUN-50 TAHUN");
        list_usia.add("51 TAHUN-60 TAHUN");
        list_usia.add(">60 TAHUN");
        ArrayAdapter<String> usia_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_usia);
        usia.setAdapter(usia_adapter);
        usia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setUsia(list_usia.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (list_usia.indexOf(dto_post.getUsia()) >= 0) usia.setSelection(list_usia.indexOf(dto_post.getUsia()));


        et_tanggal_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatepicker();
            }
        });


        // Parallel lists: the ids are stored and the labels are shown. A stored tpk of "0" has
        // index 1, so the second label is preselected, and choosing position 0 writes "1".
        ArrayList<String> list_tpk_ids = new ArrayList<>();
        list_tpk_ids.add("1");
        list_tpk_ids.add("0");
        ArrayList<String> list_tpk = new ArrayList<>();
        list_tpk.add("YA");
        list_tpk.add("TIDAK");
        ArrayAdapter tpk_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_tpk);
        tpk.setAdapter(tpk_adapter);
        tpk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setTpk(list_tpk_ids.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (list_tpk_ids.indexOf(dto_post.getTpk()) >= 0) tpk.setSelection(list_tpk_ids.indexOf(dto_post.getTpk()));



        // Same pattern as tpk: position i shows TIM i+1 and stores the id at i, so a stored tim of
        // "3" preselects index 2.
        ArrayList<String> list_tim_ids = new ArrayList<>();
        list_tim_ids.add("1");
        list_tim_ids.add("2");
        list_tim_ids.add("3");
        list_tim_ids.add("4");
        list_tim_ids.add("5");
        ArrayList<String> list_tim = new ArrayList<>();
        list_tim.add("TIM 1");
        list_tim.add("TIM 2");
        list_tim.add("TIM 3");
        list_tim.add("TIM 4");
        list_tim.add("TIM 5");
        ArrayAdapter tim_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_tim);
        tim.setAdapter(tim_adapter);
        tim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setTim(list_tim_ids.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (list_tim_ids.indexOf(dto_post.getTim()) >= 0) tim.setSelection(list_tim_ids.indexOf(dto_post.getTim()));
    }

    /**
     * Copies every text field into dto_post, overwriting what those fields held. Spinner, date and
     * photo values were already written by their own listeners. The presenter then sends dto_post
     * with the user's token and answers through the onUpdateProfile callbacks.
     */
    private void postData() {
        dto_post.setFullname(et_fullname.getText().toString());
        dto_post.setNip(et_nip.getText().toString());
        dto_post.setEmail(et_email.getText().toString());
        dto_post.setHp(et_hp.getText().toString());
        dto_post.setTempat_lahir(et_tempat_lahir.getText().toString());
        dto_post.setTanggal_lahir(et_tanggal_lahir.getText().toString());
        dto_post.setFacebook(et_facebook.getText().toString());
        dto_post.setInstagram(et_instagram.getText().toString());
        dto_post.setTwitter(et_twitter.getText().toString());
        dto_post.setYoutube(et_youtube.getText().toString());
        dto_post.setPekerjaan(et_pekerjaan.getText().toString());
        dto_post.setKlasifikasi(et_klasifikasi.getText().toString());
        dto_post.setSurat_tugas(et_surat_tugas.getText().toString());
        dto_post.setTunjangan(et_tunjangan.getText().toString());
        dto_post.setMasa_kerja(et_masa_kerja.getText().toString());
        dto_post.setWilayah_binaan(et_wilayah_binaan.getText().toString());
        dto_post.setJabatan(et_jabatan.getText().toString());
        dto_post.setAddress(et_address.getText().toString());

        updateProfilePresenter.update(ConnectivityUtil.isOnline(this), userMe.getToken(), dto_post);
    }

    /**
     * Treats the toolbar up arrow like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Sends the cropped image at path as a multipart field named file to the misc/file/upload
     * endpoint, with the current token in the query string. A random uploadId ties the Cancel
     * button to this one upload. Only onCompleted with a non-error body changes the avatar and
     * dto_post's photo, and that photo reaches the profile only with the next postData.
     */
    public void upload(final String path) {
        try {
            final String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(this, uploadId, ServiceFactory.getBaseUrl() + "misc/file/upload?token=" + ServiceFactory.getToken());
            multipartUploadRequest.addFileToUpload(path, "file");
            // Allows up to two retries of a failed transfer.
            multipartUploadRequest.setMaxRetries(2);
            multipartUploadRequest.setNotificationConfig(new UploadNotificationConfig());
            // Horizontal bar from 0 to 100 to match getProgressPercent. With setCancelable(false)
            // the back key can't close it, so only the Cancel button or a delegate callback
            // dismisses it.
            final ProgressDialog progress = new ProgressDialog(this, 3);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Stops the upload with the id created above and closes the dialog.
                    UploadService.stopUpload(uploadId);
                    dialogInterface.dismiss();
                }
            });
            progress.show();
            multipartUploadRequest.setDelegate(new UploadStatusDelegate() {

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
                    Toaster.show(UpdateProfileActivity.this, "Upload failed...");
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    // The body is parsed as DtoMiscFile. Its error flag decides between showing
                    // the returned file and showing the server's message.
                    DtoMiscFile response = new Gson().fromJson(serverResponse.getBodyAsString(), DtoMiscFile.class);
                    if (!response.isError()) {
                        Toaster.show(UpdateProfileActivity.this, "File uploaded...");
                        Glide.with(context).load(response.getData().getFile()).apply(new RequestOptions().dontAnimate()).into(avatar);
                        // Only the photo URL changes here; nothing is sent to the profile endpoint
                        // until the send button is pressed.
                        dto_post.setPhoto(response.getData().getFile());
                    } else Toaster.show(UpdateProfileActivity.this, response.getMessage());
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException e) {
            // A request that can't be built, for example a missing file or a bad URL, is shown as
            // a toast and logged.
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
     * Two-stage handler: the picker result starts the cropper, and the crop result starts the
     * upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1000 answers the document picker started from add_avatar, and the picked image
        // goes to the cropper, whose result arrives below.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == RESULT_OK) {
                CropImage.activity(intent.getData()).start(this);
            } else {
                // A cancelled picker only shows a toast, and the cropper is not started.
                Toaster.show(this, "Action canceled...");
            }
        }
        // Crop results: OK uploads the cropped file's path, an error shows the cropper's message,
        // and any other result code does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                upload(activityResult.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toaster.show(this, activityResult.getError().getMessage());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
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
     * These contact and user callbacks take no action on this screen.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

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
     * A reply can arrive here and still carry an error flag. In that case its message is shown and
     * the screen stays open with the edits intact. Otherwise the first user in the reply replaces
     * the stored logged-in user, and the activity finishes.
     */
    @Override
    public void onUpdateProfileSucceed(DtoUser data) {
        if (data.isError()) {
            MessageDialogFragment.newInstance("INFO", data.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            helper.setLoggedInUser(data.getData().get(0));
            finish();
        }
    }

    /**
     * Shows the presenter's failure message in a dialog whose button adds no action of its own;
     * the form keeps the user's edits, so sending can be retried.
     */
    @Override
    public void onUpdateProfileFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * Each presenter's loading callback drives this same dialog.
     */
    @Override
    public void onUpdateProfileLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * Takes no action; the provinsi spinner is filled from onProvinsiKotaSucceed instead.
     */
    @Override
    public void onProvinsiSucceed(DtoProvinsi data) {

    }

    /**
     * Shows the failure message in the shared INFO dialog.
     */
    @Override
    public void onProvinsiFailure(String message, int code) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onProvinsiLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * Builds both location lists from one reply, then wires the provinsi spinner, whose selection
     * rebuilds the kota spinner. Example: kota A and B with provinsi "11" and kota C with "12"
     * give list_kota {"11": [-PILIH-, A, B], "12": [-PILIH-, C]}, so choosing the provinsi whose
     * id is "11" shows three kota entries.
     */
    @Override
    public void onProvinsiKotaSucceed(DtoProvinsiKota data) {
        current_provinsi = 0;
        current_kota = 0;

        list_kota.clear();
        for (Kota item : data.getData().getKota()) {
            // The first kota seen for each provinsi creates its group with a -PILIH- entry ahead
            // of it, so index 0 of every group is that entry.
            if (!list_kota.containsKey(item.getProvinsi())) {
                list_kota.put(item.getProvinsi(), new ArrayList<Kota>());
                Kota o = new Kota();
                o.setCode("");
                o.setName("-PILIH-");
                o.setId("");
                o.setProvinsi(item.getProvinsi());
                list_kota.get(item.getProvinsi()).add(o);
                list_kota.get(item.getProvinsi()).add(item);
            } else {
                list_kota.get(item.getProvinsi()).add(item);
            }
        }

        int count_provinsi = 0;
        // The -PILIH- provinsi has id "", so its kota lookup finds no group unless some kota has
        // an empty provinsi, and it gets the single-entry kota list built in the listener.
        Provinsi o = new Provinsi();
        o.setCode("");
        o.setName("-PILIH-");
        o.setId("");
        list_provinsi.add(o);
        list_provinsi.addAll(data.getData().getProvinsi());

        // The stored provinsi is a name, so matching is by name. With no match current_provinsi
        // stays 0. Example: with [-PILIH-, P1, P2] and P2's name stored, the index is 2.
        for (Provinsi item : list_provinsi) {
            if (item.getName().equals(dto_post.getProvinsi())) {
                current_provinsi = count_provinsi;
                break;
            }
            count_provinsi++;
        }

        ArrayAdapter provinsi_adapter = new ArrayAdapter<>(this, R.layout.item_country_spinner, list_provinsi);
        provinsi.setAdapter(provinsi_adapter);
        provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Each provinsi choice swaps in a new kota list and adapter, so the kota listener
                // always reads positions from the list now shown.
                list_kota_filtered = new ArrayList<>();
                if (list_kota.containsKey(list_provinsi.get(i).getId())) {
                    list_kota_filtered = list_kota.get(list_provinsi.get(i).getId());
                } else {
                    Kota ox = new Kota();
                    ox.setCode("");
                    ox.setName("-PILIH-");
                    ox.setId("");
                    ox.setProvinsi("");
                    list_kota_filtered.add(ox);
                }

                ArrayAdapter kota_adapter = new ArrayAdapter<>(UpdateProfileActivity.this, R.layout.item_country_spinner, list_kota_filtered);
                kota.setAdapter(kota_adapter);


                // The -PILIH- entry clears the stored provinsi; any other entry stores its name.
                if (list_provinsi.get(i).getId().equals("")) {
                    dto_post.setProvinsi("");
                } else dto_post.setProvinsi(list_provinsi.get(i).getName());

                // current_kota is reset here. If no kota name matches, it stays at the placeholder
                // index 0, and the size check below keeps that index in range for the new list.
                current_kota = 0;
                int count_kota = 0;
                for (Kota item : list_kota_filtered) {
                    if (item.getName().equals(dto_post.getKabupaten())) {
                        current_kota = count_kota;
                        break;
                    }
                    count_kota++;
                }
                if (list_kota_filtered.size() > current_kota) kota.setSelection(current_kota);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Setting the matched provinsi reaches the listener above, which then fills the kota
        // spinner and preselects the stored kabupaten.
        if (list_provinsi.size() > current_provinsi) provinsi.setSelection(current_provinsi);

        // Every kota choice stores the kota name as kabupaten and requests kecamatan by kota id.
        // For the -PILIH- entry, the name -PILIH- is stored and the empty id is sent.
        kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setKabupaten(list_kota_filtered.get(i).getName());
                kecamatanPresenter.kecamatan(ConnectivityUtil.isOnline(UpdateProfileActivity.this), userMe.getToken(), list_kota_filtered.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Opens a date picker at the stored birth date, or at today when that text doesn't parse as
     * yyyy-MM-dd. The chosen date goes to both dto_post and the text field in the same format, so
     * postData reads back the same value and the next open can parse it.
     */
    void openDatepicker() {
        final Calendar myCalendar = Calendar.getInstance();

        Date tanggal = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            tanggal = sdf.parse(dto_post.getTanggal_lahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (tanggal != null) myCalendar.setTime(tanggal);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // DatePicker months start at 0, as Calendar's do, so monthOfYear passes through
                // unchanged: year Y, month index 2, day 5 gives the text "Y-03-05".
                c.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    dto_post.setTanggal_lahir(sdf.format(c.getTime()));
                    et_tanggal_lahir.setText(sdf.format(c.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onProvinsiKotaFailure(String message, int code) {
        // Shows the failure message in the shared INFO dialog; the location spinners stay empty.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onProvinsiKotaLoading(Boolean loading) {
        // Same shared loading dialog as the other presenters.
        this.loading.setLoading(loading);
    }

    /**
     * Rebuilds the kecamatan spinner each time a kota is chosen, with a -PILIH- entry first. The
     * listener is set before the preselect, so the matched selection starts the next requests.
     */
    @Override
    public void onKecamatanSucceed(DtoKecamatan data) {
        final ArrayList<Kecamatan> list_kecamatan = new ArrayList<>();
        Kecamatan o = new Kecamatan();
        o.setCode("");
        o.setName("-PILIH-");
        o.setId("");
        list_kecamatan.add(o);
        list_kecamatan.addAll(data.getData());


        ArrayAdapter kecamatan_adapter = new ArrayAdapter<>(UpdateProfileActivity.this, R.layout.item_country_spinner, list_kecamatan);
        kecamatan.setAdapter(kecamatan_adapter);
        kecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Kecamatan is stored before the pkb request, so that request sends the name just
                // chosen together with the stored provinsi and kabupaten names.
                dto_post.setKecamatan(list_kecamatan.get(i).getName());
                kelurahanPresenter.kelurahan(ConnectivityUtil.isOnline(UpdateProfileActivity.this), userMe.getToken(), list_kecamatan.get(i).getId());
                pkbPresenter.pkb(ConnectivityUtil.isOnline(UpdateProfileActivity.this), userMe.getToken(), dto_post.getProvinsi(), dto_post.getKabupaten(), dto_post.getKecamatan());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Finds the stored kecamatan name. Without a match the -PILIH- entry at 0 stays, and its
        // empty id is what the kelurahan request receives.
        int current = 0;
        int count = 0;
        for (Kecamatan item : list_kecamatan) {
            if (item.getName().equals(dto_post.getKecamatan())) {
                current = count;
                break;
            }
            count++;
        }
        if (list_kecamatan.size() > current) kecamatan.setSelection(current);
    }

    @Override
    public void onKecamatanFailure(String message, int code) {
        // Shows the failure message in the shared INFO dialog.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKecamatanLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * Same shape as the kecamatan list, but at the end of the chain: a choice only stores the
     * kelurahan name and starts no request.
     */
    @Override
    public void onKelurahanSucceed(DtoKelurahan data) {
        final ArrayList<Kelurahan> list_kelurahan = new ArrayList<>();
        Kelurahan o = new Kelurahan();
        o.setCode("");
        o.setName("-PILIH-");
        o.setId("");
        list_kelurahan.add(o);
        list_kelurahan.addAll(data.getData());


        ArrayAdapter kelurahan_adapter = new ArrayAdapter<>(UpdateProfileActivity.this, R.layout.item_country_spinner, list_kelurahan);
        kelurahan.setAdapter(kelurahan_adapter);
        kelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setKelurahan(list_kelurahan.get(i).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Matches the stored kelurahan name, falling back to the -PILIH- entry at index 0.
        int current = 0;
        int count = 0;
        for (Kelurahan item : list_kelurahan) {
            if (item.getName().equals(dto_post.getKelurahan())) {
                current = count;
                break;
            }
            count++;
        }
        if (list_kelurahan.size() > current) kelurahan.setSelection(current);
    }

    @Override
    public void onKelurahanFailure(String message, int code) {
        // Shows the failure message in the shared INFO dialog.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onKelurahanLoading(Boolean loading) {
        this.loading.setLoading(loading);
    }

    /**
     * Pkb entries are users, headed by a -PILIH- user with id "". A choice stores that user's id
     * as parent_id, so the -PILIH- entry stores an empty parent id.
     */
    @Override
    public void onPkbSucceed(DtoUser data) {
        final ArrayList<User> list_pkb = new ArrayList<>();
        User o = new User();
        o.setFullname("-PILIH-");
        o.setId("");
        o.setPhoto("");
        list_pkb.add(o);
        list_pkb.addAll(data.getData());


        ArrayAdapter pkb_adapter = new ArrayAdapter<>(UpdateProfileActivity.this, R.layout.item_country_spinner, list_pkb);
        pkb.setAdapter(pkb_adapter);
        pkb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                dto_post.setParent_id(list_pkb.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unlike the location spinners, the preselect matches on id against the stored parent_id,
        // not on name.
        int current = 0;
        int count = 0;
        for (User item : list_pkb) {
            if (item.getId().equals(dto_post.getParent_id())) {
                current = count;
                break;
            }
            count++;
        }
        if (list_pkb.size() > current) pkb.setSelection(current);
    }

    @Override
    public void onPkbFailure(String message, int code) {
        // Shows the failure message in the shared INFO dialog.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);

    }

    @Override
    public void onPkbLoading(Boolean loading) {
        // Same shared loading dialog as the other presenters.
        this.loading.setLoading(loading);
    }
}
