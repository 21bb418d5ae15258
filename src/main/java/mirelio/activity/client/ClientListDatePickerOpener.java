/*
 * Opens a date picker seeded from the activity's calendar. The picked date comes back through
 * ClientListDateSetListener, which is given this opener so it can reach the activity.
 */
package mirelio.activity.client;

import java.util.Calendar;

import android.view.View;

import mirelio.home.R;
import com.androidquery.AQuery;
import mirelio.view.BoundedDatePickerDialog;

class ClientListDatePickerOpener implements View.OnClickListener {
	final ClientListActivity activity;
	private final AQuery viewFinder;

	ClientListDatePickerOpener(ClientListActivity _act, AQuery _vf) {
		activity = _act;
		viewFinder = _vf;
	}

	@Override
	public void onClick(View v) {
		// The calendar's year, month and day go, in that order, into these three fields and then
		// into the dialog as its initial date.
		activity.dayOffset = activity.calendar.get(Calendar.YEAR);
		activity.weekOffset = activity.calendar.get(Calendar.MONTH);
		activity.monthOffset = activity.calendar.get(Calendar.DATE);

		BoundedDatePickerDialog alert = new BoundedDatePickerDialog(activity
				.getActivity(), new ClientListDateSetListener(this, viewFinder),
				activity.dayOffset, activity.weekOffset, activity.monthOffset,
				0);

		alert.getWindow().setWindowAnimations(R.style.activityAnimation);
		alert.setTitle("选择日期");
		alert.show();
	}
}
