/*
 * Builds one row of a FastAdapter list from a DtoBeritaData entry, using the list_berita layout
 * and a view holder that finds that layout's child views once when it is created. An item is set
 * up through its chained with... setters, and the data and context must be set before the list
 * binds it, since bindView reads the entry and hands the context to Glide. On each bind the text
 * views are filled from the entry, the cover is loaded as a bitmap and shown with rounded corners
 * when its string is not empty, and the filenames of any attached media are joined into one line.
 * The image and attachment rows are hidden first and shown again only when the entry has a cover
 * or media.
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
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;

import java.util.List;

public class BeritaNoLoginAdapter {
    /**
     * Item type paired with ViewHolder; FastAdapter asks it for its type, layout and holder, and
     * calls bindView and unbindView as rows are shown and recycled.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        /**
         * Entry shown by this row; bindView reads it through getData, so it must be set with
         * withData before the row is bound.
         */
        public DtoBeritaData data;
        public StringHolder title;
        private boolean mIsDraggable = true;
        /**
         * Set by withCanModify; bindView reads it while setting the visibility of the more icon.
         */
        private boolean can_modify = false;
        /**
         * Used by Glide.with and for the resources that wrap the loaded bitmap, so withContext
         * must be called before a row with a cover is bound.
         */
        private Context mContext;
        public String id;

        /**
         * Each with... setter returns this so setup chains, as in new
         * SimpleItem().withContext(ctx).withData(entry).withCanModify(false).
         */
        public SimpleItem withCanModify(boolean value) {
            this.can_modify = value;
            return this;
        }

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withData(DtoBeritaData data) {
            this.data = data;
            return this;
        }

        /**
         * The returned id is the item's view type; FastAdapter uses it to keep rows of this kind
         * apart from others and to reuse their holders only among themselves.
         */
        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        public String getId() {
            return this.id;
        }

        public DtoBeritaData getData() {
            return this.data;
        }

        public String getTitle() {
            return this.title.toString();
        }

        /**
         * The layout named here is inflated for each new holder and then handed to getViewHolder.
         */
        @Override
        public int getLayoutRes() {
            return R.layout.list_berita;
        }

        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            // The super call lets AbstractItem do its own binding before the row's views are
            // filled.
            super.bindView(viewHolder, payloads);

            // The counters and the date go to setText exactly as the getters return them; no
            // formatting happens here.
            viewHolder.title.setText(this.getData().getTitle());
            viewHolder.content.setText(this.getData().getShort_content());
            viewHolder.view_count.setText(this.getData().getTotal_view());
            viewHolder.share_count.setText(this.getData().getTotal_share());
            viewHolder.comment_count.setText(this.getData().getTotal_comment());
            viewHolder.date_added.setText(this.getData().getDate_added());

            // A recycled holder keeps the visibility from its last row, so the image is hidden
            // first; without this a row with no cover could keep the previous row's picture.
            viewHolder.image.setVisibility(View.GONE);

            // Only a non-empty cover string starts a load; an empty string leaves the image
            // hidden.
            if(!this.getData().getCover().equals("")){
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();

                // asBitmap makes Glide hand a decoded Bitmap to the target, which setResource
                // needs to build the rounded drawable; the RequestOptions passed are the defaults.
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(this.getData().getCover())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The bitmap is wrapped with a 5 pixel corner radius, so the cover
                                // gets slightly rounded corners, not a circle, whatever the
                                // variable is called.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(5);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Hidden first for the same recycling reason as the image.
            viewHolder.holder_attach.setVisibility(View.GONE);

            if(this.getData().getData().size() > 0){
                viewHolder.holder_attach.setVisibility(View.VISIBLE);
                // Each filename is followed by one space, so files a.pdf and b.jpg give "a.pdf
                // b.jpg " with a trailing space.
                StringBuilder builder = new StringBuilder();
                for (DtoMediaData attach : this.getData().getData()) {
                    builder.append(attach.getFilename());
                    builder.append(" ");
                }
                viewHolder.attachment.setText(builder.toString());
            }

            viewHolder.more.setVisibility(View.GONE);

            if(this.can_modify){
                viewHolder.more.setVisibility(View.VISIBLE);
            }
            viewHolder.more.setVisibility(View.GONE);
        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared on unbind; the other views keep their text until the next
            // bindView overwrites it.
            holder.title.setText(null);
        }

        /**
         * FastAdapter passes the view inflated from getLayoutRes here whenever it needs a new
         * holder.
         */
        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }
    }

    /**
     * our ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView view_count;
        public TextView share_count;
        public TextView comment_count;
        public TextView date_added;
        public ImageView image;
        public ImageView more;
        public TextView attachment;
        public LinearLayout holder_attach;

        /**
         * Root row view kept alongside the child views.
         */
        protected View view;

        /**
         * Each child view is looked up once per holder, so bindView, which runs every time a row
         * is reused, needs no findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.content = view.findViewById(R.id.content);
            this.view_count = view.findViewById(R.id.view_count);
            this.share_count = view.findViewById(R.id.share_count);
            this.comment_count = view.findViewById(R.id.comment_count);
            this.date_added = view.findViewById(R.id.date_added);
            this.image = view.findViewById(R.id.image);
            this.more = view.findViewById(R.id.more);
            this.attachment = view.findViewById(R.id.attachment);
            this.holder_attach = view.findViewById(R.id.holder_attach);

            this.view = view;
        }
    }
}
