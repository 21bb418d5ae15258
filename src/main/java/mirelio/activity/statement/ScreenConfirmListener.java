/*
 * Applies the custom date range from the filter dialog. It checks the start and end strings held
 * on the activity, writes them into queryParams as full-day bounds, and closes the dialog to
 * reload.
 */
package mirelio.activity.statement;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonUtil;

/**
 * 确定筛选
 * 
 *
 */
class ScreenConfirmListener implements View.OnClickListener {

	final StatementListActivity activity;

	ScreenConfirmListener(StatementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(activity.logTag, "start_time:" + activity.startTime);
		Logger.debug(activity.logTag, "end_time:" + activity.endTime);

		if (!StringUtil.isEmpty(activity.startTime)
				&& !StringUtil.isEmpty(activity.endTime)) {
			// When JsonUtil.isDateAfter(endTime, startTime) is true, a toast is shown and the
			// filter is left unchanged.
			if (JsonUtil.isDateAfter(activity.endTime, activity.startTime)) {
				Logger.showToast("开始时间不能大于结束时间", activity);
				return;
			}
		}

		// If both are empty the range is cleared, and if both are set it is widened to whole days;
		// with only one set, neither branch runs and the dialog stays open.
		if ((StringUtil.isEmpty(activity.startTime) && StringUtil
				.isEmpty(activity.endTime))) {
			activity.queryParams.put("start_time", ""); // 开始时间
			activity.queryParams.put("end_time", ""); // 结束时间
			activity.screenDialog.dismiss();
			activity.refreshListView.setRefreshing();
		} else if ((!StringUtil.isEmpty(activity.startTime))
				&& (!StringUtil.isEmpty(activity.endTime))) {
			activity.queryParams.put("start_time", activity.startTime + " 00:00:00"); // 开始时间
			activity.queryParams.put("end_time", activity.endTime + " 23:59:59"); // 结束时间
			activity.screenDialog.dismiss();
			activity.refreshListView.setRefreshing();
		}
	}
}
