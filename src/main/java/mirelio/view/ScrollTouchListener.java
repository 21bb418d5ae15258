/*
 * Touch listener for MyImgScroll that pauses auto-scroll while a finger is down, restarts it on
 * release, and treats a release close to the press point as a tap on the current page. It stores
 * the press position in the owner's downX and downY, compares it on ACTION_UP and then clears
 * both. Returning false passes the event on, so the pager still receives the swipe.
 */
package mirelio.view;

import android.view.MotionEvent;
import android.view.View;

import cn.renmeto.util.Logger;

class ScrollTouchListener implements View.OnTouchListener {
    final MyImgScroll owner;

    ScrollTouchListener(MyImgScroll owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // With a nonzero interval and more than one image, any action but ACTION_UP, or
        // ACTION_CANCEL while the pager is shown, stops auto-scroll; release or that cancel
        // restarts it.
        if (owner.intervalMs != 0 && owner.imageUrls.size() > 1) {
            // && binds more tightly than ||, so isShown qualifies only ACTION_CANCEL.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL && v.isShown()) { // 松开手，开始滚动
                owner.startTimer();
            } else { // 手落下，清除消息，拖动
                owner.stopTimer();
            }
        }
        Logger.debug(owner.logTag, "event.getAction:"
                + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            owner.downX = event.getX();
            owner.downY = event.getY();

            Logger.debug(owner.logTag, "x:" + event.getX());
            Logger.debug(owner.logTag, "y:" + event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            Logger.debug(owner.logTag, "");
            Logger.debug(owner.logTag, "x:" + event.getX());
            Logger.debug(owner.logTag, "y:" + event.getY());

            // A tap counts when the release exactly matches the press, or lies up and to the left
            // of it by less than 20 pixels on each axis, for example a press at 100,100 and a
            // release at 95,92.
            if (owner.downX == event.getX() && owner.downY == event.getY()) {
                // Taps reuse pageListener.onPageSelected with the owner's currentIndex.
                owner.pageListener.onPageSelected(owner.currentIndex);
            } else if (owner.downX - event.getX() < 20
                    && owner.downX - event.getX() > 0
                    && owner.downY - event.getY() < 20
                    && owner.downY - event.getY() > 0) {
                owner.pageListener.onPageSelected(owner.currentIndex);
                Logger.debug(owner.logTag, "小于50");
            }
            // The next ACTION_UP is compared against 0,0 unless a new ACTION_DOWN arrives first.
            owner.downX = 0;
            owner.downY = 0;
        }
        return false;
    }
}
