/*
 * Connects seventeen view fields of JukenDetailActivity to the views of activity_juken_detail, and
 * later detaches them. The constructor finds each view by id under a root view and assigns it
 * straight to the activity's package-visible fields. unbind then nulls those fields again so the
 * views can be released, and it may run only once.
 */
package com.dalritix.bkkbn.android.activities.juken;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class JukenDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private JukenDetailActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity content that
   * setContentView installed.
   */
  public JukenDetailActivity_ViewBinding(JukenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view is not of the given class,
   * and the quoted name identifies the field in that error. Because the assignments run in order,
   * a failure stops binding at that field and leaves the later fields null.
   */
  public JukenDetailActivity_ViewBinding(JukenDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.jabatan = Utils.findRequiredViewAsType(source, R.id.jabatan, "field 'jabatan'", TextView.class);
    target.nip = Utils.findRequiredViewAsType(source, R.id.nip, "field 'nip'", TextView.class);
    target.jenis_kelamin = Utils.findRequiredViewAsType(source, R.id.jenis_kelamin, "field 'jenis_kelamin'", TextView.class);
    target.tempat_tanggal_lahir = Utils.findRequiredViewAsType(source, R.id.tempat_tanggal_lahir, "field 'tempat_tanggal_lahir'", TextView.class);
    target.usia = Utils.findRequiredViewAsType(source, R.id.usia, "field 'usia'", TextView.class);
    target.pendidikan = Utils.findRequiredViewAsType(source, R.id.pendidikan, "field 'pendidikan'", TextView.class);
    target.alamat = Utils.findRequiredViewAsType(source, R.id.alamat, "field 'alamat'", TextView.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", TextView.class);
    target.kabupaten = Utils.findRequiredViewAsType(source, R.id.kabupaten, "field 'kabupaten'", TextView.class);
    target.wilayah_binaan = Utils.findRequiredViewAsType(source, R.id.wilayah_binaan, "field 'wilayah_binaan'", TextView.class);
    target.hp = Utils.findRequiredViewAsType(source, R.id.hp, "field 'hp'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.action_chat = Utils.findRequiredViewAsType(source, R.id.action_chat, "field 'action_chat'", LinearLayout.class);
    target.action_wa = Utils.findRequiredViewAsType(source, R.id.action_wa, "field 'action_wa'", LinearLayout.class);
    target.action_call = Utils.findRequiredViewAsType(source, R.id.action_call, "field 'action_call'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JukenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.jabatan = null;
    target.nip = null;
    target.jenis_kelamin = null;
    target.tempat_tanggal_lahir = null;
    target.usia = null;
    target.pendidikan = null;
    target.alamat = null;
    target.provinsi = null;
    target.kabupaten = null;
    target.wilayah_binaan = null;
    target.hp = null;
    target.email = null;
    target.image = null;
    target.action_chat = null;
    target.action_wa = null;
    target.action_call = null;
  }
}
