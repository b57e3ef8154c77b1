// Stand-in for the auto image slider (com.smarteist.autoimageslider), which no registry serves: a
// ViewPager that shows the adapter's pages, with page dots and timed paging (see SliderView).
package com.smarteist.autoimageslider;

/** How pages move; SIMPLETRANSFORMATION is the ViewPager's plain slide. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
