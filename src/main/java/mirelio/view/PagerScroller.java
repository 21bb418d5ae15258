/*
 * A Scroller that ignores any requested duration and always animates over its own duration, 1000
 * ms by default. attachToViewPager sets that duration and puts this scroller into a ViewPager's
 * private field through reflection, so page changes on that pager take the fixed time.
 */
package mirelio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 为了让ViewPager可以指定切换时间
 *
 */
public class PagerScroller extends Scroller {

    /**
     * Used by both startScroll overloads in place of the caller's value.
     */
    private int duration = 1000;
    Context context;

    public PagerScroller(Context context) {
        super(context);
        this.context = context;
    }

    public PagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.context = context;
    }

    public void attachToViewPager(ViewPager viewPager, int duration){
        try {
            // The field "mScroller" is looked up on ViewPager; any failure is swallowed and the pager
            // keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The duration is set before the swap, so the pager does not run this scroller with
            // the previous value.
            setDuration(duration);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
    public int getScrollDuration() {
        return this.duration;
    }
}
