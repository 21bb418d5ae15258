/*
 * A timer task that, on each tick of the pager's Timer thread, hands advanceRunnable to the
 * activity's UI thread, where view changes must run; activity is set by setupPager.
 */
package mirelio.view;

import java.util.TimerTask;

import cn.renmeto.util.Logger;

class ScrollTask extends TimerTask {
    final MyImgScroll pager;
    ScrollTask(MyImgScroll pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void run() {
        Logger.log(pager.logTag, "运行!1");
        pager.activity.runOnUiThread(pager.advanceRunnable);
    }
}
