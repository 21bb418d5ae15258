/*
 * Opens the end-date picker from the screening dialog. It first checks the start field's text, and
 * then opens the picker at the activity's calendar date, which follows the chosen start date.
 */
package mirelio.activity.itemrecord;

import android.view.View;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

// 结束日期选择辅助类
class StopDateClickListener implements View.OnClickListener {
    final ItemRecordActivity activity;
    private final com.androidquery.AQuery finder;

    StopDateClickListener(ItemRecordActivity activity, com.androidquery.AQuery finder) {
        this.activity = activity;
        this.finder = finder;
    }

    @Override
    public void onClick(View view) {
        String starTime = finder.id(R.id.tvStartTime).getText().toString();
        // If the start field's text begins with the 请选择 prompt, a toast is shown and the picker
        // does not open.
        if (starTime.startsWith("请选择")) {
            Logger.showToast("请选择开始日期", activity.getActivity());
            return;
        }
        // The calendar was moved by StartDateSetListener, so after a start date is chosen, this
        // picker opens on that date and not on today.
        activity.pickYear = activity.calendar.get(Calendar.YEAR);
        activity.pickMonth = activity.calendar.get(Calendar.MONTH);
        activity.pickDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        // The trailing 1 here differs from the 0 passed for the start picker.
        // StopTimeDateSetListener is handed the finder so it can write into this dialog's fields.
        BoundedDatePickerDialog boundedDatePicker = new BoundedDatePickerDialog(
                activity.getActivity(), new StopTimeDateSetListener(this, finder), activity.pickYear, activity.pickMonth, activity.pickDay,
                1);
        boundedDatePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
        boundedDatePicker.setTitle("选择日期");
        boundedDatePicker.show();
    }
}
