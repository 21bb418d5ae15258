/*
 * Collects a free-text client record from a form and posts it through HttpGetData as the
 * "AddClientRecord" action, with type "3" and a session key read from encrypted preferences. Of
 * the three onResult overloads, only the String one acts on the reply. The intent extras wSelect,
 * OperationUser and BeOperationUser are read in initListeners. They are passed unchanged to
 * ClientInfoActivity both after a successful save and on Back. The pending flag stops a second
 * save from being sent while one is outstanding.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.androidquery.AQuery;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

public class AddClientRecordActivity extends BaseActivity implements View.OnClickListener, HttpGetData.ResultListener {
	AQuery finder;
	HttpGetData presenter;
	boolean pending = true;
	String content;
	String wSelect;
	String OperationUser;
	String BeOperationUser;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addclientrecord);
	}

	@Override
	public void initListeners() {
		setHeaderTitle("客户记录");
		// The launching intent must carry extras; a missing key leaves its field null, and it is
		// forwarded as null.
		wSelect = getIntent().getExtras().getString("wSelect");
		OperationUser = getIntent().getExtras().getString("OperationUser");
		BeOperationUser = getIntent().getExtras().getString("BeOperationUser");
		finder = new AQuery(this);
		presenter = new HttpGetData(this);
		findViewById(R.id.ivexit).setOnClickListener(new ClientInfoRecordListener(this));
		finder.id(R.id.btnAddClient).clicked(this);
		
	}

	@Override
	public void initCustomViews() {

	}

	@Override
	public void initData() {

	}
	@Override
	public void onClick(View v) {
		// pending starts true. Once it is set false, later clicks do nothing until a failed result
		// sets it back to true.
		if(pending){
			// Whitespace-only input trims to empty, so it is rejected with a toast instead of
			// being sent.
			content = finder.id(R.id.etaddclientcontent).getText().toString().trim();
			if(content != null && !content.equals("")){
				saveClientRecord();
				// only block further clicks once a save request has been sent
				pending=false;
			}else{
				Logger.toast("请检查您填写的信息是否正确！", getActivity());
			}
		}
	}
	
	public void saveClientRecord(){
		Map<String, Object> params = new HashMap<String, Object>();
		// The record is filed under the user being operated on, not under OperationUser.
		params.put("user_id", BeOperationUser);
		params.put("content", content);
		params.put("type", "3");
		// If no session key is stored, the empty default is sent.
		params.put("sess_id", PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey", ""));
		// This loading dialog is dismissed at the end of onResult, whatever code comes back.
		ProgressDialog.showLoading(this, "正在保存到访记录...");
		presenter.requestByAction(params, this, "AddClientRecord");
	}

	@Override
	public void onResult(int resultCode, String action, Object data, String id) {
		
	}

	@Override
	public void onResult(int resultCode, String action, String data, String id) {
		if (resultCode == 1) {
			Logger.toast("请检查当前网络是否可用！", getActivity());
		} else if (resultCode == 2) {
			Logger.toast("请检查当前网络是否可用！", getActivity());
		} else if (resultCode == 3) {
			Logger.toast("访问网络数据失败！", getActivity());
		}else if (resultCode == 4) {
			// Code 4 shows the action argument itself as the message.
			Logger.toast(action, getActivity());
		} else if (resultCode == 5) {
			Logger.toast("添加成功！", getActivity());
			// On success this screen reopens ClientInfoActivity with the same three extras and
			// then finishes, so it does not stay on the back stack.
			Intent intent = new Intent(getActivity(),ClientInfoActivity.class);
			intent.putExtra("wSelect", wSelect);
			intent.putExtra("OperationUser", OperationUser);
			intent.putExtra("BeOperationUser", BeOperationUser);
			ActivityNavigator.startIntent(intent, getActivity());
			getActivity().finish();
		}
		// Only failure codes 1 to 4 unlock the form for a retry. Code 5 closes the screen, and any
		// other code leaves pending false.
		if (resultCode >= 1 && resultCode <= 4) {
			pending = true;
		}
		ProgressDialog.dismissLoading();
	}

	@Override
	public void onResult(int resultCode, String action, List data, String id) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {//getRepeatCount()过滤重复
        	// A first Back press navigates the same way as a successful save, and super.onKeyDown
        	// still runs afterwards.
        	Intent intent = new Intent(getActivity(),ClientInfoActivity.class);
			intent.putExtra("wSelect", wSelect);
			intent.putExtra("OperationUser", OperationUser);
			intent.putExtra("BeOperationUser", BeOperationUser);
			ActivityNavigator.startIntent(intent, getActivity());

            finish();//结束当前的activity的生命周期
        }
        return super.onKeyDown(keyCode, event);
    }
}
