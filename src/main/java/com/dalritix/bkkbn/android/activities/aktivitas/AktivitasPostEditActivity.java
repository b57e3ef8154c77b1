/*
 * Lets the user edit an existing activity post. It takes the post record passed in the launching
 * Intent and fills the caption field, the location field and the category spinner from it. On the
 * send button it writes the edited fields back into that same record and hands it to
 * AktivitasPresenter.edit with the logged-in user's token. The presenter reports edit results
 * through the add callbacks, so only onAktivitasAddLoading, onAktivitasAddSucceed and
 * onAktivitasAddFailure act here: success returns to AktivitasActivity and failure shows a dialog.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class AktivitasPostEditActivity extends BaseActivity implements AktivitasListener {
    /**
     * Intent extra key under which the caller passes the DtoAktivitasData to edit; onCreate reads
     * it with getSerializableExtra.
     */
    public static String EXTRA_DATA = "extradata";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.et_location)
    protected EditText et_location;
    @BindView(R.id.et_caption)
    protected EditText et_caption;
    @BindView(R.id.sp_category)
    protected AppCompatSpinner sp_category;

    @BindView(R.id.action_send)
    protected Button action_send;

    protected User user;
    protected Helper helper;
    /**
     * The logged-in user from Helper. Its token authorises the edit request, so it must be set
     * before the send button can be pressed.
     */
    protected User userMe;
    /**
     * Dialog toggled by onAktivitasAddLoading while the request runs.
     */
    private LoadingDialog loading;
    private AktivitasPresenter aktivitasPresenter;
    /**
     * Category labels shown by the spinner. A label's list index equals its spinner position,
     * which is how selections and the stored category map to each other.
     */
    private ArrayList<String> list_category = new ArrayList<>();
    /**
     * Fragment tag for the info dialog shown on error or failure.
     */
    private String CONFIRM_TAG = "confirm";

    /**
     * The record being edited. The click handler and the spinner listener write into it, and it is
     * the object sent to the presenter.
     */
    DtoAktivitasData dto_post;

    public AktivitasPostEditActivity(){
        // Starts with an empty record so dto_post is not null when no extra is passed; in that
        // case getId_online() is null and the text fields stay blank.
        dto_post = new DtoAktivitasData();
    }

    /*
        Lifecycle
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
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(R.style.ThemeLight);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivitas_post_edit);
        // Binds the @BindView fields. It must run after setContentView because the views are
        // looked up in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("EDIT AKTIVITAS");

        Intent i = getIntent();
        // Replaces the empty record with the one passed in, if there is one.
        if (i.hasExtra(EXTRA_DATA)) {
           dto_post = (DtoAktivitasData) i.getSerializableExtra(EXTRA_DATA);
        }

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        // initUi runs before the presenter is created. The send handler reads aktivitasPresenter
        // only when clicked, which is after onCreate has returned.
        initUi(savedInstanceState);
        aktivitasPresenter = new AktivitasPresenter(this);
    }

    private void initUi(Bundle savedInstanceState) {
        // Requests the storage permissions when any are missing, without waiting for the answer;
        // the rest of the screen is set up either way.
        if (!permissionsAvailable(permissionsStorage)) {
            ActivityCompat.requestPermissions(this, permissionsStorage, 47);
        }

        loading = new LoadingDialog(this);

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the field text into dto_post at click time, so the request carries what
                // is typed now, not the values loaded at start.
                dto_post.setCaption(et_caption.getText().toString());
                dto_post.setLocation(et_location.getText().toString());
                // The online state is checked on every click and passed to the presenter together
                // with the token.
                aktivitasPresenter.edit(ConnectivityUtil.isOnline(AktivitasPostEditActivity.this), userMe.getToken(), dto_post);
            }
        });

        // The fields are filled only for a record with an online id; a record without one leaves
        // both fields empty.
        if(dto_post.getId_online()!=null){
            et_caption.setText(dto_post.getCaption());
            et_location.setText(dto_post.getLocation());
        }

        // This order fixes the spinner positions; for example, position 3 is "KIE".
        list_category.add("Lain-lain");
        list_category.add("Pengorganisasian");
        list_category.add("Pertemuan");
        list_category.add("KIE");
        list_category.add("Pencatatan");
        list_category.add("Pelayanan");
        list_category.add("Kemandirian");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, R.layout.item_country_spinner, list_category);
        sp_category.setAdapter(adapter);
        // Every selection, including the one made by setSelection below, overwrites the record's
        // category with the chosen label.
        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Timber.e("Category : " + list_category.get(position));
                dto_post.setKategori(list_category.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Restores the stored category; for example, "Pertemuan" gives index 2 and that entry is
        // selected. A category not in the list gives -1, so no selection is forced and the spinner
        // keeps its first entry.
        if(list_category.indexOf(dto_post.getKategori()) >= 0){
            sp_category.setSelection(list_category.indexOf(dto_post.getKategori()));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves the same as back.
        onBackPressed();
        return true;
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
     * The generic loading, success and failure callbacks are left empty. This screen only calls
     * edit, whose results arrive through the add callbacks.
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

    /**
     * The delete callbacks are not used by this screen.
     */
    @Override
    public void onAktivitasDeleteLoading(Boolean isLoading) {

    }

    @Override
    public void onAktivitasDeleteSucceed(DtoAktivitas aktivitas) {

    }

    @Override
    public void onAktivitasDeleteFailure(String message, int code) {

    }

    /**
     * Drives the loading dialog. For edit, the presenter calls this with each loading change that
     * NetworkCall reports.
     */
    @Override
    public void onAktivitasAddLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    @Override
    public void onAktivitasAddSucceed(DtoAktivitas aktivitas) {
        // A response flagged as an error is shown in a dialog whose click handler is empty, and
        // the user stays on this screen.
        if(aktivitas.isError()){
            MessageDialogFragment.newInstance("INFO", aktivitas.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        }else{
            // Shows the server's message before leaving.
            Toaster.show(this, aktivitas.getMessage());

            // On success, opens AktivitasActivity and closes this screen. CLEAR_TOP replaces the
            // list screen already in the task instead of stacking a new one over it.
            Intent i = new Intent(AktivitasPostEditActivity.this, AktivitasActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onAktivitasAddFailure(String message, int code) {
        // A request failure shows its message in the same info dialog, and the typed data stays in
        // the fields.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * The share, favourite and user or contact callbacks are left empty here.
     */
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
