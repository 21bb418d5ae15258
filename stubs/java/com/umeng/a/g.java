// Stand-in for Umeng analytics (the real SDK is not served by any registry), under the obfuscated
// name the code calls. Nothing is counted or sent: every method does nothing.
package com.umeng.a;

import android.content.Context;

public class g {

	public static void a(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(Context context) {
	}

	public static void b(String page) {
	}

	public static void d(Context context) {
	}

	public static void d(boolean enabled) {
	}

	public static void e(boolean enabled) {
	}
}
