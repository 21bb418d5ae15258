/*
 * Reports the outcome of a share post as a toast on the activity. The no-argument a() does
 * nothing; the three-argument a() logs the status code and picks the message from it.
 */
package mirelio.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;

import cn.renmeto.util.Logger;

class HousesShareListener2 implements SocializeListeners.SnsPostListener {

    final HousesDepictActivity activity;

    HousesShareListener2(HousesDepictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        
    }

    @Override
    public void a(com.umeng.socialize.bean.h source, int statusCode, com.umeng.socialize.bean.n data) {
        Logger.log("HousesDepictActivity", "arg1:" + statusCode);
        String showText = "分享成功";
        // A status of 200 keeps the "share succeeded" text, 40000 switches to "share cancelled",
        // and any other code, such as 500, shows "share failed".
        if (statusCode == 200) {
            // success keeps the default text
        } else if (statusCode == 40000) {
            showText = "分享取消";
        } else {
            showText = "分享失败 ";
        }
        Logger.showToast(showText, activity);
    }

}
