/*
 * Stores the picked start date, shows it in the filter dialog and moves the activity's calendar to
 * it, so the stop picker opens at that date. Month 0 from the picker is written as 1.
 */
package mirelio.activity.ranking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;
import mirelio.home.R;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StartTimeClickListener owner;
	private final AQuery viewHelper;

	StartDateSetListener(StartTimeClickListener owner, AQuery viewHelper) {

		this.owner = owner;
		this.viewHelper = viewHelper;

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 日期选择器里月份是从0开始的
		owner.activity.startDate = year + "-" + (monthOfYear + 1) + "-"
		+ dayOfMonth;
		viewHelper.id(R.id.tvStartTime)
		.text(owner.activity.startDate);

		owner.activity.calendar.set(year, monthOfYear, dayOfMonth);

	}

}
