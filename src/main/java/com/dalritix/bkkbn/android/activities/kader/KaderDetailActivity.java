/*
 * Shows one kader's profile, received as a parcelable User under EXTRA_DATA, and offers chat,
 * phone and WhatsApp actions for it. onCreate binds views, reads the extra, finishes at once if it
 * is missing, then loads the logged-in user and fills the screen in initUi. Each click handler
 * reads the same dto_detail. The chat action restarts FirebaseChatService before opening
 * ChatActivity, and the data callbacks from BaseActivity have empty bodies.
 */
package com.dalritix.bkkbn.android.activities.kader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.dalritix.bkkbn.android.utils.GeneralUtils;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

public class KaderDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers must put the User to display.
     */
    public static String EXTRA_DATA = "extradata";
    protected User user;
    protected User userMe;
    protected Helper helper;
    private String DELETE_TAG = "delete";
    private LoadingDialog loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_chat)
    LinearLayout action_chat;
    @BindView(R.id.action_wa)
    LinearLayout action_wa;
    @BindView(R.id.action_call)
    LinearLayout action_call;
    @BindView(R.id.nip)
    TextView nip;
    @BindView(R.id.jabatan)
    TextView jabatan;
    @BindView(R.id.jenis_kelamin)
    TextView jenis_kelamin;
    @BindView(R.id.tempat_tanggal_lahir)
    TextView tempat_tanggal_lahir;
    @BindView(R.id.usia)
    TextView usia;
    @BindView(R.id.pendidikan)
    TextView pendidikan;
    @BindView(R.id.alamat)
    TextView alamat;
    @BindView(R.id.provinsi)
    TextView provinsi;
    @BindView(R.id.kabupaten)
    TextView kabupaten;
    @BindView(R.id.wilayah_binaan)
    TextView wilayah_binaan;
    @BindView(R.id.hp)
    TextView hp;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.image)
    ImageView image;
    /**
     * The kader shown on this screen; set from the intent in onCreate and read by initUi and each
     * click handler, and non-null whenever onCreate returns without finishing.
     */
    private User dto_detail;

    @Override
    protected void onResume() {
        super.onResume();

        // refreshItems has an empty body, so resuming leaves the screen as initUi filled it.
        refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(final String[] requestedPerms) {
        return super.permissionsAvailable(requestedPerms);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kader_detail);

        // Binding must follow setContentView so the @BindView fields find their views, and the
        // toolbar must be bound before it becomes the action bar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Overwritten with the kader's full name below whenever the extra is present.
        setTitle("DETIL KADER");

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_detail = intent.getParcelableExtra(EXTRA_DATA);
            setTitle(dto_detail.getFullname());
        }
        // With no kader there is nothing to show, so the activity finishes and returns before
        // initUi, which would otherwise dereference null.
        if (dto_detail == null) {
            finish();
            return;
        }

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as back, then finishes and returns true to mark the
        // navigation as handled.
        onBackPressed();
        finish();
        return true;
    }

    private void initUi() {
        nip.setText(dto_detail.getNip());
        jabatan.setText(dto_detail.getJabatan());
        jenis_kelamin.setText(dto_detail.getJenis_kelamin());
        tempat_tanggal_lahir.setText(dto_detail.getTempat_tanggal_lahir());
        usia.setText(dto_detail.getUsia());
        pendidikan.setText(dto_detail.getPendidikan());
        alamat.setText(dto_detail.getAddress());
        provinsi.setText(dto_detail.getProvinsi());
        kabupaten.setText(dto_detail.getKabupaten());
        wilayah_binaan.setText(dto_detail.getWilayah_binaan());
        hp.setText(dto_detail.getHp());
        email.setText(dto_detail.getEmail());

        // The photo is hidden unless its URL is non-empty; unlike the list row, the image gets
        // rounded corners with a 5-pixel radius instead of a circle.
        image.setVisibility(View.GONE);
        if (!dto_detail.getPhoto().equals("") ) {
            image.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            Glide
                    .with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .asBitmap()
                    .load(dto_detail.getPhoto())
                    .into(new BitmapImageViewTarget(image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable exifBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);

                            exifBitmapDrawable.setCornerRadius(5.0f);
                            image.setImageDrawable(exifBitmapDrawable);
                        }
                    });
        }


        action_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is formatted only for the toast; the chat itself is opened with the
                // kader's id and full name.
                String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(view.getContext(), phone);
                // Stopping and then starting FirebaseChatService restarts it before the chat
                // screen opens.
                stopService(new Intent(KaderDetailActivity.this, FirebaseChatService.class));
                startService(new Intent(KaderDetailActivity.this, FirebaseChatService.class));
                Intent intent = ChatActivity.newIntent(
                        KaderDetailActivity.this,
                        null,
                        dto_detail.getId(),
                        dto_detail.getFullname());
                // Both branches start ChatActivity with request code 1 and suppress the transition
                // animation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0,0);
                } else {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0,0);
                }
            }
        });
        // Chat is offered only when verified is exactly "1"; any other value hides the button.
        action_chat.setVisibility(View.GONE);
        if (dto_detail.getVerified().equals("1")){
            action_chat.setVisibility(View.VISIBLE);
        }

        action_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(view.getContext(), "CALL " + phone);
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }
        });
        action_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(view.getContext(), phone);
                // Verified kaders get WhatsApp opened with an empty message; any other value sends
                // a prefilled message with their name, email and login details.
                if (dto_detail.getVerified().equals("1")) {
                    GeneralUtils.whatsapp(KaderDetailActivity.this, phone, "");
                } else {
                    String msg = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut" +
                            "\nNama : " +  dto_detail.getFullname() +
                            "\nUser : " +  dto_detail.getEmail() +
                            "\nPass : silili" +
                            "\n\nsilahkan download dari google play dan login";
                    GeneralUtils.whatsapp(KaderDetailActivity.this, phone, msg);
                }

            }
        });
    }


    /**
     * Empty body; onResume calls it on every resume.
     */
    void refreshItems() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * These overrides of BaseActivity's user and contact callbacks have empty bodies, so any
     * results delivered to this screen are ignored.
     */
    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }
}
