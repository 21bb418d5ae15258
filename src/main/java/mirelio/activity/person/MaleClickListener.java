/*
 * Stores sex code "1" on PersonalInfoActivity, shows "男" in its sex view and closes the sex
 * dialog.
 */
package mirelio.activity.person;

import android.view.View;

import mirelio.home.R;

/**
 * 性别设置
 *
 */
class MaleClickListener implements View.OnClickListener {

	final PersonalInfoActivity personalInfoActivity;

	MaleClickListener(PersonalInfoActivity personalInfoActivity) {
		this.personalInfoActivity = personalInfoActivity;
	}

	@Override
	public void onClick(View v) {
		personalInfoActivity.sex = "1";
		personalInfoActivity.viewHolder.id(R.id.sex).text("男");
		personalInfoActivity.sexDialog.dismiss();
	}
}
