/*
 * Receives the date picked in the dialog opened by DateClickListener. It stores the date as
 * year-month-day text in ClientListActivity.stopTime and shows it in tvStopTime.
 */
package mirelio.activity.client;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import mirelio.home.R;

class StopDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * This field holds the DateClickListener, and that listener's own activity field leads on to
     * ClientListActivity.
     */
    final DateClickListener activity;
    private final com.androidquery.AQuery finder;

    StopDateListener(final DateClickListener _activity,
                     final com.androidquery.AQuery _finder) {
        activity = _activity;
        finder = _finder;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear counts from zero, so it gets 1 added. Nothing is zero-padded, so month index
        // 2 with day 9 ends the string in "-3-9".
        activity.activity.stopTime = year + "-" + (monthOfYear + 1) + "-"
                + dayOfMonth;
        finder.id(R.id.tvStopTime)
                .text(activity.activity.stopTime);
    }
}
