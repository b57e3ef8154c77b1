/*
 * Wires AktivitasDetailActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. Each field is filled with Utils.findRequiredViewAsType, which fails with an
 * exception naming the field if the id is missing or the view has a different type. unbind nulls
 * every field and may run only once per binding.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.smarteist.autoimageslider.SliderView;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class AktivitasDetailActivity_ViewBinding implements Unbinder {
  private AktivitasDetailActivity target;

  public AktivitasDetailActivity_ViewBinding(AktivitasDetailActivity target) {
    // The decor view covers the whole window, so any view in the content set by the activity can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public AktivitasDetailActivity_ViewBinding(AktivitasDetailActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the view is missing or has the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", LinearLayout.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.date_added = Utils.findRequiredViewAsType(source, R.id.date_added, "field 'date_added'", TextView.class);
    // Field names do not always match view ids: total_share, total_fav and total_comment come from
    // share_count, fav_count and comment_count.
    target.total_share = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'total_share'", TextView.class);
    target.total_fav = Utils.findRequiredViewAsType(source, R.id.fav_count, "field 'total_fav'", TextView.class);
    target.total_comment = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'total_comment'", TextView.class);
    target.kategori = Utils.findRequiredViewAsType(source, R.id.kategori, "field 'kategori'", TextView.class);
    target.jabatan = Utils.findRequiredViewAsType(source, R.id.jabatan, "field 'jabatan'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.action_share = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'action_share'", LinearLayout.class);
    target.action_fav = Utils.findRequiredViewAsType(source, R.id.action_fav, "field 'action_fav'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.img_fav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'img_fav'", ImageView.class);
    // sliderView must be a SliderView, and mRecyclerView must be a MyRecyclerView; a plain view
    // with either id fails the type check.
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'sliderView'", SliderView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.holder_komentar = Utils.findRequiredViewAsType(source, R.id.holder_komentar, "field 'holder_komentar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AktivitasDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once it no longer needs
    // them.
    target.toolbar = null;
    target.mRecyclerView = null;
    target.et_content = null;
    target.action_send = null;
    target.fullname = null;
    target.location = null;
    target.date_added = null;
    target.total_share = null;
    target.total_fav = null;
    target.total_comment = null;
    target.kategori = null;
    target.jabatan = null;
    target.caption = null;
    target.action_share = null;
    target.action_fav = null;
    target.avatar = null;
    target.img_fav = null;
    target.sliderView = null;
    target.spin_kit = null;
    target.holder_komentar = null;
  }
}
