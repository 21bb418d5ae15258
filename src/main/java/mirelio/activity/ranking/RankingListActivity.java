/*
 * Shows a ranking list filtered by group, time span, status and a custom date range. The activity
 * owns queryParams and the row list; popup and dialog listeners in this package write into
 * queryParams and call listView.setRefreshing, which makes PullToRefreshListener send queryParams,
 * and the reply comes back through onResult into updateList. initListeners must run before
 * initCustomViews, since the popups and filter icon wired up there are created in it. The date
 * fields and calendar are shared with the date picker listeners while the filter dialog is open.
 */
package mirelio.activity.ranking;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import com.androidquery.AQuery;
import mirelio.adapter.RankingAdapter;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.ChatGroup;
import mirelio.model.User;
import mirelio.view.ShadePopup;

public class RankingListActivity extends BaseActivity implements
		View.OnClickListener, HttpGetData.ResultListener {

	/**
	 * Decrypted from preferences at setup and sent as sess_id with each fetch; empty if nothing is
	 * stored.
	 */
	String sessionId;

	PullToRefreshListView listView;

	/**
	 * Same order as groupList, so one popup position indexes both.
	 */
	String[] groupNames;

	/**
	 * Request parameters status, type, zuId, up_time and sess_id; changed in place by the select
	 * and filter listeners, so each refresh sends the latest choices.
	 */
	Map queryParams;

	RankingAdapter adapter;

	String[] timeNames;

	/**
	 * Owned here and handed to the adapter; updateList clears and refills it on each result.
	 */
	List<User.AchiveRecord> dataList = new ArrayList<User.AchiveRecord>();

	final String logTag = "RankingListActivity";

	int pageSize = 15;

	TextView dataTab, typeTab, allTab;

	AQuery viewHelper;

	ShadePopup groupPopup;

	ShadePopup timePopup;

	ShadePopup statusPopup;

	ImageView maskView;

	/**
	 * Read from the intent at setup and passed on when a person row is opened.
	 */
	String operationUser;// 操作人id

	String beOperationUser;// 被操作人id

	/**
	 * Entries with Name and ID keys; the first two are fixed and have an empty ID.
	 */
	List<Map<String, Object>> groupList;

	HttpGetData dataLoader;

	String[] unusedNamesT;

	String[] unusedNamesU;

	String[] statusNames;

	Dialog filterDialog;

	ImageView filterIcon;

	String[] unusedNamesS;

	/**
	 * Scratch values for the initial date of the start and stop pickers.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int stopYear;
	int stopMonth;
	int stopDay;
	/**
	 * Reset to now each time the filter dialog opens; picking a start date moves it there, so the
	 * stop picker then opens at the start date.
	 */
	Calendar calendar;

	/**
	 * Picked dates as year-month-day without zero padding, or empty when unset.
	 */
	String startDate = "";

	String stopDate = "";
	/**
	 * 组选择监听器
	 * */
	public ShadePopup.ItemSelectListener groupListener = new GroupSelectListener(
			this);

	/**
	 * 时间选择监听器
	 * */
	public ShadePopup.ItemSelectListener timeListener = new TimeSelectListener(
			this);

	/**
	 * 状态选择监听器
	 * */
	public ShadePopup.ItemSelectListener statusListener = new StatusSelectListener(
			this);

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_rankinglist);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		setHeaderTitle("排行榜");
		viewHelper = new AQuery(this);
		filterIcon = (ImageView) findViewById(R.id.ivImage);
		filterIcon.setImageResource(R.drawable.selectscreen);
		filterIcon.setVisibility(View.VISIBLE);
		operationUser = getIntent().getStringExtra("OperationUser");
		beOperationUser = getIntent().getStringExtra("BeOperationUser");
		dataLoader = new HttpGetData(this);
		sessionId = PrefsHelper.getInstance(getActivity())
				.getDecryptedString("appkey", "");
		// Defaults: status "4" and highlight column 4 match picking status item 2, and type "2"
		// with zuId "0" match the first group entry.
		queryParams = new HashMap();
		queryParams.put("status", "4");
		queryParams.put("type", "2");
		queryParams.put("zuId", "0");
		queryParams.put("up_time", "");

		queryParams.put("sess_id", sessionId);

		maskView = (ImageView) findViewById(R.id.iv_bzhegai);
		dataTab = (TextView) findViewById(R.id.tvdata);
		typeTab = (TextView) findViewById(R.id.tvtype);
		allTab = (TextView) findViewById(R.id.tvall);
		listView = (PullToRefreshListView) findViewById(R.id.rankinglist);
		JsonUtil.setupRefreshLabels(listView);
		adapter = new RankingAdapter(this, dataList, this);
		adapter.setHighlightColumn(4);
		listView.setAdapter(adapter);
		// Builds the three popups that initCustomViews depends on.
		initFilterPopups();
	}

	// 初始化组件
	private void initComponents() {
		// The listener goes in before setRefreshing, which starts the first fetch through it.
		listView.setOnRefreshListener(new PullToRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setRefreshing();
	}

	// 更新列表
	private void updateList(List list) {
		JsonUtil.setupRefreshLabels(listView);
		// Stops the refresh spinner before the list contents change.
		listView.onRefreshComplete();
		dataList.clear();

		// Null and empty results both show the no-more placeholder over an empty list.
		if (null == list || list.size() == 0) {
			JsonUtil.showNoMore(listView, R.drawable.pub_fauseload_icon,
					"没有更多数据!");
			adapter.notifyDataSetChanged();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			Logger.log(logTag, list.toString());
			dataList.addAll(list);
			listView.setBackgroundColor(getResources()
					.getColor(R.color.graywhite));
			adapter.setItems(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initCustomViews() {
		viewHelper.id(R.id.tvdata).clicked(this);
		viewHelper.id(R.id.tvtype).clicked(this);
		viewHelper.id(R.id.tvall).clicked(this);
		filterIcon.setOnClickListener(this);
		groupPopup.setSelectListener(groupListener);
		timePopup.setSelectListener(timeListener);
		statusPopup.setSelectListener(statusListener);
		initComponents();

		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * 初始化悬浮框数据
	 * */
	public void initFilterPopups() {

		loadGroupNames();
		timeNames = new String[] { "全部", "今日", "本周", "本月" };
		statusNames = new String[] { "过期用户", "有意向", "到访", "认筹客户", "认购客户",
				"成交客户" };
		groupPopup = new ShadePopup(this);
		groupPopup.addItems(groupNames);
		timePopup = new ShadePopup(this);
		timePopup.addItems(timeNames);
		statusPopup = new ShadePopup(this);
		statusPopup.addItems(statusNames);
	}

	/**
	 * 加载组名称
	 * */
	private void loadGroupNames() {
		AppState appState = new AppState();
		groupList = new ArrayList<Map<String, Object>>();
		List<ChatGroup> listData = appState.getGroupList();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Name", "外围/渠道");
		map.put("ID", "");
		groupList.add(map);
		map = new HashMap<String, Object>();
		map.put("Name", "全体组");
		map.put("ID", "");
		groupList.add(map);
		// Groups whose department id is "1" are left out; with three groups, one of them in
		// department "1", groupList ends with four entries.
		for (int i = 0; i < listData.size(); i++) {
			Logger.log(logTag, "one:" + listData.get(i).toString());
			if (!listData.get(i).getDepartmentId().equals("1")) {
				Logger.log(logTag, "符合");
				map = new HashMap<String, Object>();
				map.put("Name", listData.get(i).getGroupName());
				map.put("ID", listData.get(i).getGroupId());
				groupList.add(map);
			} else {
				Logger.log(logTag, "不符合");
			}
		}
		Logger.log(logTag, "listGroupName:" + groupList.toString());
		// Names are copied in groupList order so popup positions line up with the maps.
		groupNames = new String[groupList.size()];
		for (int i = 0; i < groupList.size(); i++) {
			groupNames[i] = (String) groupList.get(i).get("Name");
		}
		Logger.log(logTag, "strone:" + groupNames.toString());
	}

	@Override
	public void onClick(View v) {
		Drawable drawable;
		switch (v.getId()) {
		case R.id.ivImage:
			showFilterDialog();
			break;
		case R.id.tvdata:
			 // setCompoundDrawables draws nothing without bounds, so they are set from the
			 // drawable's minimum size.
			 drawable = getResources().getDrawable(R.drawable.spread_click);
			
			 drawable.setBounds(0, 0,
			 drawable.getMinimumWidth(),drawable.getMinimumHeight());
			
			 dataTab.setCompoundDrawables(null, null, drawable, null);
			
			// The tapped tab takes the highlight color and the other two turn black before its
			// popup opens.
			typeTab.setTextColor(getResources().getColor(R.color.black));
			allTab.setTextColor(getResources().getColor(R.color.black));
			dataTab.setTextColor(getResources().getColor(R.color.popotv));
			groupPopup.show(v, maskView, this);

			break;
		case R.id.tvtype:
			 drawable = getResources().getDrawable(R.drawable.spread_click);
			
			 drawable.setBounds(0, 0,
			 drawable.getMinimumWidth(),drawable.getMinimumHeight());
			
			 typeTab.setCompoundDrawables(null, null, drawable, null);
			 
			dataTab.setTextColor(getResources().getColor(R.color.black));
			allTab.setTextColor(getResources().getColor(R.color.black));
			typeTab.setTextColor(getResources().getColor(R.color.popotv));
			timePopup.show(v, maskView, this);
			
			break;
		case R.id.tvall:
			 drawable = getResources().getDrawable(R.drawable.spread_click);
			
			 drawable.setBounds(0, 0,
			 drawable.getMinimumWidth(),drawable.getMinimumHeight());
			
			 allTab.setCompoundDrawables(null, null, drawable, null);
			 
			dataTab.setTextColor(getResources().getColor(R.color.black));
			typeTab.setTextColor(getResources().getColor(R.color.black));
			allTab.setTextColor(getResources().getColor(R.color.popotv));
			statusPopup.show(v, maskView, this);
			
			break;

		default:
			break;
		}
	}

	private void showFilterDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dialog_statementscreening, null);
		// A new dialog and view are built on each open, and filterDialog is replaced so apply and
		// clear dismiss the current one.
		filterDialog = new Dialog(this, R.style.CustomDialogStyleName);
		filterDialog.setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));

		Window window = filterDialog.getWindow();

		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;

		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		// 设置window的宽度
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 应用属性
		filterDialog.onWindowAttributesChanged(wl);

		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.show();
		// Bound to this dialog's view so the listeners below update its labels.
		AQuery finder = new AQuery(view);

		calendar = Calendar.getInstance();

		// Labels show the dates kept from earlier opens, empty when none were picked or they were
		// cleared.
		finder.id(R.id.tvStopTime).text(stopDate);

		finder.id(R.id.tvStartTime).text(startDate);

		finder.id(R.id.screenComplete).clicked(new ApplyTimeFilterListener(this));

		finder.id(R.id.screenEmpty).clicked(new ClearFilterListener(this, finder));

		finder.id(R.id.StartTime).clicked(new StartTimeClickListener(this, finder));

		finder.id(R.id.StopTime).clicked(new StopTimeClickListener(this, finder));
	}

	// 数据监听器
	@Override
	public void onResult(int flag, String describe, List obj, String method) {
		Logger.log(logTag, "httpCode:" + flag);
		Logger.log(logTag, "describe:" + describe);
		Logger.log(logTag, "list:" + obj);
		Logger.log(logTag, "method:" + method);
		// Any flag other than 5 empties the list; the server description is toasted unless it is
		// empty or "ok".
		if (flag == 5) {
			updateList(obj);
		} else {
			dataList.clear();
			adapter.notifyDataSetChanged();
			if (!StringUtil.isEmpty(describe) && !describe.equals("ok")) {
				Logger.showToast(describe, this);
			}
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	/**
	 * Results in other shapes are ignored by this screen.
	 */
	@Override
	public void onResult(int flag, String describe, Object obj, String method) {

	}

	@Override
	public void onResult(int flag, String describe, String extend, String method) {

	}

}
