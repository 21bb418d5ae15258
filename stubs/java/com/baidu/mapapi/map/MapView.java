// Stand-in for the Baidu map SDK's map view (the real SDK is not served by any registry).
// A plain FrameLayout that draws no map, so its lifecycle calls have nothing to do; its BaiduMap
// keeps what the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		map = new BaiduMap(options);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
