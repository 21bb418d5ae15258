/*
 * Edits one existing customer record. readIntentData copies the passed CustomerInfo into string
 * fields, fillViews renders them, and applyRolePermissions locks some controls by staff role.
 * Clicks open in-page dialogs or picker activities; picker results return through
 * onActivityResult, and dialog choices return through the separate listener classes, which all
 * receive this activity. Submitting checks the status, advisor and house rules, then posts a JSON
 * string through HttpGetData. The String onResult dispatches on the action name to show toasts,
 * send a follow-up status change and return to ClientInfoActivity. canSubmit, houseChanged and
 * houseInfo are shared between the pickers, the submit path and the result callbacks.
 */
package mirelio.activity.client;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.androidquery.AQuery;
import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.activity.MyExpandableActivity;
import mirelio.adapter.DialogStateListAdapter;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.HomeActivity;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.CustomerInfo;
import mirelio.model.Home;
import mirelio.model.User;
import mirelio.timeview.TimePicker;

public class ModifyClientActivity extends BaseActivity implements
		View.OnClickListener, HttpGetData.ResultListener {
	String logTag = "ModifyClientActivity";
	/**
	 * AQuery helper used to look up views by id and chain text, click, enable and visibility calls
	 * on them.
	 */
	AQuery viewFinder;
	/**
	 * Snapshot of the customer taken by readIntentData. status and originalStatus start equal so a
	 * later status change can be detected; beeId and managerId are replaced by picker results and
	 * sent as they stand on submit.
	 */
	String customerId, sessionId, trueName, sex, phoneNumber, deposit, status, grade, houseType, 
			intention, pendingStatus, pendingDate, cityName, memberId,
			remark, beeId, managerId, wSelect, operationUser, beOperationUser, houseId,
			originalStatus, buildId, building, extraInfo;
	/**
	 * Every network call goes through this requester, and its results come back to one of this
	 * activity's onResult overloads.
	 */
	HttpGetData httpRequester;
	TextView headerText, updateView;
	// dialog for sex
	Dialog sexDialog;
	// dialog for status
	Dialog stateDialog;
	ListView stateListView;
	Button exitStateButton;
	List<String> stateList;
	DialogStateSimpleAdapter stateAdapter;
	/**
	 * Request codes that onActivityResult uses to tell the house picker, the bee picker and the
	 * manager picker apart.
	 */
	public final int REQUEST_HOUSE = 117, REQUEST_BEE = 118, REQUEST_MANAGER = 119;
	/**
	 * Derived from the status button's label each time submit is pressed. It is 0 until the first
	 * submit and keeps its previous value when the label matches none of the known texts.
	 */
	int statusCode = 0;
	// dialog for intention
	Dialog gradeDialog;
	ListView gradeListView;
	Button exitGradeButton;
	List<String> gradeList;
	/**
	 * Set only when the house picker returns a house whose status is "1"; its floors, entrance and
	 * number are reused in the change-record text.
	 */
	Home houseInfo = null;
	/**
	 * canSubmit blocks a second submit while one is in flight, houseChanged marks a new house pick
	 * that still needs a change record, and canSelectHouse prevents the house picker from being
	 * launched twice before it returns.
	 */
	boolean canSubmit = true, houseChanged, canSelectHouse = true;
	// dialog for phoneNumber
	Dialog phoneDialog;
	EditText phoneEdit;
	// dialog for remark
	Dialog remarkDialog;
	EditText remarkEdit3;
	Button submitRemarkButton, submitPhoneButton;
	ImageButton exitPhoneButton, exitRemarkButton3;
	DialogStateListAdapter gradeAdapter, buildingAdapter;
	/**
	 * True when JsonUtil.isPhoneUser accepts the current operator; the phone number is then shown
	 * unmasked.
	 */
	Boolean hasPermission = true;
	User otherUserInfo;
	CustomerInfo customerInfo;
	Dialog buildingDialog;
	Button exitBuildingButton;
	ListView buildingList;
	/**
	 * Reused as a scratch flag for both the "is_build" and the "is_status" settings, so it
	 * reflects whichever setting was read last.
	 */
	Boolean hasBuilding = false;
	String emptyString = "";
	Dialog settingDialog;
	TimePicker timePicker;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		canSelectHouse = true;
		// Extras are read only for RESULT_OK; every branch below assumes the returned intent
		// carries the expected object.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (requestCode == REQUEST_HOUSE) {
				try {
					// Any failure while reading the picked house is caught and only printed, so a
					// bad result leaves customerInfo unchanged.
					Home pickedHouse = (Home) extras.get("HomeGet");
					String houseid = pickedHouse.getId();
					Logger.debug(logTag, "HomeID:" + pickedHouse.toString());
						// Only a house whose status is "1" is accepted; otherwise a toast appears
						// and neither the button nor customerInfo changes.
						if (pickedHouse.getStatus().equals("1")) {
						houseInfo = pickedHouse;
						customerInfo.setHouseId(houseid);
							viewFinder.id(R.id.btnavailability).text(houseInfo
									.getFloors()
									+ " - "
									+ houseInfo.getEntrance()
									+ " - "
									+ houseInfo.getNum() + "号");
						// The stored house text uses the same format as the button label, for
						// example floors "3", entrance "2" and number "301" give "3 - 2 - 301号".
						customerInfo.setHtype(houseInfo.getFloors() + " - "
								+ houseInfo.getEntrance() + " - "
								+ houseInfo.getNum() + "号");
						// Compared with the house text captured from the intent. Once set,
						// houseChanged stays true until the change record is filed.
						if (!houseType.equals(customerInfo.getHtypeText())) {
							houseChanged = true;
						}
					} else {
						Logger.showToast("您选择的房源已被其他用户认购！", ModifyClientActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
					} else if (requestCode == REQUEST_BEE) {
						// The bee pick updates only the beeId field and the button label;
						// customerInfo keeps its old bee id until it is submitted.
						User userInfo = (User) extras.get("User"); 
						String bee = userInfo.getUserid();
						String tName = userInfo.getTruename();
						viewFinder.id(R.id.btnoutside).text(tName);
						beeId = bee;
					} else if (requestCode == REQUEST_MANAGER) {
						// The manager pick likewise changes only managerId and the label, and that
						// label is what the submit check reads.
						User userInfo = (User) extras.get("User"); 
						String manager = userInfo.getUserid();
						String mName = userInfo.getTruename();
						managerId = manager;
						viewFinder.id(R.id.btnproperties).text(mName);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void initLayout() {// 加载布局
		setContentView(R.layout.activity_modifyclient);
	}

	@Override
	public void initCustomViews() {
	}

	@Override
	public void initData() {// 初始化组件
		setHeaderTitle("修改客户信息");
		viewFinder = new AQuery(this);
		viewFinder.id(R.id.fenxiang).visibility(View.GONE);
		updateView = (TextView) findViewById(R.id.tvadd);
		updateView.setText("更新预约");
		httpRequester = new HttpGetData(this);
		// The session id comes from encrypted preferences under "appkey", with an empty string as
		// the default; it is attached to every request.
		sessionId = PrefsHelper.getInstance(getActivity()).getDecryptedString(
				"appkey", "");
		readIntentData();
		fillViews();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initListeners() {// 监听
		updateView.setOnClickListener(this);
		viewFinder.id(R.id.modifyclient).clicked(this);
		viewFinder.id(R.id.btnsex).clicked(this);
		viewFinder.id(R.id.btngrade).clicked(this);
		viewFinder.id(R.id.btnavailability).clicked(this);
		viewFinder.id(R.id.btnmore).clicked(this);
		viewFinder.id(R.id.btnoutside).clicked(this);
		viewFinder.id(R.id.btnproperties).clicked(this);
		viewFinder.id(R.id.tvImageView).clicked(this);
		viewFinder.id(R.id.phone).clicked(this);
		applyRolePermissions();
	}

		/**
		 * Reads operationUser, so readIntentData must already have run. Role types "1" and "2" get
		 * a read-only deposit field, disabled status, bee and manager buttons, and the share and
		 * edit views shown; every other role gets the status click handler and enabled pickers.
		 * The update view is hidden in both branches.
		 */
		public void applyRolePermissions() {
		String thisRoleType = AppState.getStaffRoleType(operationUser);
		if (thisRoleType.equals("1") || thisRoleType.equals("2")) {
			EditText money = (EditText) findViewById(R.id.money);
			money.setFocusable(false);
			money.setFocusableInTouchMode(false);
			viewFinder.id(R.id.btnstatus).enabled(false);
			viewFinder.id(R.id.btnoutside).enabled(false);
			viewFinder.id(R.id.btnproperties).enabled(false);
			viewFinder.id(R.id.fenxiang).visibility(View.VISIBLE);
			viewFinder.id(R.id.tvedit).visibility(View.VISIBLE);
			updateView.setVisibility(View.GONE);
		} else {
			viewFinder.id(R.id.btnstatus).clicked(this);
			viewFinder.id(R.id.money).enabled(true);
			viewFinder.id(R.id.btnoutside).enabled(true);
			viewFinder.id(R.id.btnproperties).enabled(true);
			viewFinder.id(R.id.tvedit).visibility(View.GONE);
			updateView.setVisibility(View.GONE);
		}
	}

	public void readIntentData() {
		// Expects the launching intent to carry a "customerInfo" extra plus the operator ids and
		// wSelect, which are passed back unchanged when returning to ClientInfoActivity.
		customerInfo = (CustomerInfo) getIntent().getExtras().get("customerInfo");
		operationUser = getIntent().getStringExtra("OperationUser");
		hasPermission = JsonUtil.isPhoneUser(operationUser);
		beOperationUser = getIntent().getStringExtra("BeOperationUser");
		wSelect = getIntent().getStringExtra("wSelect");
		customerId = customerInfo.getCustomerId();
		trueName = customerInfo.getName();
		sex = customerInfo.getSex();
		phoneNumber = customerInfo.getPhone();
		cityName = customerInfo.getCity();
		deposit = customerInfo.getDeposit();
		status = customerInfo.getStatus();
		// Kept apart from status so the ModifyClientInfo success branch can tell whether the
		// status changed.
		originalStatus = customerInfo.getStatus();
		grade = customerInfo.getLevel();
		houseType = customerInfo.getHtypeText();
		intention = customerInfo.getApptime();
		beeId = customerInfo.getBeeId();
		managerId = customerInfo.getManagerId();
		remark = customerInfo.getRemark();
		houseId = customerInfo.getHouseId();
	}

	public void fillViews() {// 显示客户数据
		viewFinder.id(R.id.truename).text(trueName);
		// Sex codes "1" and "2" map to labels; any other value leaves the layout's default text.
		if (sex.equals("1"))
			viewFinder.id(R.id.btnsex).text("男");
		else if (sex.equals("2"))
			viewFinder.id(R.id.btnsex).text("女");
		// The full number is shown when the operator has phone permission or is the customer's bee
		// or manager; otherwise JsonUtil.maskPhone supplies the masked form.
		if (hasPermission || beeId.equals(operationUser)
				|| managerId.equals(operationUser)) {
			viewFinder.id(R.id.phone).text(phoneNumber);
		} else {
			viewFinder.id(R.id.phone).text(JsonUtil.maskPhone(phoneNumber));
		}
		viewFinder.id(R.id.cityname).text(cityName);
		viewFinder.id(R.id.money).text(deposit);
		
		// Status codes "1" to "8" map to fixed labels in this order; the same order is reversed in
		// onClick, so the labels must stay in step with it.
		if (status.equals("1"))
			viewFinder.id(R.id.btnstatus).text("无效");
		else if (status.equals("2"))
			viewFinder.id(R.id.btnstatus).text("过期");
		else if (status.equals("3"))
			viewFinder.id(R.id.btnstatus).text("有意向");
		else if (status.equals("4"))
			viewFinder.id(R.id.btnstatus).text("到访");
		else if (status.equals("5"))
			viewFinder.id(R.id.btnstatus).text("认筹");
		else if (status.equals("6"))
			viewFinder.id(R.id.btnstatus).text("认购");
		else if (status.equals("7"))
			viewFinder.id(R.id.btnstatus).text("签约");
		else if (status.equals("8"))
			viewFinder.id(R.id.btnstatus).text("成交");
			// Grades "1" to "4" map to A to D, and any other value, empty included, shows "无".
			if (grade.equals("1"))
				viewFinder.id(R.id.btngrade).text("A级");
			else if (grade.equals("2"))
				viewFinder.id(R.id.btngrade).text("B级");
			else if (grade.equals("3"))
				viewFinder.id(R.id.btngrade).text("C级");
			else if (grade.equals("4"))
				viewFinder.id(R.id.btngrade).text("D级");
			else viewFinder.id(R.id.btngrade).text("无");
		// An empty house id or "0" both mean no house, and the button then shows "无", which
		// checkAndSubmit treats as missing.
		if (StringUtil.isEmpty(houseId) || houseId.equals("0"))
			viewFinder.id(R.id.btnavailability).text("无");
			else
				viewFinder.id(R.id.btnavailability).text(houseType);
		if (StringUtil.isEmpty(customerInfo.getBeeId()) || customerInfo.getBeeId().equals("0"))
			viewFinder.id(R.id.btnoutside).text("无");
		else { 
			// The staff lookup goes through AppState and the label becomes "(position name)true
			// name".
			otherUserInfo = AppState.findStaffById(customerInfo.getBeeId());
			String trueName = otherUserInfo.getTruename();
			viewFinder.id(R.id.btnoutside).text("(" + AppState.positionCodeToName(otherUserInfo.getPosition())
									+ ")" + trueName);
				}
		if (StringUtil.isEmpty(customerInfo.getManagerId()) || customerInfo.getManagerId().equals("0"))
			viewFinder.id(R.id.btnproperties).text("无");
			else {
				otherUserInfo = AppState.findStaffById(customerInfo.getManagerId());
				String trueName = otherUserInfo.getTruename();
				viewFinder.id(R.id.btnproperties)
						.text("(" + AppState.positionCodeToName(otherUserInfo.getPosition())
											+ ")" + trueName);
		}
		if (!StringUtil.isEmpty(customerInfo.getRemark()))
			viewFinder.id(R.id.btnmore).text(customerInfo.getRemark());
		else viewFinder.id(R.id.btnmore).text("无");
		// Check building details
		String building_name = AppState.getPositionName(customerInfo.getBuildId());
		buildId = customerInfo.getBuildId();
		if (StringUtil.isEmpty(building_name)) {
			building_name = AppState.currentStaff.buildName;
			buildId = AppState.currentStaff.houseId1;
		}
		viewFinder.id(R.id.btnBuilding).text(building_name);
		// The building button becomes clickable only when the "is_build" setting is on and
		// AppState has at least one position option.
		hasBuilding = JsonUtil.isSettingEnabled("is_build");
		if (hasBuilding && AppState.positionOptions != null && AppState.positionOptions.size() > 0) {
			viewFinder.id(R.id.btnBuilding).clicked(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyclient:
			// While a submit is in flight canSubmit is false and the press is ignored; the String
			// onResult turns it back on.
			if (canSubmit) {
				String intention;
				// The dialog uses the label "到访客户" and fillViews uses "到访", so both map to 4. For
				// example, the label "认购" gives statusCode 6.
				intention = viewFinder.id(R.id.btnstatus).getText().toString();
				if (intention.equals("无效")) {
					statusCode = 1;
				} else if (intention.equals("过期")) {
					statusCode = 2;
				} else if (intention.equals("有意向")) {
					statusCode = 3;
				} else if (intention.equals("到访客户") || intention.equals("到访")) {
					statusCode = 4;
				} else if (intention.equals("认筹")) {
					statusCode = 5;
				} else if (intention.equals("认购")) {
					statusCode = 6;
				} else if (intention.equals("签约")) {
					statusCode = 7;
				} else if (intention.equals("成交")) {
					statusCode = 8;
				}
				System.out.println("intstatus:" + statusCode);
				String roleType = viewFinder.id(R.id.btnproperties).getText().toString();
				String Outside = viewFinder.id(R.id.btnoutside).getText().toString();
				System.out.println("intstatus:" + roleType);
				System.out.println("outside:" + Outside);
				// Statuses above 3 require an advisor: with statusCode 6 and the manager button
				// still showing "无", only a toast appears and nothing is sent.
				if (statusCode > 3) {
					if (roleType == null || roleType.equals("无")) {
						Logger.showToast("需要指定置业顾问", this);
					} else {
						checkAndSubmit();
					}
				} else {
					checkAndSubmit();
				}

			}
			break;
		case R.id.btnsex:
			showSexDialog();
			break;
		case R.id.phone:
			// Editing the phone is allowed for the customer's bee, the customer's manager, or any
			// operator whose position level is "1".
			if (customerInfo.beeId.equals(operationUser)
					|| customerInfo.managerId.equals(operationUser)
					|| AppState.getPositionLevel(AppState.findStaffById(operationUser).getPosition())
									.equals("1")) {
				showPhoneDialog();
			} else {
				Logger.showToast("您无权修改", this);
			}
			break;
		case R.id.btnBuilding:
			showBuildingDialog();
			break;
		case R.id.btnstatus:
			// With the "is_status" setting on, the dialog always opens; with it off, it opens only
			// when the operator's role type is empty.
			hasBuilding = JsonUtil.isSettingEnabled("is_status");
			String roleType = AppState.getStaffRoleType(operationUser);
			if (hasBuilding) {
				showStateDialog();
			} else if (StringUtil.isEmpty(roleType)) {
				showStateDialog();
			}
			break;
			case R.id.btngrade:
				showGradeDialog();
				break;
		case R.id.btnavailability:
			// canSelectHouse is cleared after a launch so repeated taps cannot start several
			// pickers; onActivityResult sets it again.
			if (canSelectHouse) {
				String currentBuilding = PrefsHelper.getInstance(this).getDecryptedString("housesId", "");
				Logger.debug(logTag, "building:" + currentBuilding);
				Logger.debug(logTag, "MyBuilding:" + customerInfo.getBuildId());
				hasBuilding = JsonUtil.isSettingEnabled("is_build");
				// Three cases: building options exist, so the picker opens on the customer's
				// building; the feature is on but the customer's building differs from the stored
				// "housesId", so a toast appears and the break skips clearing canSelectHouse;
				// otherwise the picker opens on the stored building.
				if (hasBuilding && AppState.positionOptions != null && AppState.positionOptions.size() > 0) {
					String mBuilding_id = customerInfo.getBuildId();
					Intent intent = new Intent(ModifyClientActivity.this, HomeActivity.class);
					intent.putExtra("item", "1");
					intent.putExtra("building", mBuilding_id);
					intent.putExtra("OperationUser", AppState.currentStaff.userid1);
					intent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
					startActivityForResult(intent, REQUEST_HOUSE);
				} else if (hasBuilding && !customerInfo.getBuildId().equals(currentBuilding)) {
					Logger.showToast("没有当前指定楼盘", this);
					break;
				} else {
						Intent intent = new Intent(ModifyClientActivity.this, HomeActivity.class);
					intent.putExtra("item", "1");
					intent.putExtra("building", currentBuilding);
						intent.putExtra("OperationUser", AppState.currentStaff.userid1);
						intent.putExtra("BeOperationUser", AppState.currentStaff.userid1);
						startActivityForResult(intent, REQUEST_HOUSE);
				}
				canSelectHouse = false;
			}
			break;
			case R.id.btnproperties:// 置业顾问选择Activity
			Logger.debug(logTag, "OperationUser:" + operationUser);
			Logger.debug(logTag, "Position:" + AppState.findStaffById(operationUser).getPosition());
			// Only operators whose position level is "1" may pick an advisor, and only while the
			// customer has none, meaning an empty id or "0".
			if (StringUtil.isEmpty(operationUser) || !AppState.getPositionLevel(AppState.findStaffById(operationUser).getPosition()).equals("1")) {
					Logger.showToast("您无权修改！", this);
				break;
				}
			if (!StringUtil.isEmpty(customerInfo.getManagerId()) && !customerInfo.getManagerId().equals("0")) {
					Logger.showToast("置业顾问不能随意修改！", this);
				break;
				}
				Intent intent2 = new Intent(this, MyExpandableActivity.class);
				intent2.putExtra("item", "5");
				intent2.putExtra("AllUserID", "3");
				intent2.putExtra("ItemGroup", "");
				startActivityForResult(intent2, REQUEST_MANAGER);
			break;
			case R.id.btnoutside:// 直销/渠道人员选择Activity
				// This handler has no permission check of its own; for role types "1" and "2" the
				// button is disabled by applyRolePermissions.
				Intent beeIntent = new Intent(this, MyExpandableActivity.class);
				beeIntent.putExtra("item", "5");
				beeIntent.putExtra("AllUserID", "2");
				beeIntent.putExtra("ItemGroup", "");
				startActivityForResult(beeIntent, REQUEST_BEE);
			break;
			case R.id.btnmore:
			showRemarkDialog();
			break;
			case R.id.tvImageView:// 客户信息界面
			// Opens the customer detail screen with the current, possibly edited customerInfo and
			// closes this screen.
			Intent intent3 = new Intent(getActivity(),
						ClientInfoActivity.class);
				intent3.putExtra("wSelect", wSelect);
				intent3.putExtra("OperationUser", operationUser);
				intent3.putExtra("BeOperationUser", beOperationUser);
				intent3.putExtra("customerInfo", customerInfo);
				ActivityNavigator.startIntent(intent3,
						getActivity());
				finish();
			break;
		}
	}

	/**
	 * Statuses above 4 also require a house. For statusCode 5 with an empty house text or a "无"
	 * label, a toast appears and canSubmit is restored. Otherwise the update is sent and, if the
	 * house changed, a change record is sent right after it; houseChanged is then cleared so the
	 * record is not filed twice.
	 */
	private void checkAndSubmit() {
		if (statusCode > 4) {
			if (StringUtil.isEmpty(customerInfo.getHtypeText())
					|| viewFinder.id(R.id.btnavailability).getText().toString().trim().equals("无")) {
				Logger.showToast("必须有意向房源！", this);
				ProgressDialog.dismissLoading();
				canSubmit = true;
			} else {
				submitClientInfo();
				if (houseChanged) {
					addClientRecord(customerInfo.getName() + "  重新选购了房源："
							+ houseInfo.getFloors() + " - "
							+ houseInfo.getEntrance() + " - "
							+ houseInfo.getNum() + "号");
					houseChanged = false;
				}
			}
		} else {
			submitClientInfo();
		}
	}

	/**
	 * The dialog is rebuilt on every open, and any previous one is dismissed first. The list shows
	 * position option titles in AppState order, so list position i matches option i, and the
	 * highlight comes from the shared AdapterModes.buildingIndex.
	 */
	public void showBuildingDialog() {
		if (buildingDialog != null) {
			buildingDialog.dismiss();
		}
		buildingDialog = new Dialog(this, R.style.CustomDialogStyle);
		buildingDialog.show();
		buildingDialog.setCanceledOnTouchOutside(false);
		Window window = buildingDialog.getWindow();
		window.setContentView(R.layout.dialog_editbuilding);
		// This later call wins, so a touch outside the dialog closes it.
		buildingDialog.setCanceledOnTouchOutside(true);
		buildingList = (ListView) window.findViewById(R.id.lvbuilding);
		exitBuildingButton = (Button) window.findViewById(R.id.exitbuilding);
		exitBuildingButton.setOnClickListener(buttonClick);
		List<String> buildingList2 = new ArrayList<String>();
		for (int i = 0; i < AppState.positionOptions.size(); i++) {
			buildingList2.add(AppState.positionOptions.get(i).getTitle());
		}
		buildingAdapter = new DialogStateListAdapter(this, buildingList2);
		buildingList.setAdapter(buildingAdapter);
		buildingAdapter.setSelected(AdapterModes.buildingIndex);
		buildingList.setOnItemClickListener(buildingItemClick);
	}

	/**
	 * Unlike the other dialogs, one instance is reused; its content view is set again on every
	 * open, so the edit field is refreshed each time.
	 */
	public void showPhoneDialog() {
		if (phoneDialog != null) {
			phoneDialog.dismiss();
		} else {
			phoneDialog = new Dialog(getActivity(),
					R.style.CustomDialogStyle);
		}
		Window window = phoneDialog.getWindow();
		window.setContentView(R.layout.dialog_editphone);
		phoneDialog.setCanceledOnTouchOutside(true);
		phoneEdit = (EditText) window.findViewById(R.id.etfirstPhone);
		// The prefilled number follows the same unmask rule as fillViews.
		if (hasPermission || beeId.equals(operationUser)
				|| managerId.equals(operationUser)) {
			phoneEdit.setText(phoneNumber);
		} else {
			phoneEdit.setText(JsonUtil.maskPhone(phoneNumber));
		}
		submitPhoneButton = (Button) window.findViewById(R.id.submitPhone);
		exitPhoneButton = (ImageButton) window
				.findViewById(R.id.exitDialog);
		submitPhoneButton.setOnClickListener(buttonClick);
		exitPhoneButton.setOnClickListener(buttonClick);
		phoneDialog.show();
		// Set after show, overriding the earlier true, so only the dialog's own buttons close it.
		phoneDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * A bottom sheet: a y offset equal to the display height pushes the window to the bottom edge,
	 * and the width matches the parent. Each button gets a listener class bound to this activity.
	 */
	public void showSexDialog() {// sex dialog
		if (sexDialog != null) {
			sexDialog.dismiss();
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_sex, null);
		sexDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		sexDialog.setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		Window window = sexDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		sexDialog.onWindowAttributesChanged(wl);
		sexDialog.setCanceledOnTouchOutside(true);
		sexDialog.show();
		Button captureButton = (Button) view.findViewById(R.id.btnman);
		captureButton.setText("男");
		Button chooseButton = (Button) view.findViewById(R.id.btnwoman);
		chooseButton.setText("女");
		Button buttonCancel = (Button) view.findViewById(R.id.btn_cancel);
		buttonCancel.setText("取消");
		captureButton.setOnClickListener(new ModifyClientMaleClickListener(this));
		chooseButton.setOnClickListener(new ModifyClientFemaleClickListener(this));
		buttonCancel.setOnClickListener(new ModifyClientDismissListener(this));
	}

	public void showStateDialog() {
		if (stateDialog != null) {
			stateDialog.dismiss();
		}
		stateDialog = new Dialog(this, R.style.CustomDialogStyle);
		stateDialog.show();
		stateDialog.setCanceledOnTouchOutside(false);
		Window window = stateDialog.getWindow();
		window.setContentView(R.layout.dialog_state);
		stateDialog.setCanceledOnTouchOutside(true);
		stateListView = (ListView) window.findViewById(R.id.lvstate);
		// A color of 0 is fully transparent, so pressing a row shows no system highlight and only
		// the adapter's selected mark is visible.
		stateListView.setSelector(new ColorDrawable(0));
		exitStateButton = (Button) window.findViewById(R.id.exitstate);
		fillStateList();
		stateAdapter = new DialogStateSimpleAdapter(this, stateList);
		// The selected row comes from the shared AdapterModes.stateIndex, which survives between
		// openings and is reset to 0 only by the back key.
		stateAdapter.setSelected(AdapterModes.stateIndex);
		stateListView.setAdapter(stateAdapter);
		stateListView.setOnItemClickListener(statusItemClick);
		exitStateButton.setOnClickListener(buttonClick);
	}

	/**
	 * Position i holds the label that onClick maps to status i+1; for example, position 3 is
	 * "到访客户", which maps to 4. "签约" and "成交" are not offered, so those statuses cannot be chosen
	 * here.
	 */
	private void fillStateList() {
		stateList = new ArrayList<String>();
		stateList.add("无效");
		stateList.add("过期");
		stateList.add("有意向");
		stateList.add("到访客户");
		stateList.add("认筹");
		stateList.add("认购");
	}

	/**
	 * Replaces stateList with just two labels; an adapter built afterwards would see only those
	 * two entries.
	 */
	public void fillVisitStateList() {
		stateList = new ArrayList<String>();
		stateList.add("有意向");
		stateList.add("到访客户");
	}

	/**
	 * Rebuilt on each open, with the highlight taken from the shared AdapterModes.gradeIndex.
	 */
	public void showGradeDialog() {
		if (gradeDialog != null) {
			gradeDialog.dismiss();
		}
		gradeDialog = new Dialog(this, R.style.CustomDialogStyle);
		gradeDialog.show();
		gradeDialog.setCanceledOnTouchOutside(false);
		Window window = gradeDialog.getWindow();
		window.setContentView(R.layout.dialog_editintention);
		gradeDialog.setCanceledOnTouchOutside(true);
		gradeListView = (ListView) window.findViewById(R.id.lvgrade);
		exitGradeButton = (Button) window.findViewById(R.id.exitgrade);
		exitGradeButton.setOnClickListener(buttonClick);
		fillGradeList();
		gradeAdapter = new DialogStateListAdapter(this, gradeList);
		gradeListView.setAdapter(gradeAdapter);
		gradeAdapter.setSelected(AdapterModes.gradeIndex);
		gradeListView.setOnItemClickListener(gradeItemClick);
	}

	/**
	 * Position i matches grade code i+1 as used in fillViews, so position 0 is "1" (A级).
	 */
	public void fillGradeList() {
		gradeList = new ArrayList<String>();
		gradeList.add("A级");
		gradeList.add("B级");
		gradeList.add("C级");
		gradeList.add("D级");
	}

	/**
	 * Prefilled from the remark field; submit and close both go through the shared buttonClick
	 * listener.
	 */
	public void showRemarkDialog() {
		if (remarkDialog != null) {
			remarkDialog.dismiss();
		}
		remarkDialog = new Dialog(this, R.style.CustomDialogStyle);
		remarkDialog.show();
		remarkDialog.setCanceledOnTouchOutside(false);
		Window window = remarkDialog.getWindow();
		window.setContentView(R.layout.dialog_editremark);
		remarkDialog.setCanceledOnTouchOutside(true);
		remarkEdit3 = (EditText) window.findViewById(R.id.etremark);
		remarkEdit3.setText(remark);
		submitRemarkButton = (Button) window.findViewById(R.id.submitRemark);
		exitRemarkButton3 = (ImageButton) window.findViewById(R.id.exitRemark);
		submitRemarkButton.setOnClickListener(buttonClick);
		exitRemarkButton3.setOnClickListener(buttonClick);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回键监听
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AdapterModes.stateIndex = 0;
			Intent intent = new Intent(getActivity(),
					ClientInfoActivity.class);
			intent.putExtra("wSelect", wSelect);
			intent.putExtra("OperationUser", operationUser);
			intent.putExtra("BeOperationUser", beOperationUser);
			intent.putExtra("customerInfo", customerInfo);
			ActivityNavigator.startIntent(intent, getActivity());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A confirm dialog with two buttons whose amount field is hidden; a touch outside does not
	 * close it, so a choice must be made.
	 */
	public void showSettingDialog() {
		if (settingDialog != null) {
			settingDialog.dismiss();
		}
		settingDialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
		settingDialog.show();
		Window window = settingDialog.getWindow();
		window.setContentView(R.layout.dialog_setting);
		settingDialog.setCanceledOnTouchOutside(false);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		Button btnSubmit = (Button) window.findViewById(R.id.btn_submit);
		btnSubmit.setText("继续编辑");
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setText("放弃");
		EditText etJinE = (EditText) window.findViewById(R.id.etJinE);
		etJinE.setVisibility(View.GONE);
		btnSubmit.setOnClickListener(new ModifyClientExitListener(this));
		btnCancel.setOnClickListener(new ModifyClientCancelListener(this));
	}

	/**
	 * Uses the same code-to-label table as fillViews; any code outside "1" to "8" returns null.
	 */
	public String statusCodeToText(String status) {// 客户状态
		String mStatus = null;
		if (status.equals("1"))
			mStatus = "无效";
		else if (status.equals("2"))
			mStatus = "过期";
		else if (status.equals("3"))
			mStatus = "有意向";
		else if (status.equals("4"))
			mStatus = "到访";
		else if (status.equals("5"))
			mStatus = "认筹";
		else if (status.equals("6"))
			mStatus = "认购";
		else if (status.equals("7"))
			mStatus = "签约";
		else if (status.equals("8"))
			mStatus = "成交";
		return mStatus;
	}

	/**
	 * Name and deposit are read from the views, while phone, level, house id and house text come
	 * from customerInfo, which the dialogs and pickers keep current. Bee, manager and build ids
	 * come from the fields.
	 */
	public void submitClientInfo() {// 修改客户资料
		String name = viewFinder.id(R.id.truename).getText().toString().trim();
		String money = viewFinder.id(R.id.money).getText().toString().trim();
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("user_id", customerId);
		// free-text values are quoted so that they cannot break the JSON structure
		jsonMap.put("jsonStr",
				"{\"name\":" + JSONObject.quote(name) + ",\"sex\":\"" + sex
						+ "\",\"phone\":\"" + customerInfo.getPhone()
						+ "\",\"deposit\":" + JSONObject.quote(money) + ",\"level\":\""
						+ customerInfo.getLevel() + "\",\"house_id\":\""
						+ customerInfo.getHouseId() + "\",\"htype\":\""
						+ customerInfo.getHtypeText() + "\",\"bee_id\":\""
						+ beeId + "\",\"manager_id\":\"" + managerId
						+ "\",\"remark\":" + JSONObject.quote(String.valueOf(remark)) + ",\"build_id\":\""
						+ (buildId) + "\"}");
		jsonMap.put("sess_id", sessionId);
		Logger.debug(logTag, "" + jsonMap.get("jsonStr"));
		// Stays false until the String onResult, which blocks a second submit while this one is in
		// flight.
		canSubmit = false;
		System.out.println("jsonStr:" + jsonMap.get("jsonStr"));
		ProgressDialog.updateLoadingMessage(this, "正在修改客户信息...");
		// The reply arrives in the String onResult under the action name "ModifyClientInfo".
		httpRequester.requestByAction(jsonMap, this, "ModifyClientInfo");
	}

	/**
	 * Asks the server whether the number is already reported within the current building. The
	 * reply arrives in the List onResult, which copies the phoneNumber field rather than this
	 * argument into customerInfo, so that field must hold the candidate number.
	 */
	public void checkPhone(String phone) {// 查询是否已报备该号码
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("phone", phone);
		jsonMap.put("sess_id", sessionId);
		jsonMap.put("build_id", buildId);
		System.out.println("mBuild_id:12" + jsonMap.get("build_id"));
		ProgressDialog.updateLoadingMessage(this, "正在查询电话！");
		httpRequester.fetchList(jsonMap, this, "SelectPhone", "SelectPhone",
				this);
	}

	/**
	 * Sent from the ModifyClientInfo success branch when pendingStatus is not empty and the status
	 * differs from originalStatus. It carries the status field and the current house id.
	 */
	public void modifyStatus() {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("userId", customerId);
		jsonMap.put("houseId", customerInfo.getHouseId());
		jsonMap.put("uStatus", status);
		jsonMap.put("sess_id", sessionId);
		jsonMap.put("totals", "");
		httpRequester.requestByAction(jsonMap, this, "ModifyType");
	}

	/**
	 * The record is filed under the target customer's operator id with type "3"; server error
	 * messages for this action are not toasted in the String onResult.
	 */
	public void addClientRecord(String content) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("user_id", beOperationUser);
		jsonMap.put("content", content);
		jsonMap.put("type", "3");
		jsonMap.put("sess_id", sessionId);
		httpRequester.requestByAction(jsonMap, this, "AddClientRecord");
	}

	/**
	 * Shows a loading indicator first; the action name "ModityData" must match the success branch
	 * of the String onResult exactly.
	 */
	public void resubmitReport(String apptime) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("userId", customerInfo.getCustomerId());
		jsonMap.put("apptime", apptime);
		jsonMap.put("sess_id", sessionId);
		ProgressDialog.showLoading(this, "正在进行重新报备...");
		httpRequester.requestByAction(jsonMap, this, "ModityData");
	}

	/**
	 * Sends the house id together with the customer's current status; the reply is toasted in the
	 * String onResult.
	 */
	public void editHouse(String house_id) {
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("house_id", house_id);
		jsonMap.put("status", customerInfo.status);
		httpRequester.requestByAction(jsonMap, this, "EditHouse");
	}

	@Override
	public void onResult(int httpCode, String describe, List list, String method) {
		Logger.debug(logTag, "httpCode:" + httpCode);
		Logger.debug(logTag, "describe:" + describe);
		Logger.debug(logTag, "list:" + list);
		Logger.debug(logTag, "method:" + method);
		if (httpCode == 1) {
			Logger.showToast("请检查当前网络是否可用！", this.getActivity());
		} else if (httpCode == 2) {
			Logger.showToast("请检查当前网络是否可用！", this.getActivity());
		} else if (httpCode == 3) {
			Logger.showToast("访问网络数据失败！", this.getActivity());
		} else if (httpCode == 4) {
			phoneNumber = customerInfo.getPhone();
			Logger.showToast(describe, this);
		} else if (httpCode == 5) {
			if (list != null) {
				String code = (String) list.get(0);
				String mess = (String) list.get(1);
				Logger.debug(logTag, "code:" + code);
				Logger.debug(logTag, "mess:" + mess);
				if (!StringUtil.isEmpty(code)
						&& code.equals("200")) {
					Logger.debug(logTag, "号码可以使用！");
					customerInfo.setPhone(phoneNumber);
					Logger.showToast("号码可以使用！", this);
					viewFinder.id(R.id.phone).text(phoneNumber);
				} else if ((!StringUtil.isEmpty(code) && code
						.equals("201"))
						|| (!StringUtil.isEmpty(code) && code
								.equals("202"))
						|| (!StringUtil.isEmpty(code) && code
								.equals("203"))) {
					showReportedBy((String) list.get(2));
				}
			} else {
				Logger.debug(logTag, "list为空");
				Logger.showToast("访问出错", this);
			}
		}
		// Both the phone dialog and the loading indicator are closed whatever the outcome.
		phoneDialog.dismiss();
		ProgressDialog.dismissLoading();
	}

	/**
	 * Falls back to a plain toast when the reporter is not found in AppState or lacks a name or
	 * group; otherwise it shows "(group name)true name".
	 */
	private void showReportedBy(String userId) {
		User userInfo = AppState.findStaffById(userId);
		if (userInfo == null || userInfo.getTruename() == null || userInfo.getGroupId() == null) {
			Logger.showToast("号码已被报备",
							ModifyClientActivity.this);
		} else {
			Logger.showToast("号码已被报备:(" + AppState.getGroupNameById(userInfo.getGroupId()) + ")"
							+ userInfo.getTruename(), ModifyClientActivity.this);
		}
	}

	@Override
	public void onResult(int httpCode, String describe, Object obj, String method) {

	}

	@Override
	public void onResult(int httpCode, String describe, String jsonString,String method) {
		Logger.info("intstatus:", describe + ":::" + method + ":::" + httpCode);
		// Re-enabled first, so any reply, success or failure, allows another submit.
		canSubmit = true;
		if (httpCode == 4) {
			// Server error messages are shown except for the two follow-up actions, so a failed
			// record or status change does not show a second message after the main one.
			if (!method.equals("AddClientRecord")
					&& !method.equals("ModifyType"))
				Logger.showToast(describe, this.getActivity());
		} else if (httpCode == 5) {
			if (method.equals("ModifyType")) {
				Logger.showToast("修改成功！", this.getActivity());
			} else if (method.equals("AddClientRecord")) {
				Logger.showToast("添加成功！", this.getActivity());
			} else if (method.equals("ModityData")) {
				Logger.showToast("成功报备客户！", this);
			} else if (method.equals("SelectPhone")) {
				customerInfo.setPhone(phoneNumber);
				viewFinder.id(R.id.phone)
						.text(phoneNumber);
				Logger.showToast(describe, this);
				phoneDialog.dismiss();
			} else if (method.equals("ModifyClientInfo")) {
				// The status follow-up is sent only when pendingStatus has a value and the status
				// really changed, for example original "3" against current "5".
				if (!StringUtil.isEmpty(pendingStatus)) {
					statusCodeToText(originalStatus);
					if (!originalStatus.equals(status)) {
						modifyStatus();
					}
				}
				ProgressDialog.dismissLoading();
				// The return intent carries no customerInfo extra, unlike the back-key and image
				// paths, and this screen finishes immediately.
				Intent intent = new Intent(ModifyClientActivity.this, ClientInfoActivity.class);
				intent.putExtra("wSelect", wSelect);
				intent.putExtra("OperationUser", operationUser);
				intent.putExtra("BeOperationUser", beOperationUser);
				ActivityNavigator.startIntent(intent, this.getActivity());
				finish();
			} else if (method.equals("EditHouse")) {
				Logger.showToast(describe, this.getActivity());
			}
		} else {
			Logger.showToast(describe, this.getActivity());
		}
		// Dismissed for every outcome, including the branches that already dismissed it.
		ProgressDialog.dismissLoading();
	}

	/**
	 * Field initializers run when the activity is constructed, even though they are declared after
	 * the methods, so these listeners exist before any show method attaches them.
	 */
	public AdapterView.OnItemClickListener statusItemClick = new ModifyClientStatusItemListener(this);
	public AdapterView.OnItemClickListener gradeItemClick = new ModifyClientGradeItemListener(this);
	View.OnClickListener buttonClick = new ModifyClientDialogClickListener(this);

	/**
	 * Formats a four-digit year, month, day, and 24-hour time to the minute.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public AdapterView.OnItemClickListener buildingItemClick = new ModifyClientBuildingItemListener(this);
}
