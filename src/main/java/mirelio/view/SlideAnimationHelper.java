/*
 * Builds vertical translate animations for the popup images: slideIn moves a view up from
 * screenHeight below its place with an overshoot, and slideOut moves it down by screenHeight with
 * an anticipating pull-back. Both last 700 ms after the given start delay and keep their end
 * position.
 */
package mirelio.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimationHelper {
	/**
	 * Holds only the most recently built animation and is replaced on each call; each view keeps
	 * its own animation through startAnimation.
	 */
	static Animation animation = null;
	public static void slideIn(View view, int screenHeight, int delay) {
		animation = new TranslateAnimation(0, 0, screenHeight, 0);
		animation.setFillAfter(true);
		animation.setDuration(700);
		animation.setStartOffset(delay);
		// Tension 2 makes the view pass its resting place before settling back.
		animation.setInterpolator(new OvershootInterpolator(2));
		SlideInAnimationListener animationListener = new SlideInAnimationListener();
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}
	
	public static void slideOut(View view, int screenHeight, int delay, HomePopupDialog dialog) {
		animation = new TranslateAnimation(0, 0, 0, screenHeight);
		animation.setFillAfter(true);
		animation.setDuration(700);
		animation.setStartOffset(delay);
		animation.setInterpolator(new AnticipateInterpolator(2));
		// Only the slide-out listener receives the dialog.
		SlideOutAnimationListener animationListener = new SlideOutAnimationListener(dialog);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}
}
