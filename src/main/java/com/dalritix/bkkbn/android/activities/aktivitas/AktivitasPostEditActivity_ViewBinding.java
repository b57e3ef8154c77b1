/*
 * Connects the edit screen's five view fields to the views in its layout and clears them again on
 * unbind.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class AktivitasPostEditActivity_ViewBinding implements Unbinder {
  private AktivitasPostEditActivity target;

  public AktivitasPostEditActivity_ViewBinding(AktivitasPostEditActivity target) {
    // Looks up views in the activity's window decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AktivitasPostEditActivity_ViewBinding(AktivitasPostEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that lacks
    // one of these ids fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'et_location'", EditText.class);
    target.et_caption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'et_caption'", EditText.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'",
        AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    AktivitasPostEditActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, then each view field is nulled, so the activity no
    // longer holds the views.
    this.target = null;

    target.toolbar = null;
    target.et_location = null;
    target.et_caption = null;

    target.action_send = null;
    target.sp_category = null;
  }
}
