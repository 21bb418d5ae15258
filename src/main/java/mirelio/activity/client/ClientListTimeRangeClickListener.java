/*
 * Applies the date-range filter when its confirm control is clicked. Depending on which of the
 * activity's start and stop strings are set, it stores a one-sided or ranged filter in slot 7,
 * records a number in retryCount and runs applyQuery, which rebuilds the where parameter and
 * reloads the list. A stop time that is not after the start time only shows a message.
 */
package mirelio.activity.client;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonUtil;

class ClientListTimeRangeClickListener implements View.OnClickListener {
	final ClientListActivity activity;

	ClientListTimeRangeClickListener(ClientListActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		String endTime = "";
		String startTime = "";

		// JsonUtil.isDateAfter is consulted only when both dates are set. If it returns true, nothing
		// is applied and the dialog stays open.
		if (StringUtil.isEmpty(activity.startTime)
				|| StringUtil.isEmpty(activity.stopTime)
				|| !JsonUtil.isDateAfter(activity.stopTime, activity.startTime)) {
			// Start only: the day is widened to its first second, so a start day D is sent as "D
			// 00:00:00" with retryCount 1 as the mode.
			if (!StringUtil.isEmpty(activity.startTime)
					&& StringUtil.isEmpty(activity.stopTime)) {
				activity.retryCount = 1;
				startTime = activity.startTime + " 00:00:00";
				activity.filterValues[7] = JsonUtil.buildFilterJson(activity.retryCount,
						startTime, null);
				Logger.showMessage(
						"您当前指定时间为(" + activity.startTime + ")",
						activity);
				activity.defaultStateLabel = "指定时间";
				applyQuery();
			} else if (StringUtil.isEmpty(activity.startTime)
					&& !StringUtil.isEmpty(activity.stopTime)) {
				// Stop only: the day is widened to its last second and retryCount 2 is passed as
				// the mode.
				activity.retryCount = 2;
				endTime = activity.stopTime + " 23:59:59";

				activity.filterValues[7] = JsonUtil.buildFilterJson(activity.retryCount, endTime,
						null);
				Logger.showMessage(
						"您当前指定时间为(" + activity.stopTime + ")",
						activity);
				activity.defaultStateLabel = "指定时间";
				applyQuery();
			} else if (StringUtil.isEmpty(activity.startTime)
					&& StringUtil.isEmpty(activity.stopTime)) {
				// Neither set: filterValues[7] keeps its old value and no query runs, but that
				// value is still copied into countValues[3] below.
				activity.retryCount = 0;
				activity.screenDialog.dismiss();
			} else {
				// retryCount records 3 here, although the filter itself is built with mode 4.
				activity.retryCount = 3;
				startTime = activity.startTime + " 00:00:00";
				endTime = activity.stopTime + " 23:59:59";

				// a range uses condition mode 4
				activity.filterValues[7] = JsonUtil.buildFilterJson(4,
						startTime, endTime);
				Logger.showMessage(
						"您当前指定时间为(" + activity.startTime.trim() + " 到  "
								+ activity.stopTime.trim() + "之间)",
						activity);
				activity.defaultStateLabel = "指定时间";
				applyQuery();
			}

			// Every accepted branch reaches this point, so the count slot always ends up mirroring
			// the filter slot.
			activity.countValues[3] = activity.filterValues[7];
			activity.screenDialog.dismiss();

		} else {
			Logger.showMessage("开始时间不能大于结束时间", activity);
		}

	}

	private void applyQuery() {
		// Copying the key into the label slot marks slot 7 as active for buildJsonObject. The list
		// is cleared before reloadList so old rows are not kept.
		activity.filterLabels[7] = activity.filterKeys[7];
		String where = JsonUtil.buildJsonObject(activity.filterKeys, activity.filterValues,
				activity.filterLabels);
		activity.requestParams.put("where", where);
		activity.clientList.clear();
		activity.reloadList();
	}
}
