/*
 * Connects twelve view fields of JukenActivity to the views of its layout, and later detaches
 * them. The constructor looks up each view by id under a root view and writes it straight into the
 * activity's fields. Those fields must therefore be visible to this class, and the layout must
 * contain every id. unbind reverses the work and may run only once per binding.
 */
package com.dalritix.bkkbn.android.activities.juken;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class JukenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private JukenActivity target;

  /**
   * Binds against the window's decor view, so a view anywhere in the activity's content hierarchy
   * is found.
   */
  public JukenActivity_ViewBinding(JukenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view has another class, and the
   * quoted field name goes into that error. The lookups run in order, so a failure leaves the
   * earlier fields set and the later ones untouched.
   */
  public JukenActivity_ViewBinding(JukenActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
    target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
    target.action_apply = Utils.findRequiredViewAsType(source, R.id.action_apply, "field 'action_apply'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Here provinsi and kota are spinners. The list row layout uses the same provinsi id for a
    // TextView, so each layout's own type must be kept.
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", AppCompatSpinner.class);
    target.filter_install = Utils.findRequiredViewAsType(source, R.id.filter_install, "field 'filter_install'", Switch.class);
    target.filter_verified = Utils.findRequiredViewAsType(source, R.id.filter_verified, "field 'filter_verified'", Switch.class);
    target.holder_verified = Utils.findRequiredViewAsType(source, R.id.holder_verified, "field 'holder_verified'", LinearLayout.class);
    target.holder_filter = Utils.findRequiredViewAsType(source, R.id.holder_filter, "field 'holder_filter'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JukenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.swipeRecyclerView = null;
    target.action_add = null;
    target.action_apply = null;
    target.total = null;
    target.provinsi = null;
    target.kota = null;
    target.filter_install = null;
    target.filter_verified = null;
    target.holder_verified = null;
    target.holder_filter = null;
  }
}
