/*
 * Opens the date picker for the filter's stop date, but only once the start label no longer begins
 * with the prompt text; otherwise a toast asks for a start date.
 */
package mirelio.activity.ranking;

import android.view.View;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

class StopTimeClickListener implements View.OnClickListener {

	final RankingListActivity activity;

	private final AQuery viewHelper;

	StopTimeClickListener(RankingListActivity activity, AQuery viewHelper) {

		this.activity = activity;
		this.viewHelper = viewHelper;

	}

	@Override
	public void onClick(View v) {

		if (viewHelper.id(R.id.tvStartTime).getText().toString().startsWith("请选择")) {
			Logger.showToast("请选择开始日期", activity.getActivity());
		} else {

			// Uses the start fields as the picker's initial date, which is the calendar date and
			// so the start date once one is picked.
			activity.startYear = activity.calendar.get(Calendar.YEAR);

			activity.startMonth = activity.calendar.get(Calendar.MONTH);

			activity.startDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

			BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(
					activity.getActivity(), new StopDateSetListener(this, this.viewHelper),
					activity.startYear, activity.startMonth, activity.startDay, 1);
			dialog.getWindow().setWindowAnimations(R.style.activityAnimation);
			dialog.setTitle("选择日期");
			dialog.show();
		}

	}

}
