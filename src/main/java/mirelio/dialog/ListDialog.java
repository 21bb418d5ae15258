/*
 * AlertDialog builder that shows a list of items with a Cancel button and, when requested, an OK
 * button. Item taps go to the subclass's onItemSelected and OK goes to onConfirm.
 */
package mirelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 针对列表框的自定义AlterDialog
 */
public abstract class ListDialog extends AlertDialog.Builder {
	private String[] items;

	public ListDialog(Activity context, String[] items, boolean showConfirm) {
		super(context);
		this.items = items;
		buildButtons(showConfirm);
	}

	/**
	 * 动态更新选择项
	 * 
	 * @param items 更新的项
	 */
	public void updateItems(String[] items, boolean showConfirm) {
		// This only changes the builder: a dialog already created from it keeps its old items.
		// Passing false does not remove a positive button that was set earlier.
		this.items = items;
		buildButtons(showConfirm);
	}

	private void buildButtons(boolean showConfirm) {
		if (showConfirm) {
			this.setPositiveButton("确定", new ListConfirmListener(this));
		}
		this.setNegativeButton("取消", new ListCancelListener(this));
		this.setItems(items, new ListItemListener(this));
	}

	/**
	 * 重写此方法编写确定按钮的逻辑
	 */
	protected abstract void onConfirm();
	
	/**
	 * 当点击某一个选项之后出发选项事件响应的方法
	 * 
	 * @param position 选项的下标范围是 [0-items.length-1]
	 */
	protected abstract void onItemSelected(int position);
}
