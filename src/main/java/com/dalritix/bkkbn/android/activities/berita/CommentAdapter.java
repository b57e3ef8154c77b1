/*
 * Defines a FastAdapter list row for one comment, plus its view holder. The item keeps a
 * DtoCommentData and a Context, set through the chained withData and withContext calls. Both must
 * be set before bindView runs: binding reads the data's name, content, date and photo, and Glide
 * and the rounded image both need the context. ViewHolder looks up the row's views once, and
 * bindView refills them each time a row is shown or recycled.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.utils.LinkTransformationMethod;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class CommentAdapter {

  /**
   * Holds the views found in list_comment once per inflated row, so later binds reuse them without
   * looking them up again.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image,more;
    public EmojiTextView content;

    public TextView date_added;

    protected View view;

    public ViewHolder(View view) {
      super(view);
      this.title = view.findViewById(R.id.title);
      this.content = view.findViewById(R.id.content);
      this.date_added = view.findViewById(R.id.date_added);
      this.image = view.findViewById(R.id.image);
      this.more = view.findViewById(R.id.more);
      this.view = view;
    }
  }
  
  public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
    public StringHolder title;
    public String id;
    public DtoCommentData data;

    private boolean mIsDraggable = true;
    private Context mContext;

    /**
     * Returns this so it can be chained with withData; the stored context is used by Glide and for
     * resources inside bindView.
     */
    public SimpleItem withContext(Context context) {
      this.mContext = context;
      return this;
    }

    public SimpleItem withData(DtoCommentData data) {
      this.data = data;
      return this;
    }

    public String getId() {
      return id;
    }

    public DtoCommentData getData() {
      return data;
    }

    public String getTitle() {
      return title.toString();
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
      return R.id.item_shortcut;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
      return R.layout.list_comment;
    }

    @Override
    public void bindView(final ViewHolder viewHolder, List payloads) {
      //call super so the selection is already handled for you
      super.bindView(viewHolder, payloads);

      //bind our data
      //set the text for the name
      viewHolder.title.setText(data.getFullname());
      //set the text for the content, with clickable links
      viewHolder.content.setTransformationMethod(new LinkTransformationMethod());
      viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
      // unescapeJava turns escape sequences in the stored text into real characters, so content
      // "a\\nb" is shown on two lines as a and b.
      viewHolder.content.setText(StringEscapeUtils.unescapeJava(data.getContent()));
      viewHolder.date_added.setText(data.getDate_added());

      // The image is hidden first because a recycled holder may still be visible from an earlier
      // row; it is shown again only when this comment's photo string is non-empty.
      viewHolder.image.setVisibility(View.GONE);
      if (!getData().getPhoto().equals("")) {
        viewHolder.image.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();

        // Loading as a bitmap is what lets the custom target below receive a Bitmap it can wrap;
        // the request options are left at their defaults.
        Glide.with(mContext)
            .setDefaultRequestOptions(requestOptions)
            .asBitmap()
            .load(getData().getPhoto())
            .into(new BitmapImageViewTarget(viewHolder.image) {
              @Override
              protected void setResource(Bitmap resource) {
                // setResource is overridden so the loaded bitmap is wrapped in a
                // RoundedBitmapDrawable with a 5 pixel corner radius, instead of being set on the
                // view unchanged.
                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                rounded.setCornerRadius(5);
                viewHolder.image.setImageDrawable(rounded);
              }
            });
      }
    }

    //Reset the view here (this is an optional method, but recommended)
    @Override
    public void unbindView(ViewHolder holder) {
      // Only the title is cleared here; the content, date and image are all set again by the next
      // bindView.
      super.unbindView(holder);

      //reset the title
      holder.title.setText(null);
    }

    //Return the ViewHolder for this item
    @Override
    public ViewHolder getViewHolder(View v) {
      // Called for each inflated row layout to wrap it in a holder that caches its views.
      return new ViewHolder(v);
    }
  }
}
