/*
 * Turns each forum post record into one row of a FastAdapter list and fills that row's views.
 * SimpleItem holds the post data, a Context and an edit flag, each set through a chained
 * with-method before the item is added to an adapter. bindView copies the text fields, loads the
 * cover with rounded corners and the avatar as a circle through Glide, and builds a location line
 * from the region fields. ViewHolder looks up the child views once per inflated row so that
 * bindView can set them directly. bindView passes mContext to Glide and ContextCompat, so
 * withContext has to be called before the item is bound.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.network.dto.DtoForumData;

import java.util.ArrayList;
import java.util.List;

public class ForumAdapter {

    public static class SimpleItem extends AbstractItem<SimpleItem, ForumAdapter.ViewHolder> {
        public StringHolder title;
        public String id;
        public DtoForumData data;
        /**
         * Only decides whether the more icon is shown; it stays false unless withCanModify(true)
         * is called.
         */
        public boolean can_modify;

        private Context mContext;

        private boolean mIsDraggable = true;

        public SimpleItem(){
            //Default Value
            can_modify = false;
        }

        /**
         * Each with-method stores its argument and returns this, so the setup reads as one chain,
         * for example new SimpleItem().withData(d).withContext(c).withCanModify(true).
         */
        public SimpleItem withCanModify(boolean value) {
            this.can_modify = value;
            return this;
        }

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withData(DtoForumData data) {
            this.data = data;
            return this;
        }

        public String getId() {
            return id;
        }

        public DtoForumData getData() {
            return data;
        }

        public String getTitle() {
            return this.title.toString();
        }

        @Override
        public void bindView(final ForumAdapter.ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            //get the current item and bind data from the item to the viewHolder
            viewHolder.title.setText(data.getTitle());
            viewHolder.content.setText(data.getShort_content());
            viewHolder.view_count.setText(data.getTotal_view());
            viewHolder.comment_count.setText(data.getTotal_comment());
            viewHolder.date_added.setText(data.getDate_added());
            // Holders are recycled between rows, so the cover is hidden first; otherwise a row
            // that once showed a cover would keep it visible for a post that has none.
            viewHolder.image.setVisibility(View.GONE);

            // An empty cover string means the post has no cover, and the image view stays gone.
            if((!getData().getCover().equals(""))){
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                // Glide loads asynchronously; the anonymous target replaces the default bitmap
                // setter so the decoded bitmap is wrapped in a RoundedBitmapDrawable before it is
                // displayed.
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(getData().getCover())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                // The radius is in pixels, so the corners are only slightly
                                // rounded, and by the same amount at any image size.
                                circularBitmapDrawable.setCornerRadius(5);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Reset for the same recycling reason as the cover: the icon shows only while
            // can_modify is true for this item.
            viewHolder.more.setVisibility(View.GONE);
            if(can_modify){
                viewHolder.more.setVisibility(View.VISIBLE);
            }

            viewHolder.fullname.setText(getData().getFullname());
            // centerCrop fills the view before the bitmap is made circular, and thumbnail(0.5f)
            // first shows a half-resolution version while the full image loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop();

            Glide.with(mContext)
                    .setDefaultRequestOptions(options)
                    .asBitmap()
                    .load(getData().getAvatar())
                    .thumbnail(0.5f)
                    .into(new BitmapImageViewTarget(viewHolder.avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            // setCircular uses half of the bitmap's smaller side as the radius,
                            // which turns a square avatar into a full circle.
                            circularBitmapDrawable.setCircular(true);
                            viewHolder.avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            viewHolder.category.setText(getData().getCategory_name());
            // Collects the non-empty values of getProvinsi, getKabupaten, getKecamatan and
            // getKelurahan, in that order.
            ArrayList<String> tLocation = new ArrayList<String>();
            if(!getData().getProvinsi().equals(""))
                tLocation.add(getData().getProvinsi());
            if(!getData().getKabupaten().equals(""))
                tLocation.add(getData().getKabupaten());
            if(!getData().getKecamatan().equals(""))
                tLocation.add(getData().getKecamatan());
            if(!getData().getKelurahan().equals(""))
                tLocation.add(getData().getKelurahan());

            // Example: with values A and B in the first two fields, empty values in the other two,
            // and a type other than NASIONAL, the text is "A, B". If all four are empty, or the
            // type is NASIONAL, the text is "NASIONAL".
            if(tLocation.size() > 0 && !getData().getType().equals("NASIONAL")){
                viewHolder.location.setText(TextUtils.join(", ", tLocation));
            }else{
                viewHolder.location.setText("NASIONAL");
            }

            // Only the exact string "1" shows the full notification icon; any other value shows
            // the no-notification icon.
            if(getData().getSubscribe().equals("1")) {
                viewHolder.sub.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_notification_white_full));
            }else{
                viewHolder.sub.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_no_notification_white_full));
            }
        }

        @Override
        public void unbindView(ForumAdapter.ViewHolder holder) {
            super.unbindView(holder);
            holder.title.setText(null);
        }

        //The viewHolder used for this item
        @Override
        public ForumAdapter.ViewHolder getViewHolder(View v) {
            return new ForumAdapter.ViewHolder(v);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_forum;
        }

        @Override
        public int getType() {
            // The id resource serves as the view type; every SimpleItem returns the same one, so
            // their holders can be recycled for one another.
            return R.id.item_shortcut;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView view_count;
        public TextView comment_count;
        public TextView date_added;
        public ImageView image;
        public TextView fullname;
        public ImageView avatar;
        public ImageView more;
        public ImageView sub;
        public TextView category;
        public TextView location;
        protected View view;

        /**
         * Each child is looked up by id once here, so binding a recycled row does no further view
         * searches.
         */
        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.content = view.findViewById(R.id.content);
            this.view_count = view.findViewById(R.id.view_count);
            this.comment_count = view.findViewById(R.id.comment_count);
            this.date_added = view.findViewById(R.id.date_added);
            this.image = view.findViewById(R.id.image);
            this.fullname = view.findViewById(R.id.fullname);
            this.avatar = view.findViewById(R.id.avatar);
            this.more = view.findViewById(R.id.more);
            this.sub = view.findViewById(R.id.sub);
            this.category = view.findViewById(R.id.category);
            this.location = view.findViewById(R.id.location);
            this.view = view;
        }
    }

}
