/*
 * Connects each @BindView field of TpkDetailActivity to its view in the layout and later releases
 * those references. The constructors look up every field once by id through the ButterKnife
 * helper, which fails with a message naming the field when a view is missing or of the wrong type.
 * unbind clears the same fields and the stored target. The fields are package-private in the
 * activity, which is what lets this class in the same package assign them.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class TpkDetailActivity_ViewBinding implements Unbinder {
    private TpkDetailActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public TpkDetailActivity_ViewBinding(TpkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TpkDetailActivity_ViewBinding(TpkDetailActivity target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field, which is used in the failure message,
        // and casts the view to the field's declared type.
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
        TpkDetailActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the references to the views, so the activity must not use
        // them after unbind.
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
