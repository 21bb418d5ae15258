// Stand-in for Umeng share's QQ SSO handler under the name the code uses (the real SDK is not served
// by any registry).
package com.umeng.socialize.sso;

import android.app.Activity;

public class b_2 extends UMSsoHandler {

	public b_2(Activity activity, String appId, String appKey) {
	}
}
