/*
 * Fills each view field of StuntingActivity by looking up its id under a root view, and sets the
 * fields back to null on unbind.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class StuntingActivity_ViewBinding implements Unbinder {
  private StuntingActivity target;

  @UiThread
  public StuntingActivity_ViewBinding(StuntingActivity target) {
    // Uses the window's decor view as the root, so it needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuntingActivity_ViewBinding(StuntingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
    target.action_apply = Utils.findRequiredViewAsType(source, R.id.action_apply, "field 'action_apply'", TextView.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", AppCompatSpinner.class);
    target.holder_filter = Utils.findRequiredViewAsType(source, R.id.holder_filter, "field 'holder_filter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuntingActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_add = null;
    target.action_apply = null;
    target.provinsi = null;
    target.kota = null;
    target.holder_filter = null;
  }
}
