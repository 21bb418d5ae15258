/*
 * A TextView that scrolls its text by lowering its own scroll x by 2 pixels every 5 ms through
 * posted runnables, which moves the content rightward. The text width is measured on the first
 * draw and used to bring the text back in from the left once it has left the view on the right.
 * startMarquee and resetMarquee start the loop; pauseMarquee stops it after one more step.
 */
package mirelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

// TextView can be Marquee!!!
public class MarqueeTextView extends TextView implements Runnable {

    /**
     * Set once the first onDraw has measured textWidth and never cleared, so later text changes
     * keep the first width.
     */
    private boolean widthMeasured;
    private int scrollOffset;
    /**
     * Width of the text in pixels as measured with this view's Paint.
     */
    private int textWidth;

    public MarqueeTextView(Context context) {
        super(context);
        paused = false;
        widthMeasured = false;
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paused = false;
        widthMeasured = false;
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paused = false;
        widthMeasured = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!widthMeasured) {
            getTextWidth();
            widthMeasured = true;
        }

    }

    private void getTextWidth() {

        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);

    }

    /**
     * When true, run still applies one more step but posts no further one.
     */
    private boolean paused;

    // scroller
    public void run() {
        // Example: with a view 300 wide and text 120 wide, scroll x drops by 2 each step until it
        // reaches -300, then jumps to 120, placing the text just off the left edge.
        scrollOffset -= 2;
        scrollTo(scrollOffset, 0);
        if (paused != true) {
            if (getScrollX() <= -this.getWidth()) {
                scrollOffset = textWidth;
                scrollTo(scrollOffset, 0);

            }
            postDelayed(this, 5);
        }

    }

    public void startMarquee() {
        paused = false;
        // Removing pending callbacks first stops repeated starts from running two loops at once.
        removeCallbacks(this);
        post(this);
    }

    public void pauseMarquee() {
        paused = true;
    }

    public void resetMarquee() {
        // The next step then moves from offset 0 to -2.
        scrollOffset = 0;
        startMarquee();
    }

}
