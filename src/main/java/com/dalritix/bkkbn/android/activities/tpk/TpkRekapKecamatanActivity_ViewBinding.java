/*
 * Connects a TpkRekapKecamatanActivity to three views in its layout. The constructor finds the
 * recycler view, the swipe-refresh layout and the toolbar by id and stores them in the activity's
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

public class TpkRekapKecamatanActivity_ViewBinding implements Unbinder {
  private TpkRekapKecamatanActivity target;

  public TpkRekapKecamatanActivity_ViewBinding(TpkRekapKecamatanActivity target) {
    // Searches the whole window through its decor view, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TpkRekapKecamatanActivity_ViewBinding(TpkRekapKecamatanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TpkRekapKecamatanActivity target = this.target;
    // A second unbind fails here because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRecyclerView = null;
    target.toolbar = null;
  }
}
