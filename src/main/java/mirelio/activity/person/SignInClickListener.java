/*
 * Handles both remark dialog buttons. Submit shows a loading indicator, starts
 * SignInSucceedActivity and dismisses the indicator right after, leaving the remark dialog open;
 * exit dismisses SignInActivity.remarkDialog.
 */
package mirelio.activity.person;

import android.view.View;

import cn.renmeto.app.ActivityNavigator;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

class SignInClickListener implements View.OnClickListener {

	final SignInActivity signInActivity;

	SignInClickListener(SignInActivity fPwdActivity) {
		this.signInActivity = fPwdActivity;
	}

	@Override
	public void onClick(View view) {
		int viewid=view.getId();

		switch (viewid) {
			case R.id.submitRemark://提交按钮的点击
				//提交活动实现
				ProgressDialog.showLoading(signInActivity,"签到中...");
				ActivityNavigator.start(signInActivity.getActivity(), SignInSucceedActivity.class);//签到成功实现
				ProgressDialog.dismissLoading();
				break;
			case R.id.exitRemark://退出按钮点击实现
				signInActivity.remarkDialog.dismiss();
				break;
		}

	}

}
