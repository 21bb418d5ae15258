package cn.renmeto.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单：菜单放在内容后面，打开时内容向旁边滑开，露出菜单。
 * attachToActivity 把 Activity 的内容视图包进来；setMenu 设置菜单布局。
 * mode 0 菜单在左边，1 在右边；touchModeAbove 0 只能从边缘滑开，1 全屏可滑开，2 不能滑开。
 */
public class SlidingMenu extends ViewGroup {

	private View menu;
	private View content;
	private boolean menuShowing;
	private int touchModeAbove;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int mode;
	private float fadeDegree;

	private final int touchSlop;
	private final int margin;
	private float downX;
	private float downY;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** 菜单打开时内容还露出的宽度 */
	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		requestLayout();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
		invalidate();
	}

	public void setMenu(int layoutId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0);
	}

	/** slideStyle 1：滑动 Activity 的内容视图（标题栏以下） */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(content);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent(true);
		} else {
			slide(true, true);
		}
	}

	public void showContent(boolean animate) {
		slide(false, animate);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slide(boolean open, boolean animate) {
		menuShowing = open;
		if (open) {
			menu.setVisibility(View.VISIBLE);
		}
		float target = open ? (mode == 1 ? -menuWidth() : menuWidth()) : 0;
		content.animate().cancel();
		if (animate) {
			content.animate().translationX(target).setDuration(250).setUpdateListener(
					new android.animation.ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(android.animation.ValueAnimator animation) {
							invalidate();
						}
					}).withEndAction(new Runnable() {
						@Override
						public void run() {
							hideMenuIfClosed();
						}
					});
		} else {
			content.setTranslationX(target);
			hideMenuIfClosed();
		}
	}

	private void hideMenuIfClosed() {
		if (!menuShowing) {
			menu.setVisibility(View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), h);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int left = mode == 1 ? width - menu.getMeasuredWidth() : 0;
		menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
		content.layout(0, 0, width, height);
		if (menuShowing) {
			content.setTranslationX(mode == 1 ? -menuWidth() : menuWidth());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float shift = content.getTranslationX();
		int edge = (int) (content.getLeft() + shift) + (mode == 1 ? getWidth() : 0);
		// 菜单没完全打开时盖一层暗色
		if (fadeDegree > 0 && shift != 0 && menuWidth() > 0) {
			float open = Math.min(1f, Math.abs(shift) / menuWidth());
			int alpha = (int) (fadeDegree * (1 - open) * 255);
			canvas.save();
			if (mode == 1) {
				canvas.clipRect(edge, 0, getWidth(), getHeight());
			} else {
				canvas.clipRect(0, 0, edge, getHeight());
			}
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		// 内容边缘的阴影
		if (shadowDrawable != null && shadowWidth > 0 && shift != 0) {
			if (mode == 1) {
				shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return watch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		watch(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP && tracking) {
			tracking = false;
			toggle();
		} else if (action == MotionEvent.ACTION_CANCEL) {
			tracking = false;
		}
		return true;
	}

	/** 菜单打开时点中内容就收起；关闭时按 touchModeAbove 的区域横向滑动就打开 */
	private boolean watch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			tracking = menuShowing && onContent(downX);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!menuShowing && !tracking && canOpenFrom(downX)) {
				float dx = (ev.getX() - downX) * (mode == 1 ? -1 : 1);
				tracking = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
			}
			break;
		default:
			break;
		}
		return tracking;
	}

	private boolean onContent(float x) {
		float left = content.getLeft() + content.getTranslationX();
		return x >= left && x < left + content.getWidth();
	}

	private boolean canOpenFrom(float x) {
		if (touchModeAbove == 1) {
			return true;
		}
		if (touchModeAbove == 0) {
			return mode == 1 ? x > getWidth() - margin : x < margin;
		}
		return false;
	}
}
