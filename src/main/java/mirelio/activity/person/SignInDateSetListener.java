/*
 * Reacts to a date picked in the sign-in screen's picker: when the picked day is today it switches
 * the screen into check mode for signing in, otherwise into a read-only detail view of that day.
 * It writes today's date parts into the activity's fields, toggles two layouts and the adapter's
 * check mode, then moves the shared calendar to the picked date.
 */
package mirelio.activity.person;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.home.R;

class SignInDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SignInActivity activity;

	SignInDateSetListener(SignInActivity activitys) {

		activity = activitys;

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Reset to now first, so the three fields below hold today and not a previously picked
		// date.
		activity.calendar.setTimeInMillis(System.currentTimeMillis());

		activity.selectedYear = activity.calendar.get(Calendar.YEAR);

		activity.calendarMonth = activity.calendar.get(Calendar.MONTH);

		activity.selectedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);

		if ((activity.selectedYear == year)&&(activity.calendarMonth == monthOfYear) && (activity.selectedDay == dayOfMonth)) {
			activity.setHeaderTitle("签到");
			activity.viewFinder.id(R.id.tvSeeNote_layout).visibility(View.GONE);

			activity.viewFinder.id(R.id.tvSelect_layout).visibility(View.VISIBLE);
			activity.signInAdapter.setCheckMode(true);
			activity.signInAdapter.notifyDataSetChanged();
			
		} else {
			
			activity.viewFinder.id(R.id.tvSeeNote_layout).visibility(View.VISIBLE);
			activity.viewFinder.id(R.id.tvSelect_layout).visibility(View.GONE);
			activity.signInAdapter.setCheckMode(false);
			activity.signInAdapter.notifyDataSetChanged();
			// monthOfYear is zero-based, so a picked month 0 shows as month 1 in the title.
			activity.setHeaderTitle(year + "-" + (monthOfYear + 1)
					+ "-" + dayOfMonth + "签到详情");
		}

		// Done only after the comparison, which needs the calendar to hold today.
		activity.calendar.set(year, monthOfYear, dayOfMonth);

		Logger.logInfo("日期：", year + "-" + (monthOfYear + 1)
				+ "-" + dayOfMonth);
	}

}
