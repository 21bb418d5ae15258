/*
 * Routes clicks on the main screen's fixed buttons by view id to the house, settings, about and
 * personal screens, to switching user, to logging out, or to the project picker. Three branches
 * are guarded by boolean flags on the activity. Each flag is cleared after the first click, so
 * repeat clicks do nothing until the activity sets it again. Screens that take user extras get the
 * current staff id as both the operating and the operated user.
 */
package mirelio.activity.home;

import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;

import mirelio.activity.AboutActivity;
import mirelio.activity.HousesDepictActivity;
import mirelio.activity.SettingActivity;
import mirelio.activity.person.SelectPersonalActivity;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.secure.PrefsHelper;

/** 点击事件处理器类 */
class HomeClickListener implements View.OnClickListener {
	final MainHomeActivity activity;

	HomeClickListener(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlayouthouse:
			// The flag is cleared below whether or not the network check passes, so a click made
			// while offline still uses up the guard.
			if (activity.canRefreshNews) {
				if (activity.checkNetwork()) {
					Logger.debug("MainHomeActivity", "housesId:" + PrefsHelper.getInstance(activity.getActivity()).getDecryptedString("housesId", ""));
					Intent intent = new Intent(activity.getActivity(), HousesDepictActivity.class);
					intent.putExtra("OperationUser", AppState.currentStaff.userid1);
					intent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
					ActivityNavigator.startIntent(intent, activity.getActivity());
				}
				activity.canRefreshNews = false;
			}
			break;
		case R.id.rlayoutset:
			ActivityNavigator.start(activity.getActivity(), SettingActivity.class);
			break;
		case R.id.rlayoutabout:
			if (activity.canRefreshInfo) {
				if (activity.checkNetwork()) {
					ActivityNavigator.start(activity.getActivity(), AboutActivity.class);
				}
				activity.canRefreshInfo = false;
			}
			break;
		case R.id.rlpersonage:
			if (activity.canRefreshVisit) {
				// The shared sync version is reset before the network check, so it is zeroed even
				// when the personal screen does not open.
				AppState.syncVersion = 0;
				if (activity.checkNetwork()) {
					Intent intent = new Intent(activity, SelectPersonalActivity.class);
					intent.putExtra("OperationUser", AppState.currentStaff.userid1);
					intent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
					ActivityNavigator.startIntent(intent, activity.getActivity());
				}
				activity.canRefreshVisit = false;
			}
			break;
		case R.id.rlayoutcutuser:
			Logger.debug("MainHomeActivity", "切换用户");
			// A loading dialog is shown and the push manager is asked to list tags. The rest of
			// the user switch is then handed to a background thread, which is given this listener.
			ProgressDialog.showLoading(activity.getActivity(), "正在切换用户...");
			PushManager.listTags(activity);
			new SwitchUserThread(this).start();
			break;
		case R.id.MyCart:
			Logger.debug("MainHomeActivity", "安全退出");
			// Logging out follows the same steps as switching user, but hands the work to a logout
			// thread instead.
			ProgressDialog.showLoading(activity.getActivity(), "正在安全退出...");
			PushManager.listTags(activity);
			new LogoutThread(this).start();
			break;
		case R.id.tvTitle:
			// The project picker opens only when the network check passes; otherwise the title
			// click is ignored.
			if (activity.checkNetwork()) {
				activity.showProjectDialog();
			}
			break;
		}
	}
}
