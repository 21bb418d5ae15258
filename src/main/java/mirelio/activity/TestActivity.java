/*
 * Screen of fifteen buttons that open other screens: initListeners finds them by ids button1 to
 * button15 and initCustomViews makes this activity their click listener, so onClick dispatches on
 * the view id. Most buttons just start an activity; button1 also fires a GetConfigInfo list
 * request first, and button15 shows a loading dialog and posts a logout request through AQuery
 * with a LogoutCallback. The three onResult callbacks are empty.
 */
package mirelio.activity;

import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.activity.client.AddClientComplieActivity;
import mirelio.activity.client.ClientInfoActivity;
import mirelio.activity.client.ClientListActivity;
import mirelio.activity.home.MainHomeActivity;
import mirelio.activity.partner.PartnerAvtivity;
import mirelio.activity.person.LoginActivity;
import mirelio.activity.person.SignInActivity;
import mirelio.activity.report.StateMentActivity;
import mirelio.data.ProgressDialog;
import mirelio.fragment.HomeFragMentActivity;
import mirelio.home.HomeActivity;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

public class TestActivity extends BaseActivity implements View.OnClickListener,HttpGetData.ResultListener{
	
	/**
	 * 按钮
	 */
	Button signInButton,statementButton,partnerButton,homeButton,
		   mainHomeButton,homeFragButton,loginButton,spareButton,
		   clientInfoButton,addClientButton,clientListButton,aboutButton,
		   feedbackButton,resultsButton,logoutButton;
	

	/**
	 * Created at field initialisation with this activity and used only for the logout ajax call.
	 */
	AQuery httpClient=new AQuery(this);
	HttpGetData requester;
	@Override
	public void initLayout() {
		this.setContentView(R.layout.testactivity_delete);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		// requester must exist before any click, since button1 uses it.
		requester=new HttpGetData(this);
		signInButton=(Button) findViewById(R.id.button1);
		statementButton=(Button) findViewById(R.id.button2);
		partnerButton=(Button) findViewById(R.id.button3);
		homeButton=(Button) findViewById(R.id.button4);
		mainHomeButton=(Button) findViewById(R.id.button5);
		homeFragButton=(Button) findViewById(R.id.button6);
		loginButton=(Button) findViewById(R.id.button7);
		spareButton=(Button) findViewById(R.id.button8);
		clientInfoButton=(Button) findViewById(R.id.button9);
		addClientButton=(Button) findViewById(R.id.button10);
		clientListButton=(Button) findViewById(R.id.button11);
		aboutButton=(Button) findViewById(R.id.button12);
		feedbackButton=(Button) findViewById(R.id.button13);
		resultsButton=(Button) findViewById(R.id.button14);
		logoutButton=(Button) findViewById(R.id.button15);
	}

	@Override
	public void initCustomViews() {
		// Relies on the buttons having been found in initListeners; a button still null here would
		// throw.
		signInButton.setOnClickListener(this);//签到
		statementButton.setOnClickListener(this);//业务报表
		partnerButton.setOnClickListener(this);//伙伴联盟
		homeButton.setOnClickListener(this);//主页
		mainHomeButton.setOnClickListener(this);//主页
		homeFragButton.setOnClickListener(this);//主页信息
		loginButton.setOnClickListener(this);//登陆
		spareButton.setOnClickListener(this);
		clientInfoButton.setOnClickListener(this);//客户信息
		addClientButton.setOnClickListener(this);//录入
		clientListButton.setOnClickListener(this);//客户列表
		aboutButton.setOnClickListener(this);//关于
		feedbackButton.setOnClickListener(this);//投诉
		resultsButton.setOnClickListener(this);//成绩
		logoutButton.setOnClickListener(this);//退出
	}

	@Override
	public void onClick(View v) {
		// This sessionId feeds only the button1 request; requestLogout reads its own from the
		// "appkey" preference.
		final String sessionId="YOUR_SESSION_ID";
		switch (v.getId()) {
			//签到
			case R.id.button1:
				 //把Android中的json对象封装
		    	 Map param=new  HashMap();
		    	 //写入参数
		    	 param.put("sess_id", sessionId);
		         // The list request is fired and SignInActivity starts right away without waiting
		         // for its result.
		         requester.fetchList(param, this, "GetConfigInfo", "GetConfigInfos", this);
				ActivityNavigator.start(getActivity(), SignInActivity.class);
				break;
				//业务报表
			case R.id.button2:
				ActivityNavigator.start(getActivity(), StateMentActivity.class);
				break;
				//伙伴联盟
			case R.id.button3:
				ActivityNavigator.start(getActivity(), PartnerAvtivity.class);
				break;
				//主页
			case R.id.button4:
				ActivityNavigator.start(getActivity(), HomeActivity.class);
				break;
				//主页
			case R.id.button5:
				ActivityNavigator.start(getActivity(), MainHomeActivity.class);
				break;
				//主页信息
			case R.id.button6:
				ActivityNavigator.start(getActivity(), HomeFragMentActivity.class);
				break;
				//登陆
			case R.id.button7:
				ActivityNavigator.start(getActivity(), LoginActivity.class);
				break;
				//客户信息
			case R.id.button9:
				ActivityNavigator.start(getActivity(), ClientInfoActivity.class);
				break;
				//录入
			case R.id.button10:
				ActivityNavigator.start(getActivity(), AddClientComplieActivity.class);
				break;
				//客户列表
			case R.id.button11:
				ActivityNavigator.start(getActivity(), ClientListActivity.class);
				break;
				//关于
			case R.id.button12:
				ActivityNavigator.start(getActivity(), AboutActivity.class);
				break;
				//投诉建议
			case R.id.button13:
				ActivityNavigator.start(getActivity(), AddFeedBackActivity.class);
				break;
				//个人业绩
			case R.id.button14:
				ActivityNavigator.start(getActivity(), ResultsActivity.class);
				break;
				//退出
			case R.id.button15:
				//显示进度条
			     ProgressDialog.showLoading(getActivity(), "安全退出中...");
				// The loading dialog stays up when onClick returns; nothing in this class
				// dismisses it.
				requestLogout();
			   
			     
				break;
		}
	}
	
    /**
     * Posts sess_id from the encrypted "appkey" preference, empty when absent, and hands the
     * String response to a LogoutCallback built with this activity.
     */
    public void requestLogout(){
	    String sessionid= PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
	    //Json类型
	    Map params=new HashMap<String,String>();
        //添加参数
	    params.put("sess_id",sessionid);
       //发送请求,回调函数
       httpClient.ajax("http://app-server.example/mobile.php/Public/logOut", params, String.class, new LogoutCallback(this));
    }
    
	/**
	 * Empty: nothing in this class reacts to HttpGetData results.
	 */
	@Override
	public void onResult(int flag, String describe, Object code, String httpResult) {
		
	}
	@Override
	public void onResult(int flag, String describe, List reslultList, String httpResult) {
		
	}
	@Override
	public void onResult(int flag, String describe, String assesid, String httpResult) {
		
	}
	
	
	
}
