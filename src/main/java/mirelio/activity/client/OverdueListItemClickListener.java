/*
 * Opens the detail screen for a tapped overdue client. The item is cast to CustomerInfo and kept
 * as selectedClient, then ClientInfoActivity starts with wSelect "3", the operation user and the
 * client's customerId.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.app.ActivityNavigator;
import mirelio.model.CustomerInfo;

/**
 * 客户列表项目点击事件监听器
 */
class OverdueListItemClickListener implements AdapterView.OnItemClickListener {

	final OverdueListActivity activity;

	OverdueListItemClickListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items must be CustomerInfo, or this cast throws.
		activity.selectedClient = (CustomerInfo) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(activity.getActivity(),
				ClientInfoActivity.class);
		intent.putExtra("wSelect", "3");
		intent.putExtra("OperationUser", activity.operationUser);
		intent.putExtra("BeOperationUser", activity.selectedClient.customerId);
		ActivityNavigator.startIntent(intent, activity.getActivity());
	}
}
