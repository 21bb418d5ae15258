/*
 * Opens a BoundedDatePickerDialog for the filter's end date, preset to the activity's shared
 * calendar, which holds the chosen start date once one is picked. The chosen day goes to
 * ScreenStopDateSetListener.
 */
package mirelio.activity.statement;

import android.view.View;

import com.androidquery.AQuery;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

/**
 * 结束时间
 * 
 *
 */
class StopDatePickListener implements View.OnClickListener {

	final StatementListActivity activity;

	StopDatePickListener(StatementListActivity activity, AQuery viewFinder) {
		this.activity = activity;
		this.viewFinder = viewFinder;

	}

	private final AQuery viewFinder;

	@Override
	public void onClick(View v) {
		// 显示日期选择对话框
		if (viewFinder.id(R.id.tvStartTime).getText().toString().startsWith("请选择")) {
			// The picker is refused with a toast while the start label's text begins with the
			// prompt string tested above.
			Logger.showToast("请选择开始日期", activity.getActivity());
		} else {
			// Reading the calendar again on each click picks up a start date chosen since the
			// dialog opened.
			activity.selectedYear = activity.calendar.get(Calendar.YEAR);
			activity.selectedMonth = activity.calendar.get(Calendar.MONTH); // 注意：月份下标从0开始
			activity.selectedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
			BoundedDatePickerDialog datePickerDialog = new BoundedDatePickerDialog(
					activity.getActivity(), new ScreenStopDateSetListener(this,
							viewFinder), activity.selectedYear,
					activity.selectedMonth, activity.selectedDay,
					1);
			datePickerDialog.getWindow().setWindowAnimations(
					R.style.activityAnimation);// 添加动画
			datePickerDialog.setTitle("选择日期");
			datePickerDialog.show();
		}
	}

}
