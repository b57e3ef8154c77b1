/*
 * Binds RegisterActivity's view fields to views in a layout and clears them again. The
 * two-argument constructor looks up each view by resource id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is absent or of another type. unbind later
 * nulls the same fields, so binding and unbind must each run once, in that order.
 */
package com.dalritix.bkkbn.android.activities.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind and is null afterwards, which is how a second
   * unbind is detected.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when a lookup fails; it plays
    // no part in the lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_fullname = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'et_fullname'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_hp = Utils.findRequiredViewAsType(source, R.id.et_hp, "field 'et_hp'", EditText.class);
    target.et_nip = Utils.findRequiredViewAsType(source, R.id.et_nip, "field 'et_nip'", EditText.class);
    target.et_tempat_lahir = Utils.findRequiredViewAsType(source, R.id.et_tempat_lahir, "field 'et_tempat_lahir'", EditText.class);
    target.et_tanggal_lahir = Utils.findRequiredViewAsType(source, R.id.et_tanggal_lahir, "field 'et_tanggal_lahir'", EditText.class);
    target.et_jabatan = Utils.findRequiredViewAsType(source, R.id.et_jabatan, "field 'et_jabatan'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.add_avatar = Utils.findRequiredViewAsType(source, R.id.add_avatar, "field 'add_avatar'", TextView.class);
    // action_send is bound as a TextView here, so the activity field must be a TextView or one of
    // its supertypes.
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", TextView.class);
    // Spinner ids carry an sp_ prefix that the field names drop; for example, R.id.sp_provinsi
    // fills provinsi.
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.sp_provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.sp_kota, "field 'kota'", AppCompatSpinner.class);
    target.kecamatan = Utils.findRequiredViewAsType(source, R.id.sp_kecamatan, "field 'kecamatan'", AppCompatSpinner.class);
    target.kelurahan = Utils.findRequiredViewAsType(source, R.id.sp_kelurahan, "field 'kelurahan'", AppCompatSpinner.class);
    target.jenis_kelamin = Utils.findRequiredViewAsType(source, R.id.sp_jenis_kelamin, "field 'jenis_kelamin'", AppCompatSpinner.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'type'", AppCompatSpinner.class);
    target.pendidikan = Utils.findRequiredViewAsType(source, R.id.sp_pendidikan, "field 'pendidikan'", AppCompatSpinner.class);
    target.pkb = Utils.findRequiredViewAsType(source, R.id.sp_pkb, "field 'pkb'", AppCompatSpinner.class);
    target.usia = Utils.findRequiredViewAsType(source, R.id.sp_usia, "field 'usia'", AppCompatSpinner.class);
    target.holder_tpk = Utils.findRequiredViewAsType(source, R.id.holder_tpk, "field 'holder_tpk'", LinearLayout.class);
    target.tpk = Utils.findRequiredViewAsType(source, R.id.sp_tpk, "field 'tpk'", AppCompatSpinner.class);
    target.tim = Utils.findRequiredViewAsType(source, R.id.sp_tim, "field 'tim'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the binding no longer keeps the activity reachable.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.toolbar = null;
    target.et_fullname = null;
    target.et_email = null;
    target.et_hp = null;
    target.et_nip = null;
    target.et_tempat_lahir = null;
    target.et_tanggal_lahir = null;
    target.et_jabatan = null;
    target.avatar = null;
    target.add_avatar = null;
    target.action_send = null;
    target.provinsi = null;
    target.kota = null;
    target.kecamatan = null;
    target.kelurahan = null;
    target.jenis_kelamin = null;
    target.type = null;
    target.pendidikan = null;
    target.pkb = null;
    target.usia = null;
    target.holder_tpk = null;
    target.tpk = null;
    target.tim = null;
  }
}
