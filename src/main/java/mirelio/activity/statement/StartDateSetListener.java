/*
 * Stores a date picked in StatementActivity as its startDate string in year-month-day form, with
 * the month raised by one from the zero-based picker value. It shows that string in tvstarttime
 * and moves the activity's calendar to the chosen day.
 */
package mirelio.activity.statement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;

/**
 * 开始日期选择
 * 
 *
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StatementActivity activity;

	StartDateSetListener(StatementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int mon, int day) {
		// 把当前选定的日期显示在界面上
		activity.startDate = new StringBuilder(String.valueOf(year))
				.append("-").append(mon + 1).append("-").append(day)
				.toString();

		activity.viewFinder.id(R.id.tvstarttime).text(activity.startDate);
		activity.calendar.set(year, mon, day);
	}
}
