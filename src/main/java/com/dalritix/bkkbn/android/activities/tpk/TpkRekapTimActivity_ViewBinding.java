/*
 * ButterKnife binding for TpkRekapTimActivity. It finds the recycler view, swipe refresh layout
 * and toolbar in the given view, or in the window's decor view by default, and assigns them to the
 * activity. unbind nulls those fields and may be called only once.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class TpkRekapTimActivity_ViewBinding implements Unbinder {
  private TpkRekapTimActivity target;

  public TpkRekapTimActivity_ViewBinding(TpkRekapTimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TpkRekapTimActivity_ViewBinding(TpkRekapTimActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name when the id is missing or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TpkRekapTimActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRecyclerView = null;
    target.toolbar = null;
  }
}
