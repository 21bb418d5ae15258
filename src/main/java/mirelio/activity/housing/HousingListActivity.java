/*
 * Shows a screen headed 房源 with a ListView backed by a HousingAdapter.
 */
package mirelio.activity.housing;

import android.widget.ListView;

import mirelio.adapter.HousingAdapter;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;

/**
 * @description 房源
 */
public class HousingListActivity extends BaseActivity {
	ListView listView;
	HousingAdapter adapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_housing);
	}

	@Override
	public void initData() {
		adapter = new HousingAdapter(getActivity());
	}

	@Override
	public void initListeners() {
		setHeaderTitle("房源");
		
		listView = (ListView) findView(R.id.iv_houSingList);
		// Relies on initData having already built the adapter; otherwise this call receives null.
		listView.setAdapter(adapter);
	}

	@Override
	public void initCustomViews() {

	}
}
