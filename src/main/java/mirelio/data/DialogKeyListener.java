package mirelio.data;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.renmeto.util.Logger;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final UpdateManager manager;

	DialogKeyListener(UpdateManager paramUpdateManager) {
		manager = paramUpdateManager;
	}

	@Override
	public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_SEARCH) {
			Logger.debug(manager.TAG, "点击了");
			return true;
		}
		Logger.debug(manager.TAG, "没有点击了");
		return false;
	}

}
