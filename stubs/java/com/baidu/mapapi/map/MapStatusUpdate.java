// Stand-in for the Baidu map SDK's camera change (the real SDK is not served by any registry).
// Either a new centre and zoom level (target set) or a zoom step (target null, zoomBy +1 or -1).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	public final LatLng target;
	public final float zoom;
	public final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}
}
