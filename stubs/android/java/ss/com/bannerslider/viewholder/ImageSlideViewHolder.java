// Stand-in for the banner slider (ss.com.bannerslider), which no registry serves: a horizontal,
// page-snapping list of images loaded through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.Slider;

/** One slide: an ImageView. */
public class ImageSlideViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView itemView) {
        super(itemView);
        this.imageView = itemView;
    }

    /** Loads the image at url into this slide through the service given to Slider.init. */
    public void bindImageSlide(String url) {
        Slider.getImageLoadingService().loadImage(url, imageView);
    }
}
