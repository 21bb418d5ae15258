/*
 * Shows a paged, pull-to-refresh list of statements fetched through HttpGetData, with date-range
 * and group filters held in the shared queryParams map. The small listener classes in this package
 * read and write that map and the activity's fields, then call setRefreshing or requestStatements
 * to reload. Results come back through onResult and are merged by updateStatementList according to
 * isLoadingMore. initListeners must run before initCustomViews, because the popups it builds are
 * wired there.
 */
package mirelio.activity.statement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.adapter.StatementListAdapter;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.ChatGroup;
import mirelio.view.MenuPopup;

/**
 * 业务总结列表
 */
public class StatementListActivity extends BaseActivity implements
		View.OnClickListener, HttpGetData.ResultListener {

	// Layout View
	// 视图管理
	AQuery viewFinder;
	// 网络请求工具
	HttpGetData requestHelper;
	// 列表Adapter
	StatementListAdapter adapter;
	ListView listView;
	// 下拉列表
	PullToRefreshListView refreshListView;
	// 判断是否正在翻页
	Boolean isLoadingMore;
	// 帘选图片
	ImageView screenIcon;
	// 时间和类型打开
	TextView dateLabel, typeLabel;
	// 下拉内容
	String[] dateOptions, groupOptions;
	// 下拉列表选择
	MenuPopup dateRangePopup, categoryPopup;

	// Field
	// SessionID
	String sessionId;
	// 查询参数
	Map<String, Object> queryParams = new HashMap<String, Object>();
	// 每页加载数量
	final int pageSize = 15;
	// 列表数据
	List<Object> items = null;
	// 筛选Dialog
	Dialog screenDialog;
	// 数据时间选择器
	Calendar calendar;
	// 开始年份
	int startYear;
	// 开始月份
	int startMonth;
	// 开始天
	int startDay;
	int listOffset;
	int pageIndex = 0;
	// 当前选择的月份
	int selectedYear, selectedMonth, selectedDay;
	// 日志TAG
	public String logTag = "StatementListActivity";
	/**
	 * Filled from the launching intent in initListeners and read again on the ivshare click;
	 * operationUser also drives the staff-level lookup and the group scoping.
	 */
	String operationUser = "", beOperationUser = "";
	// 用户职位
	String positionId = "";
	// 楼盘类型
	List<ChatGroup> groups = null;

	/**
	 * Creates the view finder and request helper that later setup steps and requestStatements use.
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_statementlist);

		setHeaderTitle("业务总结");

		// 视图管理
		viewFinder = new AQuery(this);

		// 网络请求工具
		requestHelper = new HttpGetData(this);
	}

	@Override
	public void initData() {
	}

	/**
	 * Reads the session key and builds the default query: type 1, with no staff, group or time
	 * limits. It then captures the intent users and sets up the list and filter popups.
	 */
	@Override
	public void initListeners() {

		PrefsHelper sp = PrefsHelper.getInstance(this);
		sessionId = sp.getDecryptedString("appkey", "");

		// This replaces the map created at the field declaration, so listeners must read
		// activity.queryParams rather than hold an earlier reference.
		queryParams = new HashMap<String, Object>();
		queryParams.put("type", "1"); // 类型
		queryParams.put("sess_id", sessionId); // 会话ID
		queryParams.put("admin_id", ""); // 员工iD
		queryParams.put("zu_id", ""); // 组iD
		queryParams.put("start_time", ""); // 开始时间
		queryParams.put("end_time", ""); // 结束时间

		items = new ArrayList<Object>();

		// Null when the launching intent carries no such extra; initFilterPopups passes this straight
		// to AppState.getStaffLevel.
		operationUser = getIntent().getStringExtra("OperationUser");
		beOperationUser = getIntent().getStringExtra("BeOperationUser");

		dateLabel = (TextView) findViewById(R.id.tvdata);
		typeLabel = (TextView) findViewById(R.id.tvtype);
		screenIcon = (ImageView) findViewById(R.id.iv_bzhegai);
		viewFinder.id(R.id.ivshare).visibility(View.VISIBLE);
		viewFinder.id(R.id.ivshare).getImageView().setImageResource(R.drawable.compile);
		// setupRefreshList starts a refresh, so the query defaults must already be in place.
		setupRefreshList();

		initFilterPopups();

	}

	/**
	 * Wires the clicks and popup selections. It dereferences the popups, so it needs initListeners
	 * to have built them.
	 */
	@Override
	public void initCustomViews() {

		dateLabel.setOnClickListener(this);
		typeLabel.setOnClickListener(this);
		dateRangePopup.setSelectListener(dateSelectListener);
		categoryPopup.setSelectListener(typeSelectListener);
		viewFinder.id(R.id.ivshare).clicked(this);
	}

	/**
	 * Builds the two filter menus. The group menu depends on the operating user's staff level:
	 * level 3 gets one entry, level 2 gets two, and any other level gets the full list from
	 * buildGroupOptions.
	 */
	public void initFilterPopups() {

		// 下拉筛选 详情
		dateOptions = new String[] { "全部", "今日", "本周", "本月", "指定时间" };
		dateRangePopup = new MenuPopup(this);
		dateRangePopup.addItems(dateOptions);

		// 下拉筛选，楼盘类型
		positionId = AppState.getStaffLevel(operationUser);
		Logger.debug(logTag, "PositionID：" + positionId);
		if (positionId.equals("3")) {
			groupOptions = new String[] { "全部人" };
		} else if (positionId.equals("2")) {
			groupOptions = new String[] { "全部人", "全部组" };
		} else {
			groupOptions = buildGroupOptions();
		}
		categoryPopup = new MenuPopup(this);
		categoryPopup.addItems(groupOptions);
	}

	/**
	 * Returns the three fixed entries followed by every group name, so 4 groups give 7 entries
	 * with group i at index i + 3, matching TypeSelectListener's index - 3. With no group list,
	 * only the fixed three are returned and groups stays null.
	 */
	public String[] buildGroupOptions() {
		groups = AppState.getGroupList();
		String[] groupOptions = null;

		if (groups != null) {
			Logger.debug(logTag, "非空");

			groupOptions = new String[3 + groups.size()];
			groupOptions[0] = "全部人";
			groupOptions[1] = "全部组";
			groupOptions[2] = "楼盘类型";
			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					groupOptions[i + 3] = groups.get(i).getGroupName();
				}
			}

		} else {
			groupOptions = new String[] { "全部人", "全部组", "楼盘类型" };
		}

		return groupOptions;
	}

	/**
	 * The two filter labels swap highlight colours and show the expand icon before their popup
	 * opens. The ivshare button opens StatementActivity with the intent's user extras but, unlike
	 * a row tap, without a GetRep record.
	 */
	@Override
	public void onClick(View v) {
		Drawable drawable;
		switch (v.getId()) {
		// 筛选时间
		case R.id.tvdata:
			drawable = getResources().getDrawable(R.drawable.spread_click);
			// setBounds is needed because setCompoundDrawables draws nothing for a drawable
			// without bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dateLabel.setCompoundDrawables(null, null, drawable, null);
			typeLabel.setTextColor(getResources().getColor(R.color.black));
			dateLabel.setTextColor(getResources().getColor(R.color.popotv));

			dateRangePopup.show(v, screenIcon, this);
			break;

		// 筛选类型
		case R.id.tvtype:
			drawable = getResources().getDrawable(R.drawable.spread_click);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			typeLabel.setCompoundDrawables(null, null, drawable, null);
			dateLabel.setTextColor(getResources().getColor(R.color.black));
			typeLabel.setTextColor(getResources().getColor(R.color.popotv));

			categoryPopup.show(v, screenIcon, this);
			break;

		case R.id.ivshare:

			operationUser = getIntent().getStringExtra("OperationUser");
			beOperationUser = getIntent().getStringExtra("BeOperationUser");
			Intent intent = new Intent(getActivity(), StatementActivity.class);
			intent.putExtra("OperationUser", operationUser);
			intent.putExtra("BeOperationUser", beOperationUser);
			ActivityNavigator.startIntent(intent, getActivity());
			break;

		default:
			break;
		}
	}

	/**
	 * 设置下拉刷新
	 */
	public void setupRefreshList() {
		// The adapter is given the same items list that updateStatementList fills, and both pull
		// directions start enabled.
		refreshListView = (PullToRefreshListView) findViewById(R.id.lvRefreshList);
		JsonUtil.setupRefreshLabels(refreshListView);

		adapter = new StatementListAdapter(getActivity(), items);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);

		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setScrollingWhileRefreshingEnabled(false);

		refreshListView.setOnRefreshListener(new PullRefreshListener(
				StatementListActivity.this));

		// Calling setRefreshing here triggers the pull-down handler, which sends the first
		// request.
		refreshListView.setRefreshing();

		refreshListView.setOnItemClickListener(new ItemOpenListener(
				StatementListActivity.this));
	}

	/**
	 * 请求数据
	 */
	final void requestStatements() {
		// 日志中不输出会话ID
		Map<String, Object> logParams = new HashMap<String, Object>(queryParams);
		// Removing the key from a copy keeps sess_id in the map that is actually sent.
		logParams.remove("sess_id");
		Logger.debug(logTag, "params：" + logParams.toString());
		// onResult handles the replies whose method equals StatemtList, the tag passed here.
		requestHelper.fetchList(queryParams, this, "GetRep", "StatemtList",
				StatementListActivity.this);
	}

	/**
	 * 显示列表
	 * 
	 * @param list
	 */
	private void updateStatementList(List<Object> list) {

		// Both directions are re-enabled first; the branches below switch to pull-from-start only
		// when no further page is expected.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		JsonUtil.setupRefreshLabels(refreshListView);

		refreshListView.onRefreshComplete();

		// A refresh replaces the rows and a load-more appends them. In both cases, a page shorter
		// than pageSize (say 9 of 15 rows) or an empty page disables pulling up.
		if (!isLoadingMore) {
			items.clear();
			if (list == null || (list != null && list.size() == 0)) {

				JsonUtil.showNoMore(refreshListView, R.drawable.pub_fauseload_icon,"没有更多数据");
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			} else {
				Logger.debug(logTag, list.toString());
				items.addAll(list);
				refreshListView.setBackgroundColor(getResources().getColor(
						R.color.graywhite));
				adapter.setItems(list);
				adapter.notifyDataSetChanged();

				if (list.size() < pageSize) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
		} else {
			if (list == null || (list != null && list.size() == 0)) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				items.addAll(list);
				refreshListView.setBackgroundColor(getResources().getColor(
						R.color.graywhite));
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				Logger.debug(logTag, "LoadNumber:" + pageSize);
				Logger.debug(logTag, "list.size():" + list.size());
				if (list.size() < pageSize) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

		}

	}

	public MenuPopup.ItemSelectListener dateSelectListener = new TimeRangeSelectListener(
			this);

	/**
	 * 筛选类型
	 */
	public MenuPopup.ItemSelectListener typeSelectListener = new TypeSelectListener(
			this);

	/**
	 * Holds the chosen custom range in year-month-day form; empty means unset, and the values
	 * persist across openings of the filter dialog.
	 */
	String startTime = "", endTime = "";

	/**
	 * 筛选Dialog
	 */
	final void showScreenDialog() {
		// A previous dialog is dismissed so that only one filter dialog is shown at a time.
		if (screenDialog != null) {
			screenDialog.dismiss();
		}
		View view = getLayoutInflater().inflate(R.layout.dialog_statementscreening,
				null);
		screenDialog = new Dialog(StatementListActivity.this,
				R.style.CustomDialogStyleName);
		screenDialog.setContentView(view,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT));
		Window window = screenDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.x = 0; // 新位置X坐标
		wlp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		screenDialog.onWindowAttributesChanged(wlp);
		screenDialog.setCanceledOnTouchOutside(true);
		screenDialog.show();

		AQuery viewFinder = new AQuery(view);
		// The calendar is reset to now on each opening; the start and stop pickers read it for
		// their initial date.
		calendar = Calendar.getInstance();

		// The labels are refilled from startTime and endTime, so an earlier unconfirmed choice is
		// shown again.
		viewFinder.id(R.id.tvStopTime).text(endTime);
		viewFinder.id(R.id.tvStartTime).text(startTime);

		viewFinder.id(R.id.screenComplete).clicked(
				new ScreenConfirmListener(StatementListActivity.this));

		// The reset and date handlers get this dialog's own view finder, so they update the labels
		// inside this dialog.
		viewFinder.id(R.id.screenEmpty).clicked(
				new ScreenResetListener(StatementListActivity.this, viewFinder));

		viewFinder.id(R.id.StartTime).clicked(
				new StartDatePickListener(StatementListActivity.this,
						viewFinder));

		viewFinder.id(R.id.StopTime).clicked(
				new StopDatePickListener(StatementListActivity.this, viewFinder));
	}

	/**
	 * The string and object result forms are not used by this screen.
	 */
	@Override
	public void onResult(int code, String msg, String result, String tag) {
	}

	@Override
	public void onResult(int code, String msg, Object result, String tag) {
	}

	/**
	 * Only httpCode 5 hands the rows to updateStatementList. Any other code for StatemtList clears
	 * the list, shows describe as a toast unless it is empty or ok, ends the refresh and disables
	 * pulling up.
	 */
	@Override
	public void onResult(int httpCode, String describe, List list, String method) {
		Logger.debug(logTag, "httpCode:" + httpCode);
		Logger.debug(logTag, "describe:" + describe);
		Logger.debug(logTag, "list:" + list);
		Logger.debug(logTag, "method:" + method);

		if (httpCode == 5) {
			if (method.equals("StatemtList")) {
				updateStatementList(list);
			}

		} else {
			if (method.equals("StatemtList")) {
				items.clear();
				if (!StringUtil.isEmpty(describe)
						&& !describe.equals("ok")) {
					Logger.showToast(describe, this);
				}

				adapter.setItems(items);
				adapter.notifyDataSetChanged();

				refreshListView.onRefreshComplete();

				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

}
