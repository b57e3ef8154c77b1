/*
 * Shows the profile of one user passed in through the EXTRA_DATA intent extra, and offers chat,
 * phone and WhatsApp actions for that person. onCreate binds the views with ButterKnife and reads
 * the parcelable User. If the User is absent it closes the screen; otherwise initUi copies each
 * field into its TextView, loads the photo with Glide and wires the three action rows. All actions
 * read the same dto_detail, and its verified flag decides both whether chat is shown and which
 * WhatsApp message is sent.
 */
package com.dalritix.bkkbn.android.activities.tpk;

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

public class TpkDetailActivity extends BaseActivity {

    /**
     * The record on display. It is set only in onCreate from the intent extra and is read by
     * initUi and every click listener, so it must be non-null before initUi runs.
     */
    private User dto_detail;
    /**
     * Key under which callers put a parcelable User. If the extra is stored under any other key,
     * dto_detail stays null and the activity finishes at once.
     */
    public static String EXTRA_DATA = "extradata";

    private String DELETE_TAG = "delete";


    protected Helper helper;
    protected User user;
    /**
     * Logged-in user, loaded through Helper in onCreate after the extra has been checked.
     */
    protected User userMe;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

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

    @BindView(R.id.action_chat)
    LinearLayout action_chat;

    @BindView(R.id.action_wa)
    LinearLayout action_wa;

    @BindView(R.id.action_call)
    LinearLayout action_call;

    private LoadingDialog loading;


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate on first launch and again each time the screen comes back
        // to the foreground. The fields themselves are filled only by initUi in onCreate, so
        // returning to the screen shows the same data.
        refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(final String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tpk_detail);
        // Must come after setContentView, because binding looks up the @BindView ids in the layout
        // just inflated. The toolbar used on the next line comes from this binding.
        ButterKnife.bind(this);

        // getSupportActionBar returns the toolbar installed here, so the two display calls depend
        // on setSupportActionBar coming first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Fallback title, replaced by the person's full name when the extra is present.
        setTitle("DETIL KADER");


        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_detail = intent.getParcelableExtra(EXTRA_DATA);
            setTitle(dto_detail.getFullname());
        }

        // Finishing and returning here keeps Helper setup and initUi, both of which rely on
        // dto_detail, from running without data.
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
        // Up in the toolbar behaves like Back, and returning true tells the framework the
        // navigation was handled.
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

        // The image is hidden by default and shown only when the record's photo string is
        // non-empty; Glide then loads from that string.
        image.setVisibility(View.GONE);
        if (!dto_detail.getPhoto().equals("")) {
            image.setVisibility(View.VISIBLE);
            RequestOptions defaultOptions = new RequestOptions();

            // asBitmap makes Glide hand a Bitmap to setResource, which wraps it in a
            // RoundedBitmapDrawable before display. defaultOptions sets nothing beyond Glide's
            // defaults.
            Glide.with(TpkDetailActivity.this).setDefaultRequestOptions(defaultOptions).asBitmap()
                    .load(dto_detail.getPhoto()).into(new BitmapImageViewTarget(image) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    // The radius of 5 is in pixels, so the photo gets slightly rounded corners
                    // rather than a circle.
                    circularBitmapDrawable.setCornerRadius(5);
                    image.setImageDrawable(circularBitmapDrawable);
                }
            });
        }


        //action chat ==========
        action_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three actions format the number the same way and show it in a toast before
                // acting.
                String formatted_number = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(v.getContext(), formatted_number);


                // Stopping before starting means a running FirebaseChatService is stopped first
                // and then receives a new start request.
                stopService(new Intent(TpkDetailActivity.this, FirebaseChatService.class));
                startService(new Intent(TpkDetailActivity.this, FirebaseChatService.class));

                // ChatActivity.newIntent receives null as its second argument, plus the person's
                // id and full name.
                Intent intent = ChatActivity.newIntent(TpkDetailActivity.this, null, dto_detail.getId(), dto_detail.getFullname());
                // On every API level the chat opens with request code 1, and
                // overridePendingTransition(0, 0) turns off the opening animation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                } else {
                    startActivityForResult(intent, 1);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // chat is only offered to verified users
        action_chat.setVisibility(View.GONE);
        // Verified means the string value "1"; any other value keeps the chat row hidden.
        if (dto_detail.getVerified().equals("1")) {
            action_chat.setVisibility(View.VISIBLE);
        }

        //action call ==========
        action_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String formatted_number = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(v.getContext(), "CALL " + formatted_number);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                // leaves placing the call to the user.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", formatted_number, null));
                startActivity(intent);
            }
        });

        //action whatsapp ==========
        action_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String formatted_number = PhoneNumberUtils.formatNumber(dto_detail.getHp());
                Toaster.show(v.getContext(), formatted_number);

                // Verified users get an empty message text. Unverified users get a prepared
                // account message built from their full name and email.
                if (dto_detail.getVerified().equals("1")) {
                    GeneralUtils.whatsapp(TpkDetailActivity.this, formatted_number, "");
                } else {

                    String text = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut" +
                            "\nNama : " + dto_detail.getFullname() +
                            "\nUser : " + dto_detail.getEmail() +
                            "\nPass : PASSWORD_PLACEHOLDER" +
                            "\n\nsilahkan download dari google play dan login";


                    GeneralUtils.whatsapp(TpkDetailActivity.this, formatted_number, text);
                }
            }
        });

    }

    void refreshItems() {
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
     * These overridden BaseActivity callbacks are left empty, so user and contact results have no
     * effect on this screen.
     */
    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> myContactsResult) {
    }

    @Override
    public void userAdded(User user) {
    }

    @Override
    public void userUpdated(User user) {
    }


}
