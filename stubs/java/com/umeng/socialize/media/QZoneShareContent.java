// Stand-in for Umeng share's QZoneShareContent (the real SDK is not served by any registry).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
