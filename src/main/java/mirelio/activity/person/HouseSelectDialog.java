/*
 * List dialog over LoginActivity's house choices. Picking a row copies that BuildInfo's title and
 * build id into LoginActivity, shows the title in the houseId view and stores both values
 * encrypted in preferences. Confirming without a pick changes nothing, and both paths clear
 * LoginActivity.houseDialog.
 */
package mirelio.activity.person;

import android.app.Activity;

import mirelio.home.R;
import mirelio.model.BuildInfo;
import mirelio.dialog.ListDialog;
import cn.renmeto.secure.PrefsHelper;

class HouseSelectDialog extends ListDialog {

	final LoginActivity loginActivity;

	HouseSelectDialog(LoginActivity activity, Activity owner, String[] items, boolean flag) {
		super(owner, items, flag);
		this.loginActivity = activity;
	}

	@Override
	protected void onConfirm() {
		loginActivity.houseDialog = null;
	}

	@Override
	protected void onItemSelected(int position) {
		this.assignHouse(position);
		loginActivity.houseDialog = null;
	}

	private void assignHouse(int position) {
		// position indexes houseList directly, so the dialog's items must be listed in the same
		// order as houseList.
		loginActivity.buildName = ((BuildInfo)loginActivity.houseList.get(position)).getTitle();
		loginActivity.viewHolder.id(R.id.houseId).text(loginActivity.buildName);
		loginActivity.housesId = ((BuildInfo)loginActivity.houseList.get(position)).getBuildId();
		PrefsHelper.getInstance(loginActivity).putEncryptedString("housesId", loginActivity.housesId);

		PrefsHelper.getInstance(loginActivity).putEncryptedString("BuildName", loginActivity.buildName);

	}
}
