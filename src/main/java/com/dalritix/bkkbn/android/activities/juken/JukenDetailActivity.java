/*
 * Shows one User's profile, passed in as a Parcelable extra, and offers chat, dial and WhatsApp
 * actions for that user. onCreate binds the layout's views with ButterKnife and reads the extra.
 * If the extra is absent, the activity finishes at once. Otherwise initUi fills the text and photo
 * views and attaches the click listeners, and every listener reads the same dto_detail.
 */
package com.dalritix.bkkbn.android.activities.juken;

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

public class JukenDetailActivity extends BaseActivity {
  /**
   * The intent extra key a caller must use for the User; without it the activity closes during
   * onCreate.
   */
  public static String EXTRA_DATA = "extradata";
  private String DELETE_TAG = "delete";
  private LoadingDialog loading;
  /**
   * Set only in onCreate from the intent. initUi and every click handler rely on it being
   * non-null.
   */
  private User dto_detail;
  /**
   * ButterKnife fills these package-visible fields through JukenDetailActivity_ViewBinding when
   * onCreate calls bind.
   */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.jabatan)
  TextView jabatan;
  @BindView(R.id.nip)
  TextView nip;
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
  protected Helper helper;
  protected User user;
  protected User userMe;

  @Override
  protected void onResume() {
    super.onResume();
    refreshItems();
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
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_juken_detail);
    // Must run after setContentView so the views exist, and before setSupportActionBar, which
    // needs the bound toolbar.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // A default title, replaced by the user's full name when the extra is present.
    setTitle("DETIL KADER");

    final Intent extras = getIntent();
    if (extras.hasExtra(JukenDetailActivity.EXTRA_DATA)) {
      this.dto_detail = extras.getParcelableExtra(JukenDetailActivity.EXTRA_DATA);
      setTitle(dto_detail.getFullname());
    }

    // Covers both a missing extra and a null value under that key. Returning here skips initUi,
    // which dereferences dto_detail throughout.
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
    onBackPressed();
    finish();
    return true;
  }

  /**
   * Must run only after the views are bound and dto_detail is set. Each listener captures
   * dto_detail, so all actions refer to the same user.
   */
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

    // Unlike the list row, no circle crop is requested from Glide. The bitmap is shown with a
    // corner radius of 5 pixels.
    image.setVisibility(View.GONE);
    if (!dto_detail.getPhoto().equals("")) {
      image.setVisibility(View.VISIBLE);
      RequestOptions myOptions = new RequestOptions();
      Glide.with(this)
              .setDefaultRequestOptions(myOptions)
              .asBitmap()
              .load(dto_detail.getPhoto())
              .into(new BitmapImageViewTarget(image) {
                @Override
                protected void setResource(Bitmap resource) {
                  RoundedBitmapDrawable circularBitmapDrawable =
                          RoundedBitmapDrawableFactory.create(getResources(), (Bitmap) resource);
                  circularBitmapDrawable.setCornerRadius(5);
                  image.setImageDrawable(circularBitmapDrawable);
                }
              });
    }

    // Shows the formatted phone number, then restarts FirebaseChatService by stopping and starting
    // it. It then opens ChatActivity for this user's id and name with request code 1, with the
    // transition animation turned off.
    action_chat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String str_phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(view.getContext(), str_phone);

        stopService(new Intent(JukenDetailActivity.this, FirebaseChatService.class));
        startService(new Intent(JukenDetailActivity.this, FirebaseChatService.class));

        Intent intent = ChatActivity.newIntent(JukenDetailActivity.this, null, dto_detail.getId(), dto_detail.getFullname());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
          startActivityForResult(intent, 1);
          overridePendingTransition(0, 0);
        } else {
          startActivityForResult(intent, 1);
          overridePendingTransition(0, 0);
        }
      }
    });
    // The chat listener is attached regardless, but the button is visible only when getVerified()
    // is exactly "1".
    action_chat.setVisibility(View.GONE);
    if (dto_detail.getVerified().equals("1")) {
      action_chat.setVisibility(View.VISIBLE);
    }

    // ACTION_DIAL only fills the formatted number into the dialer, so no call permission is
    // needed.
    action_call.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String str_phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(view.getContext(), "CALL " + str_phone);
        Intent i = new Intent(android.content.Intent.ACTION_DIAL, Uri.fromParts("tel", str_phone, null));
        startActivity(i);
      }
    });

    // A verified user gets an empty message. For any other user, the message carries the account's
    // name and email so the login details reach that person. Both cases go through
    // GeneralUtils.whatsapp with the formatted number.
    action_wa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String str_phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(view.getContext(), str_phone);
        if (dto_detail.getVerified().equals("1")){
          GeneralUtils.whatsapp(JukenDetailActivity.this, str_phone, "");
        }else{
          String txt = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\n" +
                  "Nama : " + dto_detail.getFullname() + "\n" +
                  "User : " + dto_detail.getEmail() + "\n" +
                  "Pass : YOUR_DEFAULT_PASSWORD" + "\n" +
                  "\n" +
                  "silahkan download dari google play dan login";
          GeneralUtils.whatsapp(JukenDetailActivity.this, str_phone, txt);
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  void refreshItems() {
  }

  /**
   * These callbacks are empty overrides, so this screen takes no action when they fire.
   */
  @Override
  public void userAdded(User user) {

  }

  @Override
  public void userUpdated(User user) {

  }

  @Override
  public void myContactsResult(HashMap<String, Contact> contacts) {

  }

  @Override
  public void myUsersResult(ArrayList<User> users) {

  }
}
