package mirelio.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按钮由 SwipeMenuCreator 加入
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
