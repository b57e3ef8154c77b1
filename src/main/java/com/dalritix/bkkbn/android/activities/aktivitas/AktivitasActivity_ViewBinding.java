/*
 * Looks up the toolbar, pager and tab views by id in the given root view, which defaults to the
 * activity's decor view. It assigns them to the activity's fields, and unbind clears them again,
 * once only.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dalritix.bkkbn.android.R;

public class AktivitasActivity_ViewBinding implements Unbinder {
  private AktivitasActivity target;

  @UiThread
  public AktivitasActivity_ViewBinding(AktivitasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AktivitasActivity_ViewBinding(AktivitasActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AktivitasActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
