/*
 * Looks up each view of ShopUserActivity in a source view by its id, checks that it has the
 * field's type, and assigns it to the matching activity field; unbind nulls those same twelve
 * fields again. The quoted field names are what findRequiredViewAsType reports when an id is
 * missing or has the wrong type.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class ShopUserActivity_ViewBinding implements Unbinder {
  private ShopUserActivity target;

  /**
   * Uses the activity window's decor view as the source, so it only finds views once
   * setContentView has inflated the layout.
   */
  public ShopUserActivity_ViewBinding(ShopUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopUserActivity_ViewBinding(ShopUserActivity target, View source) {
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
    ShopUserActivity target = this.target;
    // Unbinding is allowed once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
