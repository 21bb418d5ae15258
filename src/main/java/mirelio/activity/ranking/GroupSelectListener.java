/*
 * Maps a group picked in the group popup to the query's type and zuId values and refreshes the
 * list. Positions index both groupNames and groupList, which loadGroupNames builds in the same
 * order.
 */
package mirelio.activity.ranking;

import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.view.ShadePopup;

class GroupSelectListener implements ShadePopup.ItemSelectListener {

	final RankingListActivity activity;

	GroupSelectListener(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.dataTab.setText(activity.groupNames[position]);
		activity.queryParams.put("type", "2");
		activity.queryParams.put("zuId", "0");
		switch (position) {
		case 0:
			activity.queryParams.put("type", "2");
			activity.queryParams.put("zuId", "0");
			break;
		case 1:
			activity.queryParams.put("type", "2");
			activity.queryParams.put("zuId", "0");
			break;
		default:
			break;
		}
		Map map = activity.groupList.get(position);
		String strO = (String) map.get("Name");
		String strs = (String) map.get("ID");
		// Defaults are reset on every pick so no value from a previous group survives; the first
		// fixed entry keeps them as they are.
		activity.queryParams.put("type", "2");
		activity.queryParams.put("zuId", "0");
		if (strO.equals("外围/渠道")) {

		} else if (strO.equals("全体组")) {
			activity.queryParams.put("type", "3");
		} else {
			// A real group whose department id in AppState is "2" gets type "1"; any other keeps
			// type "2", both with zuId set to its ID.
			if (!StringUtil.isEmpty(strs)
					&& AppState.findGroupById(strs).getDepartmentId()
							.equals("2")) {
				activity.queryParams.put("type", "1");
				activity.queryParams.put("zuId", map.get("ID"));
			} else {
				activity.queryParams.put("zuId", map.get("ID"));
			}
		}
		activity.listView.setRefreshing();
	}

}
