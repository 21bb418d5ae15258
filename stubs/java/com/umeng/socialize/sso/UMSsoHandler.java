// Stand-in for Umeng share's SSO handler base (the real SDK is not served by any registry).
// i() marks the handler as added to the share SDK; authorizeCallBack has no login to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public boolean added;

	public void i() {
		added = true;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
