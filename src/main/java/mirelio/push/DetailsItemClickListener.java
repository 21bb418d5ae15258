/*
 * Sends taps on the four detail rows to their editors. Rows 0 and 2 open text editing, row 1 picks
 * recipients and row 3 opens the priority list. selectedPosition is stored first because the
 * confirm handlers write into newsItems at that index.
 */
package mirelio.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.util.StringUtil;
import cn.renmeto.util.Logger;
import mirelio.activity.MyExpandableActivity;

/**
 * 推送列表项点击监听器
 */
class DetailsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsDetailsActivity activity;

	DetailsItemClickListener(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.selectedPosition = position;
		switch (position) {
			case 0:
				activity.showEditDialog(0);
				break;
			case 1:
				// 推送对象
				if (activity.isEnabled) {
					Logger.show("公告只能对全体发送消息！", activity);
				} else {
					// No target chosen yet in either field, so the picker opens with request code
					// 113; otherwise showRecipientDialog runs.
					if (StringUtil.isEmpty(activity.newsItems.get(1).get("content")) && StringUtil.isEmpty(activity.newsItems.get(1).get("content2"))) {
						Intent intent = new Intent(activity,MyExpandableActivity.class);
						intent.putExtra("item", "1");
						intent.putExtra("ItemGroup", activity.itemGroup);
						activity.startActivityForResult(intent, 113);
					} else {
						activity.showRecipientDialog();
					}
				}
				break;
			case 2:
				// Row 2 passes 1 to showEditDialog, not its own position.
				activity.showEditDialog(1);
				break;
			case 3:
				activity.showPriorityDialog();
				break;
			default:
				break;
		}
	}
}
