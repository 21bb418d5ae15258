/*
 * Moves the owning image pager one page forward each time it runs, wrapping back to the first
 * page, and does nothing while the owner's timerActive flag is false.
 */
package mirelio.view;

import cn.renmeto.util.Logger;

class AutoScrollTask implements Runnable {
    final MyImgScroll owner;

    AutoScrollTask(MyImgScroll owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.timerActive) {
            Logger.debug(owner.logTag, "运行!2");
            int numItem = owner.getCurrentItem();
            Logger.debug(owner.logTag, "getCurrentItem():" + numItem);
            // With imageUrls holding 4 entries, item 3 or any higher item goes back to 0, while
            // item 1 goes on to 2.
            if (numItem >= owner.imageUrls.size() - 1)
                owner.setCurrentItem(0);
            else
                owner.setCurrentItem(owner.getCurrentItem() + 1);
        }
    }
}
