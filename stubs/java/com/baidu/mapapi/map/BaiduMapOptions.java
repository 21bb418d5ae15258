// Stand-in for the Baidu map SDK's map view options (the real SDK is not served by any registry).
// Keeps the starting camera status; there are no controls or gestures for the other options to set.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus mapStatus;

	public BaiduMapOptions mapStatus(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
		return this;
	}

	public BaiduMapOptions compassEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
		return this;
	}
}
