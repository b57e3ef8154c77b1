/*
 * Links ShopFragment's list, refresh and add-button fields to views in its inflated layout, and
 * clears them on unbind.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field.
   */
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'add'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipe = null;
    target.add = null;
  }
}
