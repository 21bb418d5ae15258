/*
 * Pre-draw hook that, on the first pass only, records the owner's full laid-out line count and
 * then limits the owner to collapsedLines; returning true lets every draw go ahead.
 */
package mirelio.view;

import android.view.ViewTreeObserver;

class PreDrawMaxLinesListener implements ViewTreeObserver.OnPreDrawListener {
    final ExpandableTextView owner;

    PreDrawMaxLinesListener(ExpandableTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {

        if (!owner.measured) {
            // Read before setMaxLines, so lineCount holds the uncollapsed total that the counter
            // threads animate toward.
            owner.lineCount = owner.getLineCount();
            owner.setMaxLines(ExpandableTextView.collapsedLines);
            owner.measured = true;
        }

        return true;
    }
}
