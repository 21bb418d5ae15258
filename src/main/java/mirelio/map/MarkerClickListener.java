/*
 * Reacts to a marker tap by reading the Positioning stored in the marker's extra bundle and
 * showing it in the fragment's info panel, centered on that place's coordinates.
 */
package mirelio.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import mirelio.model.Positioning;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final LocationMapFragment fragment;
	MarkerClickListener(LocationMapFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		System.out.println("Marker点击了");
		LatLng point = marker.getPosition();
		Positioning place = null;
		// A marker with z-index 999 is not read; when no place is found, nothing is shown.
		if (marker.getZIndex() != 999) {
			Bundle bundle = marker.getExtraInfo();
			place = (Positioning) bundle.get("cover");
		}
		if (place == null) {
			return false;
		}
		LatLng myLatlng = new LatLng(Double.valueOf(place.getLatitude()), Double.valueOf(place.getLongitude()));
		fragment.showPlace(place, myLatlng);
		return false;
	}
}
