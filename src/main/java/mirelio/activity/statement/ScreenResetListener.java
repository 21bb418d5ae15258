package mirelio.activity.statement;

import android.view.View;

import com.a.a_2;

import mirelio.home.R;

/**
 * 清空筛选
 * 
 *
 */
class ScreenResetListener implements View.OnClickListener {

	final StatementListActivity activity;

	ScreenResetListener(StatementListActivity activity, a_2 viewFinder) {
		this.activity = activity;
		this.viewFinder = viewFinder;
	}

	private final a_2 viewFinder;

	@Override
	public void onClick(View v) {
		activity.startTime = "";
		activity.endTime = "";
		viewFinder.c(R.id.tvStartTime).a((CharSequence) "");
		viewFinder.c(R.id.tvStopTime).a((CharSequence) "");
	}
}
