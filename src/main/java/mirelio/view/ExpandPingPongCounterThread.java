/*
 * Background thread that toggles the owner between collapsed and expanded by stepping a local
 * counter through the owner's handler every 20 ms. When expanded, it counts down from lineCount to
 * collapsedLines and calls onCollapse; otherwise it counts up from collapsedLines and calls
 * onExpand. The expanded flag is flipped only after the whole sequence, and the owner's animLines
 * field is never touched.
 */
package mirelio.view;

import android.os.Message;

class ExpandPingPongCounterThread extends Thread {
    final ExpandableTextView owner;

    ExpandPingPongCounterThread(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.expanded) {
            int i = owner.lineCount;
            // With lineCount 8 and collapsedLines 3, the values 7 down to 3 are sent.
            while (--i >= ExpandableTextView.collapsedLines) {
                Message msg = new Message();
                msg.what = i;
                owner.handler.sendMessage(msg);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (owner.expandListener != null) {
                owner.expandListener.onCollapse();
            }
        } else {
            int i = ExpandableTextView.collapsedLines;
            // With the same counts, the values 4 through 9 are sent.
            while (i++ <= owner.lineCount) {
                Message msg = new Message();
                msg.what = i;
                owner.handler.sendMessage(msg);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (owner.expandListener != null) {
                owner.expandListener.onExpand();
            }
        }
        owner.expanded = !owner.expanded;

        // This thread has no Runnable target, so Thread.run adds nothing here.
        super.run();
    }
}
