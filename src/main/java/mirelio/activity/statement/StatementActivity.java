/*
 * Lets a user either write a new summary report or view an existing one read-only, with customer
 * counts for that report's date range. initData reads the record from the intent extra "GetRep",
 * and a missing or unreadable record means creation mode. initLayout and initData must therefore
 * run before initListeners, which needs both viewFinder and report. In view mode, initListeners
 * fills and locks the form and calls requestCustomerCounts, whose "GetUserNum" list result feeds
 * showUserList. In creation mode, onClick checks the form and submits it as "AddRep", and the
 * outcome comes back through the string onResult.
 */
package mirelio.activity.statement;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.TodayNumAdapter2;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.RepairRecord;
import mirelio.model.User;
import mirelio.view.BoundedDatePickerDialog;

public class StatementActivity extends BaseActivity implements View.OnClickListener, HttpGetData.ResultListener {

	com.androidquery.AQuery viewFinder;
	Calendar calendar;
	int year;
	int month;
	int day;
	Dialog dialog;
	ListView listView;
	TodayNumAdapter2 adapter;
	String startDate = "";
	String endDate = "";
	int count;
	int position;
	public AdapterView.OnItemClickListener itemClickListener = new EmptyItemClickListener(this);
	
	Boolean isNewStatement = false;
	RepairRecord report;
	/**
	 * Report type sent as "type" on submission. It stays 1 unless one of the three radio buttons
	 * is clicked.
	 */
	int reportType = 1;
	HttpGetData requestHelper;
	int index;
	public String tag = "StatementActivity";
	public String operationUser = "";
	public String beOperationUser = "";
	/**
	 * Decrypted session key sent as "sess_id" with each request. It is removed from the copies of
	 * request maps that get logged.
	 */
	String appKey = "";
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_addstatement);
		viewFinder = new com.androidquery.AQuery(this);
		calendar = Calendar.getInstance();
	}

	@Override
	public void initData() {
		appKey = PrefsHelper.getInstance(this).getDecryptedString("appkey",
				"");
		requestHelper = new HttpGetData(this);
		// Any exception here leaves report null, which switches the screen to creation mode. That
		// includes absent extras, a wrong type under "GetRep", or a null record failing on the
		// first log call.
		try {
			Bundle bundleExtras = getIntent().getExtras();
			report = (RepairRecord) bundleExtras.get("GetRep");
			Logger.log(tag, "tvendtime:" + report.getEndTime());
			Logger.log(tag, "tvstarttime:" + report.getStartTime());
		} catch (Exception e) {
			report = null;
		}
		
		// The operator's id decides which report types can be created. The operated-on user's id
		// drives the header and the customer-count query.
		operationUser = getIntent().getStringExtra("OperationUser");
		beOperationUser = getIntent().getStringExtra("BeOperationUser");
	}

	@Override
	public void initListeners() {
		viewFinder.id(R.id.statement_img).visibility(View.GONE);
		viewFinder.id(R.id.statement_List).visibility(View.GONE);
		if(report == null){
			Logger.log(tag, "新增总结");
			setHeaderTitle("新增总结");
			isNewStatement = true;
			viewFinder.id(R.id.oldPwd).text(JsonUtil.getToday() + "总结");
			viewFinder.id(R.id.tvendtime).text(JsonUtil.getToday());
			viewFinder.id(R.id.tvstarttime).text(JsonUtil.getToday());
			
			// Staff level limits the choice of report types. Level "3" keeps only the person
			// option, "2" hides only the project option, and any other level shows all three.
			String positionId = AppState.getStaffLevel(operationUser);
			Logger.log(tag, "PositionID:"+positionId);
			if (positionId.equals("3")) {
				viewFinder.id(R.id.rbtngroup).visibility(View.GONE);
				viewFinder.id(R.id.rbtnproject).visibility(View.GONE);
				
			} else if (positionId.equals("2")) {
				viewFinder.id(R.id.rbtnproject).visibility(View.GONE);
			} else {
				viewFinder.id(R.id.rbtnperson).visibility(View.VISIBLE);
				viewFinder.id(R.id.rbtngroup).visibility(View.VISIBLE);
				viewFinder.id(R.id.rbtnproject).visibility(View.VISIBLE);
			}
		}else{
			Logger.log(tag, "查看报表");
			viewFinder.id(R.id.sublayout).visibility(View.GONE);
			viewFinder.id(R.id.showUser).visibility(View.VISIBLE);
			setHeaderTitle(AppState.getStaffNameById(beOperationUser) + "总结");
			// The creator line is built from the record's admin id, not from beOperationUser.
			User user = AppState.findStaffById(report.getAdminId());
			viewFinder.id(R.id.showUser_name).text("总结人:" + user.getTruename() + "_" + AppState.positionCodeToName(user.getPosition()) + "_" + AppState.getGroupNameById(user.getGroupId()));
			viewFinder.id(R.id.showUser_time).text("创建时间:" + JsonUtil.reformatDate(report.getCreateTime(), "yyyy-MM-dd HH:mm"));
			isNewStatement = false;
			// setCompoundDrawables draws nothing for a drawable without bounds, so each marker is
			// first sized to its minimum width and height. The record's type gets dati02 and the
			// other two buttons get dati01.
			Drawable drawable02 = getResources().getDrawable(R.drawable.dati02);
			drawable02.setBounds(0, 0, drawable02.getMinimumWidth(),
					drawable02.getMinimumHeight());
			Drawable drawable01 = getResources().getDrawable(R.drawable.dati01);
			drawable01.setBounds(0, 0, drawable01.getMinimumWidth(),
					drawable01.getMinimumHeight());

			RadioButton personButton = (RadioButton) findViewById(R.id.rbtnperson);
			RadioButton groupButton = (RadioButton) findViewById(R.id.rbtngroup);
			RadioButton projectButton = (RadioButton) findViewById(R.id.rbtnproject);

			// For example, a record of type "2" marks only the group button. A type outside "1" to
			// "3" leaves all three buttons as they were.
			if (report.getType().equals("1")) {
				personButton.setCompoundDrawables(drawable02, null, null, null);
				groupButton.setCompoundDrawables(drawable01, null, null, null);
				projectButton.setCompoundDrawables(drawable01, null, null, null);
			} else if (report.getType().equals("2")) {
				personButton.setCompoundDrawables(drawable01, null, null, null);
				groupButton.setCompoundDrawables(drawable02, null, null, null);
				projectButton.setCompoundDrawables(drawable01, null, null, null);
			} else if (report.getType().equals("3")) {
				personButton.setCompoundDrawables(drawable01, null, null, null);
				groupButton.setCompoundDrawables(drawable01, null, null, null);
				projectButton.setCompoundDrawables(drawable02, null, null, null);
			} 
			Logger.log(tag, "tvendtime:" + report.getEndTime());
			Logger.log(tag, "tvstarttime:" + report.getStartTime());
			Logger.log(tag, "statement_about1:" + report.getTarget());
			Logger.log(tag, "statement_about2:"+ report.getEndTime());
			Logger.log(tag, "statement_percentage:" + report.getContents());
			Logger.log(tag, "tvendtime:"+ report.getCompleteState());
			viewFinder.id(R.id.tvendtime).text(report.getEndTime());
			viewFinder.id(R.id.tvstarttime).text(report.getStartTime());
			viewFinder.id(R.id.statement_about1).text(report.getTarget());
			viewFinder.id(R.id.statement_about2).text(report.getContents());
			viewFinder.id(R.id.statement_percentage).text(report.getCompleteState());
			viewFinder.id(R.id.oldPwd).text(report.getTitle());
			// Every field is disabled, and the sublayout section was hidden above, so a viewed
			// record cannot be edited or resubmitted.
			viewFinder.id(R.id.oldPwd).enabled(false);
			viewFinder.id(R.id.tvendtime).enabled(false);
			viewFinder.id(R.id.tvstarttime).enabled(false);
			viewFinder.id(R.id.statement_about1).enabled(false);
			viewFinder.id(R.id.statement_about2).enabled(false);
			viewFinder.id(R.id.statement_percentage).enabled(false);
			requestCustomerCounts();
		}
		
	}

	/**
	 * Builds a where-filter over four keys. Role type "1" or "2" filters on bee_id, "3" on
	 * manager_id, and any other role leaves both empty. The role comes from
	 * AppState.getStaffRoleType, but the skip rule below uses AppState.getStaffLevel, which can
	 * differ.
	 */
	public void requestCustomerCounts(){
		String position = AppState.getStaffRoleType(beOperationUser);
		Logger.log(tag, "name:" + AppState.getStaffNameById(beOperationUser));
		Logger.log(tag, "BeOperationUser:"+beOperationUser);
		Logger.log(tag, "position:"+position);
		String[] keys = { "id", "bee_id", "manager_id", "create_time"};
		String[] values = { "", "", "", "" };
		String[] orders = { "", "", "", "" };
		Map<String, Object> map = new HashMap<String, Object>();
		String level = AppState.getStaffLevel(beOperationUser);
		if(position.equals("1")||position.equals("2")){
			values[1] = beOperationUser;
		}else if(position.equals("3")){
			values[2] = beOperationUser;
		}else{
			values[1] = "";
			values[2] = "";
		}
		// The report's dates are widened to whole days: the start date plus " 00:00:00" and the
		// end date plus " 23:59:59". Results are then ordered by create_time.
		values[3] = JsonUtil.buildFilterJson(4, report.getStartTime().trim()+" 00:00:00", report.getEndTime().trim()+" 23:59:59");
		orders[3] = keys[3];
		
		// customer counts are not requested for type "2", nor for type "1" at level "1"
		if((!report.getType().equals("1") || !level.equals("1")) && !report.getType().equals("2")){
			String json = JsonUtil.buildJsonObject(keys, values, orders);
			map.put("build_id", "");
			map.put("where", json);
			map.put("sess_id", appKey);
			// A copy without sess_id is logged, so the session key stays out of the log.
			Map<String, Object> loggedParams = new HashMap<String, Object>(map);
			loggedParams.remove("sess_id");
			Logger.log(tag, "---------------------------");
			Logger.log(tag, "paramsNum:"+loggedParams.toString());
			ProgressDialog.updateLoadingMessage(this, "查询当前时间段客户数量!");
			// The reply arrives in the List variant of onResult, tagged "GetUserNum".
			requestHelper.fetchList(map, this, "GetUserNum", "GetUserNum",
					this);
		}
	}
	
	/**
	 * Reveals the two sections that initListeners hid and lists seven fixed customer-category
	 * labels in display order. The adapter receives both the labels and the count record.
	 */
	private void showUserList(User.AchiveRecord item) {
		viewFinder.id(R.id.statement_img).visibility(View.VISIBLE);
		viewFinder.id(R.id.statement_List).visibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lvlist);
		List<String> data = new ArrayList<String>();
		data.add("无效客户");
		data.add("过期客户");
		data.add("有意向");
		data.add("到访客户");
		data.add("认筹客户");
		data.add("认购客户");
		data.add("成交客户");
		adapter = new TodayNumAdapter2(this, data, item);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Returns "0" for anything StringUtil.isEmpty accepts and returns every other value unchanged.
	 */
	public String nullToZero(String nul){
		if(StringUtil.isEmpty(nul)){
			nul = "0";
		}
		return nul;
	}

	@Override
	public void initCustomViews() {
		// Every clickable control on the form routes to onClick below.
		viewFinder.id(R.id.rbtnperson).clicked(this);
		viewFinder.id(R.id.rbtngroup).clicked(this);
		viewFinder.id(R.id.rbtnproject).clicked(this);
		viewFinder.id(R.id.tvstarttime).clicked(this);
		viewFinder.id(R.id.tvendtime).clicked(this);
		viewFinder.id(R.id.return_add).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvstarttime:
			// Both pickers open at the date stored in calendar. Nothing in this class moves
			// calendar, so it stays at the moment initLayout ran.
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			BoundedDatePickerDialog startDialog = new BoundedDatePickerDialog(
					getActivity(), new StartDateSetListener(StatementActivity.this), year,
					month, day, 0);
			startDialog.getWindow().setWindowAnimations(R.style.activityAnimation);
			startDialog.setTitle("选择日期");
			startDialog.show();
			break;
		case R.id.tvendtime:
			// While the end field still shows its "请选择" prompt, the end picker stays closed and a
			// toast asks for the start date first.
			if(viewFinder.id(R.id.tvendtime).getText().toString().startsWith("请选择")){
				Logger.showToast("请选择开始日期", getActivity());
			}else{
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				BoundedDatePickerDialog endDialog = new BoundedDatePickerDialog(
						getActivity(), new EndDateSetListener(StatementActivity.this), year,
						month, day, 1);
				endDialog.getWindow()
						.setWindowAnimations(R.style.activityAnimation);
				endDialog.setTitle("选择日期");
				endDialog.show();
			}
			break;
		// The radio buttons only record the choice here. It is read when return_add is pressed.
		case R.id.rbtnperson:
			reportType = 1;
			break;
		case R.id.rbtngroup:
			reportType = 2;
			break;
		case R.id.rbtnproject:
			reportType = 3;
			break;
		case R.id.return_add:
			String title = viewFinder.id(R.id.oldPwd).getText().toString().trim();//传递的数据
			String endtime = viewFinder.id(R.id.tvendtime).getText().toString().trim();
			String starttime = viewFinder.id(R.id.tvstarttime).getText().toString().trim();
			String statement_about1 = viewFinder.id(R.id.statement_about1).getText()
					.toString().trim();
			String statement_about2 = viewFinder.id(R.id.statement_about2).getText()
					.toString().trim();
			String statement_percentage = viewFinder
					.id(R.id.statement_percentage).getText().toString().trim();
			Logger.log(tag, "标题:"+title);
			Logger.log(tag, "开始时间:"+starttime);
			Logger.log(tag, "结束:"+endtime);
			Logger.log(tag, "目标:"+statement_about1);
			Logger.log(tag, "完成内容:"+statement_about2);
			Logger.log(tag, "百分比:"+statement_percentage);
			Logger.log(tag, "类型:"+reportType);
			// Checks run in this order, and only the first failing check shows its toast. The
			// date-order check runs only after all six fields are non-empty.
			if (StringUtil.isEmpty(title)) {
				Logger.showToast("报表标题不能为空", this);
			}  else if (StringUtil.isEmpty(endtime)) {
				Logger.showToast("结束时间不能为空", this);
			}else if (StringUtil.isEmpty(starttime)) {
				Logger.showToast("开始时间不能为空", this);
			}  else if (StringUtil.isEmpty(statement_about1)) {
				Logger.showToast("请填写目标", this);
			} else if (StringUtil.isEmpty(statement_about2)) {
				Logger.showToast("请填写完成情况", this);
			} else if (StringUtil.isEmpty(statement_percentage)) {
				Logger.showToast("请填写进度", this);
			} else if(JsonUtil.isDateAfter(endtime, starttime)){
				Logger.showToast("开始时间不能大于结束时间", this);
			}else {
				// Progress is capped, so "150" is sent as "100". A value that parses to 100 or
				// less is sent as typed.
				if (AppUtils.parseIntSafe(statement_percentage) > 100) {
					statement_percentage = "100";
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", title);
				map.put("contents", statement_about2);
				map.put("target", statement_about1);
				map.put("comple_state", statement_percentage);
				// The type goes out as the int reportType, while the other form values go out as
				// trimmed strings.
				map.put("type", reportType);
				map.put("start_time", starttime);
				map.put("end_time", endtime);
				map.put("sess_id", appKey);
				Map<String, Object> loggedMap = new HashMap<String, Object>(map);
				loggedMap.remove("sess_id");
				Logger.log(tag, "map:"+loggedMap.toString());
				ProgressDialog.updateLoadingMessage(this, "添加报表中");
				// The outcome arrives in the String variant of onResult, tagged "AddRep".
				requestHelper.requestByAction(map, this, "AddRep");
			}
			break;
		}
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(int httpCode, String msg, List l, String method) {
		Logger.log(tag, "httpCode:"+httpCode);
		Logger.log(tag, "list:"+l);
		Logger.log(tag, "method:"+method);
		Logger.log(tag, "describe:"+msg);
		if(method.equals("GetUserNum") && httpCode == 5 && l != null && l.size() > 0){
			showUserList((User.AchiveRecord) l.get(0));
		}
		ProgressDialog.dismissLoading();
	}

	@Override
	public void onResult(int resultCode, String describe, String result, String method) {
		if (resultCode == 1) {
			Logger.showToast(describe, this);
		} else if (resultCode == 2) {
			Logger.showToast(describe, this);
		} else if (resultCode == 4) {
			Logger.showToast(describe, this);
		} else if (resultCode == 5 && method.equals("AddRep")) {
			Logger.log(tag, method);
			Logger.showToast("添加成功", this);
		}
		ProgressDialog.dismissLoading();
	}

	/**
	 * Object results are ignored. A loading dialog shown before such a call is not dismissed here.
	 */
	@Override
	public void onResult(int resultCode, String describe, Object result,
			String method) {
	}

}
