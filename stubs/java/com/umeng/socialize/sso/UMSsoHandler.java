// Stand-in for Umeng share's SSO handler base (the real SDK is not served by any registry).
// There is no platform to log in to: i() (add the handler to the share SDK) and authorizeCallBack
// have nothing to do.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void i() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
