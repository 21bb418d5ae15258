/*
 * Background thread that sets the owner's animLines to collapsedLines and increments it past
 * lineCount, sending each value every 20 ms, then calls onExpand once and marks the owner
 * expanded.
 */
package mirelio.view;

import android.os.Message;

class ForwardCounterThread extends Thread {
    final ExpandableTextView owner;

    ForwardCounterThread(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.animLines = ExpandableTextView.collapsedLines;

        // The values sent run from collapsedLines + 1 to lineCount + 1, for example 4 to 9 for 3
        // and 8.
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
        owner.expanded = true;
    }
}
