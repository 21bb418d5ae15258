/*
 * Handler that applies each message's what value as the owner's maximum line count and requests a
 * redraw; the counter threads send it their line steps.
 */
package mirelio.view;

import android.os.Handler;
import android.os.Message;

class MaxLinesHandler extends Handler {
    final ExpandableTextView owner;

    MaxLinesHandler(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int current = msg.what;
        owner.setMaxLines(current);
        owner.postInvalidate();
    }
}
