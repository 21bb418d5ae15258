/*
 * Applies the filter dialog's date range to the ranking query and refreshes the list, then closes
 * the dialog whatever the outcome.
 */
package mirelio.activity.ranking;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonUtil;

class ApplyTimeFilterListener implements View.OnClickListener {

	final RankingListActivity activity;

	ApplyTimeFilterListener(RankingListActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		Logger.log(activity.logTag, "startime:" + activity.startDate);
		Logger.log(activity.logTag, "startime:" + activity.stopDate);

		// If either date is unset, the time filter is cleared and not half-applied.
		if (StringUtil.isEmpty(activity.startDate)
				|| StringUtil.isEmpty(activity.stopDate)) {
			activity.queryParams.put("up_time", "");
			activity.listView.setRefreshing();
		} else {

			// When this check is true only a toast is shown; up_time and the list stay as they
			// were.
			if (JsonUtil.isDateAfter(activity.stopDate, activity.startDate)) {
				Logger.showToast("开始时间不能大于结束时间", activity);
			} else {

				// Whole days: start S and stop E give "S 00:00:00,E 23:59:59".
				activity.queryParams.put("up_time", activity.startDate
						+ " 00:00:00" + "," + activity.stopDate + " 23:59:59");
				activity.listView.setRefreshing();
			}

		}

		activity.filterDialog.dismiss();
	}

}
