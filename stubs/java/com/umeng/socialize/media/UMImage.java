// Stand-in for Umeng share's image (the real SDK is not served by any registry): keeps the url,
// resource id or bitmap it is made from, and the target url set by d(String).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
	public String url;
	public int resourceId;
	public Bitmap bitmap;
	public String targetUrl;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void d(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
