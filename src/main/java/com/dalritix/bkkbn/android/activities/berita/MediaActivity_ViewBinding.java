/*
 * Connects MediaActivity's bound fields to views in its layout, in the form ButterKnife generates.
 * The one-argument constructor searches from the window's decor view. The two-argument one looks
 * up the recycler view, toolbar, swipe layout and add button by id under the given root. It throws
 * at once if any id is absent or its view has another type. unbind clears every bound field and
 * the stored target.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  public MediaActivity_ViewBinding(MediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // Because target is set to null here, a second unbind throws instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_add = null;
  }
}
