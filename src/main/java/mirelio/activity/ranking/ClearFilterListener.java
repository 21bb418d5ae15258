package mirelio.activity.ranking;

import android.view.View;

import com.query.ViewFinder;
import mirelio.home.R;

/**
 * Clears both picked dates and their labels.
 */
class ClearFilterListener implements View.OnClickListener {

	private final ViewFinder viewHelper;

	final RankingListActivity activity;

	ClearFilterListener(RankingListActivity activity, ViewFinder viewHelper) {
		this.activity = activity; 
		this.viewHelper = viewHelper;

	}

	@Override
	public void onClick(View v) {
		// queryParams is not touched, so the current up_time remains until the next apply.
		activity.startDate = "";

		activity.stopDate = "";

		((ViewFinder) viewHelper.find(R.id.tvStartTime)).setText("");

		((ViewFinder) viewHelper.find(R.id.tvStopTime)).setText("");

		activity.filterDialog.dismiss();
	}

}
