/*
 * Adapts news records (DtoBeritaData) to rows of a FastAdapter list. Each SimpleItem is built with
 * chained with... calls that set the context, the record and whether the edit control is shown.
 * FastAdapter then asks the item for a layout and a ViewHolder, and calls bindView to fill that
 * holder. The ViewHolder looks up every child view once when the row is created, so binding only
 * sets text, visibility and images. Because rows are recycled, bindView hides each optional part
 * before deciding whether to show it.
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

public class BeritaAdapter {

    /**
     * One list row. The id from getType tells FastAdapter which rows share a view type, so all
     * news rows can reuse each other's holders.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        public String id;
        public StringHolder title;
        public DtoBeritaData data;

        /**
         * Used by Glide and for the resources of the rounded image, so withContext must be called
         * before the row is bound.
         */
        private Context mContext;
        private boolean mIsDraggable = true;

        /**
         * Defaults to false, which keeps the more button hidden unless withCanModify(true) is
         * called.
         */
        private boolean can_modify = false;

        /**
         * Each with... setter returns this, so an item can be built in one chained expression.
         */
        public BeritaAdapter.SimpleItem withCanModify(boolean can_modify) {
            this.can_modify = can_modify;
            return this;
        }

        public BeritaAdapter.SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public BeritaAdapter.SimpleItem withData(DtoBeritaData data) {
            this.data = data;
            return this;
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

        //The unique ID for this type of item
        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes() {
            return R.layout.list_berita;
        }

        //The logic to bind your data to the view
        @Override
        public void bindView(BeritaAdapter.ViewHolder holder, List<Object> payloads) {
            super.bindView(holder, payloads);

            // data must be set with withData before binding. Every text view is overwritten on
            // each bind, so a recycled row keeps nothing from its earlier record.
            holder.title.setText(data.getTitle());
            holder.content.setText(data.getShort_content());
            holder.view_count.setText(data.getTotal_view());
            holder.share_count.setText(data.getTotal_share());
            holder.comment_count.setText(data.getTotal_comment());
            holder.date_added.setText(data.getDate_added());

            // Hidden first so a recycled row that showed a cover does not keep it when the new
            // record has none. An empty cover string leaves it hidden, and the cover must not be
            // null.
            holder.image.setVisibility(View.GONE);
            if(!getData().getCover().equals("")){
                holder.image.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(getData().getCover())
                        .into(new BitmapImageViewTarget(holder.image){
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                // The radius is in pixels of the bitmap, so how rounded the
                                // corners look depends on the cover's size.
                                circularBitmapDrawable.setCornerRadius(5);
                                holder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            holder.holder_attach.setVisibility(View.GONE);
            // Filenames are joined with a trailing space after each one, so files a.pdf and b.jpg
            // give "a.pdf b.jpg ".
            if(getData().getData().size() > 0){
                holder.holder_attach.setVisibility(View.VISIBLE);
                StringBuilder content = new StringBuilder();
                for (DtoMediaData media : getData().getData()) {
                    content.append(media.getFilename()).append(" ");
                }
                holder.attachment.setText(content.toString());
            }

            // Same hide-then-show pattern: the more button appears only for items built with
            // can_modify true.
            holder.more.setVisibility(View.GONE);
            if(can_modify)holder.more.setVisibility(View.VISIBLE);


        }

        //reset the view here
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared here; the other fields are rewritten by the next bindView.
            holder.title.setText(null);
        }

        //Return the view holder
        @Override
        public BeritaAdapter.ViewHolder getViewHolder(View v) {
            return new BeritaAdapter.ViewHolder(v);
        }
    }

    /**
     * Finds each child view of the list_berita layout once by id, so binding avoids repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView view_count;
        public TextView share_count;
        public TextView comment_count;
        public TextView date_added;

        public ImageView image;
        public TextView attachment;
        public ImageView more;

        public LinearLayout holder_attach;

        //our view
        protected View view;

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
