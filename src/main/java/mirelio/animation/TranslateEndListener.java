package mirelio.animation;

import android.view.animation.Animation;

/**
 * 偏移动画监听，结束时不做处理
 */
class TranslateEndListener implements Animation.AnimationListener {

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
