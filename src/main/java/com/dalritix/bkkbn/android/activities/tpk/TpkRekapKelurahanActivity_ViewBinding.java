/*
 * Connects a TpkRekapKelurahanActivity to three views in its layout. The constructor looks up the
 * recycler view, the swipe-refresh layout and the toolbar by id and assigns them to the activity's
 * fields, and unbind sets those fields back to null.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class TpkRekapKelurahanActivity_ViewBinding implements Unbinder {
  private TpkRekapKelurahanActivity target;

  public TpkRekapKelurahanActivity_ViewBinding(TpkRekapKelurahanActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TpkRekapKelurahanActivity_ViewBinding(TpkRekapKelurahanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TpkRekapKelurahanActivity target = this.target;
    // Unbinding twice throws here, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRecyclerView = null;
    target.toolbar = null;
  }
}
