/*
 * Supplies the FastAdapter item and view holder that draw one comment row. SimpleItem carries a
 * DtoCommentData and a Context, and ViewHolder keeps the row's child views from list_comment. The
 * list adapter asks the item for its layout and holder, then calls bindView to copy the name,
 * content and date into the holder. When the comment has a photo URL, bindView loads it through
 * Glide. withData must be called before binding, and withContext before binding a row with a
 * photo, because the Glide request and the rounded drawable both read mContext.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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

public class CommentAdapter {
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        private boolean mIsDraggable = true;
        public StringHolder title;
        public String id;
        private Context mContext;
        public DtoCommentData data;

        public SimpleItem withContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        /**
         * Returns the item itself so that withContext and withData can be chained when the item is
         * built.
         */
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

        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            // Every bind rewrites all three texts, so a recycled holder never keeps the previous
            // comment's values.
            viewHolder.title.setText(data.getFullname());
            // The content is passed through EmojiMapUtil.replaceCheatSheetEmojis before display,
            // so shortcodes are shown as that utility maps them.
            viewHolder.content.setText(EmojiMapUtil.replaceCheatSheetEmojis(data.getContent()));
            viewHolder.date_added.setText(data.getDate_added());

            // Hidden at the start of each bind so that a recycled row that showed a photo does not
            // keep it. It is shown again only when getPhoto() is non-empty. getPhoto() must not be
            // null, because equals is called on it.
            viewHolder.image.setVisibility(View.GONE);


            if (!this.getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(this.getData().getPhoto())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(5);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);

                            }
                        });
            }
        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared on unbind; the other texts and the image are overwritten
            // by the next bindView.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_comment;
        }

        @Override
        public int getType() {
            // The adapter tells item types apart by this id; SearchUserAdapter's item returns the
            // same one.
            return R.id.item_shortcut;
        }
    }

    /**
     * Looks up each child view once, when the row is created, so binds can reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public ImageView image;
        public ImageView more;
        public TextView date_added;
        protected View view;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            image = view.findViewById(R.id.image);
            more = view.findViewById(R.id.more);
            date_added = view.findViewById(R.id.date_added);

            this.view = view;
        }
    }
}
