/*
 * Connects MediaPickerActivity's recycler view, toolbar and swipe layout to views in its layout,
 * in the form ButterKnife generates. The one-argument constructor searches from the window's decor
 * view. The two-argument one assigns each field by id and throws if an id is absent or its view
 * has another type. unbind sets those fields and the stored target to null, so the activity no
 * longer refers to its views.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class MediaPickerActivity_ViewBinding implements Unbinder {
  private MediaPickerActivity target;

  public MediaPickerActivity_ViewBinding(MediaPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaPickerActivity_ViewBinding(MediaPickerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MediaPickerActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
  }
}
