/*
 * Slides a view with a TranslateAnimation built from the given start and end offsets and duration;
 * the two methods differ only in the end listener they attach.
 */
package mirelio.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {
    /**
     * Each call overwrites this, so it refers only to the most recently started animation.
     */
    static TranslateAnimation animation = null;
    
    /**
     * 偏移动画效果
     * @param duration 动画时长（毫秒）
     */
    public static void translateView(View view,int startX, int toX, int startY, int toY,int duration) {
    	animation = new TranslateAnimation(startX, toX,
    	        startY, toY);
    	// fillAfter keeps its default of false, so the translation is not kept once the animation
    	// ends.
    	animation.setFillBefore(true);
    	animation.setDuration(duration);
    	animation.setAnimationListener(new TranslateEndListener());
        view.startAnimation(animation);
    }
    
    /**
     * 偏移动画效果，动画结束后由监听器处理该视图
     * @param duration 动画时长（毫秒）
     */
    public static void translateViewAndHide(View view,int startX, int toX, int startY, int toY,int duration) {
    	animation = new TranslateAnimation(startX, toX,
    	        startY, toY);
    	animation.setFillBefore(true);
    	animation.setDuration(duration);
    	animation.setAnimationListener(new ViewTranslateEndListener(view));
        view.startAnimation(animation);
    }
}
