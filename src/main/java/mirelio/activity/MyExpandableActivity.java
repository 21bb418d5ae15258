/*
 * Lets the user pick departments and their members from an expandable list and hands the choice
 * back to the calling screen. initListeners reads the intent extras, loads either one group or the
 * whole group list from AppState, sets the title by page mode and wires the adapter and list
 * listeners. The activity passes itself to DepartmentAdapter as the SelectionListener, and
 * onCheckChanged and onSelectionChanged write selection flags into personnelGroups. The add button
 * condenses those flags with buildSelectionSummary and opens the confirm dialog, whose confirm
 * button returns or forwards the result and then finishes the activity.
 */
package mirelio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;
import mirelio.adapter.DepartmentAdapter;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.ChatGroup;
import mirelio.model.User;
import mirelio.push.NewsDetailsActivity;
import mirelio.push.SelectionListener;

public class MyExpandableActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, SelectionListener {

	ExpandableListView expandableListView;
	FrameLayout topGroup;
	int pendingIndex;
	/**
	 * Groups shown in the list. The adapter receives this list, and both selection callbacks index
	 * into it by position, so its order must match the adapter's group positions.
	 */
	List<ChatGroup> personnelGroups;
	DepartmentAdapter adapter;
	Button actionButton2;
	AQuery viewFinder;
	AppState dataManager;
	Dialog dialog;

	EditText nameEditText;
	EditText groupEditText;

	TextView titleView;

	TextView labelView;
	TextView subLabelView;
	Button confirmButton;
	ImageButton closeButton;
	private final String logTag = "MyExpandableActivity";
	private final String secondLogTag = "MyExpandableActivity2";
	private final String legacyLogTag = "IphoneExpandableListActivity--";
	
	int groupIndex = -1;
	
	boolean dataLoaded = false;

	int screenWidth = 0;
	int lastTouchX = 0; // 触摸点X坐标
	// 页面模式
	int pageMode = 0;
	Boolean allSelected = true;
	String groupExtra = "";

	/**
	 * Built by buildSelectionSummary when the add button is tapped and null before that; the
	 * confirm branch of onClick uses null to choose between returning a result and starting
	 * NewsDetailsActivity.
	 */
	public HashMap<String, String> selectedData = null;
	public HashMap<String, String> extraData = null;

	/**
	 * Names and IDs sent back as extras on confirm in mode 4, and shown in that mode's dialog
	 * instead of selectedData.
	 */
	String selectedName = "";
	String selectedName2 = "";
	String selectedNameId = "";
	String selectedNameId2 = "";
	String allUserId = "";

	/**
	 * 设置页面布局
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_expandable);
	}
	/**
	 * These listeners are created when the activity object is constructed and only attached to the
	 * list in initListeners.
	 */
	ExpandableListView.OnGroupClickListener groupClickListener = new MyExpandableGroupClickListener(this);
	ExpandableListView.OnChildClickListener childClickListener = new MyExpandableChildClickListener(this);
	AbsListView.OnScrollListener scrollListener = new MyExpandableScrollListener(this);
	@Override
	public void initListeners() {
		dataManager = new AppState();
		viewFinder = new AQuery(this);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		topGroup = (FrameLayout) findViewById(R.id.topGroup);

		// "item" carries the page mode, "ItemGroup" optionally limits the list to one group, and
		// "AllUserID" picks the mode 5 title.
		String mode = getIntent().getStringExtra("item");
		String itemID = getIntent().getStringExtra("ItemGroup");
		allUserId = getIntent().getStringExtra("AllUserID");

		Logger.debug(logTag, "Goitema:" + mode);
		Logger.debug(logTag, "ItemGroup:" + itemID);
		Logger.debug(logTag, "AllUserID:" + allUserId);

		dataManager.resetGroupSelections();
		
		// With an ItemGroup ID only the group returned by findGroupById is listed; otherwise the
		// full list from AppState.getGroupList is used.
		if (!StringUtil.isEmpty(itemID)) {
			personnelGroups = new ArrayList<ChatGroup>();
			personnelGroups.add(AppState.findGroupById(itemID));
		} else {
			personnelGroups = AppState.getGroupList();
		}

		if (!StringUtil.isEmpty(mode)) {
			// The mode extra must be a decimal integer string, since Integer.valueOf throws on
			// anything else; without the extra pageMode stays 0 and no title is set.
			pageMode = Integer.valueOf(mode);

			switch (pageMode) {

			case 1:
				setHeaderTitle("推送对象选择");
				break;
			case 2:
				setHeaderTitle("被转介对象选择");
				break;
			case 3:
				setHeaderTitle("转介对象选择");
				break;
			case 5:
				// In mode 5, "3" and "2" pick different titles; any other value leaves the header
				// title unchanged.
				if (allUserId.equals("3")) {
					setHeaderTitle("置业顾问选择");
				} else if (allUserId.equals("2")) {
					setHeaderTitle("直销/渠道人员选择");
				}

				break;
			}
		}

		groupExtra = getIntent().getStringExtra("group");
		// The adapter gets the page mode and the topGroup frame as well as the data, and this
		// activity as the listener for checkbox changes.
		adapter = new DepartmentAdapter(this, topGroup, personnelGroups, this,pageMode);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnScrollListener(scrollListener);
		expandableListView.setOnChildClickListener(childClickListener);
		expandableListView.setOnGroupClickListener(groupClickListener);
		// onTouch only records the X coordinate and returns false, so the list still scrolls and
		// handles clicks normally.
		expandableListView.setOnTouchListener(this);
		expandableListView.setGroupIndicator(null); // 取消默认箭头

		AQuery finder = viewFinder.id(R.id.butt_newsAdd);
		finder.clicked(this);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}

	public void showConfirmDialog() {

		// The window content is set after show(), so the controls are looked up through
		// dialog.getWindow() rather than a layout inflated beforehand.
		dialog = new Dialog(MyExpandableActivity.this,
				R.style.CustomDialogStyle);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_news_object);
		// Of the two setCanceledOnTouchOutside calls the later one, true, is the one in effect, so
		// tapping outside closes the dialog.
		dialog.setCanceledOnTouchOutside(true);

		// 初始化界面控件
		nameEditText = (EditText) window.findViewById(R.id.news_ed1);

		groupEditText = (EditText) window.findViewById(R.id.news_ed2);
		// Hides the soft keyboard for both text fields so the dialog opens without it.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(groupEditText.getWindowToken(), 0);
		titleView = (TextView) window.findViewById(R.id.news_txt1);
		labelView = (TextView) window.findViewById(R.id.news_txt2);
		subLabelView = (TextView) window.findViewById(R.id.news_txt3);
		confirmButton = (Button) window.findViewById(R.id.news_determine);
		confirmButton.setText("确定");
		closeButton = (ImageButton) window.findViewById(R.id.news_dilog);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// Mode 1 keeps the layout's own labels, modes 3 and 4 relabel them for referrals, and
		// other modes such as 2 and 5 leave both fields empty.
		switch (pageMode) {

		case 1:
			nameEditText.setText(selectedData.get("personnelName"));
			groupEditText.setText(selectedData.get("GroupName"));
			break;

		case 3:
			titleView.setText("转介");
			labelView.setText("转介人:");
			subLabelView.setText("转介组:");
			nameEditText.setText(selectedData.get("personnelName"));
			groupEditText.setText(selectedData.get("GroupName"));
			break;

		case 4:
			titleView.setText("转介");
			labelView.setText("转介人:");
			subLabelView.setText("被转接人:");
			nameEditText.setText(selectedName);
			groupEditText.setText(selectedName2);
			
			break;
		}

	}

	/**
	 * 验证 人员类别选择
	 */
	public boolean validateUsers(String targetUser,String targetAllUser){
		String userType = AppState.resolvePositionType(targetUser, null);
		String allUserType = AppState.resolvePositionType(targetAllUser, null);
		Logger.debug(logTag, "Alluser2:" + userType);
		Logger.debug(logTag, "Alluser3:" + allUserType);
		// Because && binds tighter than ||, this reads as same type, or both types in {1, 2}. For
		// example types "1" and "2" pass, while "3" and "1" fail.
		if (userType.equals(allUserType) || (userType.equals("1")|| userType.equals("2")) && (allUserType.equals("2") || allUserType.equals("1"))) {
					return true;
		} else {
			// On a mismatch the toast is chosen by the first user's type: 1 or 2 ask for sales
			// staff, 3 asks for a property consultant, and 0 or any other type fails silently.
			switch (Integer.valueOf(userType)) {
			case 0:
				
				break;
			case 1:
				Logger.showToast("请选择渠道/直销人员",this);
				break;
			case 2:
				Logger.showToast("请选择渠道/直销人员",this);
				break;
			case 3:
				Logger.showToast("请选择置业顾问",this);
				break;
			}
			return false;
		}
	}
	
	/**
	 * 验证人员类别选择
	 */
	public boolean validateUserAndPersonnel(String targetUser,ChatGroup group){
		String userType = AppState.resolvePositionType(targetUser, null);
		// Same rule as validateUsers, but the second type comes from the group through
		// AppState.getGroupType instead of from a second user.
		String groupType = AppState.getGroupType(group);
		Logger.debug(logTag, "Alluser2:" + userType);
		Logger.debug(logTag, "Alluser3:" + groupType);
		if (userType.equals(groupType)||(userType.equals("1")|| userType.equals("2")) && (groupType.equals("1")||groupType.equals("2"))) {
					return true;
		} else {
			switch (Integer.valueOf(userType)) {
			case 0:
				
				break;
			case 1:
				Logger.showToast("请选择渠道/直销",this);
				break;
			case 2:
				Logger.showToast("请选择渠道/直销",this);
				break;
			case 3:
				Logger.showToast("请选择置业顾问",this);
				break;
			}
			return false;
		}
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void initData() {

	}

	/**
	 * 初始化组件
	 */
	@Override
	public void initCustomViews() {
		
	}

	@Override
	public void onCheckChanged(int groupid, boolean itemT) {
		Log.i(logTag, "ss item:" + groupid + "   itemT:" + itemT);
		// Checking a group sets its own flag and, when it has members, the same flag on every
		// member, then redraws the list.
		personnelGroups.get(groupid).setSelected(itemT);
		if (personnelGroups.get(groupid).getUsers() != null
				&& personnelGroups.get(groupid).getUsers().size() > 0) {
			personnelGroups.get(groupid).selectAll(itemT);
		}
		adapter.notifyDataSetChanged();
	}

	// 汇总已选的分组与人员；整组全选时记为分组，否则逐个记录人员
	public HashMap<String, String> buildSelectionSummary() {
		// The four main keys start as empty strings; GroupBaiduID, personnelGroupID and BaiduID
		// are added only once something is appended to them.
		HashMap<String, String> selectedInfos = new HashMap<String, String>();

		selectedInfos.put("GroupID", "");
		selectedInfos.put("GroupName", "");
		selectedInfos.put("personnelID", "");
		selectedInfos.put("personnelName", "");

		

		for (int i = 0; i < personnelGroups.size(); i++) {

			ChatGroup group = personnelGroups.get(i);

			boolean isPersonnel = true;

			// An empty group can never count as fully selected, so it adds nothing to the summary.
			if (group.getUsers().size() == 0) {
				isPersonnel = false;
			}
			// getUsers() must be non-null here, unlike in onCheckChanged, which checks for null
			// first.
			for (int p = 0; p < group.getUsers().size(); p++) {

				User personel = (User) group.getUsers().get(p);

				if (!personel.isSelected()) {
					isPersonnel = false;
				}

			}
			Logger.debug(logTag, "isPersonnel:" + i + "  " + isPersonnel);

			// A group whose every member is selected is recorded as one group entry, and its
			// members are not listed one by one.
			if (isPersonnel) {

				String GroupID = selectedInfos.get("GroupID");
				String GroupName = selectedInfos.get("GroupName");
				String GroupBaiduID = selectedInfos.get("GroupBaiduID");

				if (StringUtil.isEmpty(GroupID)) {

					selectedInfos.put("GroupID", group.getGroupId());
					selectedInfos.put("GroupName", group.getGroupName());
					selectedInfos.put("GroupBaiduID", group.getGroupBaidu());
				} else {
					// Values are joined with commas, so groups A then C give GroupID "A,C", with
					// names and push IDs kept in the same order.
					selectedInfos.put("GroupID", GroupID + "," + group.getGroupId());
					selectedInfos.put("GroupName", GroupName + "," + group.getGroupName());
					selectedInfos.put("GroupBaiduID", GroupBaiduID + ","+ group.getGroupBaidu());
				}

			} else {

				// With groups A(a1 and a2 selected) and B(only b1 selected), the result is GroupID
				// "A" and personnelID "b1".
				for (int p = 0; p < group.getUsers().size(); p++) {

					User personel = (User) group.getUsers().get(p);
					if (personel.isSelected()) {

						String personnelID = selectedInfos.get("personnelID");
						String persomelName = selectedInfos.get("personnelName");
						String personnelGroupID = selectedInfos.get("personnelGroupID");
						String BaiduID=selectedInfos.get("BaiduID");

						if (StringUtil.isEmpty(personnelID)) {
							
							selectedInfos.put("personnelID", personel.getUserid());
							selectedInfos.put("personnelName", personel.getTruename());
							selectedInfos.put("personnelGroupID",personel.getGroupId());
							selectedInfos.put("BaiduID", personel.getBuserId());
						} else {
							selectedInfos.put("personnelID",personnelID + "," + personel.getUserid());
							selectedInfos.put("personnelName",persomelName + "," + personel.getTruename());
							selectedInfos.put("personnelGroupID",personnelGroupID + "," + personel.getGroupId());
							selectedInfos.put("BaiduID",BaiduID + "," +  personel.getBuserId());
						}

					}
				}
			}

		}

		return selectedInfos;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.news_dilog:

			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.butt_newsAdd:

			// Mode 4 keeps the names already held in selectedName fields, so the summary is
			// rebuilt only for the other modes. It must run before showConfirmDialog, because modes 1
			// and 3 read selectedData in the dialog.
			if (pageMode != 4) {

				selectedData = buildSelectionSummary();
				Logger.debug(logTag, "personnelID:"
						+ selectedData.get("personnelID"));
				Logger.debug(logTag,
						"personnelName:" + selectedData.get("personnelName"));
				Logger.debug(logTag, "GroupID:" + selectedData.get("GroupID"));
				Logger.debug(logTag, "GroupName:" + selectedData.get("GroupName"));

			}

			showConfirmDialog();

			break;
		case R.id.news_determine:

			// Mode 4 returns the stored names to the caller; other modes send selectedData as the
			// "ObMap" extra.
			if (pageMode == 4) {

				Intent referralIntent = new Intent(this, ReferralActivity.class);

				referralIntent.putExtra("MyselectedName", selectedName);
				referralIntent.putExtra("MyselectedNameID", selectedNameId);
				referralIntent.putExtra("MyselectedName2", selectedName2);
				referralIntent.putExtra("MyselectedNameID2", selectedNameId2);

				setResult(RESULT_OK, referralIntent);

			} else {

				Intent intent = new Intent(this, NewsDetailsActivity.class);
				intent.putExtra("ObMap", selectedData);

				// With a summary the intent becomes the activity result; without one
				// NewsDetailsActivity is started directly.
				if (selectedData != null) {
					Logger.debug(logTag, "有数据跳转！");
					setResult(RESULT_OK, intent);
				} else {
					Logger.debug(logTag, "沒有数据跳转！");
					startActivity(intent);
				}

			}

			if (dialog != null) {
				dialog.dismiss();
			}
			 // Every confirm path dismisses the dialog and closes this screen, so the result is
			 // delivered only when the activity finishes.
			 MyExpandableActivity.this.finish();

			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		default:
			lastTouchX = (int) event.getX();

			break;
		}
		return false;
	}

	@Override
	public void onSelectionChanged(int groupid, int personnelid, boolean itemT) {

		Log.i(logTag, "ss groupid:" + groupid + "   personnelid:"
				+ personnelid + "  itemT" + itemT);

		((User) personnelGroups.get(groupid).getUsers().get(personnelid)).setSelected(itemT);
			// Unlike onCheckChanged, this changes only the one member's flag and leaves the group
			// flag as it was; the summary rereads every member flag anyway.
			adapter.notifyDataSetChanged();

	}
}
