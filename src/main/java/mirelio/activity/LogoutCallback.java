/*
 * Handles the server reply to a logout request by parsing the JSON body and showing its "code". On
 * code 200 it blanks the stored encrypted password and app key and clears the remember flag. Every
 * path, including an empty body or a parse failure, dismisses the loading dialog.
 */
package mirelio.activity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import mirelio.data.ProgressDialog;

class LogoutCallback extends AjaxCallback<String> {
	final TestActivity activity;

	LogoutCallback(TestActivity activity) {
		this.activity = activity;
	}

	// 处理退出登录的返回结果
	@Override
	public void callback(String url, String json, AjaxStatus status) {
		try {

			if (json != null && json.length() > 0) {
				JSONObject jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("code");
				Logger.show(code + "", activity.getActivity());
				// Only 200 counts as success; any other code leaves the saved credentials
				// untouched.
				if (code == 200) {
					Logger.show("已安全退出！", activity.getActivity());
					// 清除帐号信息
					PrefsHelper.getInstance(activity.getActivity()).putEncryptedString("logPwd", "");
					PrefsHelper.getInstance(activity.getActivity()).putEncryptedString("appkey", "");
					PrefsHelper.getInstance(activity.getActivity()).putBoolean("isremember", false);
					ProgressDialog.dismissLoading();
				} else {
					Logger.show("网络操作失败！", activity.getActivity());
					ProgressDialog.dismissLoading();
				}
			} else {
				Logger.show("返回数据出错！", activity);
				ProgressDialog.dismissLoading();
			}

		} catch (JSONException e) {
			// Reached when the body is not a JSON object or lacks an integer "code", so the dialog
			// is still closed.
			ProgressDialog.dismissLoading();
			e.printStackTrace();
		}
	}

}
