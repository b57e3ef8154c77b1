/*
 * Binds the forum list fragment's recycler view, swipe-refresh layout and add button from a given
 * root view, and releases them on unbind. It has only the constructor that takes an explicit root,
 * which the caller must supply. unbind throws if called twice, because the target reference is
 * cleared on the first call.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    // The recycler view is looked up as MyRecyclerView, so the view with this id must be that
    // class or the lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipe = null;
    target.add = null;
  }
}
