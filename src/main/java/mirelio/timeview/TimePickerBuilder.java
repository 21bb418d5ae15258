package mirelio.timeview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class TimePickerBuilder {

	private Activity activity;

	public TimePickerBuilder(Activity activity) {
		this.activity = activity;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
