/*
 * Assigns the four views of the no-login news screen to BeritaNoLoginActivity's fields by id, and
 * unbind sets them back to null. A missing or mistyped view makes construction throw. A second
 * unbind also throws, because the target is already cleared.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class BeritaNoLoginActivity_ViewBinding implements Unbinder {
  private BeritaNoLoginActivity target;

  public BeritaNoLoginActivity_ViewBinding(BeritaNoLoginActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BeritaNoLoginActivity_ViewBinding(BeritaNoLoginActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_login = Utils.findRequiredViewAsType(source, R.id.action_login, "field 'action_login'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeritaNoLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail.
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_login = null;
  }
}
