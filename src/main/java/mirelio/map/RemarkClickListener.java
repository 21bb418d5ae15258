/*
 * Handles the remark dialog's submit and close buttons. Submit puts the remark and the fragment's
 * latest location into the shared requestParams map and sends it, and the fragment receives the
 * reply through onResult.
 */
package mirelio.map;

import android.util.Log;
import android.view.View;

import cn.renmeto.util.Logger;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

class RemarkClickListener implements View.OnClickListener {
	final LocationMapFragment fragment;
	RemarkClickListener(LocationMapFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitRemark:
			// While an earlier submission waits for its reply, submitEnabled is false and only a
			// please-wait toast appears.
			if (fragment.submitEnabled) {
				/**
				 * 显示提交dialog
				 */
				ProgressDialog.showLoading(fragment.getActivity(), fragment.getResources().getString(R.string.SendPositioning));
				String remarkString = fragment.remarkInput.getText().toString().trim();
				Log.i(fragment.tag, "latitude:" + fragment.currentLatLng.latitude);
				Log.i(fragment.tag, "longitude:" + fragment.currentLatLng.longitude);
				Log.i(fragment.tag, "city:" + fragment.city);
				Log.i(fragment.tag, "Street:" + fragment.street);
				Log.i(fragment.tag, "StreetNumber:" + fragment.streetNumber);
				Log.i(fragment.tag, "AddrStr:" + fragment.address);
				Log.i(fragment.tag, "remark:" + remarkString);
				
				// Position, city and address come from the fragment's fields, so the request
				// carries whatever the most recent location callback stored.
				fragment.requestParams.put("remark", remarkString);
				fragment.requestParams.put("lat_x", fragment.currentLatLng.latitude);
				fragment.requestParams.put("lng_y", fragment.currentLatLng.longitude);
				fragment.requestParams.put("city", fragment.city);
				fragment.requestParams.put("address", fragment.address);
				fragment.requestParams.put("time", JsonUtil.getMonthStartTime());
				fragment.requestParams.put("remark", remarkString);
				/**
				 * 更新一些信息
				 */
				fragment.submitEnabled = false;
				/**
				 * 提交服务器
				 */
				fragment.httpRequester.requestByAction(fragment.requestParams, fragment, fragment.tag);
				// The remark dialog closes right after sending, while the loading dialog stays
				// until onResult dismisses it.
				fragment.remarkDialog.dismiss();
			} else {
				Logger.showToast(fragment.getResources().getString(R.string.moment),fragment.getActivity());
			}
			break;
		case R.id.exitRemark:
			fragment.remarkDialog.dismiss();
			break;
		default:
			break;
		}

	}

}
