/*
 * Shows one shop listing per RecyclerView row through FastAdapter, with a media slider inside each
 * row. SimpleItem holds a DtoShopData and a few flags set by chained builder calls. Its bindView
 * copies the listing into the views that ViewHolder looked up, loads a circular avatar with Glide
 * and gives the slider a new SliderAdapterImageVideo. The slider adapter shows each media entry's
 * cover and sends taps to ExoPlayerActivity for videos or to FullScreenViewActivity for images.
 * withContext and withData must be called before the item is bound, because bindView dereferences
 * both mContext and the data.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.ybq.android.spinkit.SpinKitView;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
import com.dalritix.bkkbn.android.network.dto.DtoShopMediaData;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopAdapter {

    /**
     * Each setter returns this, so an item is built in one chain such as
     * withId(...).withData(...).withContext(...). The list then calls bindView each time a
     * recycled row shows this item.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        public String id;
        public DtoShopData data;
        /**
         * Used for Glide requests and resource lookups, and handed to each slider adapter, so it
         * must outlive the items that hold it.
         */
        private Context mContext;
        private boolean mIsDraggable = true;
        public LayoutInflater inflater;
        /**
         * When true, bindView hides both the avatar holder and the more button.
         */
        private boolean user_profile = false;
        /**
         * Decides the more button's visibility on its own and is applied after user_profile, so
         * for that button it always wins.
         */
        boolean can_modify = false;

        public SimpleItem withCanModify(Boolean can_modify)
        {
            this.can_modify = can_modify;
            return this;
        }

        public SimpleItem withInflater(LayoutInflater inflater)
        {
            this.inflater = inflater;
            return this;
        }


        public SimpleItem withContext(Context context)
        {
            this.mContext = context;
            return this;
        }


        public SimpleItem isUserProfile(Boolean user_profile)
        {
            this.user_profile = user_profile;
            return this;
        }
        public SimpleItem withId(String id) {
            this.id = id;
            return this;
        }
        public SimpleItem withData(DtoShopData data) {
            this.data = data;
            return this;
        }
        public String getId() {
            return id;
        }
        public DtoShopData getData() {
            return data;
        }
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            viewHolder.fullname.setText(getData().getFullname());
            viewHolder.date_added.setText(getData().getDate_added());
            viewHolder.total_share.setText(getData().getTotal_share());
            viewHolder.total_comment.setText(getData().getTotal_comment());
            viewHolder.total_fav.setText(getData().getTotal_fav());
            viewHolder.location.setText(getData().getLocation());
            viewHolder.jabatan.setText(getData().getJabatan());
            viewHolder.kategori.setText(getData().getKategori());

            // The avatar string is compared with empty, so a blank value clears the avatar instead
            // of loading it.
            if (!getData().getAvatar().equals("")) {

                // The avatar is center-cropped, and a half-size thumbnail is shown while the full
                // bitmap loads.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(getData().getAvatar())
                        .thumbnail( 0.5f )
                        .into(new BitmapImageViewTarget(viewHolder.avatar) {
                            // The decoded bitmap is wrapped in a circular drawable instead of
                            // being set as a plain square bitmap.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            }
            else
            {
                // The pending request is cleared and the image blanked because holders are reused.
                // Without this, a row with no avatar could keep the previous row's avatar or
                // receive a late result for it.
                Glide.with(mContext).clear(viewHolder.avatar);
                viewHolder.avatar.setImageDrawable(null);
            }


            viewHolder.caption.setText(getData().getTitle());

            // Both views are reset to visible first because a recycled holder may still carry GONE
            // from an earlier bind.
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.holder_avatar.setVisibility(View.VISIBLE);
            if (user_profile)
            {
                viewHolder.more.setVisibility(View.GONE);
                viewHolder.holder_avatar.setVisibility(View.GONE);
            }
            // For example, with user_profile true and can_modify true, the avatar holder stays
            // hidden but the more button is shown again.
            if (can_modify)
            {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.more.setVisibility(View.GONE);
            }


            // A new adapter is built on every bind, so a recycled row's slider holds only this
            // listing's media.
            SliderAdapterImageVideo adapter = new SliderAdapterImageVideo(mContext);
            viewHolder.sliderView.setSliderAdapter(adapter);
            viewHolder.sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            viewHolder.sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            viewHolder.sliderView.setAutoCycleDirection(2);
            viewHolder.sliderView.setIndicatorSelectedColor(Color.WHITE);
            viewHolder.sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Auto-cycling is stopped, so slides change only when the user swipes.
            viewHolder.sliderView.stopAutoCycle();


            // renewItems keeps this list reference itself, so later addItem or deleteItem calls
            // change the listing's own media list.
            adapter.renewItems(getData().getData());


            // Only the exact string "1" shows the filled heart. Any other value shows the outline
            // heart.
            if (getData().getIs_liked().equals("1"))
            {
                viewHolder.img_fav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_love_full));
            }
            else
            {
                viewHolder.img_fav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_love));
            }

            viewHolder.harga.setText(getData().getHarga_formatted());
            viewHolder.description.setText(getData().getDescription());
        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);

        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_shop;
        }


    }

    /**
     * Slider pages for one listing's media. Each entry shows its cover image and filename, and a
     * tap opens a player or a full-screen image viewer depending on its type.
     */
    public static class SliderAdapterImageVideo extends SliderViewAdapter<SliderAdapterImageVideo.SliderAdapterVH> {

        private Context context;
        /**
         * Starts empty, so getCount is 0 until renewItems is called.
         */
        private List<DtoShopMediaData> mDtoBeritaDatas = new ArrayList<>();

        public SliderAdapterImageVideo(Context context) {
            this.context = context;
        }

        public void renewItems(List<DtoShopMediaData> datas) {
            this.mDtoBeritaDatas = datas;
            notifyDataSetChanged();
        }

        /**
         * The position must index the current list. An out-of-range value throws
         * IndexOutOfBoundsException under the List contract.
         */
        public void deleteItem(int position) {
            this.mDtoBeritaDatas.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(DtoShopMediaData sliderItem) {
            this.mDtoBeritaDatas.add(sliderItem);
            notifyDataSetChanged();
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            final DtoShopMediaData sliderItem = mDtoBeritaDatas.get(position);
            // The video badge is hidden first because slide views are reused. It is shown only
            // when the type equals "VIDEO" exactly, which is case-sensitive.
            viewHolder.imageVideoBackground.setVisibility(View.GONE);
            if (sliderItem.getType().equals("VIDEO"))
            {
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
                viewHolder.imageVideoBackground.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
            }

            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);

            // The cover is loaded for both videos and images. The Glide request is tied to the
            // slide's own view.
            Glide.with(viewHolder.itemView)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(sliderItem.getCover())
                    .into(viewHolder.imageViewBackground);

            // The listener captures this position's sliderItem, so each rebind of a reused slide
            // replaces the previous listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sliderItem.getType().equals("VIDEO"))
                    {
                        String dir = "Documents";
                        File fileMediaDirectory = new File(DownloadUtil.getMediaDirectory(), dir);
                        if (!fileMediaDirectory.exists()) {
                            fileMediaDirectory.mkdirs();
                        }

                        // Videos play the entry's file URL in ExoPlayerActivity.
                        Intent intent = ExoPlayerActivity.getStartIntent(context, sliderItem.getFile());
                        context.startActivity(intent);
                    }
                    else
                    {
                        // Images open full screen. The image URLs go under "url" and this slide's
                        // index among them goes under "position".
                        final Intent viewIntent = new Intent(context, FullScreenViewActivity.class);
                        // Only non-video files are collected, in list order, so the position
                        // counts among images only. For example, with media [IMAGE a, VIDEO v,
                        // IMAGE b], tapping b sends url [a, b] and position 1. indexOf returns the
                        // first match, so two entries with the same file both open at the first
                        // one.
                        ArrayList<String> strings = new ArrayList<String>();
                        for (DtoShopMediaData mediaData : mDtoBeritaDatas) {
                            if (!mediaData.getType().equals("VIDEO"))
                            {
                                strings.add(mediaData.getFile());
                            }
                        }
                        viewIntent.putExtra("url", strings);
                        viewIntent.putExtra("position",strings.indexOf(sliderItem.getFile()));
                        context.startActivity(viewIntent);
                    }
                }
            });


        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return mDtoBeritaDatas.size();
        }

        /**
         * Looks up the slide's views once per inflated slide, so each rebind only sets values on
         * them.
         */
        static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
            View itemView;
            ImageView imageViewBackground,imageGifContainer,imageVideoBackground;
            TextView textViewDescription;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageVideoBackground = itemView.findViewById(R.id.img_video);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer=itemView.findViewById(R.id.iv_gif_container);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }

    }

    /**
     * Looks up every row view by id once per inflated list_shop row. SimpleItem.bindView then
     * writes to these fields directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar,more,img_fav,img_comment;
        public TextView fullname,date_added,location,total_comment,total_share,total_fav,jabatan,kategori,caption,harga,description;
        public LinearLayout action_share, action_fav, action_comment;
        protected View view;
        SliderView sliderView;
        SpinKitView spin_kit;
        public RelativeLayout holder_avatar;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            sliderView = view.findViewById(R.id.imageSlider);
            spin_kit = view.findViewById(R.id.spin_kit);
            avatar = view.findViewById(R.id.avatar);
            fullname = view.findViewById(R.id.fullname);
            date_added = view.findViewById(R.id.date_added);
            more = view.findViewById(R.id.more);
            location = view.findViewById(R.id.location);
            action_share = view.findViewById(R.id.action_share);
            action_fav = view.findViewById(R.id.action_fav);
            action_comment = view.findViewById(R.id.action_comment);
            // Some ids differ from the field names: total_comment reads comment_count, total_share
            // reads share_count and total_fav reads fav_count.
            total_comment = view.findViewById(R.id.comment_count);
            total_share = view.findViewById(R.id.share_count);
            total_fav = view.findViewById(R.id.fav_count);
            jabatan = view.findViewById(R.id.jabatan);
            kategori = view.findViewById(R.id.kategori);
            caption = view.findViewById(R.id.caption);
            img_comment = view.findViewById(R.id.img_comment);
            img_fav = view.findViewById(R.id.img_fav);
            holder_avatar = view.findViewById(R.id.holder_avatar);
            harga = view.findViewById(R.id.harga);
            description = view.findViewById(R.id.description);
        }
    }


}
