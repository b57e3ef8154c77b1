// Stand-in for the auto image slider (com.smarteist.autoimageslider), which no registry serves: a
// ViewPager that shows the adapter's pages, with page dots and timed paging.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping moves between pages; startAutoCycle moves on by itself every scroll time (right, left,
 * or back and forth by setAutoCycleDirection 0, 1, 2). Dots at the bottom mark the current page.
 */
public class SliderView extends FrameLayout {
    private static final int DIRECTION_RIGHT = 0;
    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager pager;
    private final LinearLayout dots;
    private SliderViewAdapter<?> adapter;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int direction = DIRECTION_RIGHT;
    private int scrollTimeMillis = 2000;
    private boolean forward = true;
    private boolean cycling;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int current = pager.getCurrentItem();
                int next;
                if (direction == DIRECTION_LEFT) {
                    next = current == 0 ? count - 1 : current - 1;
                } else if (direction == DIRECTION_BACK_AND_FORTH) {
                    if (forward && current == count - 1 || !forward && current == 0) {
                        forward = !forward;
                    }
                    next = forward ? current + 1 : current - 1;
                } else {
                    next = (current + 1) % count;
                }
                pager.setCurrentItem(next, true);
            }
            postDelayed(this, scrollTimeMillis);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateDots();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = sliderAdapter;
        pager.setAdapter(sliderAdapter);
        if (sliderAdapter != null) {
            sliderAdapter.registerDataSetObserver(dataObserver);
        }
        updateDots();
    }

    /**
     * The animation argument is ignored in this stub, unlike the library's slider, which passes it
     * to its page indicator to animate the dots.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
        // The dots change colour at once; there is no animation to choose.
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // SIMPLETRANSFORMATION is the ViewPager's own slide.
    }

    /** 0 = to the right, 1 = to the left, 2 = back and forth. */
    public void setAutoCycleDirection(int autoCycleDirection) {
        direction = autoCycleDirection;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        updateDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        updateDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000;
    }

    public void startAutoCycle() {
        cycling = true;
        removeCallbacks(step);
        postDelayed(step, scrollTimeMillis);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(step);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    private void updateDots() {
        int count = adapter == null ? 0 : adapter.getCount();
        while (dots.getChildCount() > count) {
            dots.removeViewAt(dots.getChildCount() - 1);
        }
        while (dots.getChildCount() < count) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? selectedColor : unselectedColor);
            dots.getChildAt(i).setBackground(shape);
        }
        dots.setVisibility(count > 1 ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
