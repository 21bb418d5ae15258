/*
 * A ScrollView whose header background stretches as the finger pulls down and springs back on
 * release. On down, dispatchTouchEvent records the background's geometry. On move, it resizes the
 * background by a quarter of the drag. On up or cancel, it starts a 200 ms Scroller run back to
 * the height saved on down, and computeScroll then lays the background out frame by frame.
 * setHeaderView must be called before the first touch, and the header must contain persoal_top_bg.
 */
package mirelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import mirelio.home.R;

public class StretchScrollView extends ScrollView {

    View stretchTarget;
    Scroller scroller;
    View headerView;
    int viewWidth;
    int startLeft;
    int headerHeight;
    int startBottom;
    int viewHeight;
    int pendingHeight;
    float touchX;
    float touchY;
    float downX;
    float downY;
    boolean stretching;
    /**
     * The number of pixels the background may grow past the header's bottom during a drag;
     * computeScroll also compares against this value.
     */
    final static int maxStretch = 200;
    private Context context;

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.scroller = new Scroller(this.context);

    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.scroller = new Scroller(this.context);
    }

    public StretchScrollView(Context context) {
        super(context);
        this.context = context;
        this.scroller = new Scroller(this.context);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action;
        boolean ret = false;
        action = ev.getAction();
        // While the spring-back runs, touches go straight to onTouchEvent and the stretch logic is
        // skipped.
        if (!scroller.isFinished()) {
            ret = super.onTouchEvent(ev);
        } else {
            stretchTarget = headerView.findViewById(R.id.persoal_top_bg);
            this.touchX = ev.getX();
            this.touchY = ev.getY();
            int top = headerView.getTop();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.startLeft = stretchTarget.getLeft();
                    this.startBottom = stretchTarget.getBottom();
                    this.viewWidth = getWidth();
                    this.viewHeight = getHeight();
                    // The height at touch-down is the target the release animation returns to.
                    this.headerHeight = stretchTarget.getHeight();
                    this.downX = this.touchX;
                    this.downY = this.touchY;
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.stretching = true;
                    // The animation runs from the current left and bottom to left 0 and the saved
                    // height; with a bottom of 460 and a saved height of 400, it runs dy -60 over
                    // 200 ms.
                    int dstLeft = 0;
                    int dstBottom = this.headerHeight;
                    this.scroller.startScroll(stretchTarget.getLeft(),
                            stretchTarget.getBottom(),
                            dstLeft - stretchTarget.getLeft(),
                            dstBottom - stretchTarget.getBottom(), 200);
                    this.invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (headerView.isShown() && headerView.getTop() >= 0) {
                        final int offset = computeStretch(ev.getY() - this.downY);
                        // Heights below the starting bottom (from upward drags) and heights beyond
                        // the header bottom plus maxStretch are ignored, so the background only
                        // grows within that window.
                        if (offset >= this.startBottom && offset <= headerView.getBottom() + maxStretch) {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(stretchTarget.getWidth(), offset);
                            stretchTarget.setLayoutParams(lp);

                        }
                        // The flag is cleared during a drag and set on release, so computeScroll
                        // commits layout params only for spring-back frames.
                        this.stretching = false;

                    }
                    break;
                default:
                    break;
            }
            // The stretch handling only observes the event; normal scrolling still receives it.
            ret = StretchScrollView.super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    // 拉伸高度为手指位移的四分之一
    private int computeStretch(float offsetY) {
        // With startBottom 400 and a 120 px drag, this returns 430; the cast truncates toward
        // zero.
        return (int) (this.startBottom + offsetY / 4);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();

            // Each frame lays the view out directly at the animated bottom, without replacing its
            // layout params.
            this.stretchTarget.layout(0, 0, currX + this.stretchTarget.getWidth(), currY);
            this.invalidate();
            if (this.stretching) {
                // Compares currY, an absolute bottom position, with the 200 px constant; the last
                // frame is always applied.
                if (currY > this.maxStretch || this.scroller.isFinished()) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.stretchTarget.getWidth(), currY);
                    this.stretchTarget.setLayoutParams(lp);
                }
            }
        }
    }

}
