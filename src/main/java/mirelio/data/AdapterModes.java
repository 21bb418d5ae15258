package mirelio.data;

/**
 * 各列表对话框记住的选中行
 */
public class AdapterModes {
	public static int buildingIndex;
	public static int clientPosition;
	public static int currentMode;
	public static int defaultMode;
	public static int detailMode;
	public static int drawState;
	public static int gradeIndex;
	public static int gradeMode;
	public static int housePosition;
	public static int levelMode;
	public static int listMode;
	public static int selectedIndex;
	public static int selectedPosition;
	public static int stateIndex;
	public static int stateMode;
	public static int tabMode;
	public static int titlePosition;
}
