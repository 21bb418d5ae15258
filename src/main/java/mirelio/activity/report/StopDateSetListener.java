/*
 * Receives the picked stop date, stores it as text in StateMentActivity.stopTime and shows it in
 * the dialog's stop label.
 */
package mirelio.activity.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;
import com.androidquery.AQuery;

class StopDateSetListener implements DatePickerDialog.OnDateSetListener { 
	final StopDateClickListener parent;
	private final AQuery viewHelper;

	StopDateSetListener(StopDateClickListener parent,AQuery viewHelper){
		this.parent = parent;
		this.viewHelper = viewHelper;
	}

    @Override 
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
    	// The same unpadded year-month-day text as the start date, with the zero-based month
    	// raised by one; calendar is not moved.
    	parent.activity.stopTime = new StringBuilder().append(year).append("-")
    			.append((monthOfYear + 1)).append("-").append(dayOfMonth).toString();
		viewHelper.id(R.id.tvStopTime).text(parent.activity.stopTime);
		
    } 
}
