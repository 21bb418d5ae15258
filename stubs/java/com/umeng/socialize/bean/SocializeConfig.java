// Stand-in for Umeng share's configuration (the real SDK is not served by any registry): keeps the
// platforms for the share panel and the SSO handlers given to it.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	public SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
	public final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public void a(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	// No SSO login ever starts an activity for a result here, so no request code is a handler's.
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
