/*
 * Opens a date picker for the filter's start date, seeded from StateMentActivity.calendar, which
 * showFilterDialog resets to now each time the dialog opens and StartDateSetListener moves to the
 * picked date.
 */
package mirelio.activity.report;

import android.view.View;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;
import com.androidquery.AQuery;

class StartDateClickListener implements View.OnClickListener { 
	final StateMentActivity activity;
	private final AQuery viewHelper;

	StartDateClickListener(StateMentActivity activity,AQuery viewHelper){
		this.activity = activity;
		this.viewHelper = viewHelper;
	}

    @Override 
    public void onClick(View v) { 
    	activity.selectedYear = activity.calendar.get(Calendar.YEAR);
    	// The zero-based month is stored as is; the +1 happens only when the picked date is
    	// formatted as text.
    	activity.selectedMonth = activity.calendar.get(Calendar.MONTH); // 注意： 月份实际+1
    	activity.selectedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        
    	BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(activity.getActivity(), new StartDateSetListener(this,viewHelper),
    			activity.selectedYear, activity.selectedMonth, activity.selectedDay, 0);
		dialog.getWindow().setWindowAnimations(R.style.activityAnimation);
		dialog.setTitle("选择日期");
		dialog.show();
    } 
}
