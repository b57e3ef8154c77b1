/*
 * Fills KaderActivity's view fields from its layout and clears them again, in Butter Knife's
 * binder form. The one-argument constructor uses the activity window's decor view as the source.
 * The two-argument constructor looks up each id in that source and casts it, throwing if a view is
 * absent or of another type. unbind() drops the target and then nulls every field the constructor
 * set, so a second unbind() throws IllegalStateException.
 */
package com.dalritix.bkkbn.android.activities.kader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class KaderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null means the bindings were already
     * cleared.
     */
    private KaderActivity target;

    @UiThread
    public KaderActivity_ViewBinding(KaderActivity target) {
        // Searches the whole window's decor view, so the activity's content view must be set
        // before this runs, or each required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KaderActivity_ViewBinding(KaderActivity target, View source) {
        this.target = target;

        // The quoted field description appears in Butter Knife's error if the view is missing or
        // not of the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRecyclerView'", SwipeRefreshLayout.class);
        target.action_add = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'action_add'", FloatingActionButton.class);
        target.action_apply = Utils.findRequiredViewAsType(source, R.id.action_apply, "field 'action_apply'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", AppCompatSpinner.class);
        target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", AppCompatSpinner.class);
        target.filter_install = Utils.findRequiredViewAsType(source, R.id.filter_install, "field 'filter_install'", Switch.class);
        target.filter_verified = Utils.findRequiredViewAsType(source, R.id.filter_verified, "field 'filter_verified'", Switch.class);
        target.holder_verified = Utils.findRequiredViewAsType(source, R.id.holder_verified, "field 'holder_verified'", LinearLayout.class);
        target.holder_filter = Utils.findRequiredViewAsType(source, R.id.holder_filter, "field 'holder_filter'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KaderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind() fails the check above rather than
        // running again.
        this.target = null;

        // Nulls each field set in the constructor so the activity no longer holds these views
        // after unbinding.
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
