/*
 * AlertDialog builder that shows a caller-supplied RelativeLayout with OK and Cancel buttons. OK
 * hands the same layout to the subclass's onConfirm so its input can be read.
 */
package mirelio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 针对填写框的自定义AlterDialog
 *
 */
public abstract class ViewDialog extends AlertDialog.Builder {
	/**
	 * Package-visible so that ViewConfirmListener can pass it to onConfirm.
	 */
	RelativeLayout contentView=	null;
	
	public ViewDialog(Activity activity, RelativeLayout contentView) {
		super(activity);
		this.contentView = contentView;
		setupButtons();
	}
	
	public void setupButtons() {
		this.setPositiveButton("确定", new ViewConfirmListener(this));
		this.setNegativeButton("取消", new ViewCancelListener(this));
		this.setView(contentView);
	}
	
	protected abstract void onConfirm(View contentView);

}
