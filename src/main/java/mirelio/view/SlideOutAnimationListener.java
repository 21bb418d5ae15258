package mirelio.view;

import android.view.animation.Animation;

/**
 * 弹出菜单图片滑出后关闭对话框（dismiss 同时复位 animationStarted）
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
	final HomePopupDialog dialog;

	SlideOutAnimationListener(HomePopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
