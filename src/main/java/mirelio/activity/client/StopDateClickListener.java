/*
 * Opens a date picker for the filter's stop day, but only once the start label no longer shows its
 * prompt text. The result goes to StopDateSetListener.
 */
package mirelio.activity.client;

import android.view.View;

import com.androidquery.AQuery;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

class StopDateClickListener implements View.OnClickListener {
    final OverdueListActivity activity;

    StopDateClickListener(final OverdueListActivity activity, final AQuery finder) {
        this.activity = activity;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final AQuery finder;

    @Override
    public void onClick(final View view) {
        // 如果开始日期尚未选择，需要提示不能选择结束日期，必须先选择开始日期
        if (finder.id(R.id.tvStartTime).getText().toString().startsWith("请选择")) {
            // The test only checks whether the label begins with the prompt "请选择"; any other label
            // text lets the picker open.
            Logger.showToast("请选择开始日期", activity.getActivity());
        } else {
            // StartDateSetListener moved the shared calendar to the start day, so the stop picker
            // opens on that day.
            activity.stopYear = activity.calendar.get(Calendar.YEAR);
            activity.stopMonth = activity.calendar.get(Calendar.MONTH);
            activity.stopDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
            final BoundedDatePickerDialog _datePicker = new BoundedDatePickerDialog(activity.getActivity(),
                    new StopDateSetListener(this, finder), activity.stopYear, activity.stopMonth,
                    // 注意，月份从 0->11
                    activity.stopDay, 1);
            _datePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
            _datePicker.setTitle("选择日期");
            _datePicker.show();
        }
    }
}
