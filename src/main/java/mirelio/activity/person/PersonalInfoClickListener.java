/*
 * Routes PersonalInfoActivity's clicks by view id. The three modify entries act as tabs: each
 * shows one of the image, basic-info and password panels and hides the other two. The camera and
 * album entries each fire once behind their own flag. The two submit buttons trim the form fields
 * into the activity, validate them, and then either call the activity's save method or show a
 * message and close the loading indicator.
 */
package mirelio.activity.person;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

/**
 * 用户修改信息控件监听
 */
class PersonalInfoClickListener implements View.OnClickListener {

	final PersonalInfoActivity personalInfoActivity;

	PersonalInfoClickListener(PersonalInfoActivity personalInfoActivity) {
		this.personalInfoActivity = personalInfoActivity;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.modify_avator://修改头像信息
				personalInfoActivity.viewHolder.id(R.id.upDateImage).visibility(View.VISIBLE);
				personalInfoActivity.viewHolder.id(R.id.upDatebasicInfo).visibility(View.GONE);
				personalInfoActivity.viewHolder.id(R.id.upDatePwd).visibility(View.GONE);
				break;
			case R.id.modify_info://修改基本信息
				personalInfoActivity.viewHolder.id(R.id.upDateImage).visibility(View.GONE);
				personalInfoActivity.viewHolder.id(R.id.upDatebasicInfo).visibility(View.VISIBLE);
				personalInfoActivity.viewHolder.id(R.id.upDatePwd).visibility(View.GONE);
				break;
			case R.id.modify_password://修改密码
				personalInfoActivity.viewHolder.id(R.id.upDateImage).visibility(View.GONE);
				personalInfoActivity.viewHolder.id(R.id.upDatebasicInfo).visibility(View.GONE);
				personalInfoActivity.viewHolder.id(R.id.upDatePwd).visibility(View.VISIBLE);
				break;
			case R.id.take_photo://启动摄像机
				// The camera uses idle and the album uses idleFlag, so using one does not block
				// the other; this listener never sets either back to true.
				if (personalInfoActivity.idle) {
					personalInfoActivity.takePhoto();
					personalInfoActivity.idle = false;
				}
				break;
			case R.id.from_ablum://从相册相机选择
				if (personalInfoActivity.idleFlag) {
					personalInfoActivity.pickFromAlbum();
					personalInfoActivity.idleFlag = false;
				}
				break;

			case R.id.llsex://性别选择
				personalInfoActivity.showSexDialog();
				break;
			case R.id.sex://性别选择
				personalInfoActivity.showSexDialog();
				break;
			case R.id.btnEditinfo://修改信息提交
				personalInfoActivity.trueNameValue = personalInfoActivity.viewHolder.id(R.id.truename)
						.getText().toString().trim();
				personalInfoActivity.phone = personalInfoActivity.viewHolder.id(R.id.phone)
						.getText().toString().trim();
				// Both values are trimmed first, so a name of only spaces counts as empty and
				// blocks saving.
				if (StringUtil.isEmpty(personalInfoActivity.trueNameValue)
						|| StringUtil.isEmpty(personalInfoActivity.phone)) {
					Logger.showMessage("请检查基本信息是否填写正确！",personalInfoActivity);
					ProgressDialog.dismissLoading();
				} else {
					personalInfoActivity.saveBaseInfo();
				}
				break;
			case R.id.btnQuedin://修改密码提交
				personalInfoActivity.oldPwd = personalInfoActivity.viewHolder.id(R.id.etOldPwd).getText()
						.toString().trim();
				// enteredNewPwd holds the text of etNewsPwd, and newPwd holds etSurePwd.
				personalInfoActivity.enteredNewPwd = personalInfoActivity.viewHolder.id(R.id.etNewsPwd).getText()
						.toString().trim();
				personalInfoActivity.newPwd = personalInfoActivity.viewHolder.id(R.id.etSurePwd).getText()
						.toString().trim();
				// Only the two new entries are compared, after trimming, so "abc" and "abc "
				// match; the old password is read but not checked here.
				if (!personalInfoActivity.enteredNewPwd.equals(personalInfoActivity.newPwd)) {
					Logger.showMessage("两次输入密码不一致！",personalInfoActivity);
					ProgressDialog.dismissLoading();
				} else {
					personalInfoActivity.updatePassword();
				}
				break;
		}

	}
}
