/*
 * Sets the sex to male: btnsex shows the label, the dialog closes and the activity's sex code
 * becomes "1".
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;

/**
 * 客户修改性别监听类
 */
class ModifyClientMaleClickListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientMaleClickListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		activity.viewFinder.id(R.id.btnsex).text("男");
		activity.sexDialog.dismiss();

		activity.sex = "1";
	}
}
