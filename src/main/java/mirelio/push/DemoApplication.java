/*
 * Initialises the push and map SDKs when the process starts and caps AQuery's concurrent network
 * requests and bitmap memory caches. It then empties the bitmap cache whenever the system reports
 * low memory.
 */
package mirelio.push;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

/**
 * 应用的入口类
 * 可以在相应方法中做初始化工作
 */
public class DemoApplication extends FrontiaApplication {
	String logTag = "DemoApplication";

	@Override
	public void onCreate() {
		//sdk初始化
		super.onCreate();
		SDKInitializer.initialize(this);

		// 网络并发数与图片内存缓存的限制
		AjaxCallback.setNetworkLimit(8);
		BitmapAjaxCallback.setIconCacheLimit(20);
		BitmapAjaxCallback.setCacheLimit(40);
		BitmapAjaxCallback.setPixelLimit(160000);
		BitmapAjaxCallback.setMaxPixelLimit(2000000);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		BitmapAjaxCallback.clearCache();
	}
}
