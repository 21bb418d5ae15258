package mirelio.activity.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;
import com.a.a_2;

class StopDateSetListener implements DatePickerDialog.OnDateSetListener { 
	final StopDateClickListener parent;
	private final a_2 viewHelper;

	StopDateSetListener(StopDateClickListener parent,a_2 viewHelper){
		this.parent = parent;
		this.viewHelper = viewHelper;
	}

    @Override 
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
    	// Same unpadded year-month-day format as the start date; the calendar is not moved, so the
    	// next stop picker still opens at the start date.
    	parent.activity.stopTime = new StringBuilder().append(year).append("-")
    			.append((monthOfYear + 1)).append("-").append(dayOfMonth).toString();
		viewHelper.c(R.id.tvStopTime).a((CharSequence) parent.activity.stopTime);
		
    } 
}
