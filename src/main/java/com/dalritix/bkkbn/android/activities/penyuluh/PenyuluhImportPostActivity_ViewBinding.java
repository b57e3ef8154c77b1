/*
 * Connects the activity's four bound view fields to the views in its layout. Each field is looked
 * up by id and type in the source view as a required view, and unbind sets all four back to null.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class PenyuluhImportPostActivity_ViewBinding implements Unbinder {
    private PenyuluhImportPostActivity target;

    public PenyuluhImportPostActivity_ViewBinding(PenyuluhImportPostActivity target) {
        // Uses the activity's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public PenyuluhImportPostActivity_ViewBinding(PenyuluhImportPostActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.text_download = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'text_download'", TextView.class);
        target.action_browse = Utils.findRequiredViewAsType(source, R.id.action_browse, "field 'action_browse'", LinearLayout.class);
        target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    }

    @Override
    public void unbind() {
        PenyuluhImportPostActivity target = this.target;
        // A second unbind throws rather than clearing again; after the first one, the activity's
        // view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.text_download = null;
        target.action_browse = null;
        target.action_send = null;
    }
}
