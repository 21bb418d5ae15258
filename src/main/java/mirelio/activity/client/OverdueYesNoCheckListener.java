/*
 * Records the yes/no radio choice: yes puts beOperationUser into slot 1 and sets beeIdValue to
 * "1", and no empties slot 1 and sets "2". The filter panel's confirm sets slot 1 again from
 * beeIdValue.
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

class OverdueYesNoCheckListener implements RadioGroup.OnCheckedChangeListener {
	final OverdueListActivity activity;

	OverdueYesNoCheckListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtnYes:
			activity.columnValues[1] = activity.beOperationUser;
			activity.beeIdValue = "1";
			break;
		case R.id.rbtnNo:
			activity.columnValues[1] = "";
			activity.beeIdValue = "2";
			break;
		default:
			break;

		}
	}
}
