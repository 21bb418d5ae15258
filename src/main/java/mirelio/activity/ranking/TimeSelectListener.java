/*
 * Sets the query's up_time range from the time popup and refreshes the list.
 */
package mirelio.activity.ranking;

import mirelio.data.JsonUtil;
import mirelio.view.ShadePopup;

class TimeSelectListener implements ShadePopup.ItemSelectListener {

	final RankingListActivity activity;

	TimeSelectListener(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.typeTab.setText(activity.timeNames[position]);
		// 0 clears the range; 1 spans the whole of today and 2 runs from getWeekStart to
		// getWeekEnd as whole days; 3 joins the month start and end times without adding time
		// parts.
		switch (position) {
		case 0:
			activity.queryParams.put("up_time", "");
			break;
		case 1:
			activity.queryParams.put("up_time", JsonUtil.getToday()
					+ " 00:00:00" + "," + JsonUtil.getToday() + " 23:59:59");
			break;
		case 2:
			activity.queryParams.put("up_time", JsonUtil.getWeekStart()
					+ " 00:00:00" + "," + JsonUtil.getWeekEnd() + " 23:59:59");
			break;
		case 3:
			activity.queryParams.put("up_time", JsonUtil.getMonthStartTime()
					+ "," + JsonUtil.getMonthEndTime());
			break;
		default:
			break;
		}
		activity.listView.setRefreshing();
	}

}
