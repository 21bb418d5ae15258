/*
 * Opens StatementActivity for a tapped row of the statement list, passing the operating user, the
 * row's admin id and the RepairRecord itself as intent extras.
 */
package mirelio.activity.statement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.app.ActivityNavigator;
import mirelio.model.RepairRecord;

/**
 * 打开详情
 * 
 *
 */
class ItemOpenListener implements AdapterView.OnItemClickListener {

	final StatementListActivity activity;

	ItemOpenListener(StatementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {

		// Positions above zero are shifted down by one before indexing the adapter, so position 3
		// reads item 2, while position 0 reads item 0.
		int truePosition = position;
		if (truePosition != 0) {
			truePosition = position - 1;
		} else {
			truePosition = position;
		}

		RepairRecord repairRecord = (RepairRecord) activity.adapter
				.getItem(truePosition);
		Intent intent = new Intent(activity.getActivity(),
				StatementActivity.class);

		intent.putExtra("OperationUser", activity.operationUser);
		intent.putExtra("BeOperationUser", repairRecord.getAdminId());
		intent.putExtra("GetRep", repairRecord);
		ActivityNavigator.startIntent(intent, activity.getActivity());

	}

}
