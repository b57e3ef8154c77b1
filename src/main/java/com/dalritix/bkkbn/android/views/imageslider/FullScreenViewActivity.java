/*
 * Shows the image URLs from the starting intent in a swipeable ViewPager, one Glide-loaded page
 * per URL, with an "n / total" counter and a close button that finishes the screen. onCreate reads
 * the extras, clamps the start page, wires the adapter and the page listener, then jumps to the
 * start page. The inner adapter and showCounter both read the urls field that onCreate sets.
 */
package com.dalritix.bkkbn.android.views.imageslider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalritix.bkkbn.android.R;

import java.util.ArrayList;

/**
 * Full-screen image pager. Extras: "url" (ArrayList of image URLs) and "position" (the page to
 * open first).
 */
public class FullScreenViewActivity extends AppCompatActivity {
    private ArrayList<String> urls;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        // A missing extra becomes an empty list, so the adapter reports zero pages and the counter
        // shows nothing instead of failing on null.
        urls = getIntent().getStringArrayListExtra("url");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first page; for example, position 5 with 3 URLs
        // opens page 0.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }

        counter = findViewById(R.id.counter);
        findViewById(R.id.action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showCounter(page);
            }
        });
        // For position 0 the pager's item does not change, so onPageSelected does not fire; the
        // counter is therefore set directly.
        pager.setCurrentItem(position, false);
        showCounter(position);
    }

    private void showCounter(int page) {
        // Pages are zero-based, so page 2 of 5 URLs reads "3 / 5".
        counter.setText(urls.isEmpty() ? "" : (page + 1) + " / " + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_fullscreen_image, container, false);
            ImageView image = page.findViewById(R.id.image);
            Glide.with(image).load(urls.get(position)).into(image);
            // Pages are added here and removed in destroyItem when the pager drops them.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
