/*
 * Receives a date picked in StatementActivity and stores it in activity.endDate as an unpadded
 * year-month-day string. The month is raised by one from the zero-based picker value, and the same
 * string is shown in the tvendtime label.
 */
package mirelio.activity.statement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StatementActivity activity;

	EndDateSetListener(StatementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int mon, int day) {
		// 把当前选定的日期显示在界面上
		activity.endDate = new StringBuilder(String.valueOf(year)).append("-")
				.append(mon + 1).append("-").append(day).toString();
		activity.viewFinder.id(R.id.tvendtime).text(activity.endDate);
	}

}
