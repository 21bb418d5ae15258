package mirelio.view;

import android.view.animation.Animation;

/**
 * 弹出菜单图片的滑入动画：结束后停在原位（fillAfter），不需要再做什么
 */
class SlideInAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
