/*
 * Closes PersonalInfoActivity's sex dialog when the view it is attached to is clicked, and changes
 * no selection.
 */
package mirelio.activity.person;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PersonalInfoActivity personalInfoActivity;

	DismissClickListener(PersonalInfoActivity personalInfoActivity) {
		this.personalInfoActivity = personalInfoActivity;
	}

	@Override
	public void onClick(View v) {
		personalInfoActivity.sexDialog.dismiss();
	}

}
