/*
 * Lists reports in a pull-to-refresh list with paging, a date-range filter dialog and a button
 * that opens StateMentEditActivity. All request state lives in queryParams, which every fetch
 * sends: "sess_id" is fixed at setup, "time" holds the filter JSON written by the filter
 * listeners, and "limit" is rewritten by PullRefreshListener on each pull. Results come back
 * through the list-based onResult, which passes them to refreshList; the loadingMore flag set
 * before each fetch decides whether the rows replace or extend reportList. initListeners has to
 * run before initCustomViews, which uses the list view and filter image it creates.
 */
package mirelio.activity.report;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirelio.adapter.StatementAdapter;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.http.HttpGetData.ResultListener;
import mirelio.model.StatementInfo;
import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;

public class StateMentActivity extends BaseActivity implements View.OnClickListener,
	ResultListener {
		 PullToRefreshListView listView;
		
		 
		 StatementAdapter adapter;
	    AQuery viewHelper ;
	    StatementInfo reportItem;
	    Map<String, Object> queryParams ;		//用于保存查询参数
	    
	    String sessionId;
	    HttpGetData requester ;
	    /**
	     * Parallel one-slot arrays read by JsonUtil.buildJsonObject; the filter listeners
	     * overwrite slot 0 of timeValues and timeArgs.
	     */
	    String[] timeKeys ;
	    String[] timeValues ;
	    String[] timeArgs ;
	    ImageView screenImage;
	    Dialog filterDialog;
		/**
		 * Picker start date, written by the date click listeners just before they open a picker.
		 */
		int selectedYear;
		int selectedMonth;
		int selectedDay;
		int unusedFirst, unusedSecond, unusedThird;
		Calendar calendar;
	    /**
	     * The same list object the adapter is built on and is handed back through setItems, so it
	     * is cleared and refilled in place rather than replaced.
	     */
	    List<StatementInfo> reportList = new ArrayList<StatementInfo>();
	    /**
	     * Rows asked for per fetch; a reply shorter than this is taken as the last page.
	     */
	    final int pageSize = 15;
	    /**
	     * True during a pull-up fetch and false during a pull-down; set by PullRefreshListener and
	     * read by refreshList and onResult.
	     */
	    boolean loadingMore = false;
		public String logTag = "StateMentActivity";
	    private final int requestAddCode = 123;
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	    /**
	     * Filter dates as picker text, or empty when unset; they outlive the dialog, so reopening
	     * it shows the last choice.
	     */
	    String startTime = "";
	    String stopTime = "";

		
		
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_statement);

	}

	@Override
	public void initData() {
		adapter = new StatementAdapter(getActivity(), reportList);
		viewHelper = new AQuery(this);
	}

	@Override
	public void initListeners() {
		setHeaderTitle("报表");
		  sessionId = PrefsHelper.getInstance(this).getDecryptedString(
					"appkey", "");
		listView = (PullToRefreshListView) findView(R.id.iv_stateMentList); 
		JsonUtil.setupRefreshLabels(listView);
		listView.setAdapter(adapter);
        screenImage = (ImageView)findViewById(R.id.ivImage);
        screenImage.setImageResource(R.drawable.selectscreen);
        screenImage.setVisibility(View.VISIBLE);			//显示筛选按钮
		requester = new HttpGetData(this);
		queryParams = new HashMap<String,Object>();
		queryParams.put("time", "");
        queryParams.put("sess_id", sessionId);
	    timeKeys = new String[]{"time"};
	    timeValues = new String[]{""};
	    timeArgs = new String[]{" "};
	    
	}

	@Override
	public void initCustomViews() {
		listView.setOnItemClickListener(itemClickListener);//监听事件
	   viewHelper.id(R.id.statement_add).clicked(this);
	   screenImage.setOnClickListener(this);
	   //刷新加载数据
	   listView.setOnRefreshListener(new PullRefreshListener(this)); 
	   listView.setMode(Mode.BOTH);		//更改为可上下拉动刷新
       // Starts the first load as soon as the list is wired.
       listView.setRefreshing();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.statement_add:
			intent = new Intent(this, StateMentEditActivity.class);
			// The request code lets onActivityResult refresh the list only after a report was
			// added.
			startActivityForResult(intent, requestAddCode);
			break;
		case R.id.ivImage:
			showFilterDialog();					//弹出对话框方法
			break;

		default:
			break;
		}

	}
	 // 筛选对话框
    private void showFilterDialog() {
		View v = getLayoutInflater().inflate(
				R.layout.dialog_statementscreening, null);
		filterDialog = new Dialog(StateMentActivity.this,
				R.style.CustomDialogStyleName);
		filterDialog.setContentView(v, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = filterDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; 
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		filterDialog.onWindowAttributesChanged(lp);
		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.show();

		AQuery d_viewHelper = new AQuery(v);
	    // Reset on every opening, so the pickers open on today until a start date is picked in
	    // this dialog.
	    calendar = Calendar.getInstance();				//获得当前时间精确到毫秒
	    
	    d_viewHelper.id(R.id.tvStopTime).text(stopTime);
	    d_viewHelper.id(R.id.tvStartTime).text(startTime);
	    
	    // Fresh listeners are bound for each dialog so they update this dialog's labels through
	    // its own AQuery.
	    d_viewHelper.id(R.id.screenComplete).clicked(new FilterCompleteClickListener(this));
	    d_viewHelper.id(R.id.screenEmpty).clicked(new FilterClearClickListener(this,d_viewHelper));
	    d_viewHelper.id(R.id.StartTime).clicked(new StartDateClickListener(this,d_viewHelper));
	    d_viewHelper.id(R.id.StopTime).clicked(new StopDateClickListener(this,d_viewHelper));
	    
	    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.debug(logTag, "requestCode:" + requestCode);
		Logger.debug(logTag, "resultCode:" + resultCode);
		if (resultCode == RESULT_OK) {
			// 新增报表成功后刷新列表
			if (requestCode == requestAddCode) {
				listView.setRefreshing();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	
	}

	@Override
	public void onResult(int httpCode, String describe, String code,
			String method) {

	}
	//刷新展示数据
	private void refreshList(List itemList) {
		JsonUtil.setupRefreshLabels(listView);
		listView.onRefreshComplete();
		// A pull-down result replaces the shown rows; an empty one shows the no-more view and
		// disables pull-up.
		if (!loadingMore) {
			reportList.clear();
			if (itemList == null || itemList.size() == 0) {
				JsonUtil.showNoMore(listView, R.drawable.pub_fauseload_icon,
						"没有更多数据!");
				adapter.notifyDataSetChanged();
				listView.setMode(Mode.PULL_FROM_START); // 设置刷新模式
			} else {
				Logger.debug(logTag, itemList.toString());
				reportList.addAll(itemList);
				listView.setBackgroundColor(getResources().getColor(
						R.color.graywhite));
				adapter.setItems(reportList);
				adapter.notifyDataSetChanged(); // 刷新

				// A short page ends paging: with 12 of 15 rows returned, pull-up is switched off.
				if (itemList.size() < pageSize) {
					listView.setMode(Mode.PULL_FROM_START); // 设置刷新模式
				}
			}

		} else {
			// handle load more
			if (itemList == null || itemList.size() == 0) {
				listView.setMode(Mode.PULL_FROM_START); // 设置刷新模式
			} else {
				reportList.addAll(itemList);
				listView.setBackgroundColor(getResources().getColor(
						R.color.graywhite));
				adapter.setItems(reportList);
				adapter.notifyDataSetChanged();
				if (itemList.size() < pageSize) {
					listView.setMode(Mode.PULL_FROM_START); // 设置刷新模式
				}
			}

		}
	}

	

	@Override
	public void onResult(int httpCode, String describe, List list,
			String method) {
		Logger.debug(logTag, "httpCode:" + httpCode);
		Logger.debug(logTag, "describe:" + describe);
		Logger.debug(logTag, "list:" + list);
		Logger.debug(logTag, "method:" + method);
		// httpCode 5, or 4 (no rows) on a first page, passes the rows on; any other code keeps the
		// current rows, shows describe if present and turns off pull-up.
		if (httpCode == 5 || httpCode == 4 && !loadingMore) {
			refreshList(list);
		} else {
		     if(!StringUtil.isEmpty(describe)) Logger.showToast(describe, this);
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			listView.setMode(Mode.PULL_FROM_START);
		}

	}

	@Override
	public void onResult(int httpCode, String describe, Object result,
			String method) {
		
	}


}
