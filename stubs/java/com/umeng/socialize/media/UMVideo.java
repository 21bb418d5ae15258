// Stand-in for Umeng share's video (the real SDK is not served by any registry): url, b(String)
// title, a(UMImage) thumbnail.
package com.umeng.socialize.media;

public class UMVideo {
	public final String url;
	public String title;
	public UMImage thumb;

	public UMVideo(String url) {
		this.url = url;
	}

	public void a(UMImage thumb) {
		this.thumb = thumb;
	}

	public void b(String title) {
		this.title = title;
	}
}
