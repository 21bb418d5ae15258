/*
 * Shows the project list and, when the user picks a project different from the saved one, logs in
 * again for it. Selecting an item stores the chosen id and title on the activity. It then calls
 * the activity's HTTP helper login with the saved account name, the second saved password and the
 * new build id, passing the activity as both trailing arguments. Confirming and selecting both
 * clear the activity's projectDialog reference.
 */
package mirelio.activity.home;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.dialog.ListDialog;
import cn.renmeto.util.Logger;
import cn.renmeto.secure.PrefsHelper;

/** 选择项目对话框 */
class ProjectSwitchDialog extends ListDialog {
	final MainHomeActivity activity;

	ProjectSwitchDialog(MainHomeActivity activity, Activity context, String[] items,
			boolean multiple) {
		super(context, items, multiple);
		this.activity = activity;
	}

	@Override
	protected void onConfirm() {
		// Confirming without a pick only drops the activity's reference; no project is switched.
		activity.projectDialog = null;
	}

	@Override
	protected void onItemSelected(int position) {
		switchProject(position);
		// The reference is cleared after the switch starts, so it is dropped whether or not a
		// login was sent.
		activity.projectDialog = null;
	}

	/** 执行项目切换 */
	private void switchProject(int position) {
		// The position indexes the region options list directly, so the dialog items must be
		// listed in the same order as that list.
		activity.buildId = AppState.getRegionOptions().get(position).getId();
		activity.buildName = AppState.getRegionOptions().get(position)
				.getTitle();
		Logger.debug("MainHomeActivity", "选择的项目:" + activity.buildName);
		Logger.debug("MainHomeActivity", "选择的项目ID:" + activity.buildId);
		String housesId = PrefsHelper.getInstance(activity).getDecryptedString(
				"housesId", "");
		// BuildName is blanked before the comparison, so it is cleared even when the same project
		// is picked again.
		PrefsHelper.getInstance(activity.getActivity()).putEncryptedString(
				"BuildName", "");
		String accountName = PrefsHelper.getInstance(activity).getDecryptedString(
				"logName", "");
		String pwd = PrefsHelper.getInstance(activity).getDecryptedString(
				"logPwd2", "");
		Logger.debug("MainHomeActivity", "账号:" + accountName);
		// When the chosen id matches the saved housesId (for example, both "12"), the login is
		// skipped. A null buildId never matches, so it always leads to a login.
		if (activity.buildId != null && activity.buildId.equals(housesId)) {
			Logger.debug("MainHomeActivity", "项目相同不操作");
		} else {
			Map<String, Object> paramaters = new HashMap<String, Object>();
			paramaters.put("log_name", accountName);
			paramaters.put("log_pwd", pwd);
			paramaters.put("build_id", activity.buildId);
			ProgressDialog.updateLoadingMessage(activity, "切换项目中");
			activity.httpHelper.login(paramaters, activity,
					activity);
		}
	}
}
