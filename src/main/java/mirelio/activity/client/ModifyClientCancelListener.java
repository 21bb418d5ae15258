/*
 * Cancel handler for the settings dialog: it only dismisses the dialog and leaves every edited
 * value in the activity untouched.
 */
package mirelio.activity.client;

import android.view.View;

/**
 * 客户修改界面 取消按钮监听类
 */
class ModifyClientCancelListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientCancelListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {

		// 释放弹出的设置对话框
		activity.settingDialog.dismiss();
	}
}
