/*
 * Applies the time filter chosen from a popup menu by filling slot 6 of the shared filter arrays,
 * rebuilding the where JSON and refreshing the list.
 */
package mirelio.home;

import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;
import cn.renmeto.util.Logger;

class HomeTimeFilterListener implements MenuPopup.ItemSelectListener
    {
    final HomeActivity activity;
    HomeTimeFilterListener(HomeActivity ctx) {
	this.activity = ctx;
    }
	
    @Override
    public void onItemSelected(int pos) {
	activity.hotTab.setText(activity.timeOptions[pos]);
	// Position 0 filters on today, 1 on this week from 00:00:00 to 23:59:59, 2 on this month, and
	// 3 clears the filter.
	switch (pos) {
	case 0:
	    activity.fieldValues[6] = JsonUtil.buildFilterJson(3, JsonUtil.getToday(), null);
	    break;
	case 1:
	    activity.fieldValues[6] = JsonUtil.buildFilterJson(
		    4, JsonUtil.getWeekStart() +" 00:00:00",
		    JsonUtil.getWeekEnd() +" 23:59:59");
	    break;
	case 2:
	    activity.fieldValues[6] = JsonUtil.buildFilterJson(
		    4, JsonUtil.getMonthStartTime(),
		    JsonUtil.getMonthEndTime());
	    break;
	case 3:
	    activity.fieldValues[6] = "";
	    break;
	}
	// The flag for slot 6 carries the field name while a time filter is set and is emptied when
	// the filter is cleared.
	if (pos != 3) {
		activity.fieldFlags[6] = activity.fieldNames[6];
	} else {
		activity.fieldFlags[6] = "";
	}
	String where = JsonUtil.buildJsonObject(activity.fieldNames, activity.fieldValues, activity.fieldFlags);
	Logger.log(activity.logTag, where);
	activity.queryParams.put("where", where);
	activity.pullList.setRefreshing();
    }
}
