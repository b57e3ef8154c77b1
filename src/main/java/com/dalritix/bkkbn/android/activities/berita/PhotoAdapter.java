/*
 * Supplies the list item and view holder for a photo grid or list built with FastAdapter.
 * SimpleItem carries a context, an id, a data string and a title set through its fields or
 * with-methods, and bindView uses Glide to load the title into the holder's image. ViewHolder
 * keeps the image view and the delete container found in the item layout.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.dalritix.bkkbn.android.R;

import java.util.List;

public class PhotoAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout delete;

        protected View view;

        public ViewHolder(View view) {
            super(view);

            // Both views are looked up once per holder, so binding does not search the layout
            // again.
            this.image = view.findViewById(R.id.image);
            this.delete = view.findViewById(R.id.delete);

            this.view = view;
        }
    }

    public static class SimpleItem extends AbstractItem<PhotoAdapter.SimpleItem, PhotoAdapter.ViewHolder> {

        private boolean mIsDraggable = true;
        private boolean can_modify = false;
        private Context mContext;
        public String id;
        public String data;
        public String title;

        public PhotoAdapter.SimpleItem withCanModify(boolean can_modify) {
            this.can_modify = can_modify;
            return this;
        }

        /**
         * Must be called before the item is bound, because bindView passes mContext to Glide.with.
         */
        public PhotoAdapter.SimpleItem withContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public PhotoAdapter.SimpleItem withTitle(String title) {
            this.title = title;
            return this;
        }

        public String getId() {
            return this.id;
        }

        public String getData() {
            return this.data;
        }

        public String getTitle() {
            // Calling toString on a String returns the same value; title must be set, or this
            // throws a NullPointerException.
            return this.title.toString();
        }

        //The unique ID for this type of item
        @Override
        public int getType() {
            // FastAdapter uses this id to tell item kinds apart, and every SimpleItem returns the
            // same value.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes() {
            return R.layout.list_photo;
        }

        //The title holds the image URL shown in the item
        @Override
        public void bindView(PhotoAdapter.ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            // Glide ties the load to mContext's lifecycle; dontAnimate shows the image without a
            // fade.
            Glide.with(mContext)
                    .load(this.title)
                    .apply(new RequestOptions()
                            .dontAnimate())
                    .into(viewHolder.image);


        }

        @Override
        public void unbindView(PhotoAdapter.ViewHolder holder) {
            super.unbindView(holder);
        }

        //return the ViewHolder for this item
        @Override
        public PhotoAdapter.ViewHolder getViewHolder(View v) {
            // FastAdapter calls this with a view inflated from getLayoutRes, so the ids looked up
            // in ViewHolder must exist in list_photo.
            return new PhotoAdapter.ViewHolder(v);
        }
    }
}
