/*
 * Records the date chosen in a date dialog as the owning activity's end date, written as
 * year-month-day without zero padding, and shows it in the stop-time text view.
 */
package mirelio.activity.itemrecord;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.androidquery.AQuery;

import mirelio.home.R;

class StopTimeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StopDateClickListener owner;
    private final AQuery viewHelper;

    StopTimeDateSetListener(StopDateClickListener owner, AQuery viewHelper) {
        this.owner = owner;
        this.viewHelper = viewHelper;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months count from zero, so 1 is added: monthOfYear 0 becomes 1, and day 7
        // stays 7, not 07.
        owner.activity.endDate = year + "-"
                + (monthOfYear + 1) + "-" + dayOfMonth;
        viewHelper.id(R.id.tvStopTime).text(owner.activity.endDate);
    }
}
