package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.home.R;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;

/**
 * 客户修改 楼盘 点击监听类
 */
class ModifyClientBuildingItemListener implements AdapterView.OnItemClickListener {
	final ModifyClientActivity activity;

	ModifyClientBuildingItemListener(ModifyClientActivity _act) {
		this.activity = _act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.buildingAdapter.setSelected(position);
		AdapterModes.buildingIndex = position;

		// position indexes AppState.positionOptions directly, so it must be a valid index into that
		// list, or get throws.
		activity.buildId = AppState.positionOptions.get(position).getId();
		System.out.println("mBuild_id:21" + activity.buildId);

		// The button label comes from the adapter, while the id comes from AppState.positionOptions.
		String temp = (String) activity.buildingAdapter.getItem(position);

		activity.viewFinder.id(R.id.btnBuilding).text(temp);
		activity.buildingDialog.dismiss();

	}
}
