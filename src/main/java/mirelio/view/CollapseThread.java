/*
 * Shrinks an ExpandableTextView one line per 20 ms frame on a background thread, posting each new
 * line limit to the view's handler and clearing the expanded flag once the limit would drop below
 * collapsedLines.
 */
package mirelio.view;

import android.os.Message;

class CollapseThread extends Thread {
    final ExpandableTextView view;

    CollapseThread(ExpandableTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        view.animLines = view.lineCount;
        while (true) {
            // The count drops before the check, so the full count is never resent: with lineCount
            // 10 and collapsedLines 4 the frames carry 9 down to 4.
            view.animLines--;
            if (view.animLines < ExpandableTextView.collapsedLines) {
                view.expanded = false;
                break;
            } else {
                Message msg = new Message();
                msg.what = view.animLines;
                view.handler.sendMessage(msg);
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (view.expandListener != null) {
                    view.expandListener.onCollapse();
                }
            }
        }
    }
}
