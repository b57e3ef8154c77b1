/*
 * Renders one activity post as a list row with a swipeable media carousel, and opens the right
 * viewer when a media page is tapped. SimpleItem is configured through its chained with* setters
 * and then filled by FastAdapter through bindView. bindView copies the post's text fields into a
 * recycled ViewHolder, loads a circular avatar, and sets the visibility of the more button and the
 * avatar block. It then attaches a new SliderAdapterImageVideo holding the post's media list. Each
 * slider page shows its cover; tapping a page starts ExoPlayerActivity for a VIDEO item, or
 * FullScreenViewActivity with every non-video URL and the tapped index. mContext must be set
 * through withContext before binding, because Glide, the slider adapter and the click handlers all
 * use it.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasMediaData;
import com.dalritix.bkkbn.android.utils.DownloadUtil;
import com.dalritix.bkkbn.android.views.imageslider.FullScreenViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Only groups the nested adapter, holder and item classes; it has no state of its own.
 */
public class AktivitasAdapter {
    /**
     * Carousel adapter with one page per media entry; each page shows the entry's cover and
     * filename, and handles taps for that entry.
     */
    public static class SliderAdapterImageVideo extends SliderViewAdapter<SliderAdapterImageVideo.SliderAdapterVH> {

        private Context context;
        /**
         * Starts as an empty list, so getCount is 0 until renewItems or addItem supplies entries.
         */
        private List<DtoAktivitasMediaData> mDtoBeritaDatas = new ArrayList<>();

        public SliderAdapterImageVideo(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself rather than a copy, so later deleteItem and addItem calls
         * change the caller's list too; notifyDataSetChanged rebinds every page.
         */
        public void renewItems(List<DtoAktivitasMediaData> sliderItems) {
            this.mDtoBeritaDatas = sliderItems;
            notifyDataSetChanged();
        }

        /**
         * position must lie between 0 and getCount()-1, otherwise List.remove throws
         * IndexOutOfBoundsException.
         */
        public void deleteItem(int position) {
            this.mDtoBeritaDatas.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(DtoAktivitasMediaData sliderItem) {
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
            final DtoAktivitasMediaData sliderItem = mDtoBeritaDatas.get(position);

            // Pages are recycled, so the video marker is hidden first; otherwise a page last bound
            // to a video would keep showing it for an image.
            viewHolder.imageVideoBackground.setVisibility(View.GONE);

            // The type must be non-null and match "VIDEO" exactly, case included; any other value
            // is handled as an image.
            if (sliderItem.getType().equals("VIDEO")) {
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
                viewHolder.imageVideoBackground.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewDescription.setText(sliderItem.getFilename());
            }

            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);
            // For both types the page shows the cover URL, not the file, so a video needs a cover
            // to show anything.
            Glide.with(viewHolder.itemView)
                    .setDefaultRequestOptions(new RequestOptions())
                    .load(sliderItem.getCover())
                    .into(viewHolder.imageViewBackground);

            // The listener captures this bind's sliderItem and is replaced on the next bind, so a
            // tap always acts on the entry currently shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DtoAktivitasMediaData mediaData = sliderItem;

                    if (mediaData.getType().equals("VIDEO")) {
                        // Makes sure a Documents folder exists under DownloadUtil's media
                        // directory before playback starts.
                        File root = new File(DownloadUtil.getMediaDirectory(), "Documents");
                        if (!root.exists()) {
                            root.mkdirs();
                        }


                        // The player gets only the media file URL, and it is started from the
                        // adapter's context, not from the page view.
                        Intent i = ExoPlayerActivity.getStartIntent(
                                context,
                                mediaData.getFile()

                        );
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, FullScreenViewActivity.class);
                        // The gallery list holds only non-video files in adapter order, so the
                        // index passed on can differ from the slider position. Example: media
                        // [image a, video b, image c]; tapping c at position 2 gives urls [a, c]
                        // and position 1.
                        ArrayList<String> urls = new ArrayList<>();
                        for (DtoAktivitasMediaData data : mDtoBeritaDatas) {
                            if (!data.getType().equals("VIDEO")) {
                                urls.add(data.getFile());
                            }
                        }
                        i.putExtra("url", urls);
                        // indexOf returns the first match, so if the same image URL appears twice,
                        // the gallery opens at its first occurrence.
                        i.putExtra("position", urls.indexOf(mediaData.getFile()));
                        context.startActivity(i);
                    }

                }
            });
        }

        @Override
        public int getCount() {
            return mDtoBeritaDatas.size();
        }

        /**
         * Looks up the page views once when the page is inflated, so bind calls can reuse them.
         */
        class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
            View itemView;
            ImageView imageVideoBackground;
            ImageView imageViewBackground;
            ImageView imageGifContainer;
            TextView textViewDescription;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageVideoBackground = itemView.findViewById(R.id.img_video);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }

    /**
     * Banner-slider adapter that binds each entry's file URL as an image. Its count follows the
     * size of datas, so the slider stays empty until that list is filled.
     */
    public static class MainSliderAdapter extends SliderAdapter {
        ArrayList<DtoAktivitasMediaData> datas = new ArrayList<>();

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
            DtoAktivitasMediaData data = datas.get(position);

            imageSlideViewHolder.bindImageSlide(data.getFile());
        }
    }

    /**
     * Looks up every row view from the list_aktivitas layout once per created view; bindView in
     * SimpleItem then fills them on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SliderView sliderView;
        public ImageView avatar;
        public TextView fullname;
        public TextView date_added;
        public ImageView more;
        public TextView location;
        public TextView total_share;
        public TextView total_fav;
        public TextView kategori;
        public TextView jabatan;
        public TextView caption;
        public TextView total_comment;
        public LinearLayout action_share;
        public LinearLayout action_fav;
        public LinearLayout action_comment;
        public ImageView img_fav;
        public ImageView img_comment;
        public RelativeLayout holder_avatar;
        SpinKitView spin_kit;
        protected View view;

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

            total_comment = view.findViewById(R.id.comment_count);
            total_share = view.findViewById(R.id.share_count);
            total_fav = view.findViewById(R.id.fav_count);
            jabatan = view.findViewById(R.id.jabatan);
            kategori = view.findViewById(R.id.kategori);
            caption = view.findViewById(R.id.caption);
            img_fav = view.findViewById(R.id.img_fav);
            img_comment = view.findViewById(R.id.img_comment);
            holder_avatar = view.findViewById(R.id.holder_avatar);
        }
    }

    /**
     * FastAdapter item for one post. Its setters return this so they can be chained, and the
     * stored data and flags are read in bindView.
     */
    public static class SimpleItem extends AbstractItem<AktivitasAdapter.SimpleItem, AktivitasAdapter.ViewHolder> {

        public String id;
        public DtoAktivitasData data;
        public LayoutInflater inflater;
        Context mContext;
        private boolean mIsDraggable = true;
        /**
         * When true, bindView hides the avatar block; whether the more button shows depends only
         * on can_modify.
         */
        private boolean user_profile = false;
        boolean can_modify = false;

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing;
         * isUserProfile behaves the same way.
         */
        public SimpleItem withCanModify(Boolean can) {
            this.can_modify = can;
            return this;
        }

        public SimpleItem withInflater(LayoutInflater inflater) {
            this.inflater = inflater;
            return this;
        }

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem isUserProfile(Boolean is) {
            this.user_profile = is;
            return this;
        }

        public SimpleItem withId(String id) {
            this.id = id;
            return this;
        }

        public SimpleItem withData(DtoAktivitasData data) {
            this.data = data;
            return this;
        }

        public String getId() {
            return this.id;
        }

        public DtoAktivitasData getData() {
            return this.data;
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

            // No avatar load is started for an empty value, so the ImageView is cleared instead.
            if (!getData().getAvatar().equals("")) {
                RequestOptions options = new RequestOptions().centerCrop();

                // The thumbnail(0.5f) request shows a half-size version first. setResource is
                // overridden so each bitmap is wrapped in a circular RoundedBitmapDrawable instead
                // of being shown square.
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(getData().getAvatar())
                        .thumbnail(0.5f)
                        .into(new BitmapImageViewTarget(viewHolder.avatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Cancels any avatar load still pending for this recycled holder, so an earlier
                // post's avatar cannot arrive after the image has been cleared.
                Glide.with(mContext).clear(viewHolder.avatar);
                viewHolder.avatar.setImageDrawable(null);
            }
            viewHolder.caption.setText(getData().getCaption());

            // Both views are reset to VISIBLE first because of recycling. The can_modify block
            // below then overrides the more button, so user_profile=true with can_modify=true ends
            // with more VISIBLE and holder_avatar GONE.
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.holder_avatar.setVisibility(View.VISIBLE);
            if (user_profile) {
                viewHolder.more.setVisibility(View.GONE);
                viewHolder.holder_avatar.setVisibility(View.GONE);
            }

            if (can_modify) {
                viewHolder.more.setVisibility(View.VISIBLE);
            }else{
                viewHolder.more.setVisibility(View.GONE);
            }

            // A new adapter is created on every bind so each row shows only its own post's media;
            // the holder's previous adapter is replaced.
            AktivitasAdapter.SliderAdapterImageVideo sliderAdapterImageVideo =
                    new AktivitasAdapter.SliderAdapterImageVideo(mContext);
            viewHolder.sliderView.setSliderAdapter(sliderAdapterImageVideo);

            viewHolder.sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            viewHolder.sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            viewHolder.sliderView.setAutoCycleDirection(2);
            viewHolder.sliderView.setIndicatorSelectedColor(Color.WHITE);
            viewHolder.sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Auto cycling is turned off, so pages change only when the user swipes.
            viewHolder.sliderView.stopAutoCycle();

            // Passes the post's own media list, not a copy, to the new adapter after it is
            // attached to the slider.
            sliderAdapterImageVideo.renewItems(getData().getData());

            // Only the exact string "1" shows the filled heart; any other value shows the outline
            // heart, and a null value would throw.
            if (getData().getIs_liked().equals("1")) {
                viewHolder.img_fav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_love_full));
            } else {
                viewHolder.img_fav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_love));
            }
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
            // Every SimpleItem returns the same id, so FastAdapter treats them all as one view
            // type and recycles their holders among them.
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_aktivitas;
        }

    }
}
