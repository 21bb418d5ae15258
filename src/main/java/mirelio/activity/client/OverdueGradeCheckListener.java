/*
 * Maps the four grade radio buttons to selectedGrade values 1 to 4, which the filter panel's
 * confirm turns into the grade filter. Other ids leave the value as it was.
 */
package mirelio.activity.client;

import android.widget.RadioGroup;

import mirelio.home.R;

/**
 * 客户等级选择事件监听类
 */
class OverdueGradeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final OverdueListActivity activity;

	OverdueGradeCheckListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.gradeA:
			activity.selectedGrade = 1;
			break;
		case R.id.gradeB:
			activity.selectedGrade = 2;
			break;
		case R.id.gradeC:
			activity.selectedGrade = 3;
			break;
		case R.id.gradeD:
			activity.selectedGrade = 4;
			break;
		default:
			break;
		}
	}
}
