// Stand-in for Umeng share's music (the real SDK is not served by any registry): url, b(String)
// title, c(String) thumbnail url, e(String) author.
package com.umeng.socialize.media;

public class UMusic {
	public final String url;
	public String title;
	public String thumbUrl;
	public String author;

	public UMusic(String url) {
		this.url = url;
	}

	public void b(String title) {
		this.title = title;
	}

	public void c(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void e(String author) {
		this.author = author;
	}
}
