/*
 * Receives a picked date, stores it as the activity's start time and shows it, then moves the
 * shared calendar so the next picker opens on that day.
 */
package mirelio.activity.client;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;
import com.androidquery.AQuery;

class ClientListDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ClientListDatePickerOpener parent;
	private final AQuery viewFinder;

	ClientListDateSetListener(ClientListDatePickerOpener _cpo, AQuery _vf) {
		parent = _cpo;
		viewFinder = _vf;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months count from zero, hence the +1; parts are not zero-padded, so month
		// index 0 and day 9 give "-1-9" after the year.
		parent.activity.startTime = new StringBuilder().append(year).append("-")
				.append(monthOfYear + 1).append("-").append(dayOfMonth)
				.toString();
		viewFinder.id(R.id.tvStartTime)
				.text(parent.activity.startTime);

		parent.activity.calendar.set(year, monthOfYear, dayOfMonth);
	}
}
