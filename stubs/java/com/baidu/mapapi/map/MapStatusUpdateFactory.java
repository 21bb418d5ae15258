// Stand-in for the Baidu map SDK's camera change factory (the real SDK is not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate(target, zoom, 0);
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate(null, 0, 1);
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate(null, 0, -1);
	}
}
