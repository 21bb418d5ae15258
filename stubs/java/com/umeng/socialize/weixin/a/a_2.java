// Stand-in for Umeng share's WeChat handler under the name the code uses (the real SDK is not served
// by any registry); d(boolean) is "share to Moments".
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {

	public a_2(Context context, String appId, String appSecret) {
	}

	public void d(boolean toCircle) {
	}
}
