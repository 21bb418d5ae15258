// Stand-in for Umeng share's result entity under the obfuscated name the code uses (the real SDK is
// not served by any registry); the app only receives it and never reads it.
package com.umeng.socialize.bean;

public class n {
}
