/*
 * Restores a ShadePopup's anchor when its window closes. The anchor text goes back to black, and
 * the arrow view plays shade2 with a ShadeArrowAnimListener attached. For the tvdata, tvtype and
 * tvall anchors, the right-hand drawable becomes spread_noclick; any other anchor id keeps its
 * current drawable. It reads the anchor and arrowView set by ShadePopup.show, so show must have
 * run first.
 */
package mirelio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import mirelio.home.R;

class ShadeDismissListener implements PopupWindow.OnDismissListener {
    final ShadePopup popup;
    private final Context context;

    ShadeDismissListener(ShadePopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        Drawable drawable;
        popup.anchor.setTextColor(context.getResources().getColor(
                R.color.black));
        //箭头动画
        Animation a = AnimationUtils.loadAnimation(context,
                R.anim.shade2);
        popup.arrowView.setAnimation(a);
        a.start();
        a.setAnimationListener(new ShadeArrowAnimListener(this));


        switch (popup.anchor.getId()) {
            case R.id.tvdata:
                drawable = context.getResources().getDrawable(R.drawable.spread_noclick);
                // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
                // nothing without them; each case below repeats the same three steps.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                popup.anchor.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tvtype:
                drawable = context.getResources().getDrawable(R.drawable.spread_noclick);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                popup.anchor.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tvall:
                drawable = context.getResources().getDrawable(R.drawable.spread_noclick);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                popup.anchor.setCompoundDrawables(null, null, drawable, null);
                break;
        }

    }
}
