/*
 * Handles the swipe menu's delete item. It asks messageStore to dismiss the push at that position,
 * then clears the selection and removes the row from the in-memory list.
 */
package mirelio.push;

import cn.renmeto.util.Logger;
import mirelio.view.swipe.SwipeMenu;
import mirelio.view.swipe.SwipeMenuListView;

/**
 * 當時右滑創建按鈕的監聽
 */
class SwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener
{
	final NewsActivity activity;

	SwipeDeleteListener(NewsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see mirelio.view.swipe.SwipeMenuListView.OnMenuItemClickListener#onMenuItemClick(int,
	 *      mirelio.view.swipe.SwipeMenu, int)
	 */
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
	{
		if (activity.messageStore.dismissPush(activity.newsList.get(position).getPushId()))
		{
			Logger.info("ss", "删除成功");

			Logger.toast("删除成功", activity);

		} else
		{
			Logger.info("ss", "删除失败");

		}
		activity.adapter.setSelectedKey("");
		// The row leaves the visible list even when dismissPush returns false; only success shows
		// a toast.
		activity.newsList.remove(position);
		activity.adapter.notifyDataSetChanged();
		return false;
	}
}
