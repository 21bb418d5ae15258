// Stand-in for the Baidu map SDK's map controller (the real SDK is not served by any registry).
// Keeps the markers added, the camera (centre and zoom, bounded by the zoom limits) and the
// marker-click listener; performMarkerClick hands a click on a marker to that listener, as a tap on
// the map would. It draws no my-location layer.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public LatLng target;
	public float zoom = 12f;
	public float maxZoom = 20f;
	public float minZoom = 3f;
	public OnMarkerClickListener markerClickListener;

	BaiduMap(BaiduMapOptions options) {
		if (options != null && options.mapStatus != null) {
			target = options.mapStatus.target;
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
			zoom = update.zoom;
		} else {
			zoom += update.zoomBy;
		}
		zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
		zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
