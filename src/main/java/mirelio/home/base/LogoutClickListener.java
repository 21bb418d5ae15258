/*
 * Click handler for the header exit area. It resets the adapter modes, including tabMode, clears
 * the token, account and unread count, and finishes the activity with the default animation.
 */
package mirelio.home.base;

import android.view.View;

import cn.renmeto.app.ActivityNavigator;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;

class LogoutClickListener implements View.OnClickListener{
	final BaseActivity activity;
	
	LogoutClickListener(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unlike the back key in BaseActivity, this path also resets tabMode.
		AdapterModes.tabMode = 0;
		AdapterModes.currentMode = 0;
		AdapterModes.detailMode = 0;
		AdapterModes.listMode = 0;
		AppState.token = "";
		AppState.account = "";
		AppState.unreadCount = 0;
		ActivityNavigator.finishWithDefaultAnim(activity);
	}
}
