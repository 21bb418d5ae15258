/*
 * Receives line limits from the animation threads in message.what, applies each one as the view's
 * max lines on the handler's own thread, then requests a redraw.
 */
package mirelio.view;

import android.os.Handler;
import android.os.Message;

class LinesHandler extends Handler {
    final ExpandableTextView view;

    LinesHandler(ExpandableTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int l = message.what;
        view.setMaxLines(l);

        view.postInvalidate();
    }
}
