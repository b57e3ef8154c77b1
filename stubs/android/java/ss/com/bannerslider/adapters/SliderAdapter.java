// Stand-in for the banner slider (ss.com.bannerslider), which no registry serves: a horizontal,
// page-snapping list of images loaded through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** Says how many slides there are and fills each one (usually with bindImageSlide(url)). */
public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
