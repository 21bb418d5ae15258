/*
 * Handles clicks on the map screen's buttons by view id, acting on the fragment's map and state:
 * zoom in, zoom out, relocate, open the remark dialog, or show the host activity's menu.
 */
package mirelio.map;

import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

import cn.renmeto.util.Logger;
import com.androidquery.AQuery;
import mirelio.home.R;

class MapClickListener implements View.OnClickListener {
	final LocationMapFragment fragment;
	MapClickListener(LocationMapFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		MapStatusUpdate mapStatusUpdate;
		switch (view.getId()) {
		/**
		 * 放大
		 */
		case R.id.amplification:
			mapStatusUpdate = MapStatusUpdateFactory.zoomIn();// 设置缩放级别
			fragment.baiduMap.animateMapStatus(mapStatusUpdate);
			break;
		/**
		 * 缩小
		 */
		case R.id.narrow:
			mapStatusUpdate = MapStatusUpdateFactory.zoomOut();// 设置缩放级别
			fragment.baiduMap.animateMapStatus(mapStatusUpdate);
			break;
		case R.id.ivImage:
			// With firstLocation set, the next fix recenters the map and toasts the address;
			// startLocation reuses the existing client when there is one.
			fragment.firstLocation = true;
			Logger.showToast(fragment.getResources().getString(R.string.Mylocation),fragment.getActivity());
			fragment.startLocation();
			break;
		case R.id.Map_add:
			// Hides the info panel, logs the most recent fix stored in the fragment, then opens
			// the remark dialog.
			fragment.viewFinder.id(R.id.MyRealate).visibility(View.GONE);
			Log.i(fragment.tag, "latitude:" + fragment.currentLatLng.latitude);
			Log.i(fragment.tag, "longitude:" + fragment.currentLatLng.longitude);
			Log.i(fragment.tag, "city:" + fragment.city);
			Log.i(fragment.tag, "Street:" + fragment.street);
			Log.i(fragment.tag, "StreetNumber:" + fragment.streetNumber);
			Log.i(fragment.tag, "AddrStr:" + fragment.address);
			fragment.showRemarkDialog();
			break;
		// The cast requires the host activity to be a MapActivity.
		case R.id.tvImageView:
			fragment.viewFinder.id(R.id.MyRealate).visibility(View.GONE);
			((MapActivity) fragment.getActivity()).showMenu();
			break;
		default:
			break;
		}
	}

}
