/*
 * Connects the list screen's views to fields of PenyuluhActivity and later releases them. The
 * two-argument constructor looks up each view by resource id inside a source view, checks its
 * type, and assigns it to the matching activity field. The one-argument constructor uses the
 * activity window's decor view as that source. unbind is the reverse step: it drops the link to
 * the activity and sets every bound field back to null.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class PenyuluhActivity_ViewBinding implements Unbinder {
  private PenyuluhActivity target;

  /**
   * The decor view is the root of the whole window, so any view set through setContentView can be
   * found under it.
   */
  public PenyuluhActivity_ViewBinding(PenyuluhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PenyuluhActivity_ViewBinding(PenyuluhActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field text names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
    target.action_apply = Utils.findRequiredViewAsType(source, R.id.action_apply, "field 'action_apply'", TextView.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", AppCompatSpinner.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.filter_install = Utils.findRequiredViewAsType(source, R.id.filter_install, "field 'filter_install'", Switch.class);
  }

  @Override
  public void unbind() {
    PenyuluhActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that any later call to unbind, even one made after
    // an exception in the lines below, stops at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_add = null;
    target.action_apply = null;
    target.provinsi = null;
    target.kota = null;
    target.total = null;
    target.filter_install = null;
  }
}
