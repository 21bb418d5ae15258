// Stand-in for Umeng share's media type (the real SDK is not served by any registry): what the
// share service and the share contents accept.
package com.umeng.socialize.media;

public interface UMediaObject {
}
