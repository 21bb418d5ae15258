/*
 * Applies the date-range menu choice. Index 0 clears start_time and end_time, 1 to 3 set today,
 * this week or this month from JsonUtil, and 4 opens the custom range dialog.
 */
package mirelio.activity.statement;

import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

/**
 * 时间范围
 * 
 *
 */
class TimeRangeSelectListener implements MenuPopup.ItemSelectListener {

	final StatementListActivity activity;

	TimeRangeSelectListener(StatementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.dateLabel.setText(activity.dateOptions[index]);

		switch (index) {
		case 0: // 全部
			activity.queryParams.put("start_time", "");
			activity.queryParams.put("end_time", "");
			break;

		case 1: // 今天
			// Day ranges get explicit 00:00:00 and 23:59:59 suffixes, while the month values from
			// JsonUtil are used as returned.
			activity.queryParams.put("start_time", JsonUtil.getToday()
					+ " 00:00:00");
			activity.queryParams.put("end_time", JsonUtil.getToday()
					+ " 23:59:59");

			break;

		case 2: // 本周
			activity.queryParams.put("start_time", JsonUtil.getWeekStart()
					+ " 00:00:00");
			activity.queryParams.put("end_time", JsonUtil.getWeekEnd()
					+ " 23:59:59");
			break;

		case 3: // 本月
			activity.queryParams.put("start_time", JsonUtil.getMonthStartTime());
			activity.queryParams.put("end_time", JsonUtil.getMonthEndTime());
			break;

		case 4: // 指定时间
			activity.showScreenDialog();
			break;

		default:
			break;
		}

		// Index 4 defers the reload to ScreenConfirmListener, so the list only refreshes once the
		// custom range is confirmed.
		if (index != 4)
			activity.refreshListView.setRefreshing();
	}
}
