/*
 * A TextView that limits long text to a shared maximum line count and, on click, animates between
 * that limit and its full height. A pre-draw listener records the full line count once and clamps
 * the view. Expand, collapse and toggle each start a background thread that sends stepped line
 * limits to a handler, and the handler applies them on the thread that built the view. Only one
 * animation thread is tracked at a time, and a click also reports the item position to an optional
 * callback.
 */
package mirelio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import mirelio.push.PositionListener;

public class ExpandableTextView extends TextView implements
        View.OnClickListener {
    boolean measured = false;
    /**
     * This field is static, so setMAX changes the collapsed limit for every instance and affects
     * their later measurements and animations.
     */
    static int collapsedLines = 4;
    /**
     * Holds the full line count captured before the first draw; the animation threads step between
     * it and collapsedLines.
     */
    int lineCount;
    boolean expanded = false;
    Handler handler = new LinesHandler(this);
    int animLines;
    private static final int frameDelay = 20;
    private Thread animThread;
    private PositionListener refreshCallback;
    private int itemPosition;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setMAX(int m) {
        collapsedLines = m;
    }

    public void setItem(int position) {
        this.itemPosition = position;
    }

    public void setInRefresh(PositionListener l) {
        this.refreshCallback = l;
    }

    @Override
    public void onClick(View v) {

        // The callback below runs even when toggle returns early because an animation is still
        // running.
        toggle();

        if (refreshCallback != null) {
            refreshCallback.onPositionChanged(itemPosition);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    void init() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new PreDrawMeasurer(this));
        setOnClickListener(this);
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    public void collapse() {
        // Only a collapse that is already running makes this a no-op, and a new collapse starts
        // only while the view is expanded.
        if (animThread instanceof CollapseThread && animThread.isAlive())
            return;
        if (animThread != null)
            handler.removeCallbacks(animThread);
        if (expanded) {
            animThread = new CollapseThread(this);
            animThread.start();

        }
    }

    public void expand() {
        if (animThread instanceof ForwardCounterThread && animThread.isAlive())
            return;
        if (animThread != null)
            handler.removeCallbacks(animThread);
        if (!expanded) {
            animThread = new ForwardCounterThread(this);
            animThread.start();
        }
    }

    public void toggle() {
        // Any live animation thread, in either direction, makes the click a no-op, so taps during
        // an animation are ignored.
        if (animThread != null && animThread.isAlive())
            return;
        if (animThread != null)
            handler.removeCallbacks(animThread);
        animThread = new PingPongCounterThread(this);
        animThread.start();
    }

    ExpandListener expandListener;

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    public interface ExpandListener {
        void onExpand();

        void onCollapse();
    }

}
