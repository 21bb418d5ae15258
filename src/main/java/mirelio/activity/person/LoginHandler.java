/*
 * Sets LoginActivity's flags from message.what after logging the code. Message 9 clears autoLogin
 * and logs a fixed text, 10 sets autoLogin and rememberFlag and logs a fixed text, and 11 sets the
 * same two flags without logging; other codes change nothing.
 */
package mirelio.activity.person;

import android.os.Handler;
import android.os.Message;

import cn.renmeto.util.Logger;

class LoginHandler extends Handler {

	final LoginActivity loginActivity;

	LoginHandler(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		Logger.log(this.loginActivity.TAG, "msg.what:" + message.what);
		switch (message.what) {
			case 9:
				loginActivity.autoLogin = false;
				Logger.log(this.loginActivity.TAG, ("\u8f6f\u4ef6\u66f4\u65b0\u4e2d\uff01"));
				return;
			case 10:
				loginActivity.autoLogin = true;
				Logger.log(this.loginActivity.TAG, ("\u8f6f\u4ef6\u662f\u6700\u65b0\u7248\u672c\uff01"));
				loginActivity.rememberFlag = true;
				return;
			case 11:
				loginActivity.autoLogin = true;
				loginActivity.rememberFlag = true;
				return;
			default:
		}
	}
}
