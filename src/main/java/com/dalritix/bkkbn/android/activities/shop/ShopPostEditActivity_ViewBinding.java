/*
 * Connects the activity's @BindView fields to the views with matching ids, and sets them back to
 * null in unbind.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class ShopPostEditActivity_ViewBinding implements Unbinder {
  private ShopPostEditActivity target;

  public ShopPostEditActivity_ViewBinding(ShopPostEditActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopPostEditActivity_ViewBinding(ShopPostEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.et_harga = Utils.findRequiredViewAsType(source, R.id.et_harga, "field 'et_harga'", EditText.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_caption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'et_caption'", EditText.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    ShopPostEditActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_location = null;
    target.et_harga = null;
    target.et_description = null;
    target.et_caption = null;
    target.action_send = null;
    target.sp_category = null;
  }
}
