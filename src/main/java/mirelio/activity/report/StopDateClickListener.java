/*
 * Opens the picker for the filter's stop date, but only after a start date has been chosen, judged
 * by whether the start label still begins with the prompt text. The picker is seeded from
 * StateMentActivity.calendar, which holds the last start date picked in this dialog, or today.
 */
package mirelio.activity.report;

import android.view.View;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;
import cn.renmeto.util.Logger;
import com.androidquery.AQuery;

class StopDateClickListener implements View.OnClickListener { 
	final StateMentActivity activity;
	private final AQuery viewHelper;

	StopDateClickListener(StateMentActivity activity,AQuery viewHelper){
		this.activity = activity;
		this.viewHelper = viewHelper;
	}

    @Override 
    public void onClick(View v) { 
		if (viewHelper.id(R.id.tvStartTime).getText().toString().startsWith("请选择")) {
			Logger.showToast("请选择开始日期", activity.getActivity());
		} else {
        	activity.selectedYear = activity.calendar.get(Calendar.YEAR);
        	activity.selectedMonth = activity.calendar.get(Calendar.MONTH); // 注意： 月份实际+1
        	activity.selectedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
            
        	// Differs from the start picker only in its last constructor argument and its result
        	// listener.
        	BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(activity.getActivity(), new StopDateSetListener(this,viewHelper),
        			activity.selectedYear, activity.selectedMonth, activity.selectedDay, 1);
    		dialog.getWindow().setWindowAnimations(R.style.activityAnimation);
    		dialog.setTitle("选择日期");
    		dialog.show();
		}
    } 
}
