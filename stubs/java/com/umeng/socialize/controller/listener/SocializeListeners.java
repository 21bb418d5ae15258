// Stand-in for Umeng share's listener holder (the real SDK is not served by any registry).
// SnsPostListener: a() when a share starts; a(platform, code, entity) when it ends, code 200 for
// success, 40000 for cancelled, anything else for failure.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

public class SocializeListeners {

	public interface SnsPostListener {
		void a();

		void a(h platform, int code, n entity);
	}
}
