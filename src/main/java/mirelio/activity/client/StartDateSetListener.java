/*
 * Stores the picked start day in OverdueListActivity and its label, and moves the shared calendar
 * to that day so the stop picker opens there.
 */
package mirelio.activity.client;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;

import mirelio.home.R;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener outer;

    StartDateSetListener(final StartDateClickListener outer, final AQuery finder) {
        this.outer = outer;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final AQuery finder;

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                          final int dayOfMonth) {
        // The picker's month is zero-based, so index 0 becomes 1. Parts are not zero-padded, and
        // OverdueFilterClickListener2 appends the time of day to this string.
        outer.activity.startTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        finder.id(R.id.tvStartTime).text(outer.activity.startTime);
        outer.activity.calendar.set(year, monthOfYear, dayOfMonth);
    }
}
