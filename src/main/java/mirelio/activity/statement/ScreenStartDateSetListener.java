/*
 * Handles the start date picked in the filter dialog. It stores the date on the activity as an
 * unpadded year-month-day string, with the zero-based month raised by one, and shows it in
 * tvStartTime.
 */
package mirelio.activity.statement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;

import mirelio.home.R;

/**
 * 开始日期选择
 * 
 *
 */
class ScreenStartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StartDatePickListener parentListener;

	ScreenStartDateSetListener(StartDatePickListener parentListener,
			AQuery viewFinder) {
		this.parentListener = parentListener;
		this.viewFinder = viewFinder;
	}

	private final AQuery viewFinder;

	@Override
	public void onDateSet(DatePicker view, int year, int mon, int day) {
		// 把当前选定的日期显示在界面上
		parentListener.activity.startTime  = new StringBuilder(String.valueOf(year)).append("-")
				.append(mon + 1).append("-").append(day).toString();

		viewFinder.id(R.id.tvStartTime).text(parentListener.activity.startTime);
		// Moving the shared calendar makes the end-date picker open on this start date.
		parentListener.activity.calendar.set(year, mon, day);
	}
}
