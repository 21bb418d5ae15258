/*
 * A full-screen dialog with a close button and eight images that slide up into place when it is
 * shown and slide back down on a close click or any key press. getInstance keeps one shared dialog
 * and rebuilds it when the orientation or the activity changes. show first dismisses any earlier
 * display and then posts ShowPopupTask to start the slide-in animations. showImages starts the
 * slide-out animations, passing this dialog to each, and animationStarted stops them from starting
 * again until dismiss resets it.
 */
package mirelio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mirelio.home.R;

public class HomePopupDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * The shared dialog; volatile so that the unlocked check in getInstance sees the write made
	 * inside the synchronized block.
	 */
	private static volatile HomePopupDialog instance;
	

	/**
	 * The orientation seen on the last getInstance call; a change discards the cached dialog.
	 */
	private static int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * 显示的主页
	 */
	private View contentView;

	/**
	 * The context cast to Activity; getInstance compares it by identity and onCreate reads its
	 * display.
	 */
	Activity activity;

	FrameLayout frameLayout;
	ImageView closeButton;
	ImageView image1, image2, image3, image4, image5, image6, image7, image8;

	/**
	 * 使用单例模式创建主页
	 * 
	 * @param context
	 */
	public static HomePopupDialog getInstance(Context context) {
		// Any exception, such as a context that is not an Activity, makes this return null instead
		// of a dialog.
		try {
			Configuration configuration = context.getResources()
					.getConfiguration();
			int orientation = configuration.orientation;

			if (lastOrientation != orientation) {
				lastOrientation = orientation;
				instance = null;
			}

			// The inner check repeats only the null and activity tests, so for the same activity a
			// finishing state alone enters the lock but does not build a new dialog.
			if (instance == null || instance.activity != context || ((Activity) context).isFinishing()) {
				synchronized (HomePopupDialog.class) {
					if (instance == null || instance.activity != context) {
						instance = new HomePopupDialog(context,
								R.style.DialogStyle);
					}
				}
			}
		} catch (Exception e) {
			return null;
		}

		return instance;
	}

	Animation animation = null;
	/**
	 * Screen height in pixels, used as the slide distance; it stays 0 until onCreate sets it.
	 */
	int screenHeight = 0;
	/**
	 * 0 while idle and 1 once the slide-out has begun; dismiss resets it to 0.
	 */
	int animationStarted = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		Display display = activity.getWindowManager().getDefaultDisplay();

		screenHeight = display.getHeight();

		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		lp.height = -1;
		lp.width = -1;
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	public HomePopupDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected HomePopupDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public HomePopupDialog(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		activity = (Activity) context;
		contentView = View.inflate(context, R.layout.dialog_homepopup, null);
		frameLayout = (FrameLayout) contentView.findViewById(R.id.framelayout);
		closeButton = (ImageView) contentView.findViewById(R.id.imageView1);
		image1 = (ImageView) contentView.findViewById(R.id.image1);
		image2 = (ImageView) contentView.findViewById(R.id.image2);
		image3 = (ImageView) contentView.findViewById(R.id.image3);
		image4 = (ImageView) contentView.findViewById(R.id.image4);
		image5 = (ImageView) contentView.findViewById(R.id.image5);
		image6 = (ImageView) contentView.findViewById(R.id.image6);
		image7 = (ImageView) contentView.findViewById(R.id.image7);
		image8 = (ImageView) contentView.findViewById(R.id.image8);

		closeButton.setOnClickListener(this);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);
		image7.setOnClickListener(this);
		image8.setOnClickListener(this);

		setContentView(contentView);
	}

	@Override
	public void show() {
		try {
			// Dismissing first also clears animationStarted; an exception from dismissing a dialog
			// that is not showing is ignored.
			dismiss();
		} catch (Exception e) {
		}

		// 执行显示动画
		image1.post(new ShowPopupTask(this));

		// The posted task runs later on image1's message queue, so the slide-in is queued before
		// the window is displayed.
		super.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, starts the slide-out and is reported as handled, so the key
		// does not cancel the dialog directly.
		showImages();
		return true;
	}

	private void showImages() {
		// Only the first call between dismisses starts animations; delays of 30 to 90 ms stagger
		// the eight images, using the same delay per image as ShowPopupTask.
		if (this.animationStarted == 0) {
			this.animationStarted = 1;

			SlideAnimationHelper.slideOut(image1, screenHeight, 50, this);
			SlideAnimationHelper.slideOut(image2, screenHeight, 90, this);
			SlideAnimationHelper.slideOut(image3, screenHeight, 30, this);
			SlideAnimationHelper.slideOut(image4, screenHeight, 90, this);
			SlideAnimationHelper.slideOut(image5, screenHeight, 90, this);
			SlideAnimationHelper.slideOut(image6, screenHeight, 30, this);
			SlideAnimationHelper.slideOut(image7, screenHeight, 90, this);
			SlideAnimationHelper.slideOut(image8, screenHeight, 50, this);
		}
	}

	@Override
	public void dismiss() {
		this.animationStarted = 0;
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		// Only the close button reacts; the eight images are registered as well but have no case
		// here.
		switch (view.getId()) {
		case R.id.imageView1:
			this.showImages();
			break;
		}
	}
}
