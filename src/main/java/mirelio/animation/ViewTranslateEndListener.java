package mirelio.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * 偏移动画结束后隐藏该视图
 */
class ViewTranslateEndListener implements Animation.AnimationListener {
	private final View view;

	ViewTranslateEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
