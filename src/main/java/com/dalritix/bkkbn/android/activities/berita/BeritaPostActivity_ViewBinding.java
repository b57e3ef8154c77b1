/*
 * Binds the views of BeritaPostActivity's layout to its fields with Butter Knife and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type, while
 * unbind nulls every field and can run only once per binding.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.onegravity.rteditor.RTEditText;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class BeritaPostActivity_ViewBinding implements Unbinder {
    private BeritaPostActivity target;

    public BeritaPostActivity_ViewBinding(BeritaPostActivity target) {
        // With no root given, the window's decor view is searched, so any view in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BeritaPostActivity_ViewBinding(BeritaPostActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field from the
        // description string when the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'content'", RTEditText.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.add_cover = Utils.findRequiredViewAsType(source, R.id.add_cover, "field 'add_cover'", TextView.class);
        target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
        target.action_add_media = Utils.findRequiredViewAsType(source, R.id.action_add_media, "field 'action_add_media'", TextView.class);
        // This field has the app's own MyRecyclerView type, so the view under recycler_view must
        // be one.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
        target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
        target.add_photo = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'add_photo'", TextView.class);
    }

    @Override
    public void unbind() {
        BeritaPostActivity target = this.target;
        // A second unbind finds target null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the check above catches any later call.
        this.target = null;

        // Nulling the fields lets the activity drop its references to these views.
        target.toolbar = null;
        target.title = null;
        target.content = null;
        target.cover = null;
        target.add_cover = null;
        target.action_send = null;
        target.action_add_media = null;
        target.mRecyclerView = null;
        target.rv_photo = null;
        target.add_photo = null;
    }
}
