/*
 * Click handler that clears the chosen time range. It blanks count slot 3, filter slot 7 and its
 * label, both time strings and their text views, then closes the screen dialog without rebuilding
 * any query.
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;
import com.androidquery.AQuery;

class ClientListClearTimeListener implements View.OnClickListener {
	final ClientListActivity activity;
	private final AQuery viewFinder;

	ClientListClearTimeListener(ClientListActivity _act, AQuery _vf) {
		activity = _act;
		viewFinder = _vf;
	}

	@Override
	public void onClick(View v) {
		activity.countValues[3] = "";
		activity.countExtras[3] = "";
		activity.filterValues[7] = "";
		activity.filterLabels[7] = "";
		activity.startTime = "";
		activity.stopTime = "";
		viewFinder.id(R.id.tvStartTime).text("");
		viewFinder.id(R.id.tvStopTime).text("");
		activity.screenDialog.dismiss();
	}
}
