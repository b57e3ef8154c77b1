/*
 * Binds VideoPostActivity's seven view fields, from the toolbar to the send button, to the views
 * with matching ids, then clears them again. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one accepts any root view. findRequiredViewAsType ends
 * binding with an error when an id is missing or its view has the wrong class, so the layout must
 * contain all seven. The activity's listeners and prefill code use these fields, so binding has to
 * finish before they run.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;

public class VideoPostActivity_ViewBinding implements Unbinder {
  private VideoPostActivity target;

  public VideoPostActivity_ViewBinding(VideoPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPostActivity_ViewBinding(VideoPostActivity target, View source) {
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
  public void unbind() {
    VideoPostActivity target = this.target;
    // target is nulled before the fields, so a second unbind() fails here and never runs the
    // clearing twice.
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
