/*
 * Stores the picked stop day in OverdueListActivity and its label, in the same unpadded
 * year-month-day form as the start day.
 */
package mirelio.activity.client;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;

import mirelio.home.R;

class StopDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StopDateClickListener outer;

    StopDateSetListener(final StopDateClickListener outer, final AQuery finder) {
        this.outer = outer;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final AQuery finder;

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                          final int dayOfMonth) {
        // Unlike the start listener, this leaves the shared calendar alone, so the next picker
        // still opens on the start day.
        outer.activity.stopTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        finder.id(R.id.tvStopTime).text(outer.activity.stopTime);
    }
}
