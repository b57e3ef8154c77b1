/*
 * Connects each view field of StuntingPostActivity to the view with the matching id under a root
 * view, and clears those fields again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws when the id is missing or the view has a different type, so
 * a layout change that drops or retypes one of these views fails at bind time.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.dalritix.bkkbn.android.R;

public class StuntingPostActivity_ViewBinding implements Unbinder {
  private StuntingPostActivity target;

  /**
   * The window's decor view is used as the root, so it can reach every view that setContentView
   * inflated.
   */
  public StuntingPostActivity_ViewBinding(StuntingPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuntingPostActivity_ViewBinding(StuntingPostActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_fullname = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'et_fullname'", EditText.class);
    target.et_hp = Utils.findRequiredViewAsType(source, R.id.et_hp, "field 'et_hp'", EditText.class);
    target.et_nik = Utils.findRequiredViewAsType(source, R.id.et_nik, "field 'et_nik'", EditText.class);
    target.et_tempat_lahir = Utils.findRequiredViewAsType(source, R.id.et_tempat_lahir, "field 'et_tempat_lahir'", EditText.class);
    target.et_tanggal_lahir = Utils.findRequiredViewAsType(source, R.id.et_tanggal_lahir, "field 'et_tanggal_lahir'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.add_avatar = Utils.findRequiredViewAsType(source, R.id.add_avatar, "field 'add_avatar'", TextView.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    // The field name differs from its id: R.id.sp_jenis_kelamin is bound to the field
    // jenis_kelamin.
    target.jenis_kelamin = Utils.findRequiredViewAsType(source, R.id.sp_jenis_kelamin, "field 'jenis_kelamin'", AppCompatSpinner.class);
    target.holder_jenis_kelamin = Utils.findRequiredViewAsType(source, R.id.holder_jenis_kelamin, "field 'holder_jenis_kelamin'", LinearLayout.class);
    target.holder_optional = Utils.findRequiredViewAsType(source, R.id.holder_optional, "field 'holder_optional'", CardView.class);
    target.holder_nama_pasangan = Utils.findRequiredViewAsType(source, R.id.holder_nama_pasangan, "field 'holder_nama_pasangan'", TextInputLayout.class);
    target.holder_nama_ayah = Utils.findRequiredViewAsType(source, R.id.holder_nama_ayah, "field 'holder_nama_ayah'", TextInputLayout.class);
    target.holder_nama_ibu = Utils.findRequiredViewAsType(source, R.id.holder_nama_ibu, "field 'holder_nama_ibu'", TextInputLayout.class);
    target.et_nama_pasangan = Utils.findRequiredViewAsType(source, R.id.et_nama_pasangan, "field 'et_nama_pasangan'", EditText.class);
    target.et_nama_ayah = Utils.findRequiredViewAsType(source, R.id.et_nama_ayah, "field 'et_nama_ayah'", EditText.class);
    target.et_nama_ibu = Utils.findRequiredViewAsType(source, R.id.et_nama_ibu, "field 'et_nama_ibu'", EditText.class);
  }

  @Override
  public void unbind() {
    StuntingPostActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException rather than
    // run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no references to its views after
    // unbind.
    target.toolbar = null;
    target.et_fullname = null;
    target.et_hp = null;
    target.et_nik = null;
    target.et_tempat_lahir = null;
    target.et_tanggal_lahir = null;
    target.et_address = null;
    target.avatar = null;
    target.add_avatar = null;
    target.action_send = null;
    target.jenis_kelamin = null;
    target.holder_jenis_kelamin = null;
    target.holder_optional = null;
    target.holder_nama_pasangan = null;
    target.holder_nama_ayah = null;
    target.holder_nama_ibu = null;
    target.et_nama_pasangan = null;
    target.et_nama_ayah = null;
    target.et_nama_ibu = null;
  }
}
