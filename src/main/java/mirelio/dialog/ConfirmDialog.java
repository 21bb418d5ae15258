/*
 * AlertDialog builder preset with the message, the title, an OK button that calls the subclass's
 * onConfirm and a Cancel button that dismisses. The caller still has to create or show the dialog.
 */
package mirelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 针对确定框的自定义AlterDialog
 */
public abstract class ConfirmDialog extends AlertDialog.Builder {
	
	public ConfirmDialog(Activity context, String msg, String title) {
		super(context);
		setMessageAndTitle(msg, title);
	}
	
	private void setMessageAndTitle(String msg, String title) {
		this.setPositiveButton("确定", new ConfirmClickListener(this));
		this.setNegativeButton("取消", new CancelClickListener(this));
		this.setMessage(msg);
		this.setTitle(title);	
	}
	
	protected abstract void onConfirm();

}
