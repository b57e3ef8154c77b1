/*
 * Holds the view binding for PdfViewerActivity: it looks up the toolbar in a root view, assigns it
 * to the activity's field, and clears it on unbind.
 */
package com.dalritix.bkkbn.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class PdfViewerActivity_ViewBinding implements Unbinder {
  private PdfViewerActivity target;

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target, View source) {
    this.target = target;

    // Throws if no toolbar view is found or it has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PdfViewerActivity target = this.target;
    // Unbinding twice fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
