/*
 * Stores the picked stop date as year-month-day, month plus one, and shows it in the filter
 * dialog. Unlike the start listener it leaves the activity's calendar where it is.
 */
package mirelio.activity.ranking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;
import mirelio.home.R;

class StopDateSetListener implements DatePickerDialog.OnDateSetListener {

	final StopTimeClickListener owner;
	private final AQuery viewHelper;

	StopDateSetListener(StopTimeClickListener owner, AQuery viewHelper) {

		this.owner = owner;
		this.viewHelper = viewHelper;

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 日期选择器里月份是从0开始的
		owner.activity.stopDate = year + "-" + (monthOfYear + 1) + "-"
		+ dayOfMonth;

		viewHelper.id(R.id.tvStopTime)
		.text(owner.activity.stopDate);

	}

}
