/*
 * Resets the filter dialog's start and stop dates and their labels, then closes the dialog; the
 * query's up_time and the list are not touched here.
 */
package mirelio.activity.ranking;

import android.view.View;

import com.androidquery.AQuery;
import mirelio.home.R;

class ClearFilterListener implements View.OnClickListener {

	private final AQuery viewHelper;

	final RankingListActivity activity;

	ClearFilterListener(RankingListActivity activity, AQuery viewHelper) {
		this.activity = activity; 
		this.viewHelper = viewHelper;

	}

	@Override
	public void onClick(View v) {
		activity.startDate = "";

		activity.stopDate = "";

		viewHelper.id(R.id.tvStartTime).text("");

		viewHelper.id(R.id.tvStopTime).text("");

		activity.filterDialog.dismiss();
	}

}
