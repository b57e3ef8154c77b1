// Stand-in for the banner slider (ss.com.bannerslider), which no registry serves: a horizontal,
// page-snapping list of images loaded through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.event;

/** Told the position of a slide the user tapped. */
public interface OnSlideClickListener {
    void onSlideClick(int position);
}
