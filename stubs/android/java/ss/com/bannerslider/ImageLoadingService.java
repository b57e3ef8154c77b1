// Stand-in for the banner slider (ss.com.bannerslider), which no registry serves: a horizontal,
// page-snapping list of images loaded through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider;

import android.widget.ImageView;

/** Loads slide images; the app registers one with Slider.init. */
public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
