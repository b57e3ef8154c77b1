// Stand-in for the banner slider (ss.com.bannerslider), which no registry serves: a horizontal,
// page-snapping list of images loaded through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** Shows the adapter's slides one page at a time; a tap tells the OnSlideClickListener. */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;

    private final RecyclerView pages;
    private SliderAdapter sliderAdapter;
    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout gets attrs, and no slider attribute is read. So this stub never turns pages
     * on its own, shows no page indicators and does not loop, unlike the banner slider library,
     * whose XML attributes set an interval, indicators and looping.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Must run before any slide is bound. */
    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        if (imageLoadingService == null) {
            throw new IllegalStateException("ImageLoadingService is null, you should call Slider.init first");
        }
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        sliderAdapter = adapter;
        pages.setAdapter(new RecyclerView.Adapter<ImageSlideViewHolder>() {
            @Override
            public ImageSlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                        : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ImageSlideViewHolder(image);
            }

            @Override
            public void onBindViewHolder(final ImageSlideViewHolder holder, int position) {
                sliderAdapter.onBindImageSlide(position, holder);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int at = holder.getBindingAdapterPosition();
                        if (onSlideClickListener != null && at != RecyclerView.NO_POSITION) {
                            onSlideClickListener.onSlideClick(at);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return sliderAdapter.getItemCount();
            }
        });
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        onSlideClickListener = listener;
    }
}
