/*
 * Background thread that raises the owner's line limit from collapsedLines up past lineCount in 20
 * ms steps through the handler, calls onExpand once, and then sets expanded to false.
 */
package mirelio.view;

import android.os.Message;

class ExpandForwardCounterThread extends Thread {
    final ExpandableTextView owner;

    ExpandForwardCounterThread(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animLines = ExpandableTextView.collapsedLines;

        // Post-increment compares before adding: with collapsedLines 3 and lineCount 8, the values
        // sent are 4 through 9, and animLines ends at 10.
        while (owner.animLines++ <= owner.lineCount) {
            Message msg = new Message();
            msg.what = owner.animLines;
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
        owner.expanded = false;
    }
}
