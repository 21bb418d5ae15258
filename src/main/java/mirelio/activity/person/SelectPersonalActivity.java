/*
 * Shows one staff member's profile. The intent extras name the viewer (OperationUser) and the
 * viewed user (BeOperationUser). When they match, the fields come from AppState.currentStaff and
 * the stored avatar URL, and an edit entry appears; otherwise GetAssignUserInfo is requested and
 * onResult fills the same views. The viewer's staff level decides whether the client-list entry is
 * shown. The edit and client-list entries open PersonalInfoActivity and ClientListActivity with
 * both ids, and onRestart redraws the profile on return.
 */
package mirelio.activity.person;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.activity.client.ClientListActivity;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.User;
import mirelio.view.CircleImageView;

/**
 * 进入具体用户 自己信息或者别人信息
 */
public class SelectPersonalActivity extends BaseActivity implements View.OnClickListener,
		HttpGetData.ResultListener {

	CircleImageView avatarView;

	TextView editButton;



	/**
	 * Click guards: onClick clears each one after launching its activity, so repeated taps start
	 * it only once, and onRestart sets both back to true.
	 */
	boolean canEditInfo = true;
	boolean canOpenClientList = true;
	/**
	 * Viewer's user id from the intent. It is compared with beOperationUser to choose the
	 * own-profile path and must be non-null, because equals is called on it.
	 */
	String operationUser;
	String beOperationUser;


	String department;
	AQuery viewFinder;
	String appKey;
	String logTag = "SelectPersonalActivity";
	String area;

	Dialog dialog;
	EditText amountEdit;
	String avatarUrl;
	/**
	 * Position code of the shown user, set by showOwnInfo or onResult and read at the top of
	 * onClick.
	 */
	String areaCode;
	ImageLoader imageLoader = ImageLoader.getInstance();


	@Override
	public void initLayout() {
		setContentView(R.layout.activity_selectpersonalinfo);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		setHeaderTitle("用户信息");
		viewFinder = new AQuery(this);
		// Read before requestUserInfo can run, because it is sent as sess_id.
		appKey = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		avatarView = (CircleImageView) findViewById(R.id.user_avator);
		editButton = (TextView) findViewById(R.id.tvedit);
		editButton.setText("修改");

		Intent intent = getIntent();
		operationUser = intent.getStringExtra("OperationUser");
		beOperationUser = intent.getStringExtra("BeOperationUser");
		Logger.log(logTag,"OperationUser:" + operationUser);
		Logger.log(logTag,"BeOperationUser:" + beOperationUser);

		editButton.setOnClickListener(this);
		// On the own-profile path showOwnInfo dismisses this loading indicator. Otherwise
		// onResult dismisses it when GetAssignUserInfo answers.
		ProgressDialog.showLoading(this, "正在加载资料...");
		// Shown by default, then hidden for one's own profile and narrowed below by staff level.
		viewFinder.id(R.id.selectclient).visibility(View.VISIBLE);
		//判断是否是自己的信息，若是则可以进行信息修改，下属则初始化其信息
		if (operationUser.equals(beOperationUser)) {
			showOwnInfo();
			editButton.setVisibility(View.VISIBLE);
			viewFinder.id(R.id.selectclient).visibility(View.GONE);
		} else {
			editButton.setVisibility(View.GONE);
			requestUserInfo();
		}
		viewFinder.id(R.id.selectclient).clicked(this);
		// The level is the viewer's. For example, a level "2" viewer in group A looking at a user
		// in group B hides the entry. Level "1" keeps the visibility set above, and any other
		// level hides it for everyone except oneself, where it is already hidden.
		String level = AppState.getStaffLevel(operationUser);

		//级别不是"1"时，按级别限制客户入口的显示
		if (!level.equals("1")) {
			if (level.equals("2")) {//级别"2"：不同分组时隐藏
				if (!AppState.findStaffById(operationUser).getGroupId().equals(AppState.findStaffById(beOperationUser).getGroupId())) {
					viewFinder.id(R.id.selectclient).visibility(View.GONE);
				}
			} else {//其他级别：不是自己时隐藏
				if (!operationUser.equals(beOperationUser)) {
					viewFinder.id(R.id.selectclient).visibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void initCustomViews() {
		// A tap on the phone text opens the call confirmation in onClick.
		viewFinder.id(R.id.phone).clicked(this);
	}

	@Override
	public void onRestart() {
		// Runs when returning from ClientListActivity or PersonalInfoActivity. A syncVersion of 0
		// redraws the own profile from local data; otherwise beOperationUser is fetched again.
		canEditInfo = true;
		canOpenClientList = true;
		if (AppState.syncVersion == 0 && operationUser.equals(beOperationUser)) {
			showOwnInfo();
		} else {
			requestUserInfo();
		}
		super.onRestart();
	}

	/**
	 * 登录的时候有头像信息传过来则加载，没有则加载默认的图片
	 */
	public void showOwnInfo() {
		// The avatar URL is the decrypted "data" preference. The default drawable depends on sex:
		// default2 for "2", default1 otherwise.
		avatarUrl = PrefsHelper.getInstance(this).getDecryptedString("data", "");

		if (AppState.currentStaff != null && AppState.currentStaff.sex1 != null && AppState.currentStaff.sex1.equals("2")) {
			AppUtils.loadImage(this, avatarUrl, avatarView,
					R.drawable.default2);

		} else {
			AppUtils.loadImage(this, avatarUrl, avatarView,
					R.drawable.default1);
		}



		// The text fields come straight from AppState.currentStaff; for sex, a code other than "1"
		// or "2" leaves the view's earlier text in place.
		viewFinder.id(R.id.user_name).text(AppState.currentStaff.name1);
		viewFinder.id(R.id.truename).text(AppState.currentStaff.truename1);
		viewFinder.id(R.id.phone).text(AppState.currentStaff.telphone1);

		//判定性别，并显示
		if ("1".equals(AppState.currentStaff.sex1)) {
			viewFinder.id(R.id.sex).text("男");
		} else if ("2".equals(AppState.currentStaff.sex1)) {
			viewFinder.id(R.id.sex).text("女");
		}

		department = AppState.getTeamNameById(AppState.currentStaff.section1);
		viewFinder.id(R.id.tvdep).text(department);
		area = AppState.positionCodeToName(AppState.currentStaff.position1);
		viewFinder.id(R.id.place).text(area);
		// Keeps the raw code, while area holds the readable name from positionCodeToName.
		areaCode = AppState.currentStaff.position1;
		viewFinder.id(R.id.projectName).text(AppState.currentStaff.buildName);
		System.out.println("Config.user.getIntroduce():" + AppState.currentStaff.getIntroduce());
		viewFinder.id(R.id.introduce).text(
				AppState.currentStaff.getIntroduce());

		ProgressDialog.dismissLoading();
	}

	@Override
	public void onClick(View view) {
		AppState.getPositionLevel(areaCode);


		switch (view.getId()) {

			case R.id.phone://拨打电话
				String phone = viewFinder.id(R.id.phone).getText().toString();
				String telName = viewFinder.id(R.id.truename).getText().toString();
				// No dialog opens for an empty number; type 1 hides R.id.layout in the dialog, and
				// the number is handed to the submit listener.
				if (!StringUtil.isEmpty(phone)) {
					showDialog(1, "确定给\"" + telName + "\"拨打电话？", phone);
				}
				break;
			case R.id.selectclient://查看客户
				//单击后客户选择不可用
				if (canOpenClientList) {
					Intent intent = new Intent(getActivity(), ClientListActivity.class);
					// The viewer id passed on is AppState.currentStaff.userid1, not the
					// operationUser extra.
					intent.putExtra("OperationUser", AppState.currentStaff.userid1);
					intent.putExtra("BeOperationUser", beOperationUser);
					ActivityNavigator.startIntent(intent, this);
					canOpenClientList = false;
				}
				break;
			case R.id.tvedit://编辑用户个人基本信息
				//单击后修改资料不可用
				if (canEditInfo) {
					Intent intentedit = new Intent(getActivity(), (PersonalInfoActivity.class));
					intentedit.putExtra("OperationUser", AppState.currentStaff.userid1);
					intentedit.putExtra("BeOperationUser", beOperationUser);
					ActivityNavigator.startIntent(intentedit, this);
					canEditInfo = false;
				}

				break;
		}
	}

	public void requestUserInfo() {

		HttpGetData instance = new HttpGetData(this);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fields", "");
		// 转义引号和反斜杠，避免拼接进查询条件
		String id = String.valueOf(beOperationUser).replace("\\", "\\\\").replace("\"", "\\\"");
		// The where value is a one-field JSON object. Backslashes are doubled before quotes are
		// escaped, so the backslash added for a quote is not doubled again: a\"b becomes a\\\"b,
		// and a null id becomes the text "null".
		params.put("where",
				"{\"id\":\"" + id + "\"}");
		params.put("sess_id", appKey);
		System.out.println("where:" + params.get("where"));
		// The answer comes back through the List overload of onResult.
		instance.fetchList(params, this, "GetAssignUserInfo",
				"GetAssignUserInfo", this);

	}

	/**
	 * 初始化，返回下属信息
	 */
	@Override
	public void onResult(int status, String msg, List data, String Tag) {
		ProgressDialog.dismissLoading();
		// The first element is taken as the requested user, and areaCode is set from it so that
		// later clicks use this user's position.
		User user = (User) data.get(0);
		System.out.println("useruseruser:" + user.toString());

		areaCode = user.getPosition();
		if (user != null && user.sex1 != null
				&& user.sex1.equals("2")) {
			// The avatar path from getImgurl is appended to a fixed host prefix, with the same
			// sex-based default image as showOwnInfo.
			AppUtils.loadImage(this,  "http://server.example" + user.getImgurl(), avatarView,
					R.drawable.default2);

		} else {
			AppUtils.loadImage(this, "http://server.example" + user.getImgurl(), avatarView,
					R.drawable.default1);
		}
		viewFinder.id(R.id.introduce).text(
				user.getIntroduce());
		viewFinder.id(R.id.user_name).text(user.getName());
		viewFinder.id(R.id.truename).text(user.getTruename());
		viewFinder.id(R.id.phone).text(user.getTelphone());

		//判定性别，并显示
		if (user.getSex().equals("1")) {
			viewFinder.id(R.id.sex).text("男");
		} else if (user.getSex().equals("2")) {
			viewFinder.id(R.id.sex).text("女");
		}
		// These are local variables, so the department and area fields keep whatever showOwnInfo
		// last set.
		String department = AppState.getTeamNameById(user.getSection());
		viewFinder.id(R.id.tvdep).text(department);
		String area = AppState.positionCodeToName(user.getPosition());
		viewFinder.id(R.id.place).text(area);
		viewFinder.id(R.id.projectName).text(
				user.getBuildName());
	}

	@Override
	public void onResult(int status, String msg, Object data, String Tag) {
	}

	@Override
	public void onResult(int status, String msg, String data, String tag) {
	}

	/**
	 * 自定义弹出框消息传递
	 */
	public void showDialog(int type, String content, final String phone) {

		// Only one dialog is kept. An earlier one is dismissed before dialog is replaced, and
		// DismissDialogListener closes the current one.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
		dialog.show();
		Window localWindow = dialog.getWindow(); // 得到dialog的窗口
		localWindow.setContentView(R.layout.dialog_setting);

		dialog.setCanceledOnTouchOutside(false);
		TextView tv_content = (TextView) localWindow
				.findViewById(R.id.tv_content);
		tv_content.setText(content);
		Button btnSubmit = (Button) localWindow.findViewById(R.id.btn_submit);
		Button btnCancel = (Button) localWindow.findViewById(R.id.btn_cancel);
		amountEdit = (EditText) localWindow.findViewById(R.id.etJinE);
		LinearLayout layout = (LinearLayout)localWindow.findViewById(R.id.layout);
		// Only type 1 is handled: it hides R.id.layout, and any other type leaves it shown.
		if(type == 1){
			layout.setVisibility(View.GONE);
		}
		btnSubmit.setOnClickListener(new DialogSubmitListener(this, phone));
		btnCancel.setOnClickListener(new DismissDialogListener(this));
	}
}
