/*
 * Receives the picked start date, stores it as text in StateMentActivity.startTime and shows it in
 * the dialog's start label.
 */
package mirelio.activity.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;
import com.androidquery.AQuery;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener { 
	final StartDateClickListener parent;
	private final AQuery viewHelper;

	StartDateSetListener(StartDateClickListener parent,AQuery viewHelper){
		this.parent = parent;
		this.viewHelper = viewHelper;
	}

    @Override 
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
    	// monthOfYear is zero-based, so month 0 is written as 1; no zero padding is added, giving
    	// for example year-1-5.
    	parent.activity.startTime = new StringBuilder().append(year).append("-")
    			.append((monthOfYear + 1)).append("-").append(dayOfMonth).toString();
		viewHelper.id(R.id.tvStartTime).text(parent.activity.startTime);
    	//设置calendar的年月日为用户更改后的日期
    	parent.activity.calendar.set(year, monthOfYear, dayOfMonth);
		
    } 
}
