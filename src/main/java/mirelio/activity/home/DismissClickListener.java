/*
 * Closes the activity's news dialog when its close button is clicked; if no dialog is held, the
 * click does nothing.
 */
package mirelio.activity.home;

import android.view.View;

/** 消息提示框关闭按钮处理器类 */
class DismissClickListener implements View.OnClickListener {
	final MainHomeActivity activity;

	DismissClickListener(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.newsDialog != null) {
			activity.newsDialog.dismiss();
		}
	}
}
