/*
 * Handles a pick in the grade list. The position is stored in the shared AdapterModes.gradeIndex
 * and highlighted, the adapter's label goes to extraInfo and the grade button, and the dialog
 * closes.
 */
package mirelio.activity.client;

import android.view.View;
import android.widget.AdapterView;

import mirelio.home.R;
import mirelio.data.AdapterModes;
import com.androidquery.AQuery;

/*
 * 客户修改等级 点击监听类
 */
class ModifyClientGradeItemListener implements AdapterView.OnItemClickListener {
	final ModifyClientActivity activity;

	ModifyClientGradeItemListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
		AdapterModes.gradeIndex = position;

		activity.gradeAdapter.setSelected(position);

		activity.extraInfo = (String) activity.gradeAdapter.getItem(position);

		// The level is one-based, so position 0 is stored as "1".
		activity.customerInfo.setLevel(String.valueOf(position + 1));
		activity.viewFinder.id(R.id.btngrade).text(activity.extraInfo);
		activity.gradeDialog.dismiss();
	}
}
