// Stand-in for Umeng share's service (the real SDK is not served by any registry).
// Keeps the per-platform content given (one per content class, the last one wins);
// opening the share reports onStart and then the outcome code in shareCode (static, default 200 =
// success; 40000 = cancelled; other = failed) to the listener, as platform h.SINA.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {
	public static int shareCode = 200;
	public final Map<Class<?>, UMediaObject> media = new LinkedHashMap<Class<?>, UMediaObject>();
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService() {
	}

	public void a(String text) {
	}

	public void a(UMediaObject content) {
		media.put(content.getClass(), content);
	}

	public void a() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		listener.a();
		listener.a(h.SINA, shareCode, new n());
	}
}
