/*
 * Page-change listener for MyImgScroll that updates the indicator dots on each selected page and
 * wraps between the first and last page when scrolling settles. It shares scrollEnabled with the
 * pager: a drag clears it, settling sets it, and wrapping at idle happens only while it is still
 * clear.
 */
package mirelio.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyImgScroll owner;
    /**
     * The indicator container and the values passed unchanged to updateIndicator on every
     * selection.
     */
    private final LinearLayout indicatorLayout;
    private final int pointSelected;
    private final int pointNormal;
    private final int pointMargin;

    LoopPageChangeListener(MyImgScroll owner, LinearLayout indicatorLayout, int pointSelected, int pointNormal, int pointMargin) {
        this.owner = owner;
        this.indicatorLayout = indicatorLayout;
        this.pointSelected = pointSelected;
        this.pointNormal = pointNormal;
        this.pointMargin = pointMargin;
    }

    public void onPageSelected(int index) {
        // index is the newly selected page; drawing the dots is left to the owner.
        owner.updateIndicator(indicatorLayout, pointSelected, index, pointMargin, pointNormal);

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // 滚动停止时在首页和末页之间循环切换
    public void onPageScrollStateChanged(int arg0) {
        // State 1 clears scrollEnabled and 2 sets it; at state 0, still false, index
        // getAdapter().getCount() - 1 jumps to 0 and 0 jumps back to it.
        switch (arg0) {
            // 0, 1 and 2 are ViewPager's idle, dragging and settling states.
            case 0:
                if (owner.getCurrentItem() == owner.getAdapter().getCount() - 1 && !owner.scrollEnabled) {
                    owner.setCurrentItem(0);
                } else if (owner.getCurrentItem() == 0 && !owner.scrollEnabled) {
                    owner.setCurrentItem(owner.getAdapter().getCount() - 1);
                }
                break;
            case 1:
                owner.scrollEnabled = false;
                break;
            case 2:
                owner.scrollEnabled = true;

                break;
        }
    }
}
