package mirelio.timeview;

/**
 * 滚轮数据源
 */
public interface WheelAdapter {

	String getItem(int index);

	int getItemsCount();

	int getCurrentIndex();
}
