/*
 * Opens a bounded date picker for the stop date, but only after a start date has been chosen. The
 * picker starts on the date held in the activity's calendar, and StopDateListener writes the
 * picked date back.
 */
package mirelio.activity.client;

import android.view.View;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

/**
 * 选择结束时间
 */
class DateClickListener implements View.OnClickListener {

    final ClientListActivity activity;
    private final com.androidquery.AQuery finder;

    DateClickListener(final ClientListActivity _activity, final com.androidquery.AQuery _finder) {
        activity = _activity;
        finder = _finder;
    }

    public void onClick(View v) {
        String string = finder.id(R.id.tvStartTime).getText()
                .toString();
        // The start label keeps its "请选择" prompt until a start date is picked, so a label that
        // still has it means there is nothing to bound the stop date against.
        if (string.startsWith("请选择")) {
            Logger.toast("请选择开始日期", activity.getActivity());
        } else {
            // The calendar's year, month and day are stored in dayOffset, weekOffset and
            // monthOffset. They are passed in that order as the picker's initial year, month and
            // day.
            activity.dayOffset = activity.calendar.get(Calendar.YEAR);
            activity.weekOffset = activity.calendar.get(Calendar.MONTH);
            activity.monthOffset = activity.calendar.get(Calendar.DAY_OF_MONTH);
            BoundedDatePickerDialog datePicker =
                    new BoundedDatePickerDialog(activity.getActivity(),
                            new StopDateListener(this, finder),
                            activity.dayOffset, activity.weekOffset,
                            activity.monthOffset, 1);
            // The animation style is applied to the dialog's window before show().
            datePicker.getWindow().setWindowAnimations(
                    R.style.activityAnimation);
            datePicker.setTitle("选择日期");
            datePicker.show();
        }
    }
}
