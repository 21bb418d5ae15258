/*
 * Shared click handler for buttons in the modify screen's dialogs, dispatched on the clicked
 * view's id. Exit buttons dismiss their own dialog, the phone submit checks the number and hands
 * it to checkPhone, and the remark submit stores the remark and shows it on btnmore. Any other id
 * is ignored.
 */
package mirelio.activity.client;

import android.view.View;

import mirelio.home.R;
import cn.renmeto.util.Logger;

class ModifyClientDialogClickListener implements View.OnClickListener {
	final ModifyClientActivity activity;

	ModifyClientDialogClickListener(ModifyClientActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.exitbuilding:
			activity.buildingDialog.dismiss();
			break;
		// 客户修改界面 等级选择对话框退出按钮
		case R.id.exitgrade:
			activity.gradeDialog.dismiss();
			break;

		case R.id.submitPhone:
			// The number is trimmed first, so input made only of spaces is rejected as empty; the
			// phone dialog is not dismissed here in either case.
			activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
			if (activity.phoneNumber == null || activity.phoneNumber.equals("")) {
				Logger.showMessage("联系电话不能为空！",
						activity.getActivity());
			} else {
				activity.checkPhone(activity.phoneNumber);
			}
			break;
		case R.id.exitDialog:
			activity.phoneDialog.dismiss();
			break;
		case R.id.submitRemark:
			// This check uses the trimmed text, so spaces alone count as empty. The stored remark is
			// trimmed.
			if (activity.remarkEdit3.getText().toString() == null
					|| activity.remarkEdit3.getText().toString().trim().equals("")) {
				Logger.showMessage("备注填写不正确！", activity);
			} else {
				activity.remark = activity.remarkEdit3.getText().toString().trim();
				activity.viewFinder.id(R.id.btnmore).text(activity.remark);
				activity.remarkDialog.dismiss();
			}
			break;
		case R.id.exitRemark:
			activity.remarkDialog.dismiss();
			break;
		case R.id.exitstate:
			activity.stateDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
