package mirelio.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 拨打电话确认按钮 */
class DialogSubmitListener implements View.OnClickListener {

	final SelectPersonalActivity selectPersonalActivity;
	private final String phone;

	DialogSubmitListener(SelectPersonalActivity selectPersonalActivity, String phone) {
		this.selectPersonalActivity = selectPersonalActivity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		selectPersonalActivity.startActivity(intent);
		selectPersonalActivity.dialog.dismiss();
	}
}
