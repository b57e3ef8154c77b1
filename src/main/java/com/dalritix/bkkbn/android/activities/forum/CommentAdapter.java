/*
 * Renders each forum comment as a list row with FastAdapter. SimpleItem wraps a DtoCommentData,
 * and its bindView writes the author's name, position, date and text into a ViewHolder. It loads a
 * round avatar when a photo is given. For non-TEXT comments it swaps the text for an attachment
 * box with the file name, size and a preview or icon. Rows are recycled, so bindView first resets
 * every visibility it later changes; the Context from withContext serves all Glide loads and the
 * avatar's resources.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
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
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.utils.LinkTransformationMethod;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class CommentAdapter {

    /**
     * Looks up each row view once, by id in list_comment_forum, so binding needs no repeated
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public EmojiTextView content;
        public TextView date_added;
        public TextView jabatan;
        public TextView filename;
        public TextView filesize;
        public Button action_open;
        public ImageView image;
        public ImageView image_attachment;
        public ImageView more;
        public LinearLayout holder_attachment;
        protected View view;

        public ViewHolder(View view) {
            super(view);
            this.filename = view.findViewById(R.id.filename);
            this.filesize = view.findViewById(R.id.filesize);
            this.title = view.findViewById(R.id.title);
            this.content = view.findViewById(R.id.content);
            this.date_added = view.findViewById(R.id.date_added);
            this.image = view.findViewById(R.id.image);
            this.image_attachment = view.findViewById(R.id.image_attachment);
            this.more = view.findViewById(R.id.more);
            this.holder_attachment = view.findViewById(R.id.holder_attachment);
            this.action_open = view.findViewById(R.id.action_open);
            this.jabatan = view.findViewById(R.id.jabatan);
            this.view = view;
        }
    }

    /**
     * Built as new SimpleItem().withContext(c).withData(d); both must be set before FastAdapter
     * binds the item, since bindView uses mContext and data without checks.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        private Context mContext;
        public String id;
        public StringHolder title;
        public DtoCommentData data;

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withData(DtoCommentData data) {
            this.data = data;
            return this;
        }

        private boolean mIsDraggable = true;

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
            //bind the basic view parts
            super.bindView(viewHolder, payloads);
            viewHolder.title.setText(data.getFullname());
            viewHolder.content.setTransformationMethod(new LinkTransformationMethod());
            // LinkMovementMethod lets link spans in the content respond to taps; without it the
            // links would show but do nothing.
            viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
            // Stored content may hold Java-style escapes, and unescapeJava turns them back into
            // characters, so stored text a\nb shows as two lines.
            viewHolder.content.setText(StringEscapeUtils.unescapeJava(data.getContent()));
            viewHolder.date_added.setText(data.getDate_added());
            viewHolder.jabatan.setText(data.getJabatan());
            // Hidden first, so a recycled row that showed an avatar does not keep it for a comment
            // without a photo.
            viewHolder.image.setVisibility(View.GONE);

            // getPhoto here and getType below must not be null, because equals is called on them
            // directly.
            if (!getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);

                RequestOptions requestOptions = new RequestOptions();

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(getData().getPhoto())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // This target replaces Glide's plain bitmap placement: the decoded
                                // bitmap is wrapped in a RoundedBitmapDrawable marked circular, so
                                // the avatar is clipped to a circle.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // The default state is a plain text comment; the block below reverses both settings
            // for any type other than TEXT.
            viewHolder.holder_attachment.setVisibility(View.GONE);
            viewHolder.content.setVisibility(View.VISIBLE);

            if (!getData().getType().equals("TEXT")) {
                viewHolder.holder_attachment.setVisibility(View.VISIBLE);
                viewHolder.filename.setText(getData().getFilename());
                viewHolder.filesize.setText(getData().getFilesize());
                // IMAGE previews the attached file itself, while AUDIO and FILE show fixed play
                // and download icons; dontAnimate drops the fade so a recycled preview swaps at
                // once.
                switch (getData().getType()) {
                    case "IMAGE":
                        Glide.with(mContext)
                                .load(getData().getFile())
                                .apply(new RequestOptions().dontAnimate())
                                .into(viewHolder.image_attachment);
                        break;
                    case "AUDIO":
                        Glide.with(mContext)
                                .load(R.drawable.exo_icon_play)
                                .apply(new RequestOptions().dontAnimate())
                                .into(viewHolder.image_attachment);
                        break;
                    case "FILE":
                        Glide.with(mContext)
                                .load(R.drawable.ic_file_download_40dp)
                                .apply(new RequestOptions().dontAnimate())
                                .into(viewHolder.image_attachment);
                        break;
                }
                // An attachment comment shows only its attachment box, not a text body.
                viewHolder.content.setVisibility(View.GONE);
            }
        }

        @Override
        public void unbindView(ViewHolder viewHolder) {
            super.unbindView(viewHolder);
            // Clears the name when the row is detached, so a reused holder does not briefly show
            // the previous author.
            viewHolder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public int getType() {
            // FastAdapter uses this id to tell view types apart; every comment row shares it along
            // with the layout below.
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_comment_forum;
        }
    }
}
