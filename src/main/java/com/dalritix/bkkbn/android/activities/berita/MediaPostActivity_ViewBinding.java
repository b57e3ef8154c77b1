/*
 * Connects MediaPostActivity's seven @BindView fields to views in its layout by id, and unbind
 * clears them again. ButterKnife.bind(this) in the activity uses the one-argument constructor,
 * which searches the window's decor view. findRequiredViewAsType throws if an id is missing or the
 * view has the wrong type, and the quoted field name goes into that error message. unbind nulls
 * the fields and throws if it is called a second time.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class MediaPostActivity_ViewBinding implements Unbinder {
    private MediaPostActivity target;

    @UiThread
    public MediaPostActivity_ViewBinding(MediaPostActivity target) {
        // The decor view is the root of the whole window, so any view in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPostActivity_ViewBinding(MediaPostActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
        target.text_download = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'text_download'", TextView.class);
        target.action_browse = Utils.findRequiredViewAsType(source, R.id.action_browse, "field 'action_browse'", LinearLayout.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.add_cover = Utils.findRequiredViewAsType(source, R.id.add_cover, "field 'add_cover'", TextView.class);
        target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPostActivity target = this.target;
        // Clearing target first means a second unbind fails here instead of silently repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.text_download = null;
        target.action_browse = null;
        target.cover = null;
        target.add_cover = null;
        target.action_send = null;
    }
}
