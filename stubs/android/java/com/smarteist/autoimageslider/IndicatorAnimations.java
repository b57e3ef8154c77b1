// Stand-in for the auto image slider (com.smarteist.autoimageslider), which no registry serves: a
// ViewPager that shows the adapter's pages, with page dots and timed paging (see SliderView).
package com.smarteist.autoimageslider;

/** How the page dots animate; the stand-in's dots switch colour without animation. */
public enum IndicatorAnimations {
    WORM
}
