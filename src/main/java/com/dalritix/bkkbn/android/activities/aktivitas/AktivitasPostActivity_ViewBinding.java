/*
 * Fills AktivitasPostActivity's eight view fields from a root view by id: toolbar, form container,
 * add-media and send controls, caption and location inputs, and category and location spinners.
 * unbind clears them again.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class AktivitasPostActivity_ViewBinding implements Unbinder {
  private AktivitasPostActivity target;

  @UiThread
  public AktivitasPostActivity_ViewBinding(AktivitasPostActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AktivitasPostActivity_ViewBinding(AktivitasPostActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws at once with the field
    // name, so layout changes must keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.holder_form = Utils.findRequiredViewAsType(source, R.id.holder_form, "field 'holder_form'", LinearLayout.class);
    target.action_add_media = Utils.findRequiredViewAsType(source, R.id.action_add_media, "field 'action_add_media'", TextView.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    target.et_caption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'et_caption'", EditText.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'", AppCompatSpinner.class);
    target.sp_location = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'sp_location'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    AktivitasPostActivity target = this.target;
    // Unbinding twice throws IllegalStateException, and after unbind all eight activity fields are
    // null, so nothing may use them afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.holder_form = null;
    target.action_add_media = null;
    target.action_send = null;
    target.et_caption = null;
    target.et_location = null;
    target.sp_category = null;
    target.sp_location = null;
  }
}
