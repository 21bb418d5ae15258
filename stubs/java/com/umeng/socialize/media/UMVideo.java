// Stand-in for Umeng share's video (the real SDK is not served by any registry): url, b(String)
// title, a(UMImage) thumbnail; only a share demo nothing runs makes one, so nothing is kept.
package com.umeng.socialize.media;

public class UMVideo {

	public UMVideo(String url) {
	}

	public void a(UMImage thumb) {
	}

	public void b(String title) {
	}
}
