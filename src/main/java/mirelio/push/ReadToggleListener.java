/*
 * Handles taps on a news row. An unread row (未读) is marked 已读 in memory and in messageStore. The
 * tap then toggles that row's push id as the adapter's selected key, so tapping the same row twice
 * clears the selection.
 */
package mirelio.push;

import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.util.Logger;

/**
 * 點擊列表項：標記已讀並切換選中項
 */
class ReadToggleListener implements AdapterView.OnItemClickListener
{
	final NewsActivity activity;

	ReadToggleListener(NewsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		if (activity.newsList.get(position) != null && 
				activity.newsList.get(position).getUnread().equals("未读"))
		{

			// The in-memory state changes before the store update and stays changed even if
			// markRead returns false; that result is only logged.
			activity.newsList.get(position).setReadState("已读");

			activity.adapter.notifyDataSetChanged();

			if (activity.messageStore.markRead(activity.newsList.get(position).getPushId()))
			{
				Logger.info("ss", "修改成功");
			} else
			{
				Logger.info("ss", "修改失败");
			}
		}

		// Example: with selected key "42", tapping the row whose push id is "42" sets the key to
		// "". Tapping any other row selects that row's id.
		if (activity.adapter.getSelectedKey().equals(activity.newsList.get(position).getPushId()))
		{
			activity.adapter.setSelectedKey("");
		} else
		{
			activity.adapter.setSelectedKey(activity.newsList.get(position).getPushId());
		}

		activity.adapter.notifyDataSetChanged();
	}
}
