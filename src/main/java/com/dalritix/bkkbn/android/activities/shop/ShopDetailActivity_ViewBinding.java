/*
 * Connects ShopDetailActivity's view fields to views in its layout by id, and later clears them.
 * The one-argument constructor searches the activity's whole window, so it has to run after the
 * content view is set. Each lookup goes through Butter Knife's findRequiredViewAsType, which
 * throws with the quoted field name if the view is missing or has another type. unbind sets every
 * bound field back to null and works only once.
 */
package com.dalritix.bkkbn.android.activities.shop;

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

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what marks the bindings as cleared.
   */
  private ShopDetailActivity target;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", LinearLayout.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.date_added = Utils.findRequiredViewAsType(source, R.id.date_added, "field 'date_added'", TextView.class);
    // The field total_comment is bound to the comment_count id, so renaming either one must keep
    // this pairing.
    target.total_comment = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'total_comment'", TextView.class);
    target.kategori = Utils.findRequiredViewAsType(source, R.id.kategori, "field 'kategori'", TextView.class);
    target.jabatan = Utils.findRequiredViewAsType(source, R.id.jabatan, "field 'jabatan'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.harga = Utils.findRequiredViewAsType(source, R.id.harga, "field 'harga'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.img_fav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'img_fav'", ImageView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'sliderView'", SliderView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.holder_komentar = Utils.findRequiredViewAsType(source, R.id.holder_komentar, "field 'holder_komentar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind therefore sees null and throws IllegalStateException instead of clearing
    // again.
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the activity no longer holds the
    // views after unbinding.
    target.toolbar = null;
    target.mRecyclerView = null;
    target.et_content = null;
    target.action_send = null;
    target.fullname = null;
    target.location = null;
    target.date_added = null;
    target.total_comment = null;
    target.kategori = null;
    target.jabatan = null;
    target.caption = null;
    target.harga = null;
    target.description = null;
    target.avatar = null;
    target.img_fav = null;
    target.sliderView = null;
    target.spin_kit = null;
    target.holder_komentar = null;
  }
}
