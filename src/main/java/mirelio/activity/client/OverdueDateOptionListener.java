/*
 * Reacts to the date menu of the overdue list by writing slot 7 of the activity's column filters.
 * Positions 0 to 3 set the filter, flag the slot and rebuild the where parameter, then clear and
 * refresh the list. Position 4 opens the screen dialog instead.
 */
package mirelio.activity.client;

import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

/**
 * 筛选过期时间监听类
 */
class OverdueDateOptionListener implements MenuPopup.ItemSelectListener {
	final OverdueListActivity activity;

	OverdueDateOptionListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemSelected(int position) {
		activity.dataTab.setText(activity.dataOptions[position]);

		switch (position) {

		case 0:
			activity.columnValues[7] = "";
			break;
		case 1:
			activity.columnValues[7] = JsonUtil.buildFilterJson(3, JsonUtil.getToday(), null);
			break;
		case 2:
			activity.columnValues[7] = JsonUtil.buildFilterJson(4,
					JsonUtil.getWeekStart() + " 00:00:00", JsonUtil.getWeekEnd() + " 23:59:59");
			break;
		case 3:
			activity.columnValues[7] = JsonUtil.buildFilterJson(4, JsonUtil.getMonthStartTime(), JsonUtil.getMonthEndTime());
			break;
		case 4:// 指定时间
			activity.showScreenDialog();
			break;

		}

		// For position 4 no query is built here; only the dialog is shown.
		if (position != 4) {

			// Position 0 empties the flag so the slot is left out of the where; other positions
			// flag it with its column name.
			if (position != 0) {
				activity.columnFlags[7] = activity.columnNames[7];
			} else {
				activity.columnFlags[7] = "";
			}

			String where = JsonUtil.buildJsonObject(activity.columnNames,
					activity.columnValues, activity.columnFlags);
			activity.queryParams.put("where", where);

			activity.clientList.clear();
			activity.refreshList();
		}

	}
}
