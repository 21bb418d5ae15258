// Stand-in for Umeng share's platform type under the obfuscated name the code uses (the real SDK is
// not served by any registry); the share listener is told the platform as one of these.
package com.umeng.socialize.bean;

public enum h {
	SINA
}
