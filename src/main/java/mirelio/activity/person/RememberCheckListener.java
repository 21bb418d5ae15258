/*
 * Writes the checkbox's new state to the "isremember" preference each time it changes, as a plain
 * boolean rather than an encrypted string.
 */
package mirelio.activity.person;

import android.widget.CompoundButton;

import cn.renmeto.secure.PrefsHelper;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity loginActivity;

	RememberCheckListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		PrefsHelper.getInstance(loginActivity).putBoolean("isremember", isChecked);
	}
}
