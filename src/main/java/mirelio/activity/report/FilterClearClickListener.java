package mirelio.activity.report;

import android.view.View;

import mirelio.home.R;
import com.a.a_2;

class FilterClearClickListener implements View.OnClickListener{

	final StateMentActivity activity;
	private final a_2 viewHelper;

	FilterClearClickListener(StateMentActivity activity,a_2 viewHelper){
		this.activity = activity;
		this.viewHelper = viewHelper;
	}

	@Override
	public void onClick(View v) {
		// Resets the array slot, the date strings and the labels; queryParams "time" keeps its
		// last value.
		activity.timeValues[0] = "";
		activity.timeArgs[0] = "";
		
		activity.startTime = "";
		activity.stopTime = "";
		
		viewHelper.c(R.id.tvStartTime).a((CharSequence) "");
		viewHelper.c(R.id.tvStopTime).a((CharSequence) "");
		
		activity.filterDialog.dismiss();
	}
}
