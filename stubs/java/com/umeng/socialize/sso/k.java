// Stand-in for Umeng share's QZone SSO handler under the obfuscated name the code uses (the real SDK
// is not served by any registry): keeps the app id, key and d(String) target url.
package com.umeng.socialize.sso;

import android.app.Activity;

public class k extends UMSsoHandler {
	public final String appId;
	public final String appKey;
	public String targetUrl;

	public k(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void d(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
