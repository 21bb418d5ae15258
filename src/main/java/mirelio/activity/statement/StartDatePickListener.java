/*
 * Opens a BoundedDatePickerDialog for the filter's start date, preset to the activity's shared
 * calendar. The chosen day goes to ScreenStartDateSetListener together with the filter dialog's
 * view finder.
 */
package mirelio.activity.statement;

import android.view.View;

import com.androidquery.AQuery;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

/**
 * 开始时间
 * 
 *
 */
class StartDatePickListener implements View.OnClickListener {

	final StatementListActivity activity;

	StartDatePickListener(StatementListActivity activity,
			AQuery viewFinder) {
		this.activity = activity;
		this.viewFinder = viewFinder;

	}

	private final AQuery viewFinder;

	@Override
	public void onClick(View v) {
		// 显示日期选择对话框
		activity.selectedYear = activity.calendar.get(Calendar.YEAR);
		activity.selectedMonth = activity.calendar.get(Calendar.MONTH); // 注意：月份下标从0开始
		activity.selectedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
		// The calendar is reset to now each time the filter dialog opens, so this picker starts on
		// today until a start date has been chosen.
		BoundedDatePickerDialog datePickerDialog = new BoundedDatePickerDialog(
				activity.getActivity(),
				new ScreenStartDateSetListener(this, viewFinder),
				activity.selectedYear, activity.selectedMonth,
				activity.selectedDay, 0);
		datePickerDialog.getWindow().setWindowAnimations(
				R.style.activityAnimation);// 添加动画
		datePickerDialog.setTitle("选择日期");
		datePickerDialog.show();
	}

}
