package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;
import com.query.ViewFinder;

/**
 * Clears every slot the time filter writes and both date fields. The query is not rebuilt here.
 */
class ClientListClearTimeListener implements View.OnClickListener {
	final ClientListActivity activity;
	private final ViewFinder viewFinder;

	ClientListClearTimeListener(ClientListActivity _act, ViewFinder _vf) {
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
		viewFinder.find(R.id.tvStartTime).setText("");
		viewFinder.find(R.id.tvStopTime).setText("");
		activity.screenDialog.dismiss();
	}
}
