/*
 * Turns comment records into rows of a FastAdapter list. SimpleItem holds one comment's data and a
 * Context, set through its chained with-methods, and binds them into a ViewHolder, which looks up
 * the row's views once when it is built. On bind, the name, the text with emoji codes replaced,
 * and the date fill the text views, and a photo, if present, is loaded with Glide into a rounded
 * image.
 */
package com.dalritix.bkkbn.android.activities.shop;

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
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.utils.EmojiMapUtil;

import java.util.List;

/**
 * Recycler view item and view holder for shop comments.
 */
public class CommentAdapter {


    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        public StringHolder title;

        private boolean mIsDraggable = true;

        public String id;
        public DtoCommentData data;
        /**
         * Used by Glide and for resources when a photo is bound, so withContext must be called
         * before any bind of a comment that has a photo.
         */
        private Context mContext;

        public SimpleItem withContext(Context context){
            this.mContext=context;
            return this;
        }

        /**
         * Must be set before binding, since bindView reads the name, content, date and photo from
         * this object.
         */
        public SimpleItem withData(DtoCommentData data){
            this.data=data;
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

        @Override
        public void bindView(final ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);


            viewHolder.title.setText(data.getFullname());
            viewHolder.content.setText(EmojiMapUtil.replaceCheatSheetEmojis(data.getContent()));
            viewHolder.date_added.setText(data.getDate_added());


            // Rows are recycled, so the image is hidden first; otherwise a holder that last showed
            // a photo would keep it for a comment without one.
            viewHolder.image.setVisibility(View.GONE);
            if (!getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                Glide.with(mContext).setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(getData().getPhoto())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Rounds the loaded bitmap's corners with a radius of 5 pixels
                                // before showing it, instead of letting the target set the raw
                                // bitmap.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(5.0f);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared; the other views are overwritten on the next bind.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_comment;
        }

        @Override
        public int getType() {
            // FastAdapter uses this id to tell item kinds apart, so it must differ from the type
            // of any other item class shown in the same adapter.
            return R.id.item_shortcut;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView date_added;
        public ImageView image;

        public ImageView more;


        protected View view;

        public ViewHolder(View view) {
            super(view);
            // Views are found once here so that bindView can set them on every bind without
            // searching the layout again.
            this.title = view.findViewById(R.id.title);
            this.content = view.findViewById(R.id.content);
            this.date_added = view.findViewById(R.id.date_added);
            this.image = view.findViewById(R.id.image);

            this.more = view.findViewById(R.id.more);

            this.view = view;
        }

    }

}
