/*
 * Applies the status filter chosen from a popup menu. It writes slot 3 of the shared filter
 * arrays, rebuilds the where JSON from all slots and refreshes the list.
 */
package mirelio.home;

import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;
import cn.renmeto.util.Logger;

class HomeFilterTypeListener implements MenuPopup.ItemSelectListener
    {
    final HomeActivity activity;
    HomeFilterTypeListener(HomeActivity ctx) {
	this.activity = ctx;
    }
	
	public void onItemSelected(int pos) {
		activity.allTab.setText(activity.statusOptions[pos]);
		String where;
		// Menu positions 0 to 3 map to status codes 1 to 4, so position 2 stores "3"; position 4
		// empties the value.
		switch (pos) {
		case 0: activity.fieldValues[3] = "1"; break;
		case 1: activity.fieldValues[3] = "2"; break;
		case 2: activity.fieldValues[3] = "3"; break;
		case 3: activity.fieldValues[3] = "4"; break;
		case 4: activity.fieldValues[3] = ""; break;
		}
		where = JsonUtil.buildJsonObject(activity.fieldNames, activity.fieldValues, activity.fieldFlags);
		Logger.log(activity.logTag, where);
		activity.queryParams.put("where", where);
		activity.pullList.setRefreshing();
	}

    }
