/*
 * Opens a date picker for the filter's start date, beginning at the activity's calendar date,
 * which is today when the filter dialog was just opened or the last picked start date. The picked
 * value goes to StartDateSetListener along with this dialog's view helper.
 */
package mirelio.activity.ranking;

import android.view.View;

import java.util.Calendar;

import com.androidquery.AQuery;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

class StartTimeClickListener implements View.OnClickListener {

	private final AQuery viewHelper;

	final RankingListActivity activity;

	StartTimeClickListener(RankingListActivity activity, AQuery viewHelper) {
		this.activity = activity;
		this.viewHelper = viewHelper;

	}

	@Override
	public void onClick(View v) {

		activity.startYear = activity.calendar.get(Calendar.YEAR);

		activity.startMonth = activity.calendar.get(Calendar.MONTH);

		activity.startDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

		BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(
				activity.getActivity(), new StartDateSetListener(this, this.viewHelper),
				activity.startYear, activity.startMonth, activity.startDay, 0);
		dialog.getWindow().setWindowAnimations(R.style.activityAnimation);
		dialog.setTitle("选择日期");
		dialog.show();
	}

}
