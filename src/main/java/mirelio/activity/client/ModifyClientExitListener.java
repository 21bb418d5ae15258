package mirelio.activity.client;

import android.view.View;

/**
 * 客户修改界面 设置对话框 确定按钮监听类
 */
class ModifyClientExitListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientExitListener(ModifyClientActivity _act) {
		activity = _act;
	}

	/**
	 * submitClientInfo is called before the dialog is dismissed and the activity finishes.
	 */
	@Override
	public void onClick(View v) {
		// 执行修改操作
		activity.submitClientInfo();

		// 释放修改信息设置对话框
		activity.settingDialog.dismiss();

		// 销毁当前Activity
		activity.finish();
	}
}
