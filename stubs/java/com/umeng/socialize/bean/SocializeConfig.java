// Stand-in for Umeng share's configuration (the real SDK is not served by any registry). The share
// panel is not drawn, so the platforms set for it are not kept; no SSO login ever starts an activity
// for a result here, so no handler is kept and no request code is a handler's.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void a(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
