/*
 * Binds the search screen's toolbar, pager and tab strip to their layout views and releases them
 * on unbind.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dalritix.bkkbn.android.R;

public class AktivitasSearchActivity_ViewBinding implements Unbinder {
    private AktivitasSearchActivity target;

    public AktivitasSearchActivity_ViewBinding(AktivitasSearchActivity target) {
        // Uses the window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AktivitasSearchActivity_ViewBinding(AktivitasSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so binding fails at once
        // instead of leaving a field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SmartTabLayout.class);
    }

    @Override
    public void unbind() {
        AktivitasSearchActivity target = this.target;
        // A second call to unbind throws; after that, the activity's three view fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}
