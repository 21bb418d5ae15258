/*
 * Opens a bounded date picker for the start date. It starts at the activity's calendar date, and
 * the chosen date is handled by StartDateSetListener.
 */
package mirelio.activity.itemrecord;

import android.view.View;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

class StartDateClickListener implements View.OnClickListener {
    final ItemRecordActivity activity;
    private final com.androidquery.AQuery finder;

    StartDateClickListener(ItemRecordActivity activity,
                           com.androidquery.AQuery dialogViewFinder) {
        this.activity = activity;
        this.finder = dialogViewFinder;
    }

    @Override
    public void onClick(View view) {
        // The calendar's year, month and day are copied into the activity's pick fields, which
        // become the picker's first date.
        activity.pickYear = activity.calendar.get(Calendar.YEAR);
        activity.pickMonth = activity.calendar.get(Calendar.MONTH);
        activity.pickDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        // The trailing 0 here differs from the 1 passed by the stop-date picker.
        BoundedDatePickerDialog boundedDatePicker = new BoundedDatePickerDialog(
                activity.getActivity(), new StartDateSetListener(this, finder), activity.pickYear, activity.pickMonth, activity.pickDay,
                0);
        boundedDatePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
        boundedDatePicker.setTitle("选择日期");
        boundedDatePicker.show();
    }
}
