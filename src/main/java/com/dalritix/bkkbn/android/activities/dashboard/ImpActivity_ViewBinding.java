/*
 * Binds ImpActivity's view fields to views found by id and clears them again on unbind, in the
 * form ButterKnife uses for an Unbinder. The two-argument constructor does all the lookups. The
 * one-argument constructor searches the window's decor view, and unbind sets every field bound
 * there back to null. Each binding object can be unbound only once.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.smarteist.autoimageslider.SliderView;
import com.dalritix.bkkbn.android.R;

public class ImpActivity_ViewBinding implements Unbinder {
  private ImpActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ImpActivity_ViewBinding(ImpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredViewAsType throws if source has no view with that id or
   * the view has another type, so layout ids and field types must match.
   */
  public ImpActivity_ViewBinding(ImpActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView_berita = Utils.findRequiredViewAsType(source, R.id.recycler_view_berita, "field 'mRecyclerView_berita'", RecyclerView.class);
    target.mRecyclerView_media = Utils.findRequiredViewAsType(source, R.id.recycler_view_media, "field 'mRecyclerView_media'", RecyclerView.class);
    target.mRecyclerView_video = Utils.findRequiredViewAsType(source, R.id.recycler_view_video, "field 'mRecyclerView_video'", RecyclerView.class);
    target.mRecyclerView_app = Utils.findRequiredViewAsType(source, R.id.recycler_view_app, "field 'mRecyclerView_app'", RecyclerView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'sliderView'", SliderView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.spin_kit_media = Utils.findRequiredViewAsType(source, R.id.spin_kit_media, "field 'spin_kit_media'", SpinKitView.class);
    target.spin_kit_video = Utils.findRequiredViewAsType(source, R.id.spin_kit_video, "field 'spin_kit_video'", SpinKitView.class);
    target.spin_kit_app = Utils.findRequiredViewAsType(source, R.id.spin_kit_app, "field 'spin_kit_app'", SpinKitView.class);
    target.fcm_id = Utils.findRequiredViewAsType(source, R.id.fcm_id, "field 'fcm_id'", EditText.class);
    target.fcm_status = Utils.findRequiredViewAsType(source, R.id.fcm_status, "field 'fcm_status'", EditText.class);
    target.holder_info = Utils.findRequiredViewAsType(source, R.id.holder_info, "field 'holder_info'", LinearLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // The fullname field is bound from R.id.name, not from an id matching its own name.
    target.fullname = Utils.findRequiredViewAsType(source, R.id.name, "field 'fullname'", TextView.class);
    target.badge_verified = Utils.findRequiredViewAsType(source, R.id.badge_verified, "field 'badge_verified'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImpActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target reference just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views, so every field
    // bound in the constructor must also be listed here.
    target.mRecyclerView = null;
    target.mRecyclerView_berita = null;
    target.mRecyclerView_media = null;
    target.mRecyclerView_video = null;
    target.mRecyclerView_app = null;
    target.sliderView = null;
    target.spin_kit = null;
    target.spin_kit_media = null;
    target.spin_kit_video = null;
    target.spin_kit_app = null;
    target.fcm_id = null;
    target.fcm_status = null;
    target.holder_info = null;
    target.info = null;
    target.fullname = null;
    target.badge_verified = null;
  }
}
