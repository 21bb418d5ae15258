/*
 * Shows a pull-to-refresh list of customers that can be narrowed by owner, status, time range and
 * a slide-in screening panel, and loads it in pages through an HTTP helper that reports back to
 * onResult. Setup in initListeners reads the session key and build id from encrypted preferences,
 * fills parallel key, value and label arrays, and turns them into the JSON "where" entry of one
 * shared request map. It then creates the list and starts the first refresh. Refresh, item-click,
 * popup and dialog handling is done by separate listener classes that each receive this activity.
 * requestClients sends the shared map, and onResult either replaces or extends the list depending
 * on pageIndex; a separate count button sends a smaller map and shows the totals in a dialog.
 */
package mirelio.activity.client;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.ClientListAdapter;
import mirelio.adapter.DialogStateListAdapter;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.adapter.TodayNumAdapter;
import mirelio.data.AdapterModes;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.CustomerInfo;
import mirelio.model.User;
import mirelio.view.MenuPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户列表
 */
public class ClientListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		HttpGetData.ResultListener {

	String TAG = "ClientListActivity";

	/**
	 * Display width in pixels, read in initTopBar from the default display.
	 */
	int screenWidth = 0;
	/**
	 * X position of the latest touch on the list, written by onTouch.
	 */
	int touchX = 0;
	/**
	 * Both users come from intent extras in initOwnerFilter; beOperationUser also decides userRole
	 * and therefore which owner slot is filled.
	 */
	String operationUser;
	String beOperationUser;

	AQuery viewFinder;
	HttpGetData requester;
	CustomerInfo currentUser;
	/**
	 * Rows shown by the list; the adapter is given this same list object, and its size is the
	 * offset sent for the next page.
	 */
	List<Object> clientList;
	List<CustomerInfo> userList;
	String appKey;
	String buildId;
	/**
	 * When it is "1", requestClients asks for GetZuClient with the staff group id instead of
	 * GetClientInfo; resetFilters empties it.
	 */
	String groupFlag = "";
	/**
	 * When it is not empty, resetFilters clears owner slot 1 and its label after restoring it, and
	 * then empties this field.
	 */
	String selectedName = "";
	/**
	 * Role type of beOperationUser: "1" or "2" filters by bee_id (slot 1), "3" by manager_id (slot
	 * 2), and any other value leaves both empty.
	 */
	String userRole = "";
	String cachedValue;
	boolean refreshing = false;

	Dialog emptyDialog;

	TextView titleView;
	Button confirmButton;

	ClientListAdapter clientAdapter;

	PullToRefreshListView refreshList;
	ListView listView;

	TextView dataView;
	TextView typeView;
	ImageView imageView;
	ImageView maskView;

	/**
	 * Read from the "wSelect" extra, with a default of 1. Mode 1 hides the rlaoyut layout, adds a
	 * status filter, shows the count button and offers the shorter status list.
	 */
	public int selectMode;
	long lastRefreshTime;
	long lastResumeTime;
	/**
	 * Shown in the time range dialog each time it opens, so earlier picks stay visible.
	 */
	String startTime = "";
	String stopTime = "";
	int retryCount = 0;

	MenuPopup dataPopup;
	MenuPopup typePopup;

	/**
	 * 是否有楼盘
	 */
	boolean hasBuild = false;
	String currentBuildId = "";

	/**
	 * 过滤条件、条件名称
	 */
	String[] filterKeys;
	/**
	 * Same length and order as filterKeys (16 entries): slot 1 is bee_id, 2 is manager_id, 3 name,
	 * 4 phone, 5 level and 9 status; filterLabels uses the same indexes.
	 */
	String[] filterValues;
	String[] filterLabels;

	/**
	 * One map reused for every list request. initListeners puts fields, where, status and sess_id;
	 * initOwnerFilter replaces where; each requestClients call overwrites build_id, limit and
	 * zu_id.
	 */
	Map<String, Object> requestParams;
	String[] countKeys;
	/**
	 * Parallel to countKeys; slots 1 and 2 are filled by initOwnerFilter in the same way as the
	 * owner slots of filterValues.
	 */
	String[] countValues;
	String[] countExtras;
	Map<String, Object> countParams;

	/**
	 * 时间数据
	 */
	Calendar calendar;
	int dayOffset;
	int weekOffset;
	int monthOffset;

	int rangeStart;
	int rangeEnd;
	int customOffset;

	/**
	 * 数据项列表
	 */
	String[] dataOptions;
	String[] typeOptions;

	Dialog screenDialog;
	/**
	 * True while the slide-in screening panel is visible; the back key then hides the panel
	 * instead of closing the activity.
	 */
	boolean screenShowing;

	Dialog stateDialog;
	ListView stateListView;
	Button stateExitButton;
	DialogStateSimpleAdapter stateAdapter;

	List<String> pendingNames;
	String pendingName;
	int pendingIndex;
	int filterIndex;

	Dialog todayDialog;
	ListView todayListView;
	Button todayExitButton;
	TextView todayTitleView;
	TodayNumAdapter todayAdapter;

	DialogStateListAdapter optionAdapter;

	Dialog spareDialog;
	Button spareButton;
	ListView spareListView;
	List<String> spareList;

	@Override
	public void onRestart() {
		// Reloads only when more than 10 * 60 * 1000 = 600000 ms (ten minutes) have passed since
		// the last load. Both times are reset in reloadList, and the else branch moves only
		// lastResumeTime forward.
		if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
			reloadList();
		} else {
			lastResumeTime = System.currentTimeMillis();
		}
		super.onRestart();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_clientlist);
	}

	@Override
	public void initListeners() {
		// Holds the activity's views for the id(...).visibility(...) and clicked(...) calls used
		// below.
		viewFinder = new AQuery(this);
		// The helper takes this activity, and each fetchList call also passes it as the listener,
		// so replies arrive in the onResult overloads.
		requester = new HttpGetData(this);
		clientList = new ArrayList<Object>();
		/**
		 * 初始化视图
		 */
		initViews();

		// Defaults to an empty string when no build id is stored; currentBuildId is the copy that
		// is sent as build_id with each request.
		buildId = PrefsHelper.getInstance(this).getDecryptedString(
				"build_id", "");
		currentBuildId = buildId;
		// The title, which opens the state dialog listing positionOptions, is enabled only when
		// the is_build setting is on and positionOptions has at least one entry.
		if (JsonUtil.isSettingEnabled("is_build")
				&& AppState.positionOptions != null
				&& AppState.positionOptions.size() > 0) {
			titleView.setEnabled(true);
			hasBuild = true;
		} else {
			titleView.setEnabled(false);
			hasBuild = false;
		}

		/**
		 * 过滤条件
		 */
		filterKeys = new String[] { "id", "bee_id", "manager_id", "name",
				"phone", "level", "htype", "create_time", "remark", "status",
				"build_id", "deposit", "apptime", "city", "sex", "up_time" };
		// Sixteen empty values for the sixteen keys above; filterLabels below has the same size.
		filterValues = new String[] { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "" };
		filterLabels = new String[] { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "" };
		// Session key sent as sess_id; the logged copies of both maps drop it.
		appKey = PrefsHelper.getInstance(this).getDecryptedString(
				"appkey", "");

		/**
		 * 客户数量
		 */
		countKeys = new String[] { "id", "bee_id", "manager_id", "create_time" };
		// Count values start empty for the four count keys: id, bee_id, manager_id and
		// create_time.
		countValues = new String[] { "", "", "", "" };
		countExtras = new String[] { "", "", "", "" };
		countParams = new HashMap<String, Object>();

		/**
		 * 请求参数
		 */
		requestParams = new HashMap<String, Object>();
		// These defaults stay in the map; later steps replace where and add build_id, limit and
		// zu_id.
		requestParams.put("fields", "*");
		requestParams.put("where", "");
		requestParams.put("status", "");
		requestParams.put("sess_id", appKey);

		// Order matters here. initOwnerFilter sets selectMode and operationUser, which
		// initFilterOptions and the adapter in initListView read. reloadList uses refreshList,
		// which is created in initListView, so it must come after it.
		initOwnerFilter();
		initFilterOptions();
		initListView();
		reloadList();
		initTopBar();
	}

	/**
	 * Finds the title, filter bar and screening panel views, including panel fields declared
	 * further down the class.
	 */
	private void initViews() {
		bindExitListener();

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("全部客户");
		confirmButton = (Button) findViewById(R.id.confirm);
		maskView = (ImageView) findViewById(R.id.iv_bzhegai);
		/**
		 * 初始过滤条件
		 */
		dataView = (TextView) findViewById(R.id.tvdata);
		typeView = (TextView) findViewById(R.id.tvtype);
		imageView = (ImageView) findViewById(R.id.ivImage);
		imageView.setImageResource(R.drawable.selectscreen);
		imageView.setVisibility(View.VISIBLE);
		typeView.setText("状态");

		/**
		 * 筛选面板
		 */
		cancelView = (TextView) findViewById(R.id.tvcancel);
		clearButton = (Button) findViewById(R.id.btnclear);
		confirmView = (TextView) findViewById(R.id.tvconfirm);
		intentionView = (TextView) findViewById(R.id.tvintention);
		nameView = (TextView) findViewById(R.id.tvname);
		phoneView = (TextView) findViewById(R.id.tvphone);
		restView = (TextView) findViewById(R.id.tvrest);
		// For staff level "1", the rest tab in the panel is relabelled "我的".
		if (AppState.getStaffLevel(AppState.currentStaff.userid1)
				.equals("1")) {
			restView.setText("我的");
		}
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);

		gradeGroup = (RadioGroup) findViewById(R.id.gradelayout);
		gradeARadio = (RadioButton) findViewById(R.id.gradeA);
		gradeBRadio = (RadioButton) findViewById(R.id.gradeB);
		gradeCRadio = (RadioButton) findViewById(R.id.gradeC);
		gradeDRadio = (RadioButton) findViewById(R.id.gradeD);

		nameLayout = (LinearLayout) findViewById(R.id.namelayout);
		phoneLayout = (LinearLayout) findViewById(R.id.phonelayout);
		restLayout = (LinearLayout) findViewById(R.id.restlayout);
		myClientLayout = (LinearLayout) findViewById(R.id.MyClient);
		clientTypeGroup = (RadioGroup) findViewById(R.id.rgclient);
		myClientGroup = (RadioGroup) findViewById(R.id.rgMyClient);
		groupRadio = (RadioButton) findViewById(R.id.rbtngroup);
		allRadio = (RadioButton) findViewById(R.id.rbtnall);
		yesRadio = (RadioButton) findViewById(R.id.rbtnYes);
		noRadio = (RadioButton) findViewById(R.id.rbtnNo);
	}

	/**
	 * Looks up the confirm button again, gives it a ReturnResultListener and records the display
	 * width; it runs last in initListeners, after the first reload.
	 */
	private void initTopBar() {
		confirmButton = (Button) this.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new ReturnResultListener(this));
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Resets owner slots 1 and 2 and status slot 9, then fills them from the intent. For example,
	 * with no wSelect extra the mode is 1, slot 9 gets buildFilterJson(1, "2", null) and its label
	 * becomes "status"; if userRole is "3", slot 2 and countValues[2] get beOperationUser.
	 */
	public void initOwnerFilter() {
		operationUser = getIntent().getStringExtra("OperationUser");
		System.out.println("OperationUser:" + operationUser);
		beOperationUser = getIntent().getStringExtra("BeOperationUser");

		System.out.println("itemitemitemitemitem:" + beOperationUser);

		// userRole is later compared with equals, so it must not be null.
		userRole = AppState.getStaffRoleType(beOperationUser);

		System.out.println("itemitemitemitemitem:" + userRole);

		Logger.debug(TAG, "BeOperationUser:" + beOperationUser);
		Logger.debug(TAG, "OperationUser:" + operationUser);

		System.out.println("position:" + userRole);
		/**
		 * 过滤条件
		 */
		filterValues[2] = "";
		filterLabels[9] = "";
		filterValues[9] = "";
		filterValues[1] = "";
		selectMode = getIntent().getIntExtra("wSelect", 1);
		if (selectMode == 1) {
			viewFinder.id(R.id.rlaoyut).visibility(View.GONE);
			filterValues[9] = JsonUtil.buildFilterJson(1, "2", null);
			filterLabels[9] = filterKeys[9];
			viewFinder.id(R.id.ibtnShowNum).visibility(View.VISIBLE);
		} else {
			viewFinder.id(R.id.rlaoyut).visibility(View.VISIBLE);
			viewFinder.id(R.id.ibtnShowNum).visibility(View.GONE);
		}

		System.out.println("position:" + userRole);

		if (userRole.equals("1")
				|| userRole.equals("2")) {
			filterValues[1] = beOperationUser;
			countValues[1] = beOperationUser;
		} else if (userRole.equals("3")) {
			filterValues[2] = beOperationUser;
			countValues[2] = beOperationUser;
		} else {
			filterValues[1] = "";
			filterValues[2] = "";
			countValues[1] = "";
			countValues[2] = "";

		}

		// The JSON is stored as a string, so later edits to the arrays reach requests only when
		// the JSON is built and stored again.
		String whereJson = JsonUtil.buildJsonObject(filterKeys, filterValues,
				filterLabels);
		requestParams.put("where", whereJson);

		// Empties the shared rows before the first load, so the adapter starts with no items.
		clientList.clear();

	}

	@Override
	public void initCustomViews() {
		dataView.setOnClickListener(this);
		typeView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		dataPopup.setSelectListener(dataListener);
		typePopup.setSelectListener(typeListener);
		viewFinder.id(R.id.tvTitle).clicked(this);
		viewFinder.id(R.id.ibtnShowNum).clicked(this);
	}

	@Override
	public void initData() {

	}

	/**
	 * Puts the list into its refreshing state and records both times, which onRestart compares
	 * against its ten-minute limit.
	 */
	void reloadList() {
		refreshList.setRefreshing();
		lastRefreshTime = System.currentTimeMillis();
		lastResumeTime = System.currentTimeMillis();
	}

	void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.lvRefreshList);
		listView = refreshList.getRefreshableView();
		// The adapter gets selectMode and operationUser, so initOwnerFilter has to run first.
		clientAdapter = new ClientListAdapter(this, selectMode, operationUser);
		clientAdapter.setItems(clientList);
		listView.setOnTouchListener(this);
		listView.setAdapter(clientAdapter);
		// BOTH allows pulling down from the top and pulling up at the bottom; onResult narrows
		// this to PULL_FROM_START when a short or empty page arrives.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		bindScreenViews();
		JsonUtil.setupRefreshLabels(refreshList);
	}

	public void bindScreenViews() {
		// Pull gestures and row taps are handled by separate listener classes that each receive
		// this activity.
		refreshList.setOnRefreshListener(new RefreshListener(this));
		refreshList
				.setOnItemClickListener(new ClientItemClickListener(this));
	}

	/**
	 * 初始化筛选筛选器
	 */
	public void initFilterOptions() {

		// Time options by index: all, today, this week, this month, chosen dates.
		dataOptions = new String[] { "全部", "今日", "本周", "本月", "指定时间" };
		dataPopup = new MenuPopup(this);
		dataPopup.addItems(dataOptions);
		// Mode 1 offers seven status options; other modes add invalid and expired customers, for
		// nine in all.
		if (selectMode == 1) {
			typeOptions = new String[] { "全部", "有意向", "到访客户", "认筹客户", "认购客户",
					"成交客户", "今日到访" };
		} else {
			typeOptions = new String[] { "全部", "有意向", "到访客户", "认筹客户", "认购客户",
					"成交客户", "今日到访", "无效客户", "过期客户" };
		}
		typePopup = new MenuPopup(this);
		typePopup.addItems(typeOptions);
	}

	/**
	 * Screening panel views, all found in initViews.
	 */
	TextView cancelView, confirmView, intentionView, nameView,
			phoneView, restView;

	LinearLayout nameLayout, phoneLayout, restLayout, myClientLayout;

	Button clearButton;
	EditText nameEdit, phoneEdit;
	RadioGroup clientTypeGroup, myClientGroup, gradeGroup;
	RadioButton allRadio, groupRadio, yesRadio, noRadio;
	RadioButton gradeARadio, gradeBRadio, gradeCRadio, gradeDRadio;

	RelativeLayout screenLayout;

	// 列表筛选
	final void showScreeningDialog() {
		// Dismisses any earlier dialog so that only one time range dialog exists at a time.
		if (screenDialog != null)
			screenDialog.dismiss();

		View view = getLayoutInflater().inflate(
				R.layout.dialog_statementscreening, null);
		screenDialog = new Dialog(this, R.style.CustomDialogStyleName);
		screenDialog.setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
		Window window = screenDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = 0;
		// The window spans the full width with y set to the display height, and it uses the menu
		// animation style.
		attributes.y = getWindowManager().getDefaultDisplay().getHeight();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		screenDialog.onWindowAttributesChanged(attributes);
		screenDialog.setCanceledOnTouchOutside(true);
		screenDialog.show();
		AQuery finder = new AQuery(view);
		// The calendar is reset to the current time each time the dialog opens, before the date
		// pickers are attached.
		calendar = Calendar.getInstance();
		finder.id(R.id.tvStopTime).text(stopTime);
		finder.id(R.id.tvStartTime).text(startTime);
		finder.id(R.id.screenComplete).clicked(new ClientListTimeRangeClickListener(this));
		// 时间清空
		finder.id(R.id.screenEmpty).clicked(new ClientListClearTimeListener(this, finder));
		finder.id(R.id.StartTime).clicked(new ClientListDatePickerOpener(this, finder));
		finder.id(R.id.StopTime).clicked(new DateClickListener(this, finder));
	}

	/**
	 * These field initializers run during construction and hand this activity to the listeners;
	 * initCustomViews then attaches them to the popups.
	 */
	public MenuPopup.ItemSelectListener dataListener = new TimeRangeSelectListener(
			this);

	public MenuPopup.ItemSelectListener typeListener = new StatusSelectListener(
			this);

	/**
	 * Lets only one count request be in flight. The click clears it after sending, and the
	 * GetUserNum reply sets it again.
	 */
	Boolean canQueryCount = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tvTitle:
			showStateDialog();
			break;
		case R.id.tvdata:
			// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
			// first; the tapped entry is coloured and the other is reset to black.
			Drawable tvData = getResources().getDrawable(
					R.drawable.spread_click);
			tvData.setBounds(0, 0, tvData.getMinimumWidth(),
					tvData.getMinimumHeight());
			dataView.setCompoundDrawables(null, null, tvData, null);
			typeView.setTextColor(getResources().getColor(R.color.black));
			dataView.setTextColor(getResources().getColor(R.color.popotv));

			dataPopup.show(view, maskView, this);
			break;
		case R.id.tvtype:
			Drawable tvType = getResources().getDrawable(R.drawable.spread_click);
			tvType.setBounds(0, 0, tvType.getMinimumWidth(),
					tvType.getMinimumHeight());
			typeView.setCompoundDrawables(null, null, tvType, null);
			dataView.setTextColor(getResources().getColor(R.color.black));
			typeView.setTextColor(getResources().getColor(R.color.popotv));
			typePopup.show(view, maskView, this);
			break;
		case R.id.ibtnShowNum:
			// Rebuilds the count where JSON from the count arrays on each press, using the owner
			// slots set in initOwnerFilter.
			if (canQueryCount) {
				String cResult = JsonUtil.buildJsonObject(countKeys,
						countValues, countExtras);
				countParams.put("build_id", currentBuildId);
				countParams.put("where", cResult);
				countParams.put("sess_id", appKey);
				// 日志中不输出会话标识
				Map<String, Object> loggedCountParams = new HashMap<String, Object>(countParams);
				loggedCountParams.remove("sess_id");
				Logger.debug(TAG, "paramsNum:" + loggedCountParams.toString());
				ProgressDialog.updateLoadingMessage(this, "查询客户数量中!");
				requester.fetchList(countParams, this, "GetUserNum",
						"GetUserNum", ClientListActivity.this);
				canQueryCount = false;
			}
			break;
		// The state dialog's exit button uses this activity as its listener, so its click arrives
		// here.
		case R.id.exitstate:
			stateDialog.dismiss();
			break;
		// Fades in the backdrop, slides in the panel, marks it as shown and rebinds its controls
		// from the values saved in AppState.
		case R.id.ivImage:

			viewFinder.id(R.id.ivImageBack).visibility(View.VISIBLE);
			Animation aIn = AnimationUtils.loadAnimation(this,
					R.anim.alpha_in);
			viewFinder.id(R.id.ivImageBack).animate(aIn);

			viewFinder.id(R.id.clientShaiXuan).visibility(View.VISIBLE);
			screenShowing = true;
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.iphoto_dialog_in_anim);
			viewFinder.id(R.id.clientShaiXuan).animate(anim);

			bindScreenViewsLayout();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the count record from GetUserNum; the title order given here is the row order handed
	 * to TodayNumAdapter together with the record.
	 */
	public void showTodayNumDialog(User.AchiveRecord record) {
		if (todayDialog != null) {
			todayDialog.dismiss();
		}
		todayDialog = new Dialog(this, R.style.CustomDialogStyle);
		todayDialog.show();
		todayDialog.setCanceledOnTouchOutside(false); // 禁止点击外部隐藏Dialog
		Window window = todayDialog.getWindow();
		window.setContentView(R.layout.dialog_todaynum);
		todayDialog.setCanceledOnTouchOutside(true); // 可以点击外部隐藏Dialog
		todayListView = (ListView) window.findViewById(R.id.lvtoday);
		todayExitButton = (Button) window.findViewById(R.id.exittoday);
		todayTitleView = (TextView) window.findViewById(R.id.tvtitle);
		todayTitleView.setText(defaultStateLabel);
		List<String> titles = new ArrayList<String>();
		titles.add("无效客户");
		titles.add("过期客户");
		titles.add("有意向");
		titles.add("到访客户");
		titles.add("认筹客户");
		titles.add("认购客户");
		titles.add("成交客户");
		todayAdapter = new TodayNumAdapter(this, titles, record);
		todayListView.setAdapter(todayAdapter);
		todayExitButton.setOnClickListener(new DismissClickListener(this));
		todayDialog.show();
	}

	/**
	 * Lists "全部客户" at index 0 followed by one title per positionOptions entry, so entry i appears
	 * at row i + 1.
	 */
	public void showStateDialog() {
		if (stateDialog != null) {
			stateDialog.dismiss();
		}
		stateDialog = new Dialog(this, R.style.CustomDialogStyle);
		stateDialog.show();
		stateDialog.setCanceledOnTouchOutside(false); // 禁止点击外部隐藏Dialog
		Window window = stateDialog.getWindow();
		window.setContentView(R.layout.dialog_editstate);
		stateDialog.setCanceledOnTouchOutside(true); // 可以点击外部隐藏Dialog
		stateListView = (ListView) window.findViewById(R.id.lvstate);

		List<String> titles = new ArrayList<String>();

		titles.add("全部客户");
		// Reads positionOptions without a null check; the title that opens this dialog is enabled
		// only when that list has entries.
		for (int i = 0; i < AppState.positionOptions.size(); i++) {
			titles.add(AppState.positionOptions.get(i).getTitle());
		}
		stateListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		stateExitButton = (Button) window.findViewById(R.id.exitstate);
		stateAdapter = new DialogStateSimpleAdapter(this, titles);
		stateAdapter.setSelected(AdapterModes.defaultMode);
		stateListView.setAdapter(stateAdapter);
		stateListView.setOnItemClickListener(new ItemSelectListener(this));
		stateExitButton.setOnClickListener(this);

	}

	/**
	 * 筛选面板控件绑定和初始化
	 */
	public void bindScreenViewsLayout() {
		// Restores the panel from the values kept in AppState and reattaches its listeners each
		// time the panel opens.
		screenLayout = (RelativeLayout) findViewById(R.id.clientShaiXuan);

		// AppState.unreadCount values 1 to 4 check grade A to D. Any other value, including 0
		// after resetFilters, clears all four and the picked grade (unticking one reports it to
		// the group's listener). Values are read from AppState, so the panel shows what was kept
		// from the last opening.
		if (AppState.unreadCount == 1) {
			gradeARadio.setChecked(true);
		} else if (AppState.unreadCount == 2) {
			gradeBRadio.setChecked(true);
		} else if (AppState.unreadCount == 3) {
			gradeCRadio.setChecked(true);
		} else if (AppState.unreadCount == 4) {
			gradeDRadio.setChecked(true);
		} else {
			gradeARadio.setChecked(false);
			gradeBRadio.setChecked(false);
			gradeCRadio.setChecked(false);
			gradeDRadio.setChecked(false);
			pendingIndex = 0;
		}
		// Name and phone boxes are refilled from AppState.token and AppState.account, which
		// resetFilters empties.
		nameEdit.setText(AppState.token);
		phoneEdit.setText(AppState.account);

		gradeGroup.setOnCheckedChangeListener(new GradeCheckListener(this));

		clientTypeGroup
				.setOnCheckedChangeListener(new RestrictCheckListener(this));

		myClientGroup.setOnCheckedChangeListener(new YesNoCheckListener(this));

		cancelView.setOnClickListener(screenClickListener);

		clearButton.setOnClickListener(screenClickListener);

		confirmView.setOnClickListener(screenClickListener);

		intentionView.setOnClickListener(screenClickListener);

		nameView.setOnClickListener(screenClickListener);

		phoneView.setOnClickListener(screenClickListener);

		restView.setOnClickListener(screenClickListener);

		screenLayout.setOnClickListener(screenClickListener);
	}

	/**
	 * One listener shared by the tabs, cancel, clear, confirm and the panel background.
	 */
	View.OnClickListener screenClickListener = new TabClickListener(this);

	public void resetFilters() {
		// Returns the panel to the intention tab, with only the grade group visible.
		intentionView.setBackgroundResource(R.color.newsblue);
		nameView.setBackgroundResource(R.color.trans);
		phoneView.setBackgroundResource(R.color.trans);
		restView.setBackgroundResource(R.color.trans);

		gradeGroup.setVisibility(View.VISIBLE);
		nameLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		restLayout.setVisibility(View.GONE);
		myClientLayout.setVisibility(View.GONE);

		// Clears the name, phone and level slots (3, 4 and 5) together with their labels.
		filterValues[3] = "";
		filterLabels[3] = "";
		filterValues[4] = "";
		filterLabels[4] = "";
		filterValues[5] = "";
		filterLabels[5] = "";

		// Empties the AppState values that bindScreenViewsLayout reads, so the next opening starts
		// blank.
		AppState.token = "";
		AppState.account = "";
		AppState.unreadCount = 0;

		nameEdit.setText("");
		phoneEdit.setText("");
		allRadio.setChecked(false);
		groupRadio.setChecked(false);
		yesRadio.setChecked(false);
		noRadio.setChecked(false);

		// In mode 2 the owner filter is restored to beOperationUser, otherwise to operationUser.
		// initOwnerFilter always uses beOperationUser.
		if (userRole.equals("1")
				|| userRole.equals("2")) {
			if (selectMode == 2) {
				filterValues[1] = beOperationUser;
			} else {
				filterValues[1] = operationUser;
			}
		} else if (userRole.equals("3")) {
			if (selectMode == 2) {
				filterValues[2] = beOperationUser;
			} else {
				filterValues[2] = operationUser;
			}
		}

		System.out.println("itemData[1]:" + filterValues[1]);
		System.out.println("itemData[2]:" + filterValues[2]);

		// This runs after the owner restore above, so for roles "1" and "2" a chosen name leaves
		// slot 1 empty.
		if (!StringUtil.isEmpty(selectedName)) {
			filterValues[1] = "";
			filterLabels[1] = "";
			selectedName = "";
		}
		groupFlag = "";
	}

	public void hideScreenPanel() {
		viewFinder.id(R.id.ivImageBack).visibility(View.GONE);
		Animation aOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		viewFinder.id(R.id.ivImageBack).animate(aOut);
		viewFinder.id(R.id.clientShaiXuan).visibility(View.GONE);
		screenShowing = false;
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.iphoto_dialog_out_anim);
		viewFinder.id(R.id.clientShaiXuan).animate(anim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetFilters();
			if (screenShowing) {
				hideScreenPanel();
			} else {
				this.finish();
				result = super.onKeyDown(keyCode, event);
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		}
		// Returning false leaves scrolling and row taps to the list; only the x position is
		// recorded.
		touchX = (int) event.getX();

		return false;
	}

	public void requestClients() {
		// build_id is taken from currentBuildId on every call.
		requestParams.put("build_id", currentBuildId);
		String limit;
		// The limit is "offset,count". A first page sends "0," plus PAGE_SIZE; later pages start
		// at the number of rows already held, so with 20 rows loaded the limit is "20," plus
		// PAGE_SIZE.
		if (pageIndex == 0) {
			limit = "0" + "," + AppState.PAGE_SIZE;
			requestParams.put("limit", limit);
		} else {
			limit = String.valueOf(clientList.size()) + "," + AppState.PAGE_SIZE;
			requestParams.put("limit", limit);
		}

		System.out.println("where:" + requestParams.get("where"));
		System.out.println("where:build_id:" + requestParams.get("build_id"));
		System.out.println("iszuClient:" + groupFlag);

		// Group mode sends the staff's group id as zu_id; otherwise zu_id is sent empty, so a
		// value from an earlier group request does not remain in the map.
		if (groupFlag.equals("1")) {

			requestParams.put("zu_id", AppState.currentStaff.groupId1);
			System.out.println("Config.user.groupId:" + AppState.currentStaff.groupId1);

			requester.fetchList(requestParams, this,
					"GetZuClient", "GetZuClient", this);
		} else {
			requestParams.put("zu_id", "");
			requester.fetchList(requestParams, this,
					"GetClientInfo", "GetClientInfo",
					this);
		}
		// 日志中不输出会话标识
		Map<String, Object> loggedParams = new HashMap<String, Object>(requestParams);
		loggedParams.remove("sess_id");
		Logger.debug(TAG, "where:params:" + loggedParams.toString());
	}

	@Override
	public void onResult(int cmd, String msg, List list, String type) {
		if (type.equals("GetClientInfo")
				|| type.equals("GetZuClient")) {
			viewFinder.id(R.id.RefreshFailure).visibility(View.GONE);
			refreshList.setMode(PullToRefreshBase.Mode.BOTH);
			JsonUtil.setupRefreshLabels(refreshList);
			refreshList.onRefreshComplete();
			refreshList.setScrollingWhileRefreshingEnabled(false);

			if (pageIndex == 0) {
				Logger.debug(TAG, "清空");
				clientList.clear();
			}

			if (list != null && list.size() != 0) {
				clientList.addAll(list);
			} else {
				refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// The check is on both the total rows and the latest page, so a first page shorter
			// than PAGE_SIZE also stops further paging.
			if (clientList.size() < AppState.PAGE_SIZE
					|| list == null
					|| list.size() < AppState.PAGE_SIZE) {
				refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// With no rows at all, the list shows the "no more data" image; otherwise its
			// background is reset.
			if (clientList.size() == 0) {
				JsonUtil.showNoMore(refreshList,
						R.drawable.pub_fauseload_icon,
								"没有更多数据!");
			} else {
				refreshList.setBackgroundColor(getResources().getColor(
						R.color.graywhite));
			}
			clientAdapter.setItems(clientList);
			clientAdapter.notifyDataSetChanged();
			System.out.println("list:" + list);
		} else if (type.equals("GetUserNum")) {
			// Sending is allowed again even when the reply is empty, in which case no dialog is
			// shown.
			canQueryCount = true;
			if (list != null && list.size() > 0) {
				showTodayNumDialog((User.AchiveRecord) list.get(0));
			}
		}
		// The loading message is dismissed after every list reply, whatever its type.
		ProgressDialog.dismissLoading();

	}

	@Override
	public void onResult(int cmd, String msg, Object obj, String type) {

	}

	@Override
	public void onResult(int cmd, String msg, String result, String type) {

	}

	/**
	 * Read by requestClients and onResult: 0 means the first page, which resets the offset and
	 * clears the rows; any other value appends.
	 */
	int pageIndex;

	/**
	 * Title shown at the top of the count dialog.
	 */
	String defaultStateLabel = "全部";
}
