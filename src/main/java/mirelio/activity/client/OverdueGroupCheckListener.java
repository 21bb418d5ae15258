/*
 * Records the group scope chosen in the filter panel. rbtngroup empties user slots 1 and 2 and
 * sets isZuClient to "1". rbtnall restores operationUser into slot 1 or 2 according to
 * userPosition and sets "2", which the confirm button applies again.
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

/**
 * 客户所属组 事件监听类
 */
class OverdueGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
	final OverdueListActivity activity;

	OverdueGroupCheckListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 根据选择单选按钮的结果进行相应操作
		switch (checkedId) {
		case R.id.rbtngroup:
			activity.columnValues[1] = "";
			activity.columnValues[2] = "";
			activity.isZuClient = "1";
			break;

		case R.id.rbtnall:
			if (activity.userPosition.equals("1")
					|| activity.userPosition.equals("2")) {
				activity.columnValues[1] = activity.operationUser;
			} else if (activity.userPosition.equals("3")) {
				activity.columnValues[2] = activity.operationUser;
			}
			activity.isZuClient = "2";
			break;
		default:
			break;
		}
	}
}
