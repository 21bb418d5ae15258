package cn.renmeto.app;

import java.util.Stack;

import android.app.Activity;

/**
 * 应用内存活的 Activity 栈（onCreate 入栈，onDestroy 出栈）
 */
public class ActivityStack {

	private static ActivityStack instance;
	private Stack<Activity> activities = new Stack<Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.push(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}
}
