/*
 * Supplies the FastAdapter row item and view holder for a video list. Each SimpleItem is
 * configured with fluent with* calls and then bound into a ViewHolder inflated from list_video.
 * bindView reads everything it shows from the attached DtoVideoData and loads the cover through
 * Glide. ViewHolder looks up its child views once, so later binds only set their contents. The
 * context and data must be attached before the item is bound.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalritix.bkkbn.android.network.dto.DtoVideoData;

import java.util.List;

public class VideoAdapter
{
    /**
     * Row model holding one DtoVideoData. The with* setters return the same item, so a caller can
     * chain them while building a list.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder>
    {
        private boolean mIsDraggable = true;
        public String id;
        /**
         * getTitle() calls toString() on this holder, so it must be set before getTitle() is used.
         */
        public StringHolder title;
        /**
         * Decides whether bindView shows the "more" icon. It starts false, so rows stay read-only
         * unless withCanModify(true) is called.
         */
        private boolean can_modify = false;
        /**
         * Used by Glide and for the Resources of the rounded drawable. It must be set before a row
         * with a non-empty cover is bound.
         */
        private Context mContext;

        /**
         * bindView reads from this object with no null check, so withData must be called before
         * the item reaches the adapter.
         */
        public DtoVideoData data;

        public SimpleItem withCanModify(boolean can_modify)
        {
            this.can_modify = can_modify;
            return this;
        }

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withData(DtoVideoData data) {
            this.data = data;
            return this;
        }

        public String getId()
        {
            return id;
        }
        
        public DtoVideoData getData()
        {
            return data;
        }

        public String getTitle()
        {
            return title.toString();
        }

        //The unique ID for this type of item
        @Override
        public int getType()
        {
            // A resource id serves as the view-type key. All SimpleItems share it, so their
            // holders are recycled among each other.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes()
        {
            return R.layout.list_video;
        }

        //The logic to bind your data to the view
        @Override
        public void bindView(ViewHolder viewHolder, List payloads)
        {
            super.bindView(viewHolder, payloads);
            viewHolder.title.setText(data.getTitle());
            // Both content and file_size show the file size string.
            viewHolder.content.setText(data.getFilesize());
            viewHolder.date_added.setText(data.getDate_added());
            // Holders are recycled, so the image is hidden on every bind and shown again only
            // below. This keeps a previous row's cover from showing through.
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.download.setText(getData().getTotal_download()+" download");
            viewHolder.file_size.setText(getData().getFilesize());

            // An empty cover string leaves the image hidden. Any other value is treated as a URL
            // or path for Glide.
            if (!getData().getCover().equals(""))
            {
                viewHolder.image.setVisibility(View.VISIBLE);

                RequestOptions requestOptions = new RequestOptions();

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap().load(getData().getCover())
                        .into(new BitmapImageViewTarget(viewHolder.image)
                        {
                            // Wraps the decoded bitmap in a RoundedBitmapDrawable instead of
                            // setting it directly, which rounds the corners with a 5-pixel radius.
                            @Override protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(5);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // Uses the same reset-then-show pattern as the image, so a recycled holder loses the
            // icon when the new item cannot be modified.
            viewHolder.more.setVisibility(View.GONE);
            if (can_modify) {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
        }

        //Reset the view here (this is an optional method, but recommended)
        @Override
        public void unbindView(ViewHolder holder)
        {
            super.unbindView(holder);
            // Only the title is cleared. Other fields keep their text until the next bindView
            // overwrites them.
            holder.title.setText(null);
        }

        //Init the viewHolder for this Item
        @Override
        public ViewHolder getViewHolder(View v)
        {
            // FastAdapter calls this with the view inflated from getLayoutRes().
            return new ViewHolder(v);
        }
    }

    //The viewHolder used for this item
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView download;
        public TextView title;
        public TextView content;
        public TextView date_added;
        public ImageView image;
        public ImageView more;
        public LinearLayout action_download;
        public LinearLayout action_preview;
        public TextView file_size;

        /**
         * Root view of the row, kept alongside the looked-up children.
         */
        protected View view;

        /**
         * Each findViewById runs once per holder, not on every bind. An id missing from the layout
         * leaves its field null.
         */
        public ViewHolder(View view)
        {
            super(view);
            this.download = view.findViewById(R.id.download);
            this.title = view.findViewById(R.id.title);
            this.content = view.findViewById(R.id.content);
            this.date_added = view.findViewById(R.id.date_added);
            this.image = view.findViewById(R.id.image);
            this.more = view.findViewById(R.id.more);
            this.action_download = view.findViewById(R.id.action_download);
            this.action_preview = view.findViewById(R.id.action_preview);
            this.file_size = view.findViewById(R.id.file_size);

            this.view = view;
        }
    }
}
