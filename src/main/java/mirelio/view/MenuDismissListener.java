/*
 * Restores a MenuPopup's anchor when its window closes. It resets the anchor text to black and
 * plays shade2 on the arrow view. For the tvdata and tvtype anchors only, it swaps the right-hand
 * drawable back to spread_noclick. It reads anchor and arrowView from the popup, so show must have
 * run before any dismiss.
 */
package mirelio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import mirelio.home.R;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final MenuPopup popup;
    private final Context context;

    MenuDismissListener(MenuPopup popup, Context context) {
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
        a.setAnimationListener(new MenuArrowAnimListener(this));


        switch (popup.anchor.getId()) {
            case R.id.tvdata:
                drawable = context.getResources().getDrawable(R.drawable.spread_noclick);
                // setCompoundDrawables draws nothing without bounds, so the bounds are first set
                // to the drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                popup.anchor.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tvtype:
                drawable = context.getResources().getDrawable(R.drawable.spread_noclick);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                popup.anchor.setCompoundDrawables(null, null, drawable, null);
                break;
        }

    }
}
