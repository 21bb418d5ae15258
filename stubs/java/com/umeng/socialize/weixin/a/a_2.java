// Stand-in for Umeng share's WeChat handler under the name the code uses (the real SDK is not served
// by any registry): keeps the app id, secret and d(boolean) "share to Moments".
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {
	public final String appId;
	public final String appSecret;
	public boolean toCircle;

	public a_2(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
