package com.dalritix.bkkbn.android.aktivitas;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.io.File;

/** Drives the views of the activity feed and shop screens in tests: tabs, media slides, videos. */
public final class Feeds {
    private Feeds() {
    }

    /** The page of the tab shown now in a screen with tabs. */
    public static View page(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).getView();
    }

    /** The list of the tab shown now in a screen with tabs. */
    public static RecyclerView tab(Activity screen) {
        return page(screen).findViewById(R.id.recycler_view);
    }

    /** The media slide (the view a tap opens the media from) whose file name ends with suffix. */
    public static View slide(View root, String suffix) {
        for (TextView name : Ui.all(root, TextView.class)) {
            if (name.getId() == R.id.tv_auto_image_slider && name.getText().toString().endsWith(suffix)) {
                View view = name;
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no slide of a " + suffix + " file in:\n" + AppTest.texts(root));
    }

    /** A small file named like a video, to pick as one. */
    public static File video(String name) {
        return Ui.file(name, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }
}
