/*
 * Key listener for update dialogs. It consumes the search key by returning true, so that key has
 * no further effect, and passes every other key on by returning false.
 */
package mirelio.data;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.renmeto.util.Logger;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	private final UpdateManager manager;

	DialogKeyListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Logger.debug(manager.TAG, "点击了");
			return true;
		}
		Logger.debug(manager.TAG, "没有点击了");
		return false;
	}

}
