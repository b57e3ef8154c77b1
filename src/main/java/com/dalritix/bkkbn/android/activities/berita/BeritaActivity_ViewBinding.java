/*
 * Connects BeritaActivity's four @BindView fields to the widgets in its layout.
 * ButterKnife.bind(this) in onCreate reaches this class. Each lookup is mandatory and
 * type-checked. unbind works once only: it clears the target and nulls the fields.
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

public class BeritaActivity_ViewBinding implements Unbinder {
  private BeritaActivity target;

  public BeritaActivity_ViewBinding(BeritaActivity target) {
    // The lookups search the decor view, so setContentView must run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public BeritaActivity_ViewBinding(BeritaActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BeritaActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_add = null;
  }
}
