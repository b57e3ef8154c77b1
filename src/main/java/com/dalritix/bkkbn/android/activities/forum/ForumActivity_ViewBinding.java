/*
 * Connects ForumActivity's toolbar, viewPager and tabLayout fields to views found by id under the
 * activity's window or a given root, and fails if a view is missing or of the wrong type. unbind
 * sets those fields back to null.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dalritix.bkkbn.android.R;

public class ForumActivity_ViewBinding implements Unbinder {
  private ForumActivity target;

  public ForumActivity_ViewBinding(ForumActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForumActivity_ViewBinding(ForumActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    ForumActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
