// Stand-in for Umeng share's music (the real SDK is not served by any registry): url, b(String)
// title, c(String) thumbnail url, e(String) author; only a share demo nothing runs makes one, so
// nothing is kept.
package com.umeng.socialize.media;

public class UMusic {

	public UMusic(String url) {
	}

	public void b(String title) {
	}

	public void c(String thumbUrl) {
	}

	public void e(String author) {
	}
}
