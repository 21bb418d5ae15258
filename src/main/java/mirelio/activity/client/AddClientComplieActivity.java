/*
 * Collects a new client's details on one screen through several popup dialogs and sends them to
 * the server. Each row click opens a dialog or picker. Helper listener classes receive this
 * activity and fill the package-visible fields. Saving runs in two steps. The "SelectPhone"
 * request checks the phone number first. Its list result arrives in onResult(int, String, List,
 * String), and only a "200" code goes on to submitCustomer. submitCustomer sends "AddCustomer",
 * and its success in the String-result callback closes the screen. The idle flag and the shared
 * AdapterModes selection indexes are the state that ties these calls together.
 */
package mirelio.activity.client;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.androidquery.AQuery;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.adapter.DialogStateListAdapter;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.HomeActivity;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Home;
import mirelio.model.User;
import mirelio.http.HttpGetData;

public class AddClientComplieActivity extends BaseActivity implements
		View.OnClickListener, HttpGetData.ResultListener {

	AQuery finder;
	public final String logTag = "AddClientComplieActivity";
	/**
	 * Request code for the house picker started from the house-type row; onActivityResult matches
	 * it through the literal 117, so both must change together.
	 */
	public final int requestCode = 117;

	String clientName;
	int sex = 1;
	/**
	 * city is copied from AppState.city when the activity is constructed, so later changes to
	 * AppState.city do not reach this screen; houseId stays "" until a house is picked.
	 */
	String phone, city = AppState.city, appTime, houseId = "", remark;
	String houseType;
	String extraInfo, extraNote;
	/**
	 * These defaults are sent as-is if the user never opens the intention or status dialogs.
	 */
	int level = 1, status = 3;
	HttpGetData presenter;
	/**
	 * Cleared by verifyPhone and submitCustomer and set again at the start of each onResult, so a
	 * second save tap while a request is pending only shows a wait toast.
	 */
	boolean idle = true;
	Dialog sexDialog;
	Dialog nameDialog, phoneDialog, remarkDialog;
	Button submitButton;
	EditText nameEdit, phoneEdit, remarkInput;
	Button submitphone, submitRemark;
	ImageButton exitDialog, ibexitpanl, remarkExitButton;

	/* 预期到访时间 */
	TextView appTimeView;
	int errorCode;
	String sessionId;

	List<String> mgrade;
	List<String> mstate;
	DialogStateListAdapter gradeAdapter;
	DialogStateSimpleAdapter stateAdapter;
	public String operationUser = "", beOperationUser = "";
	String userRole;
	//添加楼栋功能
	Boolean isBuilding =false;
	String buildingId = "";
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addclientcompile);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {

		finder = new AQuery(this);
		presenter = new HttpGetData(this);


		bindExitListener();
		setHeaderTitle("添加客户");
		finder.id(R.id.tvedit).visibility(View.VISIBLE);
		/* 保存按钮 */
		finder.id(R.id.tvedit).text("保存");
		/* 预期到访时间 */
		appTimeView = (TextView) findViewById(R.id.tvclientAppTime);

		// userRole is derived here and read in initCustomViews and onClick, so this method must
		// run before either of them.
		operationUser = this.getIntent().getStringExtra("OperationUser");
		beOperationUser = this.getIntent().getStringExtra("BeOperationUser");
		// 获取角色
		userRole = AppState.getStaffRoleType(operationUser);
	}

	@Override
	public void initCustomViews() {
		finder.id(R.id.clientName).clicked(this);
		finder.id(R.id.clientSex).clicked(this);
		finder.id(R.id.clientPhone).clicked(this);
		finder.id(R.id.clientIntention).clicked(this);
		finder.id(R.id.clientHType).clicked(this);
		finder.id(R.id.clientAppTime).clicked(this);
		finder.id(R.id.clientRemark).clicked(this);

		// Users with role "1" or "2" get no click handler on the status row, so they keep the
		// default status 3.
		if(!userRole.equals("1") && !userRole.equals("2"))
		{
			finder.id(R.id.clientStatus).clicked(this);
		}

		finder.id(R.id.clientCity).clicked(this);
		finder.id(R.id.clientInputDate).clicked(this);
		finder.id(R.id.tvedit).clicked(this);

		// 判断是否启用楼栋功能
		isBuilding = JsonUtil.isSettingEnabled("is_build");
		// With the building feature on and at least one position option, the first option becomes
		// the default building and its title is shown. Otherwise the building id is read from the
		// stored "housesId" preference and the building row is hidden.
		if(isBuilding && AppState.positionOptions!=null&& AppState.positionOptions.size()>0) {
			finder.id(R.id.Add_building).visibility(View.VISIBLE);
			finder.id(R.id.Add_building_txt2).visibility(View.VISIBLE);
			finder.id(R.id.Add_building).clicked(this);
			buildingId = AppState.positionOptions.get(0).getId();
			finder.id(R.id.Add_building_txt).text(AppState.positionOptions.get(0).getTitle());
		}else{
			buildingId = PrefsHelper.getInstance(this).getDecryptedString("housesId","");
			finder.id(R.id.Add_building).visibility(View.GONE);
			finder.id(R.id.Add_building_txt2).visibility(View.GONE);
		}
	}

	boolean checked;

	@Override
	public void onClick(View view) {

		// The session key is re-read on every click so that submitCustomer, reached later through
		// the phone check, sends the current value.
		sessionId = PrefsHelper.getInstance(this).getDecryptedString(
				"appkey", "");


		switch (view.getId()) {
		case R.id.clientName:
			showNameDialog();
			break;
		case R.id.clientSex:
			showSexDialog();
			break;
		case R.id.clientPhone:

			showPhoneDialog();
			break;
		case R.id.clientStatus:

			if (userRole.equals("1") && userRole.equals("2")) {
				Logger.showToast("该状态不能选择,默认为有意向！", this);
			} else {
				showStateDialog();
			}

			break;
		case R.id.clientIntention:

			showLevelDialog();
			break;
		case R.id.Add_building:
			showGradeDialog();
			break;
		case R.id.clientHType:
			//显示房型
			Intent intent = new Intent(this, HomeActivity.class);
			Logger.log(logTag, "building:" + buildingId);
			intent.putExtra("item", "1");
			intent.putExtra("building", buildingId);
			// The signed-in staff id is passed for both extras here, not the operationUser values
			// this screen received.
			intent.putExtra("OperationUser", AppState.currentStaff.userid1);
			intent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
			startActivityForResult(intent, requestCode);
			break;
		// The picker writes into appTimeView. submitCustomer later re-reads the time from that
		// view rather than trusting this return value.
		case R.id.clientAppTime:
			//选择预期到访时间
			appTime = mirelio.data.AppUtils.showTimePicker(this,appTimeView);
			break;
		case R.id.clientRemark:
			showRemarkDialog();
			break;
		case R.id.tvedit:
			// 增加客源之前先验证一下电话号码是否被使用了
			if (validateInput())
			{
				// The phone is taken from the phone dialog's EditText, and submission continues
				// only from the phone-check callback.
				if (idle) {

					phone = phoneEdit.getText().toString().trim();
					phoneChecked = false;
					verifyPhone(phone);

				} else {
					Logger.showToast("正在执行,请稍等...", this);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; super.onActivityResult is also called only in that
		// case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 117:
				Bundle extras = data.getExtras();
				try {
					Home h = (Home)extras.get("HomeGet");
					String id = h.getId();
					String num = h.getNum();
					String floors = h.getFloors();
					String entrance = h.getEntrance();

					// The label is built as floors, entrance and number. For example, floors "3",
					// entrance "2" and num "301" give "3 - 2 - 301号", and the same text is stored
					// as houseType.
					finder.id(R.id.tvclientHType).text(floors + " - " + entrance + " - " + num + "号");

					houseType = floors + " - " + entrance + " - " + num + "号";
					houseId = id;

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void showNameDialog() {
		// Any earlier name dialog is dismissed so only one exists; the field then points at the
		// new one.
		if (nameDialog != null) {
			nameDialog.dismiss();
		}
		nameDialog = new Dialog(this, R.style.CustomDialogStyle);
		nameDialog.show();
		nameDialog.setCanceledOnTouchOutside(false);
		Window window = nameDialog.getWindow();
		window.setContentView(R.layout.dialog_editname);
		// This later call overrides the false set just above, so touching outside does close the
		// dialog.
		nameDialog.setCanceledOnTouchOutside(true);
		nameEdit = (EditText) window.findViewById(R.id.etupdate);
		ibexitpanl = (ImageButton) window.findViewById(R.id.exitname);
		nameEdit.setText(clientName);
		ibtnv = (ImageButton) window.findViewById(R.id.ibtnvdelete);
		tvHint = (TextView) window.findViewById(R.id.tvhint);
		submitButton = (Button) window.findViewById(R.id.btnsubmit);
		// The cursor is put at the end of the prefilled name, and the clear icon shows only when
		// there is text to clear.
		nameEdit.setSelection(nameEdit.length());

		if (nameEdit.length() > 0) {
			showClearButton();
		} else {
			hideClearButton();
		}

		ibexitpanl.setOnClickListener(dialogClickListener);
		ibtnv.setOnClickListener(dialogClickListener);
		submitButton.setOnClickListener(dialogClickListener);
		// Each new dialog gets a fresh EditText, so the shared watcher is attached once per dialog
		// instance.
		nameEdit.addTextChangedListener(nameWatcher);

	}

	public TextWatcher nameWatcher = new LengthLimitWatcher(this);
	ImageButton ibtnv;
	TextView tvHint;

	/*
	 * 初始化清除图标
	 */
	public void showClearButton() {
		// isShown also checks the ancestors' visibility, so the call is skipped when the icon is
		// already on screen.
		if (!ibtnv.isShown()) {
			ibtnv.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 隐藏清除图标
	 */
	public void hideClearButton() {
		if (ibtnv.isShown()) {
			ibtnv.setVisibility(View.GONE);
		}
	}

	public void showSexDialog() {

		if (sexDialog != null)
			sexDialog.dismiss();

		View contentView = getLayoutInflater().inflate(R.layout.dialog_sex,
				null);
		sexDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		sexDialog.setContentView(contentView, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
		Window window = sexDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;

		// Setting y to the full display height pushes the dialog to the bottom edge, making it a
		// bottom sheet with the menu animation.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		sexDialog.onWindowAttributesChanged(wl);

		sexDialog.setCanceledOnTouchOutside(true);
		sexDialog.show();

		Button man = (Button) contentView.findViewById(R.id.btnman);
		man.setText("男");
		Button woman = (Button) contentView.findViewById(R.id.btnwoman);
		woman.setText("女");
		Button cancel = (Button) contentView.findViewById(R.id.btn_cancel);
		cancel.setText("取消");
		// The selection listeners get this activity, so they can update sex and dismiss sexDialog.
		man.setOnClickListener(new MaleSelectListener(this));
		woman.setOnClickListener(new FemaleSelectListener(this));
		cancel.setOnClickListener(new SexCancelListener(this));
	}

	public void showPhoneDialog() {

		if (phoneDialog != null) {
			phoneDialog.dismiss();
			// Reopening the phone dialog also resets idle, which unblocks saving if an earlier
			// request never called back.
			idle = true;
		}
		phoneDialog = new Dialog(this, R.style.CustomDialogStyle);
		phoneDialog.show();
		phoneDialog.setCanceledOnTouchOutside(false);
		Window window = phoneDialog.getWindow();
		window.setContentView(R.layout.dialog_editphone);
		phoneDialog.setCanceledOnTouchOutside(true);
		phoneEdit = (EditText) window.findViewById(R.id.etfirstPhone);
		phoneEdit.setText(phone);
		submitphone = (Button) window.findViewById(R.id.submitPhone);
		exitDialog = (ImageButton) window.findViewById(R.id.exitDialog);
		submitphone.setOnClickListener(dialogClickListener);
		exitDialog.setOnClickListener(dialogClickListener);

	}

	ListView stateListView;
	Button stateExitButton;
	Dialog stateDialog;

	public void showStateDialog() {

		if (stateDialog != null)
			stateDialog.dismiss();
		stateDialog = new Dialog(this, R.style.CustomDialogStyle);
		stateDialog.show();
		stateDialog.setCanceledOnTouchOutside(false);
		Window window = stateDialog.getWindow();
		window.setContentView(R.layout.dialog_editstate);
		stateDialog.setCanceledOnTouchOutside(true);
		stateListView = (ListView) window.findViewById(R.id.lvstate);
		stateListView.setSelector(new ColorDrawable(0));
		stateExitButton = (Button) window.findViewById(R.id.exitstate);

		// The state list is rebuilt on each opening. Its highlighted row comes from the static
		// AdapterModes.stateMode, which stays shared across screens until onDestroy or a
		// String-result callback resets it.
		initStates();

		stateAdapter = new DialogStateSimpleAdapter(this, mstate);

		stateAdapter.setSelected(AdapterModes.stateMode);
		stateListView.setAdapter(stateAdapter);

		stateListView.setOnItemClickListener(stateItemListener);
		stateExitButton.setOnClickListener(dialogClickListener);

	}

	@Override
	protected void onDestroy() {
		// Resets the shared status selection so the next screen that uses this dialog starts at
		// the first state.
		AdapterModes.stateMode = 0;
		super.onDestroy();
	}

	private void initStates() {
		mstate = new ArrayList<String>();
		mstate.add("有意向");
		mstate.add("到访客户");
	}

	Dialog gradeDialog;
	ListView gradeListView;
	Button gradeExitButton;

	public void showGradeDialog() {

		// The building dialog and the intention dialog share gradeDialog and gradeListView, so
		// opening either one dismisses the other.
		if (gradeDialog != null)
			gradeDialog.dismiss();
		gradeDialog = new Dialog(this, R.style.CustomDialogStyle);
		gradeDialog.show();
		gradeDialog.setCanceledOnTouchOutside(false);
		Window window = gradeDialog.getWindow();
		window.setContentView(R.layout.dialog_editintention);
		gradeDialog.setCanceledOnTouchOutside(true);
		gradeListView = (ListView) window.findViewById(R.id.lvgrade);
		gradeExitButton = (Button) window.findViewById(R.id.exitgrade);
		gradeExitButton.setOnClickListener(dialogClickListener);
		List<String> mBuildName = new ArrayList<String>();
		// Titles are listed in positionOptions order, so a clicked row index maps directly back to
		// an option in that list.
		for (int i = 0; i < AppState.positionOptions.size(); i++) {
			mBuildName.add(AppState.positionOptions.get(i).getTitle());
		}
		gradeAdapter = new DialogStateListAdapter(this, mBuildName);
		gradeListView.setAdapter(gradeAdapter);
		gradeAdapter.setSelected(AdapterModes.gradeMode);
		gradeListView.setOnItemClickListener(gradeItemListener);
	}

	public void showLevelDialog() {
		/** 添加退出键 **/
		if (gradeDialog != null)
			gradeDialog.dismiss();
		gradeDialog = new Dialog(this, R.style.CustomDialogStyle);
		gradeDialog.show();
		gradeDialog.setCanceledOnTouchOutside(false);
		Window window = gradeDialog.getWindow();
		window.setContentView(R.layout.dialog_editintention);
		gradeDialog.setCanceledOnTouchOutside(true);
		gradeListView = (ListView) window.findViewById(R.id.lvgrade);

		gradeExitButton = (Button) window.findViewById(R.id.exitgrade);
		gradeExitButton.setOnClickListener(dialogClickListener);
		initGrades();
		gradeAdapter = new DialogStateListAdapter(this, mgrade);
		gradeListView.setAdapter(gradeAdapter);
		// The intention list is highlighted from levelMode, while the building list reuses the
		// same adapter type with gradeMode.
		gradeAdapter.setSelected(AdapterModes.levelMode);
		gradeListView.setOnItemClickListener(levelItemListener);
	}

	public void initGrades() {
		mgrade = new ArrayList<String>();
		mgrade.add("A级");
		mgrade.add("B级");
		mgrade.add("C级");
		mgrade.add("D级");
	}

	public void showRemarkDialog() {

		if (remarkDialog != null)
			remarkDialog.dismiss();

		remarkDialog = new Dialog(this, R.style.CustomDialogStyle);
		remarkDialog.show();
		remarkDialog.setCanceledOnTouchOutside(false);
		Window window = remarkDialog.getWindow();
		window.setContentView(R.layout.dialog_editremark);
		remarkDialog.setCanceledOnTouchOutside(true);
		remarkInput = (EditText) window.findViewById(R.id.etremark);
		remarkInput.setText(remark);
		submitRemark = (Button) window.findViewById(R.id.submitRemark);
		remarkExitButton = (ImageButton) window.findViewById(R.id.exitRemark);

		submitRemark.setOnClickListener(dialogClickListener);
		remarkExitButton.setOnClickListener(dialogClickListener);

	}

	/**
	 * The three item listeners are separate classes, so status, intention and building picks
	 * update the fields through this activity reference.
	 */
	public AdapterView.OnItemClickListener stateItemListener = new ClientStatusItemClickListener(this);

	public AdapterView.OnItemClickListener levelItemListener = new ClientIntentionItemClickListener(this);

	public AdapterView.OnItemClickListener gradeItemListener = new ClientBuildingItemClickListener(this);

	/**
	 * Checks run in a fixed order (name, phone, appointment time). Only the first missing value is
	 * reported, and the method returns false.
	 */
	public boolean validateInput() {
		boolean result = false;

		if (TextUtils.isEmpty(clientName)) {
			showMessage("客户姓名不能为空！");
		} else if (TextUtils.isEmpty(phone)) {
			showMessage("客户电话号码不能为空！");
		} else if (TextUtils.isEmpty(appTime)) {
			showMessage("客户预期到访时间不能为空！");
		} else {
			result = true;
		}

		return result;
	}

	public void submitCustomer() {
		appTime = finder.id(R.id.tvclientAppTime).getText().toString().trim();
		// "未设置" is the view's unset placeholder, so it counts as empty just like a blank string.
		if (appTime.equals("未设置") || StringUtil.isEmpty(appTime)) {
			appTime = "";
			showMessage("客户预期到访时间不能为空！");
		}else{
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("name", clientName);
			params.put("sex", sex);
			params.put("phone", phone);

			// A blank city is sent as "成都" so the request always carries a city value.
			if (StringUtil.isBlank(city)) {
				params.put("city", "成都");
			} else {
				params.put("city", city);
			}
			params.put("status", status);
			params.put("level", level);
			params.put("house_id", houseId);
			params.put("htype", houseType);
			params.put("apptime", appTime);
			params.put("remark", remark);
			params.put("build_id", buildingId);
			params.put("sess_id", sessionId);
			idle = false;
			// 日志中不输出会话标识
			Map<String,Object> loggedParams = new HashMap<String,Object>(params);
			loggedParams.remove("sess_id");
			Logger.log(logTag, "params:" + loggedParams.toString());
			presenter.requestByAction(params,this,"AddCustomer");
		}

	}

	public void verifyPhone(String phone) {// 验证手机

		String sessId = PrefsHelper.getInstance(this).getDecryptedString(
				"appkey", "");
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("phone",phone);
		params.put("sess_id",sessId);
		params.put("build_id", buildingId);
		System.out.println("building1111:build_id:"+params.get("build_id"));
		System.out.println("building1111:phone:"+params.get("phone"));
		// From here the screen stays busy until onResult runs. The loading dialog is dismissed at
		// the end of each onResult branch.
		idle = false;
		ProgressDialog.showLoading(this,"正在进行验证...");
		presenter.fetchList(params, this, "SelectPhone", "SelectPhone", this);
	}

	@Override
	public void onResult(int httpCode, String describe, List list,
			String method) {
		Logger.log(logTag,"httpCode:"+httpCode);
		Logger.log(logTag,"describe:"+describe);
		Logger.log(logTag, "list:" + list);
		idle = true;
		Logger.log(logTag, "method:" + method);
		// Codes 1 to 3 are transport failures with fixed toasts, and code 4 carries a server
		// message in describe. Only code 5 holds the parsed list.
		if (httpCode == 1) {
			Logger.showToast("请检查当前网络是否可用！", getActivity());
		} else if (httpCode == 2) {
			Logger.showToast("请检查当前网络是否可用！", getActivity());
		} else if (httpCode == 3) {
			Logger.showToast("访问网络数据失败！", getActivity());
		} else if (httpCode == 4) {
			finder.id(R.id.tvclientPhone).text("");
			Logger.showToast(describe, this);
		} else if (httpCode == 5) {
			if(list != null)
			{
				// Assumes the list holds at least the code and the message. The "201" to "203"
				// branches also read indexes 2 to 4: the owning staff id, a customer id and a
				// name.
				String code = (String) list.get(0);
				String mess = (String) list.get(1);
				Logger.log(logTag, "code:" + code);
				Logger.log(logTag, "mess:" + mess);
				// 验证通过
				if (!StringUtil.isEmpty(code) && code.equals("200")) {
					Logger.log(logTag, "号码可以使用！");
					Logger.showToast("号码可以使用！", this);
					finder.id(R.id.tvclientPhone).text(phone);
					// Submission happens only while phoneChecked is false. It is then reset, so
					// the next save tap starts a fresh check-and-submit cycle.
					if (!phoneChecked) {
						//判断输入的客源信息是否完整
						if (validateInput())
						{
							submitCustomer();
						}

					}
					phoneChecked = false;
				} else if (!StringUtil.isEmpty(code) && code.equals("201")) {
					// 该手机号已被报备=201
					finder.id(R.id.tvclientPhone).text("");
					String	belongsUid = (String) list.get(2);
					String id = (String) list.get(3);
					String name = (String) list.get(4);
					showPhoneOwnedMessage(belongsUid);


				} else if (!StringUtil.isEmpty(code) && code.equals("202") || !StringUtil.isEmpty(code) && code.equals("203")) {
					String	belongsUid = (String) list.get(2);
					String id = (String) list.get(3);
					String name = (String) list.get(4);
					showPhoneOwnedMessage(belongsUid);
					showCustomerConfirm(2,name,id);
				}
			}
			else
			{
				Logger.log(logTag, "list为空");
				finder.id(R.id.tvclientPhone).text("");
				Logger.showToast("访问出错", this);
			}
		}
		// Runs for every httpCode, so the loading dialog opened in verifyPhone never stays up
		// after a reply.
		ProgressDialog.dismissLoading();
	}

	@Override
	public void onResult(int httpCode, String describe, Object data,
			String method) {

	}

	@Override
	public void onResult(int code, String describe, String data,
			String method) {
		// Any reply here also clears the shared status selection.
		errorCode = code;
		AdapterModes.stateMode = 0;
		idle = true;
		if (code == 1) {

			Logger.showToast("请检查当前网络是否可用！",getActivity());

		} else if (code == 2) {

			Logger.showToast("请检查当前网络是否可用！",getActivity());

		} else if (code == 3) {
			Logger.showToast("访问网络数据失败！",getActivity());
		} else if (code == 4) {
			// Error code 4 from the phone check shows the owned-number notice when the message
			// starts with "号码已存在". Any other message clears the phone label and shows the server
			// text.
			if(method.equals("SelectPhone"))
			{
				if (describe.toString().trim().startsWith("号码已存在"))
				{
					showPhoneOwnedMessage(describe);
				}else
				{
					finder.id(R.id.tvclientPhone).text("");
					Logger.showToast(describe, this);
				}
			}
			else
			{
				Logger.showToast(describe, this);
			}
		} else if (code == 5) {
			// 增加客源
			if(method.equals("AddCustomer")) {
				Logger.showToast("添加成功！", getActivity());
				finish();
			}else if(method.equals("SelectPhone")) {
				if (describe.toString().trim().startsWith("号码已存在"))
				{
					showPhoneOwnedMessage(describe);
				}else
				{
					// 验证通过
					finder.id(R.id.tvclientPhone).text(phone);
					if (!phoneChecked) {
						//判断输入的客源信息是否完整
						if (validateInput())
						{
							submitCustomer();
						}

					}
					phoneChecked = false;
				}
			}
		}
		ProgressDialog.dismissLoading();

	}

	Boolean phoneChecked = false;
	public View.OnClickListener dialogClickListener = new ClientComplieClickListener(this);

	/**
	 * The prompt shows the second argument; from onResult this is the customer name. The id is
	 * handed to the listener that opens that customer.
	 */
	public void showCustomerConfirm(final int type, String tel,
			final String id)
	{

		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		confirmDialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		window.setContentView(R.layout.dialog_setting);
		confirmDialog.setCanceledOnTouchOutside(false);
		((TextView) window.findViewById(R.id.tv_content))
				.setText("是否查看客户" + tel + "的信息");
		Button btn_ok = (Button) window.findViewById(R.id.btn_submit);

		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		amountEdit = (EditText) window.findViewById(R.id.etJinE);
		LinearLayout line = (LinearLayout) window.findViewById(R.id.layout);
		// The amount row stays visible only for type 1. The shown caller passes 2, so it is hidden
		// there.
		if (type != 1) {
			line.setVisibility(View.GONE);
		}
		btn_ok.setOnClickListener(new ClientInfoOpenListener(this,id));
		btn_cancel.setOnClickListener(new ConfirmDismissListener(this));
	}

	// 对话框
	Dialog confirmDialog;

	EditText amountEdit;

	private void showPhoneOwnedMessage(String phone) {
		finder.id(R.id.tvclientPhone).text("");
		// The argument is looked up as a staff id. The group name and staff name are shown only
		// when the staff record exists and has both values; otherwise a plain notice is shown.
		User uu = AppState.findStaffById(phone);
		if (uu != null && uu.getTruename() != null && uu.getGroupId() != null) {

			Logger.showToast("号码已被报备:(" + AppState.getGroupNameById(uu.getGroupId()) + ")" + uu.getTruename(), AddClientComplieActivity.this);

		}else{
			Logger.showToast("号码已被报备", AddClientComplieActivity.this);
		}

	}

}
