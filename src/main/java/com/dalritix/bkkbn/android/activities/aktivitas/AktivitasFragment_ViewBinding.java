/*
 * Copies the three views that AktivitasFragment marks with @BindView out of a root view into the
 * fragment's fields, and unbind sets those fields back to null.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class AktivitasFragment_ViewBinding implements Unbinder {
  private AktivitasFragment target;

  @UiThread
  public AktivitasFragment_ViewBinding(AktivitasFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AktivitasFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipe = null;
    target.add = null;
  }
}
