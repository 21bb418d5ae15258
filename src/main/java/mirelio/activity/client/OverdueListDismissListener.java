/*
 * Cancel handler that only dismisses the today dialog; no filter or list state is changed.
 */
package mirelio.activity.client;

import android.view.View;

/**
 * 客户列表取消按钮监听器
 */
class OverdueListDismissListener implements View.OnClickListener {
	final OverdueListActivity activity;

	OverdueListDismissListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		activity.todayDialog.dismiss();
	}
}
