/*
 * Butterknife binder for KaderImportPostActivity. The constructor fills the toolbar, file-name
 * label, browse row and send button from the decor view, throwing if one is missing or has the
 * wrong type. unbind nulls those fields once.
 */
package com.dalritix.bkkbn.android.activities.kader;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class KaderImportPostActivity_ViewBinding implements Unbinder {
    private KaderImportPostActivity target;

    public KaderImportPostActivity_ViewBinding(KaderImportPostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KaderImportPostActivity_ViewBinding(KaderImportPostActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.text_download = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'text_download'", TextView.class);
        target.action_browse = Utils.findRequiredViewAsType(source, R.id.action_browse, "field 'action_browse'", LinearLayout.class);
        target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    }

    @Override
    public void unbind() {
        KaderImportPostActivity target = this.target;
        // A second unbind throws here, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.text_download = null;
        target.action_browse = null;
        target.action_send = null;
    }
}
