package mirelio.activity.client;

import android.view.View;

import com.query.ViewFinder;

import java.util.Calendar;

import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

/**
 * Opens the start-date picker.
 */
class StartDateClickListener implements View.OnClickListener {
    final OverdueListActivity activity;

    StartDateClickListener(final OverdueListActivity activity, final ViewFinder finder) {
        this.activity = activity;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final ViewFinder finder;

    @Override
    public void onClick(final View view) {
        // The picker opens at activity.calendar, which StartDateSetListener moves to the last
        // chosen start date.
        activity.pickYear = activity.calendar.get(Calendar.YEAR);
        activity.pickMonth = activity.calendar.get(Calendar.MONTH);
        activity.pickDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        // The last argument is 0 here and 1 in StopDateClickListener.
        final BoundedDatePickerDialog _datePicker = new BoundedDatePickerDialog(activity.getContext(),
                new StartDateSetListener(this, finder), activity.pickYear, activity.pickMonth, activity.pickDay, 0);
        _datePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
        _datePicker.setTitle("选择日期");
        _datePicker.show();
    }
}
