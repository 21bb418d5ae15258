/*
 * Sets the sex to female: btnsex shows the label, the dialog closes, and the activity's sex code
 * becomes "2", while the male handler uses "1".
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;
import com.androidquery.AQuery;

/**
 * 客户修改性别监听类
 */
class ModifyClientFemaleClickListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientFemaleClickListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		activity.viewFinder.id(R.id.btnsex).text("女");
		activity.sexDialog.dismiss();

		activity.sex = "2";
	}
}
