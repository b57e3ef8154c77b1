/*
 * Binds StuntingMenuActivity's annotated view fields. The constructor looks up each id in the
 * given root view, by default the window's decor view, and unbind sets the fields back to null.
 * Each binding holds one activity until unbind, which may run only once.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class StuntingMenuActivity_ViewBinding implements Unbinder {
    private StuntingMenuActivity target;

    public StuntingMenuActivity_ViewBinding(StuntingMenuActivity target) {
        // The decor view spans the whole window, so any id in the activity's content can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public StuntingMenuActivity_ViewBinding(StuntingMenuActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // and the quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.action_catin = Utils.findRequiredViewAsType(source, R.id.action_catin, "field 'action_catin'", RelativeLayout.class);
        target.action_pus = Utils.findRequiredViewAsType(source, R.id.action_pus, "field 'action_pus'", RelativeLayout.class);
        target.action_bumil = Utils.findRequiredViewAsType(source, R.id.action_bumil, "field 'action_bumil'", RelativeLayout.class);
        target.action_pasca_nifas = Utils.findRequiredViewAsType(source, R.id.action_pasca_nifas, "field 'action_pasca_nifas'", RelativeLayout.class);
        target.action_anak = Utils.findRequiredViewAsType(source, R.id.action_anak, "field 'action_anak'", RelativeLayout.class);
        target.action_bayi = Utils.findRequiredViewAsType(source, R.id.action_bayi, "field 'action_bayi'", RelativeLayout.class);
        target.total_catin = Utils.findRequiredViewAsType(source, R.id.total_catin, "field 'total_catin'", TextView.class);
        target.total_pus = Utils.findRequiredViewAsType(source, R.id.total_pus, "field 'total_pus'", TextView.class);
        target.total_bumil = Utils.findRequiredViewAsType(source, R.id.total_bumil, "field 'total_bumil'", TextView.class);
        target.total_pasca_nifas = Utils.findRequiredViewAsType(source, R.id.total_pasca_nifas, "field 'total_pasca_nifas'", TextView.class);
        target.total_anak = Utils.findRequiredViewAsType(source, R.id.total_anak, "field 'total_anak'", TextView.class);
        target.total_bayi = Utils.findRequiredViewAsType(source, R.id.total_bayi, "field 'total_bayi'", TextView.class);
    }

    @Override
    public void unbind() {
        StuntingMenuActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.toolbar = null;
        target.action_catin = null;
        target.action_pus = null;
        target.action_bumil = null;
        target.action_pasca_nifas = null;
        target.action_anak = null;
        target.action_bayi = null;
        target.total_catin = null;
        target.total_pus = null;
        target.total_bumil = null;
        target.total_pasca_nifas = null;
        target.total_anak = null;
        target.total_bayi = null;
    }
}
