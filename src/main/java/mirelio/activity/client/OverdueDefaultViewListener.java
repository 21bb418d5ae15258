/*
 * Resets the overdue list to a default view picked from a menu. It puts the current user back into
 * slot 1 or 2 according to userPosition and drops any group scope left from an earlier pick. It
 * then writes slot 9 from the position, rebuilds the where parameter and reloads the list.
 */
package mirelio.activity.client;

import android.util.Log;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

class OverdueDefaultViewListener implements MenuPopup.ItemSelectListener {
	final OverdueListActivity activity;

	OverdueDefaultViewListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemSelected(int position) {
		Log.i(activity.TAG, "回复默认查看");
		activity.typeTab.setText(activity.typeOptions[position]);
		// Positions "1" and "2" use slot 1 and "3" uses slot 2; any other value changes neither.
		// userPosition must not be null.
		if (activity.userPosition.equals("1")
				|| activity.userPosition.equals("2")) {
			activity.columnValues[1] = activity.operationUser;
		} else if (activity.userPosition.equals("3")) {
			activity.columnValues[2] = activity.operationUser;

		}

		// zu_id is cleared before the switch, so only position 1 can set it again, and a group
		// scope from an earlier pick does not carry into positions 0 or 2.
		if (!StringUtil.isEmpty(activity.lastType)
				&& !activity.lastType.equals("1")) {
			activity.queryParams.put("zu_id", "");
			activity.lastType = "";
		}
		switch (position) {
		case 0:

			activity.columnValues[9] = JsonUtil.buildFilterJson(2, "3", null);

			break;

		case 1:
			activity.columnValues[9] = JsonUtil.buildFilterJson(3, "1",
					null);
			// Only position 1 reads the is_open setting into lastType. For userPosition "2", a
			// setting of "2" swaps the user filter for the staff's group in zu_id, and "3" empties
			// both user slots.
			activity.lastType = JsonUtil.getSettingValue("is_open");
			Logger.debug(activity.TAG, "Type:" + activity.lastType);
			Logger.debug(activity.TAG, "position:" + activity.userPosition);
			if(!StringUtil.isEmpty(activity.lastType)&&activity.lastType.equals("2")&&activity.userPosition.equals("2")){
				activity.columnValues[1]="";
				
				activity.queryParams.put("zu_id",
						AppState.currentStaff.getGroupId());
				Logger.debug(activity.TAG, "GroupId:" + AppState.currentStaff.getGroupId());
				Logger.debug(activity.TAG, "GroupName:" + AppState.getGroupNameById(AppState.currentStaff.getGroupId()));
			}else if(!StringUtil.isEmpty(activity.lastType)&&activity.lastType.equals("3")&&activity.userPosition.equals("2")){
				activity.columnValues[1] = "";
				activity.columnValues[2] = "";
			}
			break;
		case 2:
			activity.columnValues[9] = JsonUtil.buildFilterJson(3, "2",
					null);
			break;

		}

		// Slot 9 is flagged for every position, so a position outside 0 to 2 reloads with its
		// previous value.
		activity.columnFlags[9] = activity.columnNames[9];
		String where = JsonUtil.buildJsonObject(activity.columnNames,
				activity.columnValues, activity.columnFlags);

		activity.queryParams.put("where", where);
	
		activity.clientList.clear();
		activity.refreshList();
	}
}
