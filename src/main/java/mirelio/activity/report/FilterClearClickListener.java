/*
 * Click handler for the filter dialog's clear button; it wipes the time filter held in
 * StateMentActivity and in the dialog's labels.
 */
package mirelio.activity.report;

import android.view.View;

import mirelio.home.R;
import com.androidquery.AQuery;

class FilterClearClickListener implements View.OnClickListener{

	final StateMentActivity activity;
	private final AQuery viewHelper;

	FilterClearClickListener(StateMentActivity activity,AQuery viewHelper){
		this.activity = activity;
		this.viewHelper = viewHelper;
	}

	@Override
	public void onClick(View v) {
		// Resets the array slot, queryParams "time", the date strings and the labels.
		activity.timeValues[0] = "";
		activity.timeArgs[0] = "";
		activity.queryParams.put("time", "");
		
		activity.startTime = "";
		activity.stopTime = "";
		
		viewHelper.id(R.id.tvStartTime).text("");
		viewHelper.id(R.id.tvStopTime).text("");
		
		// No refresh is started here, so the list keeps its current rows until the next pull or
		// filter apply.
		activity.filterDialog.dismiss();
	}
}
