/*
 * Screen for writing a new report: the title starts as today's date followed by the report label
 * and is capped at 25 characters, the content at 200. The submit button checks both trimmed
 * fields, then sends title, contents and sess_id through HttpGetData.requestByAction; the
 * string-result onResult ends the request, and on success returns RESULT_OK so StateMentActivity
 * refreshes its list. The two text watchers toggle floating hints above the fields.
 */
package mirelio.activity.report;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.http.HttpGetData.ResultListener;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;

public class StateMentEditActivity extends BaseActivity implements View.OnClickListener,
	ResultListener {

	public EditText titleEdit;
	public EditText contextEdit;
	AQuery viewHelper ;

	HttpGetData requester;
	final String logTag = "StateMentEditActivity";

	TextWatcher titleWatcher = new TitleTextWatcher(this);
	TextWatcher contextWatcher = new ContextTextWatcher(this);
	/**
	 * Guards against double submission: cleared when a request is sent, set again when its string
	 * result arrives.
	 */
	boolean submitEnabled = true;	
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_statement_edit); 

	}

	@Override
	public void initData() {
		viewHelper = new AQuery(this);

	}

	@Override
	public void initListeners() {
		setHeaderTitle("报表");
		titleEdit = (EditText) findView(R.id.stateMentTitle);
		contextEdit = (EditText) findView(R.id.stateMentContext);
		titleEdit.setText(JsonUtil.getToday()+"报表");
		titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
		contextEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

		requester = new HttpGetData(this);

	}

	@Override
	public void initCustomViews() {
		viewHelper.id(R.id.signin_select_all).clicked(this);
        titleEdit.addTextChangedListener(titleWatcher);
        contextEdit.addTextChangedListener(contextWatcher);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_select_all:
			if (submitEnabled) {

			String title = titleEdit.getText().toString().trim();
			String contents = contextEdit.getText().toString().trim();
			// An empty field stops the send before the loading dialog or the guard change, so the
			// user can fix it and retry.
			if (StringUtil.isEmpty(title)) {
				Logger.showToast("请先输入标题", getActivity());
				break;
			}
			if (StringUtil.isEmpty(contents)) {
				Logger.showToast("请先输入内容", getActivity());
				break;
			}

			ProgressDialog.showLoading(getActivity(), "录入中...");
			Map<String, Object> maps = new HashMap<String, Object>();
			String sessionId = PrefsHelper.getInstance(this).getDecryptedString(
					"appkey", "");
			maps.put("title", title);
			maps.put("contents", contents);
			maps.put("sess_id", sessionId);
			// Cleared before the request so a second tap while it runs only shows a wait message.
			submitEnabled = false;
			requester.requestByAction(maps, this, "StateMentEditActivity");
		}else {
	           Logger.showToast("正在处理稍等", this); 
		}
			break;

		default:
			break;
		}

	}
	@Override
	public void onResult(int httpCode, String describe, List list,
			String method) {
		
	}

	@Override
	public void onResult(int httpCode, String describe, Object result,
			String method) {
		
	}
	@Override
	public void onResult(int httpCode, String describe, String code,
			String method) { 
		
		Logger.debug(logTag, "httpCode" + httpCode);
		Logger.debug(logTag, "describe" + describe);
		Logger.debug(logTag, "code" + code);					
		Logger.debug(logTag, "method" + method);

	 // The loading dialog is closed and the guard released for every result code, so a failed send
	 // can be retried.
	 ProgressDialog.dismissLoading();
	 submitEnabled = true;
		
		if (httpCode == 5) {
			// On success, a describe other than "ok" is still shown before the screen closes.
			if (!StringUtil.isEmpty(describe)&&!describe.equals("ok")) {
				Logger.showToast(describe, this);
			}
		
			setResult(RESULT_OK, new Intent(this, StateMentActivity.class));
			finish();

		} else {
		      if(!StringUtil.isEmpty(describe)) Logger.showToast(describe, this);
		}
	
		
		
	}


}
