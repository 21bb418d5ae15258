// Stand-in for the Baidu map SDK's map view options (the real SDK is not served by any registry).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	public MapStatus mapStatus;
	public boolean compassEnabled;
	public boolean overlookingGesturesEnabled;
	public boolean rotateGesturesEnabled;
	public boolean scaleControlEnabled;
	public boolean scrollGesturesEnabled;
	public boolean zoomControlsEnabled;
	public boolean zoomGesturesEnabled;

	public BaiduMapOptions mapStatus(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
		return this;
	}

	public BaiduMapOptions compassEnabled(boolean enabled) {
		compassEnabled = enabled;
		return this;
	}

	public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
		return this;
	}

	public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
		return this;
	}

	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		scaleControlEnabled = enabled;
		return this;
	}

	public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
		return this;
	}

	public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
		return this;
	}
}
