/*
 * A ViewPager subclass with just the constructors for code and for layout inflation; it adds no
 * behaviour of its own.
 */
package ba.televizija5.android.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager, inflated from activity_gallery.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
