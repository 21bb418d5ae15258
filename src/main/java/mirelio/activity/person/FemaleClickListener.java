/*
 * Records the female choice on PersonalInfoActivity: it sets sex to code "2", shows "女" in the sex
 * view, then closes the sex dialog.
 */
package mirelio.activity.person;

import android.view.View;

import mirelio.home.R;

class FemaleClickListener implements View.OnClickListener {

	final PersonalInfoActivity personalInfoActivity;

	FemaleClickListener(PersonalInfoActivity personalInfoActivity) {
		this.personalInfoActivity = personalInfoActivity;
	}

	@Override
	public void onClick(View v) {
		personalInfoActivity.sex = "2";
		personalInfoActivity.viewHolder.id(R.id.sex).text("女");
		personalInfoActivity.sexDialog.dismiss();
	}
}
