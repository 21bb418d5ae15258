package mirelio.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 下拉菜单关闭的 shade2 动画结束后隐藏箭头
 */
class ShadeArrowAnimListener implements Animation.AnimationListener {
    final ShadeDismissListener owner;

    ShadeArrowAnimListener(ShadeDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.popup.arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
