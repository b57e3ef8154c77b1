/*
 * Binds the activity's recycler view, swipe-refresh layout and toolbar fields to the views with
 * matching ids, and clears those fields again on unbind.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class TpkRekapKabupatenActivity_ViewBinding implements Unbinder {
  private TpkRekapKabupatenActivity target;

  @UiThread
  public TpkRekapKabupatenActivity_ViewBinding(TpkRekapKabupatenActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TpkRekapKabupatenActivity_ViewBinding(TpkRekapKabupatenActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TpkRekapKabupatenActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRecyclerView = null;
    target.toolbar = null;
  }
}
