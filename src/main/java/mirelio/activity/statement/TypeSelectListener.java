/*
 * Applies the group menu choice to queryParams by setting type and zu_id and reloading the list.
 * Entries from index 3 onward are the group names that buildGroupOptions appended after the three
 * fixed options.
 */
package mirelio.activity.statement;

import cn.renmeto.util.Logger;
import mirelio.data.AppState;
import mirelio.model.ChatGroup;
import mirelio.view.MenuPopup;

/**
 * 类型筛选
 * 
 *
 */
class TypeSelectListener implements MenuPopup.ItemSelectListener {

	final StatementListActivity activity;

	TypeSelectListener(StatementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.typeLabel.setText(activity.groupOptions[index]);
		Logger.debug(activity.logTag, "index:" + index);
		activity.queryParams.put("zu_id", "");

		// Staff level 1 queries without a group id; every other level is scoped to the operating
		// user's own group from AppState.
		if (activity.positionId.equals("1")) {
			activity.queryParams.put("zu_id", "");
		} else {
			activity.queryParams.put("zu_id",
					AppState.findStaffById(activity.operationUser).getGroupId());
		}

		if (index == 0) {
			// 全部人
			activity.queryParams.put("type", "1"); // 类型
		} else if (index == 1) {
			// 全部组
			activity.queryParams.put("type", "2"); // 类型
		} else if (index == 2) {
			// 楼盘类型
			activity.queryParams.put("type", "3"); // 类型
		} else {
			// 某组
			activity.queryParams.put("type", "1"); // 类型

			if (activity.groups != null && activity.groups.size() > 0) {
				Logger.debug(activity.logTag, "size:" + activity.groups.size());
				Logger.debug(activity.logTag, "index:" + (index - 3));
				// Index 3 maps to groups[0], so index 5 selects the third group and sends its id
				// with type 1.
				ChatGroup group = activity.groups.get((index - 3));
				Logger.debug(activity.logTag, group.toString());
				activity.queryParams.put("zu_id", group.getGroupId());
			} else {
				Logger.debug(activity.logTag, "不满足条件");
			}
		}

		activity.refreshListView.setRefreshing();
	}
}
