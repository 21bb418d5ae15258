// Stand-in for Umeng share's Sina SSO handler under the obfuscated name the code uses (the real SDK
// is not served by any registry).
package com.umeng.socialize.sso;

public class i extends UMSsoHandler {
}
