/*
 * Click handler that sends message 11 to the handler stored by UpdateManager.checkUpdate, then
 * closes the update dialog.
 */
package mirelio.data;

import android.view.View;

import cn.renmeto.util.Logger;

class CancelClickListener implements View.OnClickListener {
	private final UpdateManager manager;

	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(manager.TAG, "点击取消");
		manager.handler.sendEmptyMessage(11);
		manager.dialog.dismiss();
	}
}
