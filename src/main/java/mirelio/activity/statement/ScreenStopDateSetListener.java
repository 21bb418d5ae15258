/*
 * Handles the end date picked in the filter dialog, storing it in the activity's endTime in the
 * same unpadded year-month-day form as the start date and showing it in tvStopTime. Unlike the
 * start handler, it leaves the shared calendar alone.
 */
package mirelio.activity.statement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;

import mirelio.home.R;

/**
 * 结束日期选择
 * 
 *
 */
class ScreenStopDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StopDatePickListener parentListener;

	ScreenStopDateSetListener(StopDatePickListener parentListener,
			AQuery viewFinder) {
		this.parentListener = parentListener;
		this.viewFinder = viewFinder;
	}

	private final AQuery viewFinder;

	@Override
	public void onDateSet(DatePicker view, int year, int mon, int day) {
		// 把当前选定的日期显示在界面上
		parentListener.activity.endTime = new StringBuilder(String.valueOf(year)).append("-")
				.append(mon + 1).append("-").append(day).toString();

		viewFinder.id(R.id.tvStopTime).text(parentListener.activity.endTime);
	}

}
