/*
 * Looks up each @BindView view of AktivitasUserActivity by id, assigns it to the matching field,
 * and clears them all again on unbind. The one-argument constructor searches the window's decor
 * view, so it can only run after setContentView has inflated the layout. findRequiredViewAsType
 * fails with the quoted field description when an id is missing or has the wrong type, which makes
 * a layout mismatch show up when binding rather than later as a null field.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class AktivitasUserActivity_ViewBinding implements Unbinder {
  private AktivitasUserActivity target;

  /**
   * Uses the whole window as the search root, so any view in the inflated layout can be found.
   */
  public AktivitasUserActivity_ViewBinding(AktivitasUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AktivitasUserActivity_ViewBinding(AktivitasUserActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", TextView.class);
    target.kabupaten = Utils.findRequiredViewAsType(source, R.id.kabupaten, "field 'kabupaten'", TextView.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", TextView.class);
    target.total_post = Utils.findRequiredViewAsType(source, R.id.total_post, "field 'total_post'", TextView.class);
    target.total_follow = Utils.findRequiredViewAsType(source, R.id.total_follow, "field 'total_follow'", TextView.class);
    target.total_follower = Utils.findRequiredViewAsType(source, R.id.total_follower, "field 'total_follower'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.action_chat = Utils.findRequiredViewAsType(source, R.id.action_chat, "field 'action_chat'", TextView.class);
    target.action_follow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'action_follow'", TextView.class);
  }

  @Override
  public void unbind() {
    AktivitasUserActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity object from holding the view tree after
    // unbind.
    target.toolbar = null;
    target.swipe = null;
    target.mRecyclerView = null;
    target.fullname = null;
    target.kabupaten = null;
    target.provinsi = null;
    target.total_post = null;
    target.total_follow = null;
    target.total_follower = null;
    target.avatar = null;
    target.action_chat = null;
    target.action_follow = null;
  }
}
