// Stand-in for Umeng share's WeChat callback activity base under the name the code uses (the real
// SDK is not served by any registry): a plain Activity, as there is no WeChat to answer.
package com.umeng.socialize.weixin.c;

import android.app.Activity;

public class a_2 extends Activity {
}
