/*
 * Background thread that counts the owner's line limit down from lineCount toward collapsedLines,
 * sending each value to the owner's handler every 20 ms, and finally sets expanded to true.
 */
package mirelio.view;

import android.os.Message;

class ExpandCountdownThread extends Thread {
    final ExpandableTextView owner;

    ExpandCountdownThread(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animLines = owner.lineCount;
        // Pre-decrement: with lineCount 8 and collapsedLines 3, the messages carry 7, 6, 5, 4 and
        // 3.
        while (--owner.animLines >= ExpandableTextView.collapsedLines) {
            Message msg = new Message();
            msg.what = owner.animLines;
            owner.handler.sendMessage(msg);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // onCollapse is called on every loop step, not once after the loop ends.
            if (owner.expandListener != null) {
                owner.expandListener.onCollapse();
            }
        }
        owner.expanded = true;
    }
}
