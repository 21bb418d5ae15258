/*
 * Opens the personal screen for a tapped ranking row that belongs to a person; rows carrying a
 * group id only show that id in a toast.
 */
package mirelio.activity.ranking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.activity.person.SelectPersonalActivity;
import mirelio.data.AppState;
import mirelio.model.User;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final RankingListActivity activity;

	ListItemClickListener(RankingListActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the adapter index, so position 2 reads item 1;
		// position 0 stays 0.
		if (position != 0)
			position--;
		User.AchiveRecord item = (User.AchiveRecord) activity.adapter.getItem(position);
		if (item != null) {
			Logger.log(activity.logTag, item.toString());

			if (StringUtil.isEmpty(item.getGroupId())) {

				Logger.log(activity.logTag, "OperationUser" + activity.operationUser);
				Logger.log(activity.logTag, "BeOperationUser" + item.getUid());
				Intent intent = new Intent(activity,
						SelectPersonalActivity.class);
				// Set before the screen starts; the operating user comes from the intent that
				// opened the ranking screen and the operated-on user is the row's uid.
				AppState.syncVersion = 1;
				intent.putExtra("Judgejump", "2");
				intent.putExtra("userID", item.getUid() + "");
				intent.putExtra("OperationUser", activity.operationUser);
				intent.putExtra("BeOperationUser", item.getUid());
				ActivityNavigator.startIntent(intent, activity.getActivity());

			} else {
				Logger.log(activity.logTag, "组不能进去");
				Logger.showToast(item.getGroupId(), activity);
			}

		}

	}

}
