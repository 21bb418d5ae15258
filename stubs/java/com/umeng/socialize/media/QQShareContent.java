// Stand-in for Umeng share's QQShareContent (the real SDK is not served by any registry).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
