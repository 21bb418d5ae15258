// Stand-in for Umeng share's QZone SSO handler under the obfuscated name the code uses (the real SDK
// is not served by any registry); d(String) is its target url.
package com.umeng.socialize.sso;

import android.app.Activity;

public class k extends UMSsoHandler {

	public k(Activity activity, String appId, String appKey) {
	}

	public void d(String targetUrl) {
	}
}
