// Stand-in for Umeng share's QQ SSO handler under the name the code uses (the real SDK is not served
// by any registry): keeps the app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class b_2 extends UMSsoHandler {
	public final String appId;
	public final String appKey;

	public b_2(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
