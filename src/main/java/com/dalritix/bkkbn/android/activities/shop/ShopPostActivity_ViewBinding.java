/*
 * Finds the post form's toolbar, container, buttons, text fields and two spinners, either under
 * the activity's window or under a given root view, and stores them in ShopPostActivity's fields.
 * The unbind method clears those fields and may run only once for each binding.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class ShopPostActivity_ViewBinding implements Unbinder {
  private ShopPostActivity target;

  /**
   * Uses the window's decor view as the root, so it finds the form only after the activity's
   * content view is set.
   */
  public ShopPostActivity_ViewBinding(ShopPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, naming the field,
   * and no later field is assigned.
   */
  public ShopPostActivity_ViewBinding(ShopPostActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.holder_form = Utils.findRequiredViewAsType(source, R.id.holder_form, "field 'holder_form'", LinearLayout.class);
    target.action_add_media = Utils.findRequiredViewAsType(source, R.id.action_add_media, "field 'action_add_media'", TextView.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    target.et_caption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'et_caption'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'", AppCompatSpinner.class);
    target.sp_location = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'sp_location'", AppCompatSpinner.class);
    target.et_harga = Utils.findRequiredViewAsType(source, R.id.et_harga, "field 'et_harga'", EditText.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopPostActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to the form views.
    target.toolbar = null;
    target.holder_form = null;
    target.action_add_media = null;
    target.action_send = null;
    target.et_caption = null;
    target.et_location = null;
    target.sp_category = null;
    target.sp_location = null;
    target.et_harga = null;
    target.et_description = null;
  }
}
