/*
 * Connects the post-editing screen's fields to its layout: the title and rich-text content
 * editors, the cover image, spinners for type, category and four region levels with their labels
 * and holder layouts, and the send button. Lookups fail at once on a missing id or wrong view
 * class, and unbind clears every field and may be called only once.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.onegravity.rteditor.RTEditText;
import com.dalritix.bkkbn.android.R;

public class ForumPostActivity_ViewBinding implements Unbinder {
  private ForumPostActivity target;

  public ForumPostActivity_ViewBinding(ForumPostActivity target) {
    // Searches the whole window, so the activity's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ForumPostActivity_ViewBinding(ForumPostActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Editor ids carry an et_ prefix and the spinners an sp_ prefix, while the fields drop them;
    // for example, title comes from et_title and provinsi from sp_provinsi.
    target.title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title'", EditText.class);
    // content must be an RTEditText in the layout, not a plain EditText, or the cast check throws.
    target.content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'content'", RTEditText.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.txt_provinsi = Utils.findRequiredViewAsType(source, R.id.txt_provinsi, "field 'txt_provinsi'", TextView.class);
    target.txt_kota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txt_kota'", TextView.class);
    target.txt_kecamatan = Utils.findRequiredViewAsType(source, R.id.txt_kecamatan, "field 'txt_kecamatan'", TextView.class);
    target.txt_kelurahan = Utils.findRequiredViewAsType(source, R.id.txt_kelurahan, "field 'txt_kelurahan'", TextView.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.sp_provinsi, "field 'provinsi'", AppCompatSpinner.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.sp_kota, "field 'kota'", AppCompatSpinner.class);
    target.kecamatan = Utils.findRequiredViewAsType(source, R.id.sp_kecamatan, "field 'kecamatan'", AppCompatSpinner.class);
    target.kelurahan = Utils.findRequiredViewAsType(source, R.id.sp_kelurahan, "field 'kelurahan'", AppCompatSpinner.class);
    target.sp_type = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'sp_type'", AppCompatSpinner.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'", AppCompatSpinner.class);
    target.add_cover = Utils.findRequiredViewAsType(source, R.id.add_cover, "field 'add_cover'", TextView.class);
    target.action_send = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'action_send'", Button.class);
    target.holder_regional = Utils.findRequiredViewAsType(source, R.id.holder_regional, "field 'holder_regional'", LinearLayout.class);
    target.holder_provinsi = Utils.findRequiredViewAsType(source, R.id.holder_provinsi, "field 'holder_provinsi'", LinearLayout.class);
    target.holder_kota = Utils.findRequiredViewAsType(source, R.id.holder_kota, "field 'holder_kota'", LinearLayout.class);
    target.holder_kecamatan = Utils.findRequiredViewAsType(source, R.id.holder_kecamatan, "field 'holder_kecamatan'", LinearLayout.class);
    target.holder_kelurahan = Utils.findRequiredViewAsType(source, R.id.holder_kelurahan, "field 'holder_kelurahan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumPostActivity target = this.target;
    // Clearing target before the fields makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.content = null;
    target.cover = null;
    target.txt_provinsi = null;
    target.txt_kota = null;
    target.txt_kecamatan = null;
    target.txt_kelurahan = null;
    target.provinsi = null;
    target.kota = null;
    target.kecamatan = null;
    target.kelurahan = null;
    target.sp_type = null;
    target.sp_category = null;
    target.add_cover = null;
    target.action_send = null;
    target.holder_regional = null;
    target.holder_provinsi = null;
    target.holder_kota = null;
    target.holder_kecamatan = null;
    target.holder_kelurahan = null;
  }
}
