/*
 * Feeds news items into an auto-scrolling image slider. Each page shows a news cover image loaded
 * with Glide under its title in white 16sp text, and tapping a page opens BeritaDetailActivity for
 * that item. The list is held by reference and is replaced or edited through renewItems,
 * deleteItem and addItem. Each of these calls notifyDataSetChanged so the slider redraws, and
 * getCount reports the current list size.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.berita.BeritaDetailActivity;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends
        SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 until renewItems is first called.
     */
    private List<DtoBeritaData> mDtoBeritaDatas = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up at the next redraw; deleteItem and addItem change this same list, so it must be
     * mutable.
     */
    public void renewItems(List<DtoBeritaData> sliderItems) {
        this.mDtoBeritaDatas = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * Position must be within 0 to getCount()-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mDtoBeritaDatas.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(DtoBeritaData sliderItem) {
        this.mDtoBeritaDatas.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(final SliderAdapterVH viewHolder, int position) {
        final DtoBeritaData sliderItem = mDtoBeritaDatas.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getTitle());
        // The 16 is in scaled pixels, the default unit of TextView.setTextSize.
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

        Glide.with(viewHolder.itemView)
                .setDefaultRequestOptions(new RequestOptions())
                .load(sliderItem.getCover())
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BeritaDetailActivity.class);
                // putExtra accepts the item only because DtoBeritaData is Parcelable or
                // Serializable; the detail screen reads it back under EXTRA_DATA.
                intent.putExtra(BeritaDetailActivity.EXTRA_DATA, sliderItem);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return mDtoBeritaDatas.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground, imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }
}
