/*
 * Clears the custom date range in the filter dialog by emptying the activity's startTime and
 * endTime and blanking both labels. queryParams change only when ScreenConfirmListener next runs.
 */
package mirelio.activity.statement;

import android.view.View;

import com.androidquery.AQuery;

import mirelio.home.R;

/**
 * 清空筛选
 * 
 *
 */
class ScreenResetListener implements View.OnClickListener {

	final StatementListActivity activity;

	ScreenResetListener(StatementListActivity activity, AQuery viewFinder) {
		this.activity = activity;
		this.viewFinder = viewFinder;
	}

	private final AQuery viewFinder;

	@Override
	public void onClick(View v) {
		activity.startTime = "";
		activity.endTime = "";
		viewFinder.id(R.id.tvStartTime).text("");
		viewFinder.id(R.id.tvStopTime).text("");
	}
}
