package mirelio.activity.person;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final SelectPersonalActivity selectPersonalActivity;

	DismissDialogListener(SelectPersonalActivity selectPersonalActivity) {
		this.selectPersonalActivity = selectPersonalActivity;
	}

	@Override
	public void onClick(View v) {
		// showDialog assigns dialog before attaching this listener, so it is non-null here.
		selectPersonalActivity.dialog.dismiss();
	}
}
