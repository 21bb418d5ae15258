// Stand-in for Baidu Frontia's application base (the real SDK is not served by any registry).
// A plain Application: there is no push service to start.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
