/*
 * Turns DtoMediaData records into rows of a FastAdapter list. SimpleItem holds one record, which
 * is set through chained with-methods before the item is added to an adapter. FastAdapter then
 * inflates list_media, wraps the row in a ViewHolder through getViewHolder and calls bindView to
 * fill it. bindView writes the title, file name, date, size and download count, loads a cover
 * through Glide when one is given, and shows the more icon only for items marked modifiable.
 * Holders are reused across items, so each visibility that bindView changes is reset on every
 * bind.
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
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;

import java.util.List;

public class MediaAdapter {
    /**
     * Looks up each child view of the row once, when the holder is created, so binding a recycled
     * row needs no new searches. A field stays null if the inflated layout has no view with that
     * id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date_added;
        public TextView title;
        public TextView content;
        public TextView download;
        public ImageView image;
        public ImageView more;

        public TextView file_size;

        public LinearLayout action_download;
        public LinearLayout action_preview;

        protected View view;

        public ViewHolder(View view) {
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

    /**
     * One list row. withData must be called before the item is bound, because bindView reads data
     * with no null check. withContext must also be set, because Glide and the rounded drawable use
     * mContext whenever a cover is present.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder>{

        public StringHolder title;
        public String id;

        private boolean mIsDraggable = true;

        public DtoMediaData data;

        private Context mContext;

        public SimpleItem() {

        }

        /**
         * Defaults to false, so the more icon stays hidden unless a caller passes true to
         * withCanModify.
         */
        private boolean can_modify = false;

        /**
         * Each with-method returns this so calls chain, as in new
         * SimpleItem().withContext(ctx).withData(d).
         */
        public SimpleItem withCanModify(boolean canModify) {
            this.can_modify = canModify;
            return this;
        }

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withData(DtoMediaData data) {
            this.data = data;
            return this;
        }

        public String getId() {
            return id;
        }

        public DtoMediaData getData() {
            return data;
        }

        public String getTitle() {
            return title.toString();
        }

        //The unique ID for this type of item
        @Override
        public int getType() {
            // FastAdapter tells item kinds apart by this int; an id resource is used only as a
            // unique number.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes() {
            return R.layout.list_media;
        }

        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            //call super so the selection is already handled for you
            super.bindView(viewHolder, payloads);
            viewHolder.title.setText(data.getTitle());
            viewHolder.content.setText(data.getFilename());
            viewHolder.date_added.setText(data.getDate_added());

            // The image is hidden first because the holder may have shown another item's cover.
            // Without this, a row with an empty cover could keep a stale image.
            viewHolder.image.setVisibility(View.GONE);

            viewHolder.file_size.setText(getData().getFilesize());
            // A total of 12 gives the text "12 download".
            viewHolder.download.setText(getData().getTotal_download() + " download");
            if(!getData().getCover().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                // Loads the cover as a bitmap. setResource is overridden so that, instead of
                // showing the plain bitmap, the view gets a RoundedBitmapDrawable.
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(getData().getCover())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                // The corner radius is in pixels of the bitmap.
                                circularBitmapDrawable.setCornerRadius(5.0f);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Reset to hidden on every bind for the same reuse reason as the image, then shown
            // only when can_modify is true.
            viewHolder.more.setVisibility(View.GONE);
            if(can_modify) {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);

            // Only the title text is cleared when a holder is released; the other views are
            // overwritten on the next bind.
            holder.title.setText(null);
        }

        //Init the viewHolder for this Item
        @Override
        public ViewHolder getViewHolder(View v) {
            // FastAdapter calls this with the view inflated from getLayoutRes.
            return new ViewHolder(v);
        }
    }
}
