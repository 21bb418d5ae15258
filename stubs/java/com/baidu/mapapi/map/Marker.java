// Stand-in for the Baidu map SDK's marker on the map (the real SDK is not served by any registry).
// Holds what its MarkerOptions gave plus the extra info set on it.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	public final MarkerOptions options;
	private Bundle extraInfo;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public int getZIndex() {
		return options.zIndex;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
