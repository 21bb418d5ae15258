/*
 * Takes the date picked in the start picker, stores it as the activity's start date, shows it in
 * the dialog and moves the shared calendar to it.
 */
package mirelio.activity.itemrecord;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener parent;

    StartDateSetListener(StartDateClickListener parent, com.androidquery.AQuery finder) {
        this.parent = parent;
        this.finder = finder;
    }

    private final com.androidquery.AQuery finder;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so 1 is added. Parts are not zero-padded, so month 0
        // and day 5 of year Y become Y-1-5.
        parent.activity.startDate = year + "-" + (month + 1) + "-" + day;
        finder.id(R.id.tvStartTime).text(parent.activity.startDate);
        // Moving the calendar here makes the stop-date picker open on the chosen start date.
        parent.activity.calendar.set(year, month, day);
    }
}
