/*
 * Runs the home screen: a sliding side menu, a grid, a notice area and a popup listing today's
 * visiting and overdue customers. Loading is a chain of requests. Each request carries a method
 * tag, and the onResult branch for that tag starts the next request: person info, then
 * announcements, then prosperity news, then groups, then users, then the visit query, then the
 * overdue query. The activity is also the ResultListener for every request. The
 * whereKeys/whereValues/whereOrder and visitParams fields are shared between the visit and overdue
 * queries. The dataReady flag is false while the chain runs and gates checkNetwork. A broadcast
 * receiver passes the push channel id to the server, and a project re-login (LoginRoutine) reloads
 * config before restarting the chain.
 */
package mirelio.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.renmeto.slidingmenu.SlidingMenu;

import com.baidu.android.pushservice.PushManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.HomeGridAdapter;
import mirelio.adapter.MenuAdapter;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.database.PushDao;
import mirelio.dialog.ListDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.http.HttpGetData.ResultListener;
import mirelio.model.CustomerInfo;
import mirelio.model.GetConfigInfo;
import mirelio.model.PushMessage;
import mirelio.model.RealEstate;
import mirelio.push.MyPushMessageReceiver;
import mirelio.push.PushUtils;
import mirelio.view.CircleImageView;
import mirelio.view.ExpandTextView2;

/**
 * Serves as its own click listener for the title icon and head layout, and as the ResultListener
 * for every request it sends, so the three onResult overloads must dispatch on the method tag each
 * request was given.
 */
public class MainHomeActivity extends BaseActivity implements
		OnClickListener, ResultListener {

	Map<String, Object> groupParams;
	Map<String, Object> visitParams;
	/**
	 * Static, so the latest prosperity list outlives this instance; refreshNotice prefers it over
	 * announcements whenever it is non-empty.
	 */
	public static List<PushMessage> prosperityList = null;
	Map<String, Object> newsParams, pushParams, tempParams;
	UpdateReceiver updateReceiver;

	/**
	 * Filled in loadVisitList and changed again in the visit branch of onResult to form the
	 * overdue query, so that branch relies on loadVisitList having run first.
	 */
	String[] whereKeys;
	String[] whereValues;
	String[] whereOrder;

	public final String logTag = "MainHomeActivity";

	public com.nostra13.universalimageloader.core.DisplayImageOptions imageLoader;
	CircleImageView headImage;
	String headImagePath;
	GridView homeGrid;
	FrameLayout headLayout;
	com.androidquery.AQuery viewFinder;

	boolean canRefreshVisit = true;
	boolean canRefreshNews = true;
	boolean canRefreshInfo = true;

	public String position = "";
	public String selectedPosition = "";

	public String channelId = "";
	public String sessId = "";

	/**
	 * While false, refreshNotice shows the joined prosperity contents whenever that list is
	 * non-empty; when true it shows the first announcement instead.
	 */
	boolean showAnnouncement = false;
	boolean showNotice = true;

	String sessionToken;
	ListView listView;
	HomeGridAdapter itemAdapter;
	String sessionKey;
	AppState configUtil;

	/**
	 * Time of the previous back press in milliseconds; it starts at 0, so the first press always
	 * falls outside the 2500 ms window in onKeyDown.
	 */
	private long lastBackTime;
	/**
	 * Receives message 1 when back is pressed a second time within the window.
	 */
	Handler exitHandler = new HomeMessageHandler(this);
	public OnClickListener menuClickListener = new HomeClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new HomeItemClickListener(this);

	String buildId = "";
	String buildName = "";

	private Handler handler;

	HttpGetData httpHelper;
	public SlidingMenu slidingMenu;
	public MenuAdapter menuAdapter;
	private ListView menuList;
	// 数据准备好
	Boolean dataReady = true;

	// 项目切换
	ListDialog projectDialog;
	/**
	 * Rebuilt from AppState.getRegionOptions() on every call to showProjectDialog.
	 */
	String[] projectNames;

	// 消息内容
	ExpandTextView2 noticeText;
	TextView noticeTitle;

	// 弹框
	Dialog newsDialog; // 弹层浮动窗口
	EditText newsEdit1; // 到访
	EditText newsEdit2; // 过期
	TextView newsTxt1; // 提醒
	TextView newsTxt2; // 到访
	TextView newsTxt3; // 过期
	ImageButton dialogClose; // 关闭按钮
	Button determineButton; // 底端消失

	// 弹层内容
	List<CustomerInfo> visitList = null;
	List<CustomerInfo> overdueList = null;

	// 消息列表
	List<PushMessage> announcementList = null;

	public MainHomeActivity() {
		super();
	}

	@Override
	public void initLayout() {
		// Set before the layout is inflated and before registerUpdateReceiver starts push work.
		MyPushMessageReceiver.channelPending = true;
		setContentView(R.layout.activity_home);

        com.umeng.a.g.e(true);
        com.umeng.a.g.d(false);
        com.umeng.a.g.d(this);

	}

	@Override
	public void initData() {
		// Session key read from encrypted preferences under "appkey", defaulting to an empty
		// string; used as sess_id for most requests and replaced after a successful LoginRoutine.
		sessId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		viewFinder = new com.androidquery.AQuery(this);
		homeGrid = (GridView) findView(R.id.homeGrid);

		// 消息提示显示
		noticeTitle = (TextView) findView(R.id.home_notice);
		noticeText = (ExpandTextView2) findView(R.id.textView1);
		// 布局完成后调整首页表格
		homeGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new HomeLayoutListener(this));

		// 滑动菜单初始化
		initSlidingMenu();
		// Must follow initSlidingMenu: initMenu looks up menu_list and headLayout inside
		// slidingMenu, and it creates httpHelper, which every request depends on.
		initMenu();
	}

	// 首页 需要刷新方法
	@Override
	public void onRestart() {
		super.onRestart();

		// Re-arms the refresh flags and redraws the notice and avatar on return, without
		// restarting the request chain.
		canRefreshVisit = true;
		canRefreshNews = true;
		canRefreshInfo = true;
		refreshNotice();
		// 头像
		refreshHeadInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvImageView:

			toggleMenu();
			break;
		default:
			break;

		}
	}

	public void toggleMenu() {
		if (slidingMenu != null)
			slidingMenu.toggle();
	}	

	/**
	 * Unlike its neighbours this has no null check, so it may only be called after initSlidingMenu
	 * has run.
	 */
	public boolean isMenuOpen() {
		return slidingMenu.isMenuShowing();
	}

	/**
	 * Passes the flag straight to SlidingMenu.showContent; onKeyDown calls it with true just
	 * before exiting.
	 */
	public void setMenuTouchEnabled(boolean enable) {
		if (slidingMenu != null)
			slidingMenu.showContent(enable);
	}

	// 项目切换列表
	final void showProjectDialog() {
		// Only offers a switch when more than one region option exists; with zero or one option
		// nothing is shown.
		if (AppState.getRegionOptions() != null && AppState.getRegionOptions().size() > 1) {
			projectNames = new String[AppState.getRegionOptions().size()];
			for (int i = 0; i < AppState.getRegionOptions().size(); i++) {
				projectNames[i] = ((RealEstate) AppState.getRegionOptions().get(i)).getTitle();
			}
			// Reuses an existing dialog by swapping its items rather than creating a second one.
			if (projectDialog != null) {
				projectDialog.updateItems(projectNames, false);
			} else {
				projectDialog = new ProjectSwitchDialog(this, this, projectNames, false);
			}
			projectDialog.show();
		}
	}

	// 退出登录
	public void logout() {
		// Marks "close" as "1" before the request goes out; the server reply is handled by the
		// LoginOut branch of the string onResult, which stops push work and finishes.
		String appkey = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sess_id", appkey);
		PrefsHelper.getInstance(getActivity()).putEncryptedString("close", "1");
		httpHelper.requestByAction(params, this, "LoginOut");
	}

	// 查询到访和预约信息
	public void loadVisitList() {
		// A null position skips the query and releases the loading gate; an empty position runs
		// the query without a staff filter.
		if (position != null) {
			Logger.d(logTag, "查询用户到访和预约信息");
			visitParams = new HashMap<String, Object>();
			// Five filter columns whose index matters: 0 apptime, 1 status, 2 bee_id, 3
			// manager_id, 4 build_id. The overdue query rewrites indexes 0 and 1 in place.
			whereKeys = new String[] { "apptime", "status", "bee_id", "manager_id", "build_id" };
			whereValues = new String[] { "", "", "", "", "" };
			whereOrder = new String[] { "apptime" };
			// Status "3" selects the visit query; the visit branch of onResult later switches it
			// to "2" for the overdue query.
			whereValues[1] = "3";
			whereValues[2] = "";
			whereValues[3] = "";
			whereValues[4] = PrefsHelper.getInstance(getActivity()).getDecryptedString("build_id", "");
			// Position "3" filters by manager_id (index 3); any other non-empty position filters
			// by bee_id (index 2). The current staff userid1 is the value in both cases.
			if (!position.equals("")) {
				if (!position.equals("3")) {
					whereValues[2] = AppState.currentStaff.userid1;
				} else {
					whereValues[3] = AppState.currentStaff.userid1;
				}
			}
			// The apptime filter is built from today's date with mode 3; the overdue query blanks
			// this entry.
			whereValues[0] = JsonUtil.buildFilterJson(3, JsonUtil.getToday(), null);
			String where = JsonUtil.buildJsonObject(whereKeys, whereValues, whereOrder);
			visitParams.put("where", where);
			visitParams.put("sess_id", sessId);
			Logger.d(logTag, "where:" + visitParams.get("where"));
			// Paging string "0,100000"; the overdue query reuses it because visitParams is kept.
			visitParams.put("limit", "0,100000");
			ProgressDialog.updateLoadingMessage(getActivity(), "最近客户信息");
			httpHelper.fetchList(visitParams, this, "GetCustomerList", "visit", this);
		} else {
			Logger.d(logTag, "职位是空");
			dataReady = true;
			ProgressDialog.dismissLoading();
		}
	}

	// 弹层界面
	public void showNewsDialog() {

		// A new Dialog is created on every call and replaces the reference in newsDialog.
		newsDialog = new Dialog(this, R.style.CustomDialogStyle);
		newsDialog.show();
		newsDialog.setCanceledOnTouchOutside(false);

		Window win = newsDialog.getWindow();
		win.setContentView(R.layout.dialog_news_object);
		// This later call overrides the earlier false, so touching outside the dialog does dismiss
		// it.
		newsDialog.setCanceledOnTouchOutside(true);

		newsEdit1 = (EditText) win.findViewById(R.id.news_ed1);
		newsEdit2 = (EditText) win.findViewById(R.id.news_ed2);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard for both read-only text boxes as the dialog opens.
		inputManager.hideSoftInputFromWindow(newsEdit1.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(newsEdit2.getWindowToken(), 0);
		// 字体
		newsTxt1 = (TextView) win.findViewById(R.id.news_txt1);
		newsTxt2 = (TextView) win.findViewById(R.id.news_txt2);
		newsTxt3 = (TextView) win.findViewById(R.id.news_txt3);

		// 按钮
		determineButton = (Button) win.findViewById(R.id.news_determine);

		// 设置内容

		newsTxt1.setText("今日用户提醒");
		newsTxt2.setText("到访用户:");
		newsTxt3.setText("过期用户(有效期):");


		// 关闭按钮
		dialogClose = (ImageButton) win.findViewById(R.id.news_dilog);
		dialogClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁对话框
				newsDialog.dismiss();
			}
		});
		// 按钮消失
		determineButton.setVisibility(View.GONE);

		// Names are joined with commas. For two visits named A and B, the box reads "人数:2人
		// (A,B)".
		String visiTXT = "";

		if (visitList != null && visitList.size() > 0) {

			// 设置内容
			for (int i = 0; i < visitList.size(); i++) {

				if (i == 0) {
					visiTXT = visitList.get(i).getName();
				} else {
					visiTXT = visiTXT + "," + visitList.get(i).getName();
				}
			}
			Logger.d(logTag, "visiTXT:" + visiTXT);
			// 显示
			newsEdit1.setText("人数:"+ visitList.size()+ "人" + "  (" + visiTXT + ")");
		} else {
			// 设置提示内容
			newsEdit1.setText("没有预约到访客户");
		
		}

		// 过期用户
		String overdueTXT = "";
		// 配置文件即将过期时间
		int overTime = 15; // 默认过期时间

		// 从数据配置表中获取过期用户提醒时间的配置 并 转化成天数
		List<GetConfigInfo> config = AppState.getNewsList();
		// Takes the first config entry named over_time. The loop stops at that entry even if its
		// value is empty, which leaves the default of 15 days.
		for (int i1 = 0; i1 < config.size(); i1++) {
			GetConfigInfo getConfigInfo = config.get(i1);
			if (!StringUtil.isEmpty(getConfigInfo.getName())) {
				if (getConfigInfo.getName().equals("over_time")) {
					if (!StringUtil.isEmpty(getConfigInfo.getVal())) {
						overTime = Integer.valueOf(getConfigInfo.getVal());
					}
					break;
				}
			}
		}

		// The count shown is the full list size, but names are appended only for entries whose
		// createTime is non-empty.
		if (overdueList != null && overdueList.size() > 0) {
			// 设置内容

			for (int i = 0; i < overdueList.size(); i++) {
				// 剩余时间
				int daysBetween = 0;
				if (!StringUtil.isEmpty(overdueList.get(i).getCreateTime())) {

					try {
						// 时间设置
						String appgoTime = overdueList.get(i).getApptime();
						// The expiry date is the appointment date plus overTime days. daysBetween
						// is computed only when today equals or is after that expiry date;
						// otherwise the customer shows 0天.
						String addTime = JsonUtil.addDays(appgoTime, overTime);
						String toDay = JsonUtil.getToday();

						// 比较预约到期时间是否已经到今天
						if (toDay.equals(addTime)
								|| JsonUtil.isDateAfter(toDay, addTime)) {

							daysBetween = JsonUtil.daysBetween(toDay, addTime);

						} else {
							Logger.d(logTag, "没有大于当前时间");
						}
					} catch (ParseException e) {
						Logger.d(logTag, "报错");
						e.printStackTrace();
						daysBetween = 0;
					}
					if (i == 0) {
						overdueTXT = overdueList.get(i).getName() + "("
								+ daysBetween + "天)";
					} else {
						overdueTXT = overdueTXT + "," + overdueList.get(i).getName()
								+ "(" + daysBetween + "天)";
					}
				}

			}
			newsEdit2.setText("人数:" + overdueList.size()+ "人" + "  (" + overdueTXT + ")");
		} else {
			// 设置提示内容
			newsEdit2.setText("没有过期客户");

		}

		// 清除焦点
		newsEdit1.clearFocus();
		newsEdit2.clearFocus();

	}
	
	@Override
	public void initListeners() {
		// Also registers the push receiver and starts push work. onDestroy unregisters whichever
		// receiver updateReceiver holds.
		tempParams = new HashMap<String, Object>();
		registerUpdateReceiver();
		configUtil = new AppState();

		// Requires AppState.currentStaff to be set already, because the avatar URL and name come
		// from it.
		refreshHeadInfo();

		// 标题栏
		viewFinder.id(R.id.tvTitle).getTextView().
				setTextColor(getResources().getColor(R.color.white));
		((com.androidquery.AQuery) viewFinder.id(R.id.rlexit)).visibility(View.GONE);

		viewFinder.id(R.id.tvImageView).getImageView().setImageDrawable(getResources().getDrawable(R.drawable.home_title_ch));

		com.androidquery.AQuery titleLayout = (com.androidquery.AQuery) viewFinder.id(R.id.titleLinLayout);
		titleLayout.backgroundColor(getResources().getColor(R.color.trans));
		com.androidquery.AQuery temp = (com.androidquery.AQuery) viewFinder.id(R.id.title);
		temp.background(R.color.trans);
		((com.androidquery.AQuery) viewFinder.id(R.id.rlpersonage)).clicked(menuClickListener);
		((com.androidquery.AQuery) viewFinder.id(R.id.rlayoutabout)).clicked(menuClickListener);
		((com.androidquery.AQuery) viewFinder.id(R.id.rlayoutcutuser)).clicked(menuClickListener);
		((com.androidquery.AQuery) viewFinder.id(R.id.rlayoutset)).clicked(menuClickListener);
		((com.androidquery.AQuery) viewFinder.id(R.id.MyCart)).clicked(menuClickListener);
		((com.androidquery.AQuery) viewFinder.id(R.id.tvTitle)).text(AppState.currentStaff.buildName);
		((com.androidquery.AQuery) viewFinder.id(R.id.rlayouthouse)).clicked(menuClickListener);

	}

	@Override
	public void initCustomViews() {
		((com.androidquery.AQuery) viewFinder.id(R.id.tvImageView)).clicked(this);
		// headLayout is assigned in initMenu, which initData reaches, so this must run after
		// initData.
		headLayout.setOnClickListener(this);
		homeGrid.setOnItemClickListener(itemClickListener);
	}

	// 启动界面 非通用函数
	private void registerUpdateReceiver() {
		// Registered with a broadcast permission, so only senders holding
		// mirelio.home.permission.UPDATE can deliver this action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirelio.update");

		updateReceiver = new UpdateReceiver();
		registerReceiver(updateReceiver, filter, "mirelio.home.permission.UPDATE", null);
		// The api_key is read from the application's manifest metadata through PushUtils.
		PushManager.startWork(getApplicationContext(), 0, 
				PushUtils.getMetaValue(this, "api_key"));
	}

	/**
	 * On the update broadcast, takes the channelId extra, builds a JSON of buser_id and
	 * device_type "1", and sends it with the tag "MainHomeActivity". It keeps the request in
	 * pushParams so LoginRoutine can resend it under a new session.
	 */
	public class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			if (intent.getAction().equals("com.mirelio.update")) {

				Bundle bundle = intent.getExtras();
				String channelid = bundle.getString("channelId");
				Logger.d(logTag, "Uid:" + AppState.getUserInfo().getUid());

				channelId = channelid;
				Logger.d(logTag, "channelId:" + channelid);

				String[] keyStr = { "buser_id", "device_type" };
				String[] valueStr = { channelId, "1" };// 1代表是android
				String[] orderStr = { "", "" };

				// 得到json格式
				String jsonStr = JsonUtil.buildJsonObject(keyStr, valueStr,
						orderStr);
				Logger.d(logTag, jsonStr);
				// 推送请求参数
				pushParams = new HashMap<String, Object>();
				pushParams.put("jsonStr", jsonStr);
				pushParams.put("sess_id", sessId);
				httpHelper.requestByAction(pushParams, MainHomeActivity.this,
						"MainHomeActivity");

			}

		}
	}

	// 滚动信息
	public void refreshNotice() {
		// With no prosperity items, the notice shows the first announcement (if any) and sets
		// showNotice to false. Otherwise the prosperity contents are joined with two leading
		// spaces each: "a" and "b" give "  a  b".
		if (prosperityList == null || prosperityList.size() == 0) {
			
			if(announcementList!=null&&announcementList.size()>0){
				noticeTitle.setText(announcementList.get(0).getTitle());
				noticeText.setText(announcementList.get(0).getContent());
				showNotice = false;
			}
		} else {
			if (!showAnnouncement) {
				String txtshow = "";
				for (int i = 0; i < prosperityList.size(); i++) {
					txtshow = txtshow + "  " + prosperityList.get(i).getContent();
				}
				Logger.d(logTag, "txtshow:" + txtshow);

				noticeTitle.setText("最近成交喜报");
				noticeText.setText(txtshow);
			} else {
				if(announcementList!=null&&announcementList.size()>0){
					noticeTitle.setText(announcementList.get(0).getTitle());
					noticeText.setText(announcementList.get(0).getContent());
				}

			}
		}
	}

	// 头像信息
	public void refreshHeadInfo() {
		// Looked up on every call, since the avatar is also refreshed from onRestart.
		headImage = (CircleImageView) findViewById(R.id.imageview);
		Logger.d(logTag, "头像地址:" + "http://app.example"+ AppState.currentStaff.imgurl1);

		// A sex1 of "2" selects the default2 placeholder; any other value, including null, selects
		// default1.
		if (AppState.currentStaff != null&& AppState.currentStaff.sex1 != null&& AppState.currentStaff.sex1.equals("2")) {
			AppUtils.loadImage(this, "http://app.example"+ AppState.currentStaff.imgurl1,headImage, R.drawable.default2);
		} else {
			AppUtils.loadImage(this, "http://app.example"+ AppState.currentStaff.imgurl1,headImage, R.drawable.default1);
		}
		((com.androidquery.AQuery) viewFinder.id(R.id.tvName)).text(AppState.currentStaff.truename1);
	}
	
	// 个人列别界面参数
	private void initMenu() {

		// httpHelper is created here, so logout, loadVisitList and every other request method
		// depend on initMenu having run.
		handler = new Handler();
		httpHelper = new HttpGetData(this);

		menuList = (ListView) slidingMenu.findViewById(R.id.menu_list);
		headLayout = (FrameLayout) slidingMenu.findViewById(R.id.headLayout);

		menuAdapter = new MenuAdapter(this, AppUtils.buildMenuItems(this));
		menuList.setAdapter(menuAdapter);

		// Starts the loading chain; its result arrives in the GetPerson branch of the list
		// onResult.
		loadPersonInfo();
	}

	public void loadPersonInfo() {
		// 进度勾
		dataReady = false;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fields", "*");
		params.put("sess_id", PrefsHelper.getInstance(this).getDecryptedString("appkey", ""));
		ProgressDialog.showLoading(getActivity(), "获取个人信息");
		httpHelper.fetchList(params, this, "GetPerson", "GetPerson", this);
	}

	/** 组和部门字段及信息 */
	private void showWelcome() {
		// 类别是组
		groupParams = new HashMap<String, Object>();
		groupParams.put("sess_id", sessId);
		httpHelper.getGroup(groupParams, this);
		
		noticeText.setText("\t\t尊敬的 "
				+ AppState.currentStaff.getTruename() + " 你好！"
				+ "欢迎使用本软件！在使用过程中如果有什么意见或建议请及时告诉我们以便修改！谢谢");
        if((prosperityList==null||prosperityList.size()==0)&&(announcementList==null||announcementList.size()==0)){
        	noticeText.setText("\t\t姓名 "+ AppState.currentStaff.getTruename() + " 职位:"+ 
        AppState.positionCodeToName(AppState.currentStaff.getPosition()));
        } else {
        	refreshNotice();
        }
	}

	/** 最近30天的公告 */
	private void loadAnnouncements() {
		// Announcements are type "4", limited to 5, and dated from 30 days ago at 00:00:00 through
		// today at 23:59:59. The Prosperity request reuses newsParams with the same date range.
		dataReady = false;
		newsParams = new HashMap<String, Object>();
		newsParams.put("sess_id", sessId);
		newsParams.put("type", "4");
		newsParams.put("create_time", JsonUtil.daysAgo(30)+ " 00:00:00" + "," + JsonUtil.getToday() + " 23:59:59");
		newsParams.put("limit", "0,5");
		Logger.d(logTag, "create_time:" + newsParams.get("create_time"));
		ProgressDialog.updateLoadingMessage(getActivity(), "获取公告/喜报信息");
		httpHelper.fetchList(newsParams, this, "GetNewsList","AnnouncementList", this);
	}

	// 侧滑驱动
	private void initSlidingMenu() {
		// The shadow width is one twentieth of the display width: a 1080 px screen gets a 54 px
		// shadow.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setShadowWidth(this.getWindowManager().getDefaultDisplay()
				.getWidth() / 20);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setMode(0); // 侧滑方向
		slidingMenu.setFadeDegree(0.7f);
		slidingMenu.attachToActivity(this, 1);
		slidingMenu.setMenu(R.layout.slidlingmenu_menuhome);
		slidingMenu.showContent(false);
	}

	@Override
	protected void onResume() {
		// The null check on slidingMenu stands in for menuAdapter, since both are set during
		// initData.
		if (slidingMenu != null) {
			menuAdapter.notifyDataSetChanged();
		}
		super.onResume();
		// 统计
		com.umeng.a.g.a(logTag);
		com.umeng.a.g.b(this);
	}

	@Override
	protected void onPause() {
		if (slidingMenu != null)
			menuAdapter.notifyDataSetChanged();
		super.onPause();
		//友盟统计
		com.umeng.a.g.b(logTag);
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters only the receiver currently held in updateReceiver.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	// 再按一次退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press, or any press more than 2500 ms after the last, shows a toast, records the
		// time and skips super. A second press within 2500 ms sends message 1 and falls through to
		// super. Presses 1000 ms apart exit; presses 3000 ms apart just toast again.
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			if (System.currentTimeMillis() - lastBackTime > 2500) {
				Logger.showToast("再按一次退出程序", this);
				lastBackTime = System.currentTimeMillis();
				handled = false;
			} else {
				exitHandler.sendEmptyMessage(1);
				setMenuTouchEnabled(true);
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Returns false with a toast while data is loading, or when the stored WL value is "其他". When
	 * staff data is missing it also stores close "2" and finishes the activity before returning
	 * false. Otherwise it returns true.
	 */
	final Boolean checkNetwork() {
		if (!dataReady) {
			Logger.showToast("网络数据正在加载", this);
			return false; // 数据没有准备好
		}

		// 网络状态
		String WiFiName = PrefsHelper.getInstance(this).getDecryptedString("WL", "");
		Logger.d(logTag, "WiFiName:" + WiFiName);
		if (WiFiName.equals("其他")) {
			Logger.showToast("请在网络正常后使用程序!", this);
			return false;
		}

		// 数据没经过转化没有值
		else if (AppState.currentStaff == null|| StringUtil.isEmpty(AppState.currentStaff.userid1)) {
			// 数据为空
			PushManager.listTags(this);
			Logger.showToast("数据丢失请重新登录", this);
			PrefsHelper.getInstance(getActivity()).putEncryptedString("close", "2");
			this.finish();
			return false;
		}
		return true;
	}

	private int getDefaultValue() {
		return 0;
	}

	// 获取数据
	@Override
	public void onResult(int httpCode, String describe, List list, String method) {
		Log.i(logTag, "-----------");
		Log.i(logTag, "httpCode:" + httpCode);
		Log.i(logTag, "describe:" + describe);
		Log.i(logTag, "getList:" + list);
		Log.i(logTag, "method:" + method);

		// 预约动作
		if (method.equals("visit")) {
			Logger.d(logTag, "到访用户信息:");
			visitList = list;

			Logger.d(logTag, "visitList:" + visitList);
			// 显示
			whereValues[0] = "";
			whereValues[1] = "2";
			whereOrder[0] = "";
			String where = JsonUtil
					.buildJsonObject(whereKeys, whereValues, whereOrder);
			visitParams.put("where", where);
			visitParams.put("order", "apptime asc");
			Logger.d(logTag, visitParams.get("where") + "");

			ProgressDialog.updateLoadingMessage(getActivity(),"获取过期用户信息");
			httpHelper.fetchList(visitParams, this, "GetCustomerList","overdue", this);
		} else if (method.equals("overdue")) {
			Logger.d(logTag, "过期用户信息:");
			overdueList = list;
			/** 全部查询完毕 可以开始显示公告 */
			Logger.d(logTag, "全部查询完毕关提示");
			showNewsDialog();
			// 进度勾 取消
			dataReady = true;
			ProgressDialog.dismissLoading();
		} else if (method.equals("AnnouncementList")) {
			Logger.d(logTag, "公告列表:");
			announcementList = list;
			if(announcementList!=null&&announcementList.size()>0){
				try {
					//最新一条公告存库  首页要用
					new PushDao(this).savePush(announcementList.get(0));					
				} catch (Exception e) {
				}
			}
			
			

			// 查询喜报
			newsParams.put("type", "3");
			// 50条数据
			newsParams.put("limit", "0,50");

			if (announcementList!=null) {
				Logger.d(logTag, "AnnouncementList:"+ announcementList.toString());
			} else {
				Logger.d(logTag, "公告列表 空");
			}

			ProgressDialog.updateLoadingMessage(getActivity(), "获取喜报列表");
			Logger.d(logTag, "create_time:" + newsParams.get("create_time"));
			httpHelper.fetchList(newsParams, this, "GetNewsList","Prosperity", this);
		} else if (method.equals("Prosperity")) {
			Logger.d(logTag, "喜报列表:");
			prosperityList = list;
			if (prosperityList!=null) {
				Logger.d(logTag, "ProsperityList:"+ prosperityList.toString());
			} else {
				Logger.d(logTag, "喜报列表 空");
			}

			// 推送群组
			ProgressDialog.updateLoadingMessage(getActivity(), "获取组信息");
			// A null pushParams means no channel id has been reported yet, so the receiver is
			// registered and push work started again.
			if (pushParams == null) {
				registerUpdateReceiver();
			}

			// 群组改变
			if (!StringUtil.isEmpty(AppState.currentStaff.getBtarName())) {
				List<String> tags = new ArrayList<String>();
				String baiduGroup = AppState.currentStaff.getBtarName();
				Logger.d(logTag, "BaiduGroup:" + baiduGroup);
				if (!StringUtil.isEmpty(baiduGroup)) {
					tags.add(baiduGroup);
					PushManager.setTags(getApplicationContext(), tags);
				}
			} 
			// Continues the chain: showWelcome sends GetGroup.
			showWelcome();

		} else if (method.equals("GetPerson")) {
			Logger.d(logTag, "GetPerson");
			// Saves the avatar URL and the staff houseId1 as build_id; loadVisitList later reads
			// build_id to filter the visit query.
			PrefsHelper.getInstance(this).putEncryptedString("data", "http://app.example"+ AppState.currentStaff.imgurl1);
			PrefsHelper.getInstance(this).putEncryptedString("build_id", AppState.currentStaff.houseId1);
			loadAnnouncements();

		} else if (method.equals("GetConfigInfos")) {

			Logger.showToast("重新登录成功！",this);
			
			// The is_build setting decides whether real estate options are fetched before person
			// info is reloaded.
			Boolean builds = JsonUtil.isSettingEnabled("is_build");
			Logger.d(logTag, "是否包含小楼盘:" + builds);
			// 是否存在小楼盘数据
			if (builds) {

				Map<String, Object> params = new HashMap<String, Object>();
				String appkey = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
				params.put("build_id", buildId);
				params.put("sess_id", appkey);
				Logger.d(logTag, "build_id:" + buildId);

				httpHelper.fetchList(params, this, "GetRealEstate","GetRealEstate", this);
			} else {
				// 进行个人信息请求
				loadPersonInfo();
			}

		} else if (method.equals("GetRealEstate")) {
			Logger.d(logTag, "GetRealEstate");
			if (list != null) {
				// Options are replaced only when the reply list is non-null; either way person
				// info is reloaded next.
				AppState.positionOptions = list;
				Logger.d(logTag, "List:" + list.toString());
			} else {
				Logger.d(logTag, "集合为空");
			}
			// 进行个人信息请求
			loadPersonInfo();

		}
	}

	// 获取数据 单个情况
	@Override
	public void onResult(int httpCode, String describe, Object data,
			String method) {
		Log.i(logTag, "-----------");
		Logger.d(logTag, "getData 关");
		ProgressDialog.dismissLoading();
	}

	@Override
	public void onResult(int httpCode, String describe, String code,
			String method) {

		Log.i(logTag, "-----------");
		Log.i(logTag, "httpCode:" + httpCode);
		Log.i(logTag, "describe:" + describe);
		Log.i(logTag, "code:" + code);
		Log.i(logTag, "method:" + method);

		// Code 5 means success. A failed "MainHomeActivity" reply is only logged; any other
		// failure dismisses progress and toasts the describe text.
		if (httpCode == 5) { //成功
			if (method.equals("GetGroup")) {
				Logger.d(logTag, "组和部门信息");

				// Reuses groupParams from showWelcome, adding every field and an empty where
				// clause, for the users request answered as GetUserAll.
				groupParams.put("fields", "*");
				groupParams.put("where", "");
				groupParams.put("sess_id", sessId);
				ProgressDialog.updateLoadingMessage(getActivity(), "获取用户信息");
				httpHelper.getList(groupParams, this);
			} else if (method.equals("GetUserAll")) {
				Logger.d(logTag, "全员信息");
				// 判断权限
				selectedPosition = AppState.getPositionLevel(AppState.currentStaff.getPosition());
				position = AppState.resolvePositionType(AppState.currentStaff.getPosition(), null);
				Logger.d(logTag, "SelectPosition:"+ selectedPosition);
				Logger.d(logTag, "isPositon:" + position);

				// 设置信息
				Logger.d(logTag, "Config.user.truename:"+ AppState.currentStaff.truename1);
				((com.androidquery.AQuery) viewFinder.id(R.id.tvName)).text(AppState.currentStaff.truename1);

				Logger.d(logTag, "Config.user.position:"+ AppState.currentStaff.position1);
				String positionName = AppState.positionCodeToName(AppState.currentStaff.position1);
				Logger.d(logTag, "position:" + positionName);
				// An empty position or group name falls back to "暂无" in the menu header.
				if (StringUtil.isEmpty(positionName)) {
					((com.androidquery.AQuery) viewFinder.id(R.id.tvPost)).text("暂无");
				} else {
					((com.androidquery.AQuery) viewFinder.id(R.id.tvPost)).text(positionName);
				}

				// 组
				Logger.d(logTag, "Config.user.groupId:"+ AppState.currentStaff.groupId1);
				Logger.d(logTag, "listGroup:" + AppState.getGroupList().toString());
				String groupName = AppState.getGroupNameById(AppState.currentStaff.groupId1);
				Logger.d(logTag, "groupName:" + groupName);
				if (StringUtil.isEmpty(groupName)) {
					((com.androidquery.AQuery) viewFinder.id(R.id.tvgroupname)).text("暂无");
				} else {
					((com.androidquery.AQuery) viewFinder.id(R.id.tvgroupname)).text(groupName);
				}

				// 楼盘
				Logger.d(logTag, "Config.user.build_name:"+ AppState.currentStaff.buildName);
				((com.androidquery.AQuery) viewFinder.id(R.id.tvfloorname)).text(AppState.currentStaff.buildName);

				Logger.d(logTag, "Config.user.build_name:"+ AppState.currentStaff.buildName);
				((com.androidquery.AQuery) viewFinder.id(R.id.tvTitle)).text(AppState.currentStaff.buildName);
				// 让其跳转界面
				((com.androidquery.AQuery) viewFinder.id(R.id.tvTitle)).clicked(menuClickListener);

				loadVisitList();
			} else if (method.equals("MainHomeActivity")) {
				Logger.d(logTag, "消息修改完成:");
			} else if (method.equals("LoginOut")) {
				// 关闭程序
				Logger.showToast("已安全退出！", getActivity());
				ProgressDialog.dismissLoading();
				PushManager.stopWork(this);
				this.finish();
			} else if (method.equals("LoginRoutine")) {
				// An empty code means the project switch failed. Otherwise the code becomes the
				// new session key, the build id and name are stored, any pending push registration
				// is resent under it, and config is reloaded under the tag GetConfigInfos.
				if (!StringUtil.isEmpty(code)) {

					PrefsHelper.getInstance(this).putEncryptedString("appkey", code);
					sessId = code;
					PrefsHelper.getInstance(this).putEncryptedString("housesId", buildId);
					PrefsHelper.getInstance(this).putEncryptedString("BuildName", buildName);

					Logger.d(logTag, "重新登录成功!");
					if (pushParams != null) {
						pushParams.put("sess_id", sessId);
						httpHelper.requestByAction(pushParams,MainHomeActivity.this, "MainHomeActivity");
					}
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("sess_id", sessId);
					// 重新读取配置
					httpHelper.fetchList(params, this, "GetConfigInfo","GetConfigInfos", this);
				} else {
					Logger.showToast("切换项目失败!", this);
				}
			}
		} else if (method.equals("MainHomeActivity")) {
			Logger.d(logTag, "消息修改失败:" + describe);
		} else {
			ProgressDialog.dismissLoading();
			Logger.showToast(describe, this);
		}

	}

}
