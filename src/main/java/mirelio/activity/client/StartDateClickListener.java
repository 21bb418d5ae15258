/*
 * Opens a date picker for the filter's start day, seeded from OverdueListActivity's shared
 * calendar. The result goes to StartDateSetListener, which writes it back to the activity.
 */
package mirelio.activity.client;

import android.view.View;

import com.androidquery.AQuery;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

class StartDateClickListener implements View.OnClickListener {
    final OverdueListActivity activity;

    StartDateClickListener(final OverdueListActivity activity, final AQuery finder) {
        this.activity = activity;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final AQuery finder;

    @Override
    public void onClick(final View view) {
        // Reading from the shared calendar makes the picker open on the last start day picked, or
        // wherever the calendar stands before any pick.
        activity.startYear = activity.calendar.get(Calendar.YEAR);
        activity.startMonth = activity.calendar.get(Calendar.MONTH);
        activity.startDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        final BoundedDatePickerDialog _datePicker = new BoundedDatePickerDialog(activity.getActivity(),
                new StartDateSetListener(this, finder), activity.startYear, activity.startMonth, activity.startDay, 0);
        _datePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
        _datePicker.setTitle("选择日期");
        _datePicker.show();
    }
}
