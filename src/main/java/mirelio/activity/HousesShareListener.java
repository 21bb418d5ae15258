/*
 * Share callback for HousesDepictActivity that logs the returned code under that tag and shows a
 * toast with the outcome.
 */
package mirelio.activity;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.listener.SocializeListeners;

import cn.renmeto.util.Logger;

class HousesShareListener implements SocializeListeners.SnsPostListener {
	
	final HousesDepictActivity housesActivity;
	
	HousesShareListener(HousesDepictActivity activity) {
		housesActivity = activity;
	}
	@Override
	public void a() {
		
	}
	// code:成功状态的返回码为200，取消状态的返回码为40000：
	@Override
	public void a(h platform, int code,
			n entity) {
		Logger.debug("HousesDepictActivity", "arg1:"+code);
		String sharedShow = "分享成功";
		// Success is the default text and is kept only for code 200; 40000 switches to the cancel
		// text and every other code, e.g. 403, to the failure text.
		if(code==40000){
			 sharedShow = "分享取消";
		} 
		else if (code != 200) {
			sharedShow = "分享失败 ";
		}
		Logger.showToast(sharedShow,housesActivity);
	}	
}
