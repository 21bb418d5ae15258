/*
 * Application subclass that keeps a static instance, sets AQuery limits on network threads and
 * bitmap caches at startup, and clears the bitmap cache when memory is low. It also offers helpers
 * for ringer mode, connectivity, network type, SDK level and package info.
 */
package mirelio.home.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;

import cn.renmeto.util.StringUtil;
import mirelio.model.User;

public class HomeApplication extends Application {
	
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	/**
	 * Null until onCreate runs and cleared again in onTerminate, so getInstance can return null
	 * outside that window.
	 */
	private static HomeApplication instance;

	public static User sharedData = new User();
	
	private boolean ready = false;
	private int counter = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Set once at process start, before any activity issues AQuery requests.
		AjaxCallback.setNetworkLimit(8);
		BitmapAjaxCallback.setIconCacheLimit(20);
		BitmapAjaxCallback.setCacheLimit(40);
		BitmapAjaxCallback.setPixelLimit(160000);
		BitmapAjaxCallback.setMaxPixelLimit(2000000);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the cached bitmaps that the limits in onCreate allowed to build up.
		BitmapAjaxCallback.clearCache();
	}

	/**
	 * 获取响铃模式状态
	 *
	 * @return 手机是否为正常响铃模式
	 * @see AudioManager
	 */
	public boolean isSilentMode() {
		return ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
				.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A connection that is still being set up also counts as connected here.
		if (info != null && info.isConnectedOrConnecting()) { // 如果当前连接可用
			return true;
		}
		return false;
	}

	public int getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) { // 如果当前连接可用
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				// For mobile links the extra info names the access point: "cmnet" in any letter
				// case gives 3, any other non-empty name gives 2, and an empty one gives 0.
				String extraInfo = info.getExtraInfo();
				if (StringUtil.isEmpty(extraInfo)) {
					return 0;
				}
				return extraInfo.toLowerCase().equals("cmnet") ? 3 : 2;
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				// Codes: 0 for no network, an unknown type or an unnamed mobile link, 1 for Wi-Fi,
				// 2 or 3 for mobile.
				return 1;
			} else {
				return 0;
			}
		}
		return 0;
	}

	public static boolean isSdkAtLeast(int api) {
		return Build.VERSION.SDK_INT >= api;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (packageInfo == null) {
			// Callers never receive null; if the lookup fails they get an empty PackageInfo with
			// unset fields.
			packageInfo = new PackageInfo();
		}
		return packageInfo;
	}

	public void init() {
	}
	
	public static HomeApplication getInstance() {
		return instance;
	}

	/**
	 * @return the ready
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * @return the counter
	 */
	public int getCounter() {
		return counter;
	}
}
