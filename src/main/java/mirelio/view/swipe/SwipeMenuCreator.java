package mirelio.view.swipe;

/**
 * 为列表的每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
