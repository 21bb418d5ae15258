/*
 * Sends user feedback to the server. onClick trims the text and rejects it if empty.
 * submitFeedback then adds the device model and the stored session key, shows a loading dialog and
 * issues an AddFeedBack request. The reply arrives in onResult(String...), which maps result codes
 * to messages, closes the screen on success and always hides the dialog.
 */
package mirelio.activity;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

public class AddFeedBackActivity extends BaseActivity implements
		OnClickListener,HttpGetData.ResultListener {

	AQuery viewHolder;

	HttpGetData requestHelper;

	String appKey;
	String feedbackText;

	/**
	 * Fallback device name used when Build.MODEL is empty.
	 */
	String equipName = "Android";

	@Override
	public void initLayout() {

	}

	@Override
	public void initData() {
		// The layout is set here, and the submit button and text field that later code looks up
		// belong to it.
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void initListeners() {
		setHeaderTitle("意见反馈");
		viewHolder = new AQuery(this);
		requestHelper = new HttpGetData(this);

		viewHolder.id(R.id.submitFeedback).clicked(this);
	}

	@Override
	public void initCustomViews() {

	}

	@Override
	public void onClick(View v) {
		// Trimming means whitespace-only input counts as empty and is not sent.
		feedbackText = viewHolder.id(R.id.etfeedback).getText()
				.toString().trim();
		if (!StringUtil.isEmpty(feedbackText)) {
			submitFeedback();
		} else {
			// 提示信息
			Logger.show("请检查您填写的信息是否正确！", AddFeedBackActivity.this);
		}
	}

	public void submitFeedback() {

		appKey = PrefsHelper.getInstance(AddFeedBackActivity.this)
				.getDecryptedString("appkey", "");

		// Device model reported by the platform; any empty value falls back to the default name.
		equipName = Build.MODEL;
		if (StringUtil.isEmpty(equipName)) {
			equipName = "Android";
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("contents", feedbackText);
		params.put("equip_name", equipName);
		// The session key is the decrypted "appkey" preference, or an empty string if none is
		// stored.
		params.put("sess_id", appKey);

		ProgressDialog.showLoading(this, "正在提交意见...");
		// The answer comes back through onResult(int, String, String, String).
		requestHelper.requestByAction(params, AddFeedBackActivity.this, "AddFeedBack");
	}

	@Override
	public void onResult(int code, String msg, List data,String method) {
		
	}
	
	@Override
	public void onResult(int code, String msg, Object data,
			String method) {
		
	}
	
	@Override
	public void onResult(int code, String msg, String data,
			String method) {
		// Codes 1 and 2 show the same network message, 3 a fetch failure, and 4 invalid input;
		// only 5 counts as success and closes the screen.
		if (code == 1) {
			Logger.show("请检查当前网络是否可用！", AddFeedBackActivity.this);

		} else if (code == 2) {
			Logger.show("请检查当前网络是否可用！", AddFeedBackActivity.this);

		} else if (code == 3) {

			Logger.show("访问网络数据失败！", AddFeedBackActivity.this);
		} else if (code == 4) {
			Logger.show("请检查您填写的信息是否正确！", AddFeedBackActivity.this);
		}else if(code == 5){
			Logger.show("意见添加成功！", AddFeedBackActivity.this);
			AddFeedBackActivity.this.finish();
		}
		// Runs for every code, including codes outside 1–5, which show no message.
		ProgressDialog.dismissLoading();
	}
}
