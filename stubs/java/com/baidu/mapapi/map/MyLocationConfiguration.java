// Stand-in for the Baidu map SDK's my-location layer settings (the real SDK is not served by any registry).
// The stand-in map draws no location layer, so the settings are not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
	}

	public enum LocationMode {
		FOLLOWING
	}
}
