/*
 * Popup button handler that replaces the news list with the pushes whose read state is 未读 in
 * messageStore. With no matches it only shows a toast and keeps the current list. In every case
 * the popup is dismissed afterwards.
 */
package mirelio.push;

import android.view.View;

import cn.renmeto.util.Logger;
import mirelio.adapter.NewsAdapter;

class UnreadFilterClickListener implements View.OnClickListener
{
	final NewsActivity.NewsPopup dialog;

	UnreadFilterClickListener(NewsActivity.NewsPopup dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		/* 未讀 */
		dialog.items = dialog.activity.messageStore.loadPushes("未读");

		if (dialog.items == null || dialog.items.size() == 0)
		{
			Logger.toast("没有对应数据！", dialog.activity);
		} else
		{
			dialog.activity.newsList = null;

			dialog.activity.newsList = dialog.items;

			// A new adapter with an empty selected key replaces the old one, so no earlier
			// selection carries over.
			dialog.activity.adapter = new NewsAdapter(dialog.activity.newsList, dialog.activity);

			dialog.activity.adapter.setSelectedKey("");

			dialog.activity.listView.setAdapter(dialog.activity.adapter);
		}
		dialog.dismiss();
	}
}
