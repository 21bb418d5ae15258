// Stand-in for Umeng share's platform list (the real SDK is not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
