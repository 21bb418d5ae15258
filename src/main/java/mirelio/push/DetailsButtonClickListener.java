/*
 * Handles clicks on the detail screen's buttons by view id: confirming or cancelling the text
 * editor, closing dialogs, submitting the message, and reopening the recipient picker. It reads
 * and writes the activity's shared row maps and dialog fields. The activity must have built
 * newsItems and the matching dialogs before these buttons are clicked.
 */
package mirelio.push;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.activity.MyExpandableActivity;
import mirelio.home.R;
import mirelio.data.ProgressDialog;

/**
 * 点击按钮监听器
 */
class DetailsButtonClickListener implements View.OnClickListener {

	final NewsDetailsActivity activity;

	DetailsButtonClickListener(NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// 对话框信息
			case R.id.submitMoney2:
				Map<String, String> map = activity.newsItems.get(activity.selectedPosition);

				String title = activity.contentEdit.getText().toString().trim();

				// 根据上传非空或空传不同的值
				if (!StringUtil.isEmpty(title)) {
					map.put("imge", "0");
					map.put("content", title);
				} else {
					map.put("imge", "1");
					map.put("content", "");
				}
				// Writes the stored value back, so the field shows the trimmed text, or is cleared
				// when it was empty.
				activity.contentEdit.setText(map.get("content"));
				activity.detailDialog.dismiss();

				activity.newsAdapter.notifyDataSetChanged();
				break;
			case R.id.exitMoney2:
				activity.detailDialog.dismiss();
				break;
			case R.id.news_dilog:
				if (activity.objectDialog != null)
					activity.objectDialog.dismiss();
				break;
			case R.id.News_add:
				// Submit expects at least four rows in a fixed order: title, recipients (content
				// and content2), body, and priority.
				String title1 = activity.newsItems.get(0).get("content");
				String ItemGroup1 = activity.newsItems.get(1).get("content");
				String ItemGroup2= activity.newsItems.get(1).get("content2");
				String newsContent = activity.newsItems.get(2).get("content");
				String priority = activity.newsItems.get(3).get("content");

				// isEnabled is set by ScopeSelectListener when the "all" scope is chosen. In that
				// case the message goes through addNews with messageType and without recipients.
				if (!activity.isEnabled) {
					activity.sendNews(title1, ItemGroup1,ItemGroup2, newsContent, priority);
				} else {
					ProgressDialog.updateLoadingMessage(activity, "正在添加公告...");
					activity.addNews(title1, newsContent, activity.messageType);
				}
				break;
			case R.id.news_determine:
				Intent intent = new Intent(activity, MyExpandableActivity.class);
				intent.putExtra("item", "1");
				intent.putExtra("ItemGroup", activity.itemGroup);
				// Uses request code 113, the same code DetailsItemClickListener uses when it opens
				// the picker.
				activity.startActivityForResult(intent, 113);
				activity.objectDialog.dismiss();
				break;
			// 优先级弹出窗口
			case R.id.exitgrade:
				activity.priorityDialog.dismiss();
				break;
			default:
				break;
		}

	}

}
