/*
 * Handles messages posted to the main activity. A what of 1 delegates to the activity's logout. A
 * what of 2 clears the cached app state and blanks the saved login preferences. It then resets the
 * head image to a default drawable, marks close as "2" and finishes the activity. Any other what
 * value is ignored.
 */
package mirelio.activity.home;

import android.os.Handler;
import android.os.Message;

import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.home.R;
import cn.renmeto.secure.PrefsHelper;

/** 消息处理器类 */
class HomeMessageHandler extends Handler {
	final MainHomeActivity activity;

	HomeMessageHandler(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.logout();
			break;
		case 2:
			// 清除登录信息后退出
			AppState.clearCaches();
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"logPwd", "");
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"housesId", "");
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"BuildName", "");
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"appkey", "");
			// The remember flag is turned off along with the blanked strings, so the stored login
			// is not kept.
			PrefsHelper.getInstance(activity.getActivity()).putBoolean(
					"isremember", false);
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"data", "");
			// The null checks let the image reset run with no current staff. A sex1 of "2" picks
			// default2, while null or any other value picks default1.
			if (AppState.currentStaff != null && AppState.currentStaff.sex1 != null
					&& AppState.currentStaff.sex1.equals("2")) {
				AppUtils.loadImage(activity,
						"",
						activity.headImage, R.drawable.default2);
			} else {
				AppUtils.loadImage(activity,
						"",
						activity.headImage, R.drawable.default1);
			}
			PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
					"close", "2");
			activity.finish();
			break;
		}
	}
}
