/*
 * Runs the login screen. onCreate builds the layout, binds click handlers and the
 * remember-password checkbox, and asks the server for version data. onResume refills the house
 * name, user name, password and remember flag from encrypted preferences. A login runs as a chain
 * of asynchronous requests whose replies come back through the three onResult overloads, told
 * apart by their action string: the login reply carries a session key, which leads to
 * GetConfigInfos; that reply either requests GetRealEstate or opens the home screen, and
 * GetRealEstate always ends in the home screen.
 */
package mirelio.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.data.UpdateManager;
import mirelio.database2.DatabaseHelper;
import mirelio.dialog.ListDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.AppInformation;
import mirelio.model.BuildInfo;
import mirelio.model.User;
import mirelio.view.CircleImageView;

public class LoginActivity extends Activity implements HttpGetData.ResultListener {

	/**
	 * Filled from houseRepository on every saveUser call, so its initial null is never used for a
	 * write.
	 */
	@SuppressWarnings("rawtypes")
	Dao<User, Integer> userDao = null;
	EditText usernameEdit;
	String housesId;
	public String TAG = "LoginActivity";
	HttpGetData httpHelper;

	boolean rememberFlag;
	CircleImageView avatarView;
	String avatarPath;
	DatabaseHelper houseRepository;

	String buildName;
	String logName;
	String logPwd;

	public final int requestCode = 133;
	ListDialog houseDialog;
	/**
	 * False while a login or house-name request is in flight; each onResult overload sets it back
	 * to true.
	 */
	boolean idle = true;
	String[] houseNames = null;
	List houseList = new ArrayList();
	AQuery viewHolder;

	@Override
	protected void onRestart() {
		Logger.log(TAG, "onRestart");
		// The "close" preference is a one-shot marker: "1" finishes this screen, "2" forgets the
		// remembered password and empties the password field, and both reset the marker to empty
		// so it acts only once.
		String close = PrefsHelper.getInstance(this).getDecryptedString("close", "");
		Logger.log(TAG, "close:" + close);
		if (!StringUtil.isEmpty(close) && close.equals("1")) {
			PrefsHelper.getInstance(this).putEncryptedString("close", "");
			this.finish();
		} else {
			if (!StringUtil.isEmpty(close) && close.equals("2")) {
				PrefsHelper.getInstance(this).putBoolean("isremember", false);
				PrefsHelper.getInstance(this).putEncryptedString("logPwd2", "");
				viewHolder.id(R.id.userpwd).text("");
				PrefsHelper.getInstance(this).putEncryptedString("close", "");
			}
		}
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before initLayout calls setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		httpHelper = new HttpGetData(this);
		Logger.log(TAG, "进入程序...");
		// Order matters: initViews creates viewHolder, which loadLoginInfo and bindListeners both
		// need before they touch any view.
		initLayout();
		initData();
		initViews();
		bindListeners();
		PushManager.listTags(this);
		// Its reply arrives in the List onResult under the action GetVersion.
		checkVersion();
	}

	/**
	 * 初始化布局
	 */

	public void initLayout() {
		setContentView(R.layout.activity_login);
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {

	}

	@Override
	protected void onResume() {
		// Reloading on every resume shows values that a login or another screen stored while this
		// one was hidden; it relies on viewHolder having been built in onCreate.
		loadLoginInfo();
		super.onResume();
	}

	/**
	 * 装载用户登录信息
	 */
	public void loadLoginInfo() {
		avatarView = (CircleImageView) findViewById(R.id.imageview);
		// The avatar path is read from the "data" preference key, with an empty default.
		avatarPath = PrefsHelper.getInstance(this).getDecryptedString("data",
				"");

		AppUtils.loadImage(this, avatarPath, avatarView, R.drawable.default1);
		viewHolder.id(R.id.houseId).text(PrefsHelper.getInstance(this)
				.getDecryptedString("BuildName", ""));
		viewHolder.id(R.id.username).text(PrefsHelper.getInstance(this)
				.getDecryptedString("logName", ""));
		viewHolder.id(R.id.userpwd).text(PrefsHelper.getInstance(this)
				.getDecryptedString("logPwd", ""));
		viewHolder.id(R.id.remember_pwd).checked(PrefsHelper
				.getInstance(this).getBoolean("isremember", false));
	}

	/**
	 * 初始化视图
	 * 
	 */
	public void initViews() {
		AppState.clearCaches();
		findViewById(R.id.exitlayout).setVisibility(View.GONE);
		TextView topTitle = (TextView) findViewById(R.id.tvTitle);
		usernameEdit = (EditText) findViewById(R.id.username);
		topTitle.setText("登录");
		// Must exist before the loadLoginInfo call below, which writes every field through it.
		viewHolder = new AQuery(this);
		houseRepository = new DatabaseHelper(this);
		loadLoginInfo();
	}

	/**
	 * 设置监听器
	 */
	public void bindListeners() {
		viewHolder.id(R.id.login).clicked(clickListener);
		viewHolder.id(R.id.houseId).clicked(clickListener);
		viewHolder.id(R.id.f_pwd).clicked(clickListener);
		// Ticking or unticking the box is handled by RememberCheckListener, and login later reads
		// the stored "isremember" flag, not the box itself.
		viewHolder.id(R.id.remember_pwd).getCheckBox()
				.setOnCheckedChangeListener(new RememberCheckListener(this));
	}

	boolean autoLogin = true;

	/**
	 * Checks house, then user name, then password, and stops at the first empty one, so only one
	 * toast appears; with both house and user name empty, only the house prompt shows.
	 */
	public boolean checkInput() {
		String house = String.valueOf(viewHolder.id(R.id.houseId).getText());
		String username = String.valueOf(viewHolder.id(R.id.username).getText());
		String pwd = String.valueOf(viewHolder.id(R.id.userpwd).getText());
		boolean inputCheck = true;

		if (TextUtils.isEmpty(house)) {
			inputCheck = false;
			Logger.toast("请选择进入楼盘", LoginActivity.this);
		} else if (TextUtils.isEmpty(username)) {
			inputCheck = false;
			Logger.toast("用户不能为空！", LoginActivity.this);
		} else if (TextUtils.isEmpty(pwd)) {
			inputCheck = false;
			Logger.toast("密码不能为空！", LoginActivity.this);
		}

		return inputCheck;
	}

	// 监听点击
	public View.OnClickListener clickListener = new LoginClickListener(this);
	
	/**
	 * 保存用户到本地数据库
	 */
	@SuppressWarnings("unchecked")
	public void saveUser() {
		try {
			// The DAO is fetched on every call. create returns the number of rows inserted, so a
			// value above zero means the staff row was stored; an SQLException is printed and
			// swallowed, so the login flow carries on.
			userDao = houseRepository.getStaffDao();
			if (userDao.create(AppState.currentStaff) > 0) {
				System.out.println("添加成功了");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void showHouseDialog() {

		// The title array runs parallel to houseList, so index i in the dialog is element i of
		// houseList.
		houseNames = new String[houseList.size()];
		for (int i = 0; i < houseList.size(); i++) {
			houseNames[i] = ((BuildInfo) houseList.get(i)).getTitle();
		}

		// The dialog is built once and afterwards only given new items, so repeated house queries
		// reuse the same window.
		if (houseDialog != null) {
			houseDialog.updateItems(houseNames, false);
		} else {
			houseDialog = new HouseSelectDialog(this, this, houseNames, false);
		}
		houseDialog.show();
	}

	String housesIdstr;

	public void login() {
		// build_id comes from the stored "housesId" preference, not from the housesId field, and
		// is kept in housesIdstr for the later GetRealEstate request.
		housesIdstr = PrefsHelper.getInstance(LoginActivity.this).getDecryptedString("housesId",
				"");
		Logger.log(TAG, "userHouseIdstr:" + housesIdstr);
		logName = viewHolder.id(R.id.username).getText().toString().trim();
		logPwd = viewHolder.id(R.id.userpwd).getText().toString().trim();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("log_name", logName);
		map.put("log_pwd", logPwd);
		map.put("build_id", housesIdstr);
		// Cleared before the request goes out; the String onResult sets it back when the reply
		// arrives.
		idle = false;
		httpHelper.login(map, this, this);
		ProgressDialog.updateLoadingMessage(this, "登录中...");
	}

	/**
	 * Sends version type "1" with the stored appkey as session id; before the first login the
	 * appkey default is empty.
	 */
	public void checkVersion() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("vtype", "1");
		map.put("sess_id", PrefsHelper.getInstance(LoginActivity.this).getDecryptedString("appkey",
				""));
		Logger.log(TAG, "检查更新");
		httpHelper.fetchList(map, this, "GetVersion", "GetVersion", this);
	}

	public void queryHouseName(String log_name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("log_name", log_name);
		idle = false;
		// The reply is handled in the List onResult under the action GetHouseName.
		httpHelper.fetchList(map, this, "GetHouseName", "GetHouseName", this);
		ProgressDialog.updateLoadingMessage(LoginActivity.this, "查询楼盘中");
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(int code, String message, List modelList, String action) {
		if (action.equals("GetVersion")) {
			ProgressDialog.dismissLoading();
			if (modelList == null) {
				Logger.log(TAG, "list为空");
			} else {
				Logger.log(TAG, "list:" + modelList.toString());
				if (modelList.size() > 0) {
					Logger.log(TAG, "进入更新");
					// Only the first list element is used, as the version record handed to
					// UpdateManager together with this activity's handler.
					AppInformation information = (AppInformation) modelList.get(0);
					Logger.log(TAG, "information:" + information.toString());
					UpdateManager versionManager = new UpdateManager(LoginActivity.this, information);
					versionManager.checkUpdate(handler);
				}
			}
		} else if (action.equals("GetHouseName")) {
			// A non-empty list replaces houseList before the dialog is shown; a null or empty
			// reply keeps the old list and shows the account warning.
			if (modelList != null && modelList.size() > 0) {
				houseList = modelList;
				showHouseDialog();
			} else {
				Logger.toast("您输入的账号有误或者您暂无项目可操作！", LoginActivity.this);
			}
			ProgressDialog.dismissLoading();
		} else if (action.equals("GetConfigInfos")) {
			Logger.toast("登录成功！", LoginActivity.this);

			// The is_build setting decides whether one more request for the real-estate list is
			// needed before entering the home screen.
			Boolean isBuildTag = JsonUtil.isSettingEnabled("is_build");
			Logger.log(TAG, "是否包含小楼盘:" + isBuildTag);
			if (isBuildTag) {
				Map<String, Object> map = new HashMap<String, Object>();
				String appKeys = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
				// Reuses the housesIdstr value captured in login(), so this request sends the same
				// build id as the login itself.
				map.put("build_id", housesIdstr);

				map.put("sess_id", appKeys);
				Logger.log(TAG, "build_id:" + housesIdstr);
				Logger.log(TAG, "sess_id:" + housesIdstr);
				httpHelper.fetchList(map, this, "GetRealEstate", "GetRealEstate", this);
			} else {
				enterHome();
			}
		} else if (action.equals("GetRealEstate")) {
			Logger.log(TAG, "GetRealEstate");
			// A null list leaves AppState.positionOptions as it was, and the home screen opens
			// either way.
			if (modelList != null) {
				AppState.positionOptions = modelList;
				Logger.log(TAG, "List:" + modelList.toString());
			} else {
				Logger.log(TAG, "集合为空");
			}
			enterHome();
		} else {
			Logger.log(TAG, "没有相同的");
		}
		idle = true;
	}

	private void enterHome() {
		ProgressDialog.dismissLoading();
		// Both timestamps get the same current time, so the home screen starts with no time
		// elapsed since the last update.
		BaseActivity.currentTime = System.currentTimeMillis();
		BaseActivity.lastUpdateTime = System.currentTimeMillis();

		Intent mainIntent = new Intent(this, MainHomeActivity.class);
		startActivity(mainIntent);
	}

	@Override
	public void onResult(int code, String message, Object object, String action) {
		// No object replies are handled here; the overload only makes the screen idle again.
		idle = true;
	}

	@Override
	public void onResult(int code, String message, String result, String action) {
		// Code 5 is the success code; any other code shows the server's message as a toast.
		if (code == 5) {
			if (!StringUtil.isEmpty(result)) {
				// result 为会话 key，保存为 appkey 并作为 sess_id 使用
				PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("logName", logName);
				PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("appkey", result);
				boolean isRemember = PrefsHelper.getInstance(LoginActivity.this).getBoolean(
						"isremember", false);
				// logPwd2 always receives the password, while logPwd keeps it only when
				// remembering is on; with remembering off the saved password and BuildName are
				// cleared and housesId is overwritten from the field.
				PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("logPwd2", logPwd);

				if (isRemember) {
					PrefsHelper.getInstance(LoginActivity.this)
							.putEncryptedString("logPwd", logPwd);
				} else {
					PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("logPwd", "");
					PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("housesId",
							housesId);
					PrefsHelper.getInstance(LoginActivity.this).putEncryptedString("BuildName", "");
				}
				// The cached staff record is filled before saveUser, because saveUser inserts
				// AppState.currentStaff as it stands.
				AppState.currentStaff.isRememberPwd1 = isRemember;
				AppState.currentStaff.houseId1 = housesId;
				AppState.currentStaff.buildName = buildName;
				AppState.currentStaff.name1 = logName;
				AppState.currentStaff.pwd1 = logPwd;
				saveUser();
				Logger.log(TAG, "登陆成功获取项目权限");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("sess_id", result);
				Logger.log(TAG, "code:***");
				ProgressDialog.updateLoadingMessage(this, "获取项目信息...");
				// The third argument names the request, "GetConfigInfo", while the fourth,
				// "GetConfigInfos", is the action the List onResult routes on.
				httpHelper.fetchList(map, this, "GetConfigInfo", "GetConfigInfos", this);

			} else {
				Logger.toast("登录失败,获取Token出错！", LoginActivity.this);
				ProgressDialog.dismissLoading();
			}

		} else {
			Logger.toast(message, LoginActivity.this);
			ProgressDialog.dismissLoading();
		}
		idle = true;

	}

	// 交给 UpdateManager 的回调 Handler
	Handler handler = new LoginHandler(this);

}
