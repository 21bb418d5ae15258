package mirelio.activity.client;

import android.view.View;

import com.query.ViewFinder;

import java.util.Calendar;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.view.BoundedDatePickerDialog;

/**
 * Opens the stop-date picker, but only after a start date is chosen.
 */
class StopDateClickListener implements View.OnClickListener {
    final OverdueListActivity activity;

    StopDateClickListener(final OverdueListActivity activity, final ViewFinder finder) {
        this.activity = activity;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final ViewFinder finder;

    @Override
    public void onClick(final View view) {
        // 如果开始日期尚未选择，需要提示不能选择结束日期，必须先选择开始日期
        if (finder.id(R.id.tvStartTime).getText().toString().startsWith("请选择")) {
            Logger.showToast("请选择开始日期", activity.getContext());
        } else {
            // StopDateSetListener never moves activity.calendar, so this opens at the last start
            // date.
            activity.pickYear = activity.calendar.get(Calendar.YEAR);
            activity.pickMonth = activity.calendar.get(Calendar.MONTH);
            activity.pickDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
            final BoundedDatePickerDialog _datePicker = new BoundedDatePickerDialog(activity.getContext(),
                    new StopDateSetListener(this, finder), activity.pickYear, activity.pickMonth,
                    // 注意，月份从 0->11
                    activity.pickDay, 1);
            _datePicker.getWindow().setWindowAnimations(R.style.activityAnimation);
            _datePicker.setTitle("选择日期");
            _datePicker.show();
        }
    }
}
