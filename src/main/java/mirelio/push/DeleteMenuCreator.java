/*
 * Builds the swipe menu for the news list: each time the swipe list asks for a menu, create adds a
 * single item with a red background and the delete icon. Its width comes from 90 dp passed through
 * the activity's dipToPx helper.
 */
package mirelio.push;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import mirelio.home.R;
import mirelio.view.swipe.SwipeMenu;
import mirelio.view.swipe.SwipeMenuItem;

/**
 * 創建右滑刪除菜單
 */
class DeleteMenuCreator implements
		mirelio.view.swipe.SwipeMenuCreator
{
	final NewsActivity activity;

	DeleteMenuCreator(NewsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see mirelio.view.swipe.SwipeMenuCreator#create(mirelio.view.swipe.SwipeMenu)
	 */
	@Override
	public void create(SwipeMenu menu)
	{
		Context context = activity.getApplicationContext();
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				context);
		deleteItem.setBackground(new ColorDrawable(Color
				.rgb(0xF9, 0x3F, 0x25)));

		deleteItem.setWidth(activity.dipToPx(90));

		deleteItem.setIcon(R.drawable.ic_delete);

		// The menu gets exactly one item, so the listener attached to it handles a single index.
		menu.addMenuItem(deleteItem);
	}
}
