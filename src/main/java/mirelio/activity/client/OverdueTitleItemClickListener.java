package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.home.R;
import com.androidquery.AQuery;

/**
 * 客户标题项目点击事件监听器
 */
class OverdueTitleItemClickListener implements AdapterView.OnItemClickListener {
	final OverdueListActivity activity;

	OverdueTitleItemClickListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.stateAdapter.setSelected(position);
		AdapterModes.titlePosition = position;
		// the first entry stands for the activity's own building
		if (position == 0) {
			activity.requestBuildId = activity.buildId;
		} else {
			// Other positions are offset by one into AppState.positionOptions, so position 3 reads
			// positionOptions.get(2).
			activity.requestBuildId = AppState.positionOptions.get(position - 1)
					.getId();
		}

		activity.stateName = (String) activity.stateAdapter.getItem(position);
		activity.viewFinder.id(R.id.tvTitle).text(activity.stateName);
		// requestBuildId must be set before loadClients runs. refreshList follows, and the dialog
		// closes last.
		activity.loadClients();

		// 重新加载客户列表数据
		activity.refreshList();

		// 释放对话框
		activity.stateDialog.dismiss();
	}
}
