/*
 * Looks up the views of a TpkActivity layout, stores them in the activity's fields, and clears
 * those fields again on unbind. The root view is either passed in or taken from the activity
 * window's decor view. Each of the thirteen fields is filled by id with a required, typed lookup.
 * unbind may be called once after construction; a second call throws.
 */
package com.dalritix.bkkbn.android.activities.tpk;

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

public class TpkActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear its fields later; it is null after unbind, which is how a
     * second unbind is detected.
     */
    private TpkActivity target;

    @UiThread
    public TpkActivity_ViewBinding(TpkActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TpkActivity_ViewBinding(TpkActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is
        // absent or the view is not of the given type, naming the field in its message.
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
        target.action_rekap = Utils.findRequiredViewAsType(source, R.id.action_rekap, "field 'action_rekap'", LinearLayout.class);
        target.holder_filter = Utils.findRequiredViewAsType(source, R.id.holder_filter, "field 'holder_filter'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TpkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a repeated call hits the
        // check above and throws instead of clearing twice.
        this.target = null;

        // Nulling the view fields lets the activity release its views once they are no longer
        // bound.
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
        target.action_rekap = null;
        target.holder_filter = null;
    }
}
