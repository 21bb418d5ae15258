/*
 * Clears the date-range filter of OverdueListActivity. It resets slot 7 of its column value and
 * flag arrays, the start and stop times and their labels, then closes the filter dialog.
 */
package mirelio.activity.client;

import android.view.View;

import com.androidquery.AQuery;

import mirelio.home.R;

class OverdueClearFilterClickListener implements View.OnClickListener {
    final OverdueListActivity activity;

    OverdueClearFilterClickListener(final OverdueListActivity activity, final AQuery finder) {
        this.activity = activity;
        this.finder = finder;
    }

    /** 视图查询对象 */
    private final AQuery finder;

    @Override
    public void onClick(final View view) {
        // 清除筛选条件的处理
        activity.columnValues[7] = "";
        activity.columnFlags[7] = "";
        activity.startTime = "";
        activity.stopTime = "";
        finder.id(R.id.tvStartTime).text("");
        finder.id(R.id.tvStopTime).text("");
        // No query is rebuilt or run here, so the list shown stays as it is until the next load.
        activity.screenDialog.dismiss();
    }
}
