/*
 * Shows the full profile of one user passed in as a Parcelable extra, with chat, phone and
 * WhatsApp actions. onCreate inflates the layout, binds the views through ButterKnife, reads the
 * User from the intent and finishes at once if there is none; only after that does initUi fill the
 * fields and attach the click listeners. All handlers read the same dto_detail that onCreate set.
 * The chat action restarts FirebaseChatService before it opens ChatActivity.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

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

public class PenyuluhDetailActivity extends BaseActivity {

  private String DELETE_TAG = "delete";
  private LoadingDialog loading;
  protected Helper helper;
  protected User user;
  protected User userMe;

  /**
   * Intent extra key under which the caller must put the User shown on this screen.
   */
  public static String EXTRA_DATA = "extradata";
  private User dto_detail;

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

  /**
   * Runs each time the screen returns to the foreground, including after onCreate, and calls
   * refreshItems.
   */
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
    // The layout must be set before ButterKnife.bind, because the binding looks up every @BindView
    // field in the window's views.
    setContentView(R.layout.activity_kader_detail);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // This title is only a fallback; it is replaced below by the user's full name when the extra
    // is present.
    setTitle("DETIL KADER");

    Intent intent = getIntent();
    if (intent.hasExtra(EXTRA_DATA)) {
      dto_detail = intent.getParcelableExtra(EXTRA_DATA);
      setTitle(dto_detail.getFullname());
    }
    // Without the extra, dto_detail stays null, so the activity closes here before initUi could
    // read it.
    if (dto_detail == null) {
      finish();
      return;
    }

    // The logged-in user is loaded and kept in userMe; the shown code does not read it again.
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
   * Fills the fields from dto_detail and attaches the button handlers. It depends on onCreate
   * having bound the views and having checked that dto_detail is not null.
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
    image.setVisibility(View.GONE);

    // An empty photo string keeps the image hidden; otherwise Glide loads it and shows it with 5
    // px rounded corners.
    if(!dto_detail.getPhoto().equals("")) {
      image.setVisibility(View.VISIBLE);

      RequestOptions risk_opt = new RequestOptions();
      Glide.with(this)
              .setDefaultRequestOptions(risk_opt)
              .asBitmap()
              .load(dto_detail.getPhoto())
              .into(new BitmapImageViewTarget(image) {
                @Override
                protected void setResource(Bitmap resource) {
                  RoundedBitmapDrawable circularBitmapDrawable =
                          RoundedBitmapDrawableFactory.create(getResources(), resource);
                  circularBitmapDrawable.setCornerRadius(5);
                  image.setImageDrawable(circularBitmapDrawable);
                }
              });
    }

    action_chat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(v.getContext(), phone);
        // Stopping and then starting the service restarts it before the chat opens.
        stopService(new Intent(PenyuluhDetailActivity.this, FirebaseChatService.class));
        startService(new Intent(PenyuluhDetailActivity.this, FirebaseChatService.class));
        // ChatActivity gets the shown user's id and name. The result comes back with request code
        // 1, and overridePendingTransition(0, 0) turns off the opening animation.
        Intent intent = ChatActivity.newIntent(PenyuluhDetailActivity.this, null, dto_detail.getId(), dto_detail.getFullname());
        if (Build.VERSION.SDK_INT > 21) {
          startActivityForResult(intent, 1);
          overridePendingTransition(0, 0);
        } else {
          startActivityForResult(intent, 1);
          overridePendingTransition(0, 0);
        }
      }
    });

    // The chat button is visible only when getVerified() equals "1", even though its listener is
    // attached above.
    action_chat.setVisibility(View.GONE);
    if(dto_detail.getVerified().equals("1")) {
      action_chat.setVisibility(View.VISIBLE);
    }

    action_call.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(v.getContext(), "CALL " + phone);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // tel URI is built from the formatted number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        startActivity(intent);
      }
    });

    action_wa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = PhoneNumberUtils.formatNumber(dto_detail.getHp());
        Toaster.show(v.getContext(), phone);
        // A verified user gets a WhatsApp chat with an empty message. Any other value sends the
        // account-details text below.
        if(dto_detail.getVerified().equals("1")) {
          GeneralUtils.whatsapp(PenyuluhDetailActivity.this, phone, "");
        } else {
          // Unverified accounts get their login details sent over WhatsApp
          String msg = "Kami dari admin silili keren BKKBN memberikan informasi untuk akun berikut\n" +
                  "Nama : "+ dto_detail.getFullname() +"\n" +
                  "User : "+ dto_detail.getEmail() +"\n" +
                  "Pass : <DEFAULT_PASSWORD>"+"\n\n" +
                  "silahkan download dari google play dan login";
          GeneralUtils.whatsapp(PenyuluhDetailActivity.this, phone, msg);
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
   * The shown code takes no action on contact results or on user list, add and update events.
   */
  @Override
  public void myContactsResult(HashMap<String, Contact> contacts) {

  }

  @Override
  public void myUsersResult(ArrayList<User> arrayList) {

  }

  @Override
  public void userAdded(User user) {

  }

  @Override
  public void userUpdated(User user) {

  }


}
