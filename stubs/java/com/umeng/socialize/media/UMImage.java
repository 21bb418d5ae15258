// Stand-in for Umeng share's image (the real SDK is not served by any registry): keeps the url it is
// made from; the share is not sent, so a resource or bitmap image and d(String), its target url, are
// not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
	public String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resourceId) {
	}

	public UMImage(Context context, Bitmap bitmap) {
	}

	public void d(String targetUrl) {
	}
}
