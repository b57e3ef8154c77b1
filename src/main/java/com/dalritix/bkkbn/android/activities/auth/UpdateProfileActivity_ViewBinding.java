/*
 * Binds UpdateProfileActivity's view fields to views in a layout and clears them on unbind. Each
 * field is looked up by resource id through ButterKnife's Utils.findRequiredViewAsType, which
 * throws when a view is missing or not of the requested class, so the layout must contain every id
 * listed here. Compared with the registration form, the field set adds more EditText inputs and a
 * holder_pkb container, and has no type spinner.
 */
package com.dalritix.bkkbn.android.activities.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private UpdateProfileActivity target;

  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
    // Looks up views under the activity window's decor view, so the activity's layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This two-argument form lets any view serve as the lookup root, as long as every listed id lies
   * under it.
   */
  public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target, View source) {
    this.target = target;

    // Each lookup either returns a view cast to the given class or throws; the quoted string only
    // labels the field in that exception's message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_fullname = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'et_fullname'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_hp = Utils.findRequiredViewAsType(source, R.id.et_hp, "field 'et_hp'", EditText.class);
    target.et_nip = Utils.findRequiredViewAsType(source, R.id.et_nip, "field 'et_nip'", EditText.class);
    target.et_tempat_lahir = Utils.findRequiredViewAsType(source, R.id.et_tempat_lahir, "field 'et_tempat_lahir'", EditText.class);
    target.et_tanggal_lahir = Utils.findRequiredViewAsType(source, R.id.et_tanggal_lahir, "field 'et_tanggal_lahir'", EditText.class);
    // et_facebook through et_wilayah_binaan are text inputs absent from the registration binding,
    // and each needs its id in this activity's layout.
    target.et_facebook = Utils.findRequiredViewAsType(source, R.id.et_facebook, "field 'et_facebook'", EditText.class);
    target.et_twitter = Utils.findRequiredViewAsType(source, R.id.et_twitter, "field 'et_twitter'", EditText.class);
    target.et_instagram = Utils.findRequiredViewAsType(source, R.id.et_instagram, "field 'et_instagram'", EditText.class);
    target.et_youtube = Utils.findRequiredViewAsType(source, R.id.et_youtube, "field 'et_youtube'", EditText.class);
    target.et_pekerjaan = Utils.findRequiredViewAsType(source, R.id.et_pekerjaan, "field 'et_pekerjaan'", EditText.class);
    target.et_jabatan = Utils.findRequiredViewAsType(source, R.id.et_jabatan, "field 'et_jabatan'", EditText.class);
    target.et_masa_kerja = Utils.findRequiredViewAsType(source, R.id.et_masa_kerja, "field 'et_masa_kerja'", EditText.class);
    target.et_klasifikasi = Utils.findRequiredViewAsType(source, R.id.et_klasifikasi, "field 'et_klasifikasi'", EditText.class);
    target.et_surat_tugas = Utils.findRequiredViewAsType(source, R.id.et_surat_tugas, "field 'et_surat_tugas'", EditText.class);
    target.et_tunjangan = Utils.findRequiredViewAsType(source, R.id.et_tunjangan, "field 'et_tunjangan'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_wilayah_binaan = Utils.findRequiredViewAsType(source, R.id.et_wilayah_binaan, "field 'et_wilayah_binaan'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.add_avatar = Utils.findRequiredViewAsType(source, R.id.add_avatar, "field 'add_avatar'", TextView.class);
    // action_send is requested as a Button here, while the registration binding asks for a
    // TextView; the field's declared type must accept Button.
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    // The spinner fields drop the sp_ prefix of their ids; for instance, R.id.sp_kota fills kota.
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.sp_provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.sp_kota, "field 'kota'", AppCompatSpinner.class);
    target.kecamatan = Utils.findRequiredViewAsType(source, R.id.sp_kecamatan, "field 'kecamatan'", AppCompatSpinner.class);
    target.kelurahan = Utils.findRequiredViewAsType(source, R.id.sp_kelurahan, "field 'kelurahan'", AppCompatSpinner.class);
    target.jenis_kelamin = Utils.findRequiredViewAsType(source, R.id.sp_jenis_kelamin, "field 'jenis_kelamin'", AppCompatSpinner.class);
    target.pendidikan = Utils.findRequiredViewAsType(source, R.id.sp_pendidikan, "field 'pendidikan'", AppCompatSpinner.class);
    target.pkb = Utils.findRequiredViewAsType(source, R.id.sp_pkb, "field 'pkb'", AppCompatSpinner.class);
    target.usia = Utils.findRequiredViewAsType(source, R.id.sp_usia, "field 'usia'", AppCompatSpinner.class);
    // holder_pkb and holder_tpk are LinearLayout containers, bound separately from the pkb and tpk
    // spinners.
    target.holder_pkb = Utils.findRequiredViewAsType(source, R.id.holder_pkb, "field 'holder_pkb'", LinearLayout.class);
    target.holder_tpk = Utils.findRequiredViewAsType(source, R.id.holder_tpk, "field 'holder_tpk'", LinearLayout.class);
    target.tpk = Utils.findRequiredViewAsType(source, R.id.sp_tpk, "field 'tpk'", AppCompatSpinner.class);
    target.tim = Utils.findRequiredViewAsType(source, R.id.sp_tim, "field 'tim'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    UpdateProfileActivity target = this.target;
    // Calling unbind twice throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity at hand for the nulling below after the field is cleared.
    this.target = null;

    // This list must mirror the constructor's assignments one for one, so a view added or removed
    // there has to change here too.
    target.toolbar = null;
    target.et_fullname = null;
    target.et_email = null;
    target.et_hp = null;
    target.et_nip = null;
    target.et_tempat_lahir = null;
    target.et_tanggal_lahir = null;
    target.et_facebook = null;
    target.et_twitter = null;
    target.et_instagram = null;
    target.et_youtube = null;
    target.et_pekerjaan = null;
    target.et_jabatan = null;
    target.et_masa_kerja = null;
    target.et_klasifikasi = null;
    target.et_surat_tugas = null;
    target.et_tunjangan = null;
    target.et_address = null;
    target.et_wilayah_binaan = null;
    target.avatar = null;
    target.add_avatar = null;
    target.action_send = null;
    target.provinsi = null;
    target.kota = null;
    target.kecamatan = null;
    target.kelurahan = null;
    target.jenis_kelamin = null;
    target.pendidikan = null;
    target.pkb = null;
    target.usia = null;
    target.holder_pkb = null;
    target.holder_tpk = null;
    target.tpk = null;
    target.tim = null;
  }
}
