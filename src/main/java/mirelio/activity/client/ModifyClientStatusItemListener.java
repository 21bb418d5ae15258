/*
 * Handles a pick in the status list. The position is recorded in AdapterModes.stateIndex and
 * highlighted, the adapter's label is shown on the status button, and a one-based status code is
 * stored before the dialog closes.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.home.R;
import mirelio.data.AdapterModes;

/**
 * 客户修改状态 点击监听类
 */
class ModifyClientStatusItemListener implements AdapterView.OnItemClickListener {
	final ModifyClientActivity activity;

	ModifyClientStatusItemListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AdapterModes.stateIndex = position;

		activity.stateAdapter.setSelected(position);

		activity.pendingStatus = (String) activity.stateAdapter.getItem(position);

		// Positions 0 to 6 map to codes 1 to 7, so position 2 gives "3"; any other position keeps
		// 0 and stores "0".
		int positions = 0;
		switch (position) {
		case 0:
			positions = 1;
			break;
		case 1:
			positions = 2;
			break;
		case 2:
			positions = 3;
			break;
		case 3:
			positions = 4;
			break;
		case 4:
			positions = 5;
			break;
		case 5:
			positions = 6;
			break;
		case 6:
			positions = 7;
			break;
		}

		activity.viewFinder.id(R.id.btnstatus).text(activity.pendingStatus);
		activity.status = "" + positions;

		activity.stateDialog.dismiss();
	}
}
