/*
 * Dispatches LoginActivity's clicks by view id: login, the house lookup for the typed account, and
 * the forgotten-password screen, which opens ApplyForActivity. Login and lookup both do nothing
 * while LoginActivity.idle is false.
 */
package mirelio.activity.person;

import android.view.View;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.home.R;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity loginActivity;

	LoginClickListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login:
				// Login runs only when idle is true and checkInput passes; when autoLogin is false
				// a message is shown instead of logging in.
				if(loginActivity.idle && loginActivity.checkInput()) {
					if(loginActivity.autoLogin) {
						loginActivity.login();
					}
					else {
						Logger.showMessage("软件正在更新", loginActivity);
					}
				}
				return;
			case R.id.houseId:
				String username = loginActivity.viewHolder.id(R.id.username).getText().toString();
				if(!StringUtil.isEmpty(username)) {
					Logger.log(loginActivity.TAG, "boolLogin:" + loginActivity.idle);
					if(loginActivity.idle) {
						loginActivity.queryHouseName(username);
					}
				}
				else {
					Logger.showMessage("请输入账号!", loginActivity);
				}
				return;
			case R.id.f_pwd:
				ActivityNavigator.start(loginActivity, ApplyForActivity.class);
				return;
			default:
		}
	}
}
