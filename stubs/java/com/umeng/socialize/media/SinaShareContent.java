// Stand-in for Umeng share's SinaShareContent (the real SDK is not served by any registry).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
