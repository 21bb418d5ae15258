/*
 * Splash screen that waits two seconds on its own thread, then opens GuidanceActivity on first use
 * or LoginActivity afterwards and finishes; onDestroy interrupts the thread to stop a pending
 * jump.
 */
package mirelio.activity;

import android.content.Intent;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import mirelio.activity.person.LoginActivity;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;

public class WelcomeActivity extends	BaseActivity implements Runnable{
	boolean isFirstUse;
	private Thread mThread;

	@Override
	public void initLayout() {
		this.setContentView(R.layout.activity_welcomeloading);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		mThread = new Thread(this);
		mThread.start();
	}

	@Override
	protected void onDestroy() {
		if (mThread != null) {
			mThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public void initCustomViews() {
		
	}

	/**
	 * 根据是否初次启动来决定跳转的界面
	 */
	@Override
	public void run() {
		try {
			//睡眠2秒钟
			Thread.sleep(2000);
			// An interrupt landing after sleep returns is caught by this check, one during sleep
			// goes to the catch; either way no screen opens.
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			isFirstUse = PrefsHelper.getInstance(this).getBoolean("mIsFirstUse", true);
			Intent mainIntent = null;
			//决定跳转的界面
			mainIntent =isFirstUse ? new Intent(WelcomeActivity.this,GuidanceActivity.class) : new Intent(WelcomeActivity.this,LoginActivity.class);
					
			// 关闭进入第二个界面之后 , 将当前页面销毁
			ActivityNavigator.startIntent(mainIntent, getActivity());
			
			// Cleared only after the start call, so guidance shows once; the true default sends a
			// fresh install to guidance.
			PrefsHelper.getInstance(this).putBoolean("mIsFirstUse", false);
			this.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
