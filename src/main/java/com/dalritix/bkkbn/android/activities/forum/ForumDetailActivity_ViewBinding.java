/*
 * Connects the forum detail screen's view fields to the views in its layout and later disconnects
 * them, in ButterKnife's Unbinder form. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one searches any root it is given. Both fail at once
 * if a required id is missing or has the wrong view class. unbind sets every bound field back to
 * null and drops its own reference, so it works only once per binding.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.vanniktech.emoji.EmojiEditText;

public class ForumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; the null value is also how a second unbind is
   * detected.
   */
  private ForumDetailActivity target;

  public ForumDetailActivity_ViewBinding(ForumDetailActivity target) {
    // The decor view spans the whole window, so the activity's content view must be set before
    // this runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ForumDetailActivity_ViewBinding(ForumDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found, and the quoted
    // field name is used in that message; the view is also cast to the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.date_added = Utils.findRequiredViewAsType(source, R.id.date_added, "field 'date_added'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.total_comment = Utils.findRequiredViewAsType(source, R.id.total_comment, "field 'total_comment'", TextView.class);
    // Field names and ids differ in several places: total_view uses view_count, et_content uses
    // new_message, action_attachment uses add_attachment and holder_komentar uses sendContainer. A
    // layout id rename must be copied here.
    target.total_view = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'total_view'", TextView.class);
    target.holder_attachment = Utils.findRequiredViewAsType(source, R.id.holder_attachment, "field 'holder_attachment'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'et_content'", EmojiEditText.class);
    target.action_emoji = Utils.findRequiredViewAsType(source, R.id.attachment_emoji, "field 'action_emoji'", ImageView.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'action_send'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.action_attachment = Utils.findRequiredViewAsType(source, R.id.add_attachment, "field 'action_attachment'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", TextView.class);
    target.jabatan = Utils.findRequiredViewAsType(source, R.id.jabatan, "field 'jabatan'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.action_viewer = Utils.findRequiredViewAsType(source, R.id.action_viewer, "field 'action_viewer'", LinearLayout.class);
    target.addAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.add_attachment_layout, "field 'addAttachmentLayout'", TableLayout.class);
    target.holder_komentar = Utils.findRequiredViewAsType(source, R.id.sendContainer, "field 'holder_komentar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views once the binding is
    // released.
    target.toolbar = null;
    target.date_added = null;
    target.title = null;
    target.content = null;
    target.total_comment = null;
    target.total_view = null;
    target.holder_attachment = null;
    target.mRecyclerView = null;
    target.et_content = null;
    target.action_emoji = null;
    target.action_send = null;
    target.image = null;
    target.rootView = null;
    target.action_attachment = null;
    target.avatar = null;
    target.fullname = null;
    target.jabatan = null;
    target.category = null;
    target.action_viewer = null;
    target.addAttachmentLayout = null;
    target.holder_komentar = null;
  }
}
