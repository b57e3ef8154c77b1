/*
 * Connects the views of the news detail screen to the fields of a BeritaDetailActivity and
 * disconnects them again, in the ButterKnife binding style. The constructor looks each view up by
 * id in a source view and assigns it to the matching field. unbind sets all those fields back to
 * null and drops the activity reference. A binding is single-use: after unbind it holds no target,
 * and a second unbind throws.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

public class BeritaDetailActivity_ViewBinding implements Unbinder {
  private BeritaDetailActivity target;

  public BeritaDetailActivity_ViewBinding(BeritaDetailActivity target) {
    // With no source given, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BeritaDetailActivity_ViewBinding(BeritaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so every listed view must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.date_added = Utils.findRequiredViewAsType(source, R.id.date_added, "field 'date_added'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.content_html = Utils.findRequiredViewAsType(source, R.id.content_html, "field 'content_html'", WebView.class);
    target.total_comment = Utils.findRequiredViewAsType(source, R.id.total_comment, "field 'total_comment'", TextView.class);
    // Some field names differ from their ids: `total_share` binds `share_count`, and `total_view`
    // binds `view_count`.
    target.total_share = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'total_share'", TextView.class);
    target.total_view = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'total_view'", TextView.class);
    target.holder_attachment = Utils.findRequiredViewAsType(source, R.id.holder_attachment, "field 'holder_attachment'", LinearLayout.class);
    // The list is the project's MyRecyclerView, so the layout must declare that class for this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", LinearLayout.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.action_viewer = Utils.findRequiredViewAsType(source, R.id.action_viewer, "field 'action_viewer'", LinearLayout.class);
    target.action_share = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'action_share'", LinearLayout.class);
    target.total_photo = Utils.findRequiredViewAsType(source, R.id.total_photo, "field 'total_photo'", TextView.class);
    target.holder_comment = Utils.findRequiredViewAsType(source, R.id.holder_comment, "field 'holder_comment'", LinearLayout.class);
    target.holder_komentar = Utils.findRequiredViewAsType(source, R.id.holder_komentar, "field 'holder_komentar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeritaDetailActivity target = this.target;
    // Clearing the reference before nulling the fields makes a second unbind fail at once instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected; the activity must not use these fields
    // after unbind.
    target.toolbar = null;
    target.date_added = null;
    target.title = null;
    target.content = null;
    target.content_html = null;
    target.total_comment = null;
    target.total_share = null;
    target.total_view = null;
    target.holder_attachment = null;
    target.mRecyclerView = null;
    target.et_content = null;
    target.action_send = null;
    target.btn_share = null;
    target.image = null;
    target.action_viewer = null;
    target.action_share = null;
    target.total_photo = null;
    target.holder_comment = null;
    target.holder_komentar = null;
  }
}
