/*
 * Applies a choice from the priority list to the selected row and updates the activity's scope
 * state, then redraws the list and closes the dialog.
 */
package mirelio.push;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 范围选择监听器
 */
class ScopeSelectListener implements AdapterView.OnItemClickListener {

	final NewsDetailsActivity activity;

	ScopeSelectListener(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		activity.messageType = position; // 标记优先级

		Map<String, String> map = activity.newsItems.get(activity.selectedPosition);
		map.put("describe", "推送级别");
		map.put("imge", "0");

		// 最后一项表示发送给全体
		if (position == 3) {
			activity.isEnabled = true;
			activity.messageType = position + 1;
			activity.newsItems.get(1).clear();
			activity.newsItems.get(1).put("content", "全体");
		} else {
			activity.isEnabled = false;
		}

		// priorityItems must have an entry at every position the list can return.
		map.put("content", activity.priorityItems.get(position));

		activity.newsAdapter.notifyDataSetChanged();
		activity.priorityDialog.dismiss();
	}
}
