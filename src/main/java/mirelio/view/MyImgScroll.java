/*
 * An auto-advancing image banner built on ViewPager, with a row of indicator dots. setupPager
 * first stops any earlier timer. It then turns each image URL into a full-bleed ImageView, or one
 * placeholder when none are given, rebuilds the dots, and installs the adapter and touch listener.
 * With a non-zero interval and more than one image, it also attaches a PagerScroller and starts a
 * Timer whose ScrollTask posts advanceRunnable to the UI thread. previousIndex and currentIndex
 * track which dot is lit.
 */
package mirelio.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import cn.renmeto.util.Logger;
import mirelio.adapter.ViewPagerAdapter;
import mirelio.data.AppUtils;
import mirelio.home.R;

public class MyImgScroll extends ViewPager {
    List<View> pageViews = null;
    Activity activity;
    int intervalMs = 0;

    int previousIndex = 0;
    int currentIndex = 0;
    List<String> imageUrls;
    Timer timer;
    public String logTag = "MyImgScroll";
    PageSelectListener pageListener = null;

    public MyImgScroll(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public interface PageSelectListener {
        public void onPageSelected(int index);
    }

    ViewPagerAdapter adapter = null;

    @Override
    public ViewPagerAdapter getAdapter() {
        return adapter;
    }

    public void setupPager(Activity a, List<String> imgs, final int interval,
                           LinearLayout indicatorRoot, int indicatorLayout, int pointId, int normalPoint,
                           int selectedPoint, PageSelectListener pageListener) {
        this.stopTimer();
        // Both indexes reset together, so the first updateIndicator unlights dot 0, the dot that
        // setupIndicator lit.
        previousIndex = currentIndex = 0;
        Logger.log(logTag, "运行");
        this.pageListener = pageListener;
        activity = a;
        this.intervalMs = interval;
        // This call must come before setupIndicator and the size checks below, because it sets
        // imageUrls.
        this.pageViews = this.createPageViews(a, imgs);
        this.setupIndicator(indicatorRoot, indicatorLayout, pointId, normalPoint, selectedPoint);
        setOnTouchListener(touchListener);
        // createPageViews always yields at least one view, so an adapter is built on every call;
        // the adapter gets its own copy of the list.
        if (pageViews != null && pageViews.size() > 0)
            adapter = new ViewPagerAdapter(new ArrayList<View>(pageViews));
        setAdapter(adapter);
        // A single image neither scrolls automatically nor gets the PagerScroller.
        if (interval != 0 && imageUrls.size() > 1) {
            PagerScroller scr = new PagerScroller(activity);
            scr.attachToViewPager(this, 300);
            startTimer();
        }
        if (imageUrls.size() > 1)
            setCurrentItem(0);

    }

    public List<View> createPageViews(Context c, List<String> imgs) {
        // The old list is cleared here; the previous adapter keeps its own copy.
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        List<View> listViews = new ArrayList<View>();
        imageUrls = null;

        if (imgs != null && imgs.size() > 0)
            imageUrls = imgs;
        else {
            imageUrls = new ArrayList<String>();
            imageUrls.add("drawable://" + R.drawable.housesdel);
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView iv = new ImageView(c);
            ViewGroup.LayoutParams ly = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(ly);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The same housesdel resource is passed to loadImage as the fallback image.
            AppUtils.loadImage(c, imageUrls.get(i), iv, R.drawable.housesdel);
            listViews.add(iv);
        }
        return listViews;
    }

    /**
     * 设置指示器
     */
    private void setupIndicator(final LinearLayout rootView,
                                int indicatorLayout, final int pointId, final int normalPoint,
                                final int selectedPoint) {
        // Without a dot container, neither the dots nor the page-change listener are installed.
        if (rootView == null)
            return;
        if (rootView != null) {
            int count = rootView.getChildCount();
            if (count > 0) {
                Logger.log(logTag, "count清除");
                rootView.removeAllViews();
            }
            Logger.log(logTag, "count:" + count);
        }

        LayoutInflater li = LayoutInflater.from(activity);
        // One dot is made per image URL. imageUrls always holds at least one entry, so
        // getChildAt(0) below exists; pointId must name a view inside indicatorLayout.
        for (int i = 0; i < imageUrls.size(); i++) {
            rootView.addView(li.inflate(indicatorLayout, null));
        }
        View v = rootView.getChildAt(0).findViewById(pointId);
        v.setBackgroundResource(selectedPoint);

        OnPageChangeListener op = new LoopPageChangeListener(this, rootView,
                pointId, normalPoint, selectedPoint);
        this.setOnPageChangeListener(op);

    }

    /**
     * 更新指示器背景
     */
    final void updateIndicator(final LinearLayout rootView, final int pointId,
                               final int position, final int selectedPoint,
                               final int normalPoint) {
        // Example: with previousIndex 2 and position 3, dot 2 gets normalPoint, dot 3 gets
        // selectedPoint, and previousIndex becomes 3. Position must be below the dot count.
        currentIndex = position;
        View v = rootView.getChildAt(previousIndex).findViewById(pointId);
        v.setBackgroundResource(normalPoint);
        View v1 = rootView.getChildAt(currentIndex).findViewById(pointId);
        v1.setBackgroundResource(selectedPoint);
        previousIndex = currentIndex;
    }

    public int getCurIndex() {
        return currentIndex;
    }

    /**
     * 计时器触发时在主线程执行
     */
    Runnable advanceRunnable = new AutoScrollTask(this);

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Exceptions from cancel and purge are swallowed, so stopping never throws and timer
        // always ends up null.
        timerActive = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
        try {
            if (timer != null) {
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
        }
        timer = null;
    }

    /**
     * 启动计时器
     */
    public void startTimer() {
        try {
            Logger.log(logTag, "运行一次线程");
            // Stopping first keeps at most one Timer alive per pager.
            stopTimer();
            timer = new Timer();
            timerActive = true;
            // The first tick and the period both equal intervalMs. A non-positive value makes
            // schedule throw, which the catch swallows, leaving no ticks.
            timer.schedule(new ScrollTask(this), intervalMs, intervalMs);
        } catch (Exception e) {
        }

    }

    float downX = 0;
    float downY = 0;
    boolean timerActive = true;

    View.OnTouchListener touchListener = new ScrollTouchListener(this);

    Boolean scrollEnabled = true;

}
