// Stand-in for the common part of Umeng share's per-platform contents (the real SDK is not served by
// any registry): a(String) title, b(String) target url, d(String) text, a(UMediaObject) image.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	public String title;
	public String targetUrl;
	public String text;
	public UMediaObject image;

	public void a(String title) {
		this.title = title;
	}

	public void b(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void d(String text) {
		this.text = text;
	}

	public void a(UMediaObject image) {
		this.image = image;
	}
}
