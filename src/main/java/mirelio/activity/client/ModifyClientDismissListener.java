/*
 * Cancel handler that dismisses the sex-choice dialog without changing the stored sex or its
 * button label.
 */
package mirelio.activity.client;

import android.view.View;

/**
 * 客户修改性别取消按钮监听类
 */
class ModifyClientDismissListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientDismissListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		// 释放弹出的修改性别 对话框
		activity.sexDialog.dismiss();
	}
}
