/*
 * A Scroller that multiplies every startScroll duration by a settable factor and leaves all other
 * Scroller behaviour unchanged.
 */
package mirelio.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double durationScale = 1;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int: a factor of 2 turns 250 ms into 500 ms, and the default
        // of 1 leaves it unchanged.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }

}
