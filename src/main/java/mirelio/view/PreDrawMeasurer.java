/*
 * Runs before each draw of an ExpandableTextView but acts only once. It records the laid-out line
 * count, clamps the view to collapsedLines, and returns true so drawing goes ahead.
 */
package mirelio.view;

import android.view.ViewTreeObserver;

class PreDrawMeasurer implements ViewTreeObserver.OnPreDrawListener {
    final ExpandableTextView view;

    PreDrawMeasurer(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!view.measured) {
            view.lineCount = view.getLineCount();
            view.setMaxLines(ExpandableTextView.collapsedLines);
            view.measured = true;
        }
        return true;
    }
}
