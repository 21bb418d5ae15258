package mirelio.data;

import android.view.View;

import cn.renmeto.util.Logger;

class CancelClickListener implements View.OnClickListener {
	private final UpdateManager manager;

	CancelClickListener(UpdateManager paramUpdateManager) {
		manager = paramUpdateManager;
	}

	@Override
	public void onClick(View paramView) {
		Logger.debug(manager.TAG, "点击取消");
		manager.handler.sendEmptyMessage(11);
		manager.dialog.dismiss();
	}
}
