package com.dalritix.bkkbn.android.activities.berita;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.dalritix.bkkbn.android.models.User;

import java.util.List;

/**
 * Holds the row holder and item types for User rows built from the list_user layout.
 */
public class ListUserAdapter {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView date_added,title;
    public ImageView image;

    protected View view;

    public ViewHolder(View view) {
      super(view);
      this.date_added = view.findViewById(R.id.date_added);
      this.title = view.findViewById(R.id.title);
      this.image = view.findViewById(R.id.image);
      this.view = view;
    }
  }
  
  public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
    public StringHolder title;
    public String id;
    public User data;

    private boolean mIsDraggable = true;

    private Context mContext;

    public SimpleItem withContext(Context context) {
      this.mContext = context;
      return this;
    }

    /**
     * Returns this so calls can be chained; bindView reads data and mContext, so withData and
     * withContext must both be called before binding.
     */
    public SimpleItem withData(User data) {
      this.data = data;
      return this;
    }

    public String getId() {
      return id;
    }

    public User getData() {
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
      return R.layout.list_user;
    }

    @Override
    public void bindView(final ViewHolder viewHolder, List payloads) {
      //call super so the selection is already handled for you
      super.bindView(viewHolder, payloads);

      //bind our data
      //set the text for the name
      viewHolder.title.setText(data.getFullname());
      //set the text for the date added
      viewHolder.date_added.setText(data.getDate_added());

      // The photo is always requested, with no empty check, and the image view is never hidden,
      // unlike the comment rows.
      RequestOptions requestOptions = new RequestOptions();

      // Loading into a target built on this holder's view lets Glide replace any earlier request
      // for that view when the row is recycled.
      Glide.with(mContext)
          .setDefaultRequestOptions(requestOptions)
          .asBitmap()
          .load(getData().getPhoto())
          .into(new BitmapImageViewTarget(viewHolder.image) {
            // Overridden so the loaded bitmap is shown with rounded corners instead of as a plain
            // bitmap.
            @Override
            protected void setResource(Bitmap resource) {
              RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
              // The radius is in pixels, so corners are 5 px regardless of screen density.
              rounded.setCornerRadius(5);
              viewHolder.image.setImageDrawable(rounded);
            }
          });
    }

    //Reset the view here (this is an optional method, but recommended)
    @Override
    public void unbindView(ViewHolder holder) {
      // Only the title is cleared; the date and the image are replaced on the next bind.
      super.unbindView(holder);

      //reset the title
      holder.title.setText(null);
    }

    //Return the ViewHolder for this item
    @Override
    public ViewHolder getViewHolder(View v) {
      return new ViewHolder(v);
    }
  }
}
