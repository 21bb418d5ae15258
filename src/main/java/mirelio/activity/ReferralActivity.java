/*
 * Drives a screen for referring clients from one staff member to another. It keeps a four-row list
 * (referred user, target group and person, client, remark) that dialogs and the results of child
 * screens fill in. The group list is refreshed when it is missing or older than three hours. When
 * the group fetch succeeds, the user list is fetched next. When the referral request succeeds, a
 * push message is sent to the referred user. `initListeners` must run before `initCustomViews`,
 * because it creates `viewFinder`, `requester` and `sessionId`, which the later method uses.
 */
package mirelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.androidquery.AQuery;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import cn.renmeto.secure.PrefsHelper;
import mirelio.adapter.DetailAdapter;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.User;

/**
 * 用户转介
 */
public class ReferralActivity extends BaseActivity implements HttpGetData.ResultListener {

	EditText ownerEdit, transferEdit,editText;
	String title, remark,itemGroup,sessionId;
	TextView detailText, newsText1, newsText2,newsText3;
	ImageButton closeButton ,exitMoneyButton;
	Dialog detailDialog, pendingDialog,selectDialog;
	/**
	 * `dialogType` 0 makes `showEditDialog` edit a title; any other value edits body text.
	 * `selectedIndex` chooses which row of `items` fills the dialogs.
	 */
	int dialogType = 0, lastType = 0,selectedIndex ;
	/**
	 * Rows by index: 0 is the referred user, 1 is the target (group in "content", person in
	 * "content2"), 2 is the client and 3 is the remark. A row's "imge" flag is set to "0" once
	 * that row is filled.
	 */
	List<Map<String, String>> items;
	DetailAdapter adapter;
	Button submitMoneyButton,confirmButton;
	ListView listView;
	Map<String, Object> requestParams = new HashMap<String, Object>();	

	/**
	 * These request codes tell `onActivityResult` which row the returned extras should fill.
	 */
	private final int REQUEST_GROUP = 114;
	private final int REQUEST_USER = 115;
	private final int REQUEST_CLIENT = 116;
	final String TAG = "ReferralActivity"; 
	String groupName = "", selectedId = "", selectedName = "";
	AppState userHelper;
	AdapterView.OnItemClickListener itemClickListener = new ReferralItemClickListener(this);
	View.OnClickListener clickListener = new ReferralClickListener(this);
	
	/**
	 * The staff collected from the chosen target group. A new group result replaces the list, and
	 * a role-type mismatch with the referred user clears it.
	 */
	public List<User> selectedUsers = new ArrayList<User>();
	User selectedUser = null;
	
	public String clientName = "";
	/**
	 * Starts as "0", becomes "" when a new target group is chosen, and is set from the client
	 * result.
	 */
	String clientId = "0";
	
	public  String positionType = "";
	public  String operationUser = "";
	public  String beOperationUser = "";
	
	/**
	 * Set back to true whenever a string-result callback arrives.
	 */
	Boolean requestFinished = true;
	HttpGetData requester;
	AQuery viewFinder;
	/**
	 * Filled only after the referral request succeeds, then sent as the push request.
	 */
	Map<String, Object> pushParams = new HashMap<String, Object>();

	HashMap<String, String> obMap;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_news_details);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initListeners() {
		// The session key is read decrypted and defaults to "" when it is absent; every request
		// map carries it as "sess_id".
		sessionId = PrefsHelper.getInstance(ReferralActivity.this).getDecryptedString("appkey", "");
		requester = new HttpGetData(this);
		requestParams.put("sess_id", sessionId);
		userHelper = new AppState();
		operationUser =getIntent().getStringExtra("OperationUser");
		beOperationUser = getIntent().getStringExtra("BeOperationUser");
		// The operator's staff level picks the item group: "1" clears it and "2" uses the current
		// staff's first group id. Any other value leaves `itemGroup` null.
		positionType = AppState.getStaffLevel(operationUser);
		
		if(!StringUtil.isEmpty(positionType)&&positionType.equals("1")){
			itemGroup = "";
		}else if(!StringUtil.isEmpty(positionType)&&positionType.equals("2")){
			itemGroup = AppState.currentStaff.groupId1;
		}
		

		Logger.debug(TAG, "OperationUser:" + operationUser);
		Logger.debug(TAG, "BeOperationUser:" + beOperationUser);
		Logger.debug(TAG, "SelectPosition:" + positionType);
		Logger.debug(TAG, "ItemGroup:" + itemGroup);  
		
		
		viewFinder = new AQuery(this);
		setHeaderTitle("用户转介");
		viewFinder.id(R.id.News_add).text("确认转介");
		// Must come after `viewFinder` is created, because `initComponents` binds the adapter
		// through it.
		initComponents();
		
	
	   }//MethodEnd

	@SuppressWarnings("unchecked")
	@Override
	public void initCustomViews() {

		viewFinder.id(R.id.news_list).itemClicked(itemClickListener);
		
		viewFinder.id(R.id.submitRemark).clicked(clickListener);
		viewFinder.id(R.id.News_add).clicked(clickListener);
		
		// 没有项目信息或超过3小时未更新时重新获取
		if (AppState.getGroupList() == null||StringUtil.isEmpty(""+AppState.lastSyncTime)||System.currentTimeMillis()-AppState.lastSyncTime>3*60*60*1000) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sess_id", sessionId);
			ProgressDialog.updateLoadingMessage(ReferralActivity.this,"获取最新项目信息");
			requester.getGroup(params, this);
		} else {
			Logger.debug(TAG, "时间没有大于: 1小时");
		}
		
		

	}// MethodEnd
	

//==================detailDialog==Begin============

	/**
	 * 显示编辑备注 dialog
	 */
	public void showEditRemarkDialog() {
		// The dialog is shown first so that its window exists before the content view is set on
		// it.
		detailDialog = new Dialog(ReferralActivity.this,R.style.CustomDialogStyle);
		detailDialog.show();
		detailDialog.setCanceledOnTouchOutside(false);

		Window window = detailDialog.getWindow();
		window.setContentView(R.layout.dialog_detail_item);
		detailText = (TextView) window.findViewById(R.id.detail_txt);
		editText = (EditText) window.findViewById(R.id.etmoney2);

		submitMoneyButton = (Button) window.findViewById(R.id.submitMoney2);
		exitMoneyButton = (ImageButton) window.findViewById(R.id.exitMoney2);
		submitMoneyButton.setOnClickListener(clickListener);
		exitMoneyButton.setOnClickListener(clickListener);

		// `selectedIndex` must be a valid row (0 to 3); that row's current text prefills the
		// field.
		Map<String, String> map = items.get(selectedIndex);
		detailText.setText("备注");
		editText.setHint(R.string.referral_context_hint);
		// Limits the remark to 200 characters and the field to three visible lines.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		editText.setText(map.get("content"));
		editText.setMaxLines(3);
	}// MethodEnd
	
	//==================detailDialog===End==============
	


	/**
	 * 添加标题
	 * 
	 * @param index
	 */
	public void showEditDialog(int index) {
		// Stored in the field so later click handling can tell title edits from body edits. For
		// example, 0 gives a 30-character limit and 1 gives 300.
		dialogType = index;

		RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.layout_dialog_news, null);
		editText = (EditText) layout.findViewById(R.id.stateMentContext);

		Map<String, String> map = items.get(selectedIndex);
		if (dialogType == 0) {
			editText.setHint(R.string.news_title_hint);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			editText.setText(map.get("content"));
		} else {
			editText.setHint(R.string.news_context_hint);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });
			editText.setText(map.get("content"));
		}

		new ReferralMoneyPanel(this, this, layout).show();
	}// MethodEnd

//==============转介选择对象=============Begin============	
 
	public void showTransferDialog(String positionType) {
		selectDialog = new Dialog(this, R.style.CustomDialogStyle);
		selectDialog.show();
		selectDialog.setCanceledOnTouchOutside(false);
		
		Window window = selectDialog.getWindow();
		window.setContentView(R.layout.dialog_news_object);
		// This overrides the false set above, so a touch outside the dialog does cancel it.
		selectDialog.setCanceledOnTouchOutside(true);

		ownerEdit = (EditText) window.findViewById(R.id.news_ed1);
		transferEdit = (EditText) window.findViewById(R.id.news_ed2);

		 InputMethodManager imm ;
	 // Hides the soft keyboard for both read-only summary fields as the dialog opens.
	 imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	 imm.hideSoftInputFromWindow(ownerEdit.getWindowToken(), 0);
	 imm.hideSoftInputFromWindow(transferEdit.getWindowToken(), 0);
		
		
		newsText1 = (TextView) window.findViewById(R.id.news_txt1);
		newsText2 = (TextView) window.findViewById(R.id.news_txt2);
		newsText3 = (TextView) window.findViewById(R.id.news_txt3);
		
		confirmButton = (Button) window.findViewById(R.id.news_determine);
		// Uses the parameter, which shadows the field. "2" labels the button for reselecting the
		// referred person; any other level labels it for reselecting the referrer.
		if (positionType.equals("2")) {
			confirmButton.setText("重选被转介人");
		} else {
			confirmButton.setText("重选转介人");
		}
		closeButton = (ImageButton) window.findViewById(R.id.news_dilog);

		confirmButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		newsText2.setText("被转接转介对象");		
		newsText3.setText("转接对象");

		// Shows the group name and person name joined with no separator, for example "GroupG" +
		// "P" gives "GroupGP".
		transferEdit.setText(items.get(1).get("content")+items.get(1).get("content2"));

		ownerEdit.setText(items.get(0).get("content"));
		ownerEdit.clearFocus();
		transferEdit.clearFocus();

		}



	@Override
	public void initData() {

	}// EndData

	public void initComponents() {

		// The rows are added in a fixed order, and every other method addresses them by index 0 to
		// 3.
		HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
		items = new ArrayList<Map<String, String>>();
		stringStringHashMap.put("content", "");
		stringStringHashMap.put("describe", "被转介用户");
		stringStringHashMap.put("imge", "1");
		items.add(stringStringHashMap);

		stringStringHashMap = new HashMap<String, String>();
		stringStringHashMap.put("content", "");
		stringStringHashMap.put("describe", "转介的用户");
		stringStringHashMap.put("imge", "1");
		items.add(stringStringHashMap);

		stringStringHashMap = new HashMap<String, String>();
		// The client row starts as "全部" and is reset to it whenever the target changes.
		stringStringHashMap.put("content", "全部");
		stringStringHashMap.put("describe", "对应客户");
		stringStringHashMap.put("imge", "0");
		items.add(stringStringHashMap);

		stringStringHashMap = new HashMap<String, String>();
		stringStringHashMap.put("content", "");
		stringStringHashMap.put("describe", "备注（可选）");
		stringStringHashMap.put("imge", "0");
		items.add(stringStringHashMap);

		adapter = new DetailAdapter(items, this);
		viewFinder.id(R.id.news_list).adapter(adapter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "requestCode:" + requestCode);
		Logger.debug(TAG, "resultCode:" + resultCode);

		// Only successful results are handled; the superclass is called only on this path.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_USER) {

				Bundle extras = data.getExtras();
				if (extras != null) {
					try {
						// Reads the "User" extra; any exception in this block is only logged,
						// which leaves the rows as they were.
						selectedUser = (User) extras.get("User");
						if (selectedUser != null) {
							selectedId = "";
							selectedName = selectedUser.getTruename();
							selectedId = selectedUser.getUserid();
							
							Logger.debug(TAG, "MyselectedName:" + selectedName);
							Logger.debug(TAG, "MyselectedNameID:" + selectedId);

							// For example, name "N" with a position code that maps to "M" produces
							// "N(M)" in row 0.
							String user = selectedName + "(" + AppState.positionCodeToName(selectedUser.getPosition()) + ")";
							items.get(0).put("content", user);

							if (!StringUtil.isEmpty(selectedName)) {
								items.get(0).put("imge", "0");
							}
							
							// Keeps the role types consistent. If the new referred user has role
							// "3" and the first collected target does not, or the other way round,
							// the target row and client row are reset and the user is asked to
							// choose again.
							if(AppState.getStaffRoleType(selectedUser.getUserid()).equals("3")){	
								Logger.debug(TAG, "被转介人是职业顾问");
								if(selectedUsers.size()>0&&
										!AppState.getStaffRoleType(selectedUsers.get(0).getUserid()).equals("3")){
									selectedUsers.clear();
									items.get(1).put("content", "");
									items.get(1).put("content2", "");
									items.get(1).put("imge", "1");
									
									items.get(2).put("content", "全部");
									Logger.toast( "被转介人改变请重新 选择转介人",ReferralActivity.this);
								}
							}else{
								if(selectedUsers.size()>0&&
										AppState.getStaffRoleType(selectedUsers.get(0).getUserid()).equals("3")){
									selectedUsers.clear();
									items.get(1).put("content", "");
									items.get(1).put("content2", "");
									items.get(1).put("imge", "1");
									
									items.get(2).put("content", "全部");
									Logger.toast( "被转介人改变请重新 选择转介人",ReferralActivity.this);
								}
							}

							adapter.notifyDataSetChanged();
						} else {
							// A placeholder keeps `selectedUser` non-null when the extra is
							// missing.
							selectedUser = new User();
						}
					} catch (Exception e) {
						Logger.debug(TAG, "报错！");

					}

				}
			} else if (requestCode == REQUEST_GROUP) {
				Bundle extras = data.getExtras();
				// The picker returns a map with group name, personnel name and their ids.
				obMap = (HashMap<String, String>) extras.get("ObMap");
				String GroupID = "";
				String personnelID = "";
				String personnelGroupID = "";
				
				if (obMap != null) {
					items.get(1).put("content", "");
					items.get(1).put("content2", "");

					String GroupName = obMap.get("GroupName");
					String personnelName = obMap.get("personnelName");
					GroupID = obMap.get("GroupID");
					personnelID = obMap.get("personnelID");
					personnelGroupID = obMap.get("personnelGroupID");

					Logger.debug(TAG, "GroupName:" + GroupName);
					Logger.debug(TAG, "personnelName:" + personnelName);

					Logger.debug(TAG, "GroupID:" + GroupID);
					Logger.debug(TAG, "personnelID:" + personnelID);
					Logger.debug(TAG, "personnelGroupID:" + personnelGroupID);

					items.get(1).put("content", "" + GroupName);
					items.get(1).put("content2", "" + personnelName);
					items.get(1).put("imge", "0");
				}
				// Every group result resets the client row and client fields, even when `obMap` is
				// null.
				items.get(2).put("content", "全部");
				clientId = "";
				clientName = "";
				
				
				AppState appState = new AppState();
				selectedUsers.clear();
				// The list is replaced by a fresh collection; with a null `obMap` all three ids
				// passed are "".
				selectedUsers = appState.collectStaffs(GroupID, personnelID, personnelGroupID);
				Logger.debug(TAG, "listUsers:" + selectedUsers.size());

				adapter.notifyDataSetChanged();

			} else if (requestCode == REQUEST_CLIENT) {

				Bundle extras = data.getExtras();

				// `clientId` is stored unconditionally, but row 2 changes only when a client name
				// came back.
				clientId = extras.getString("Clientid");
				clientName = extras.getString("clientInfoName");
				Logger.debug(TAG, clientId);
				Logger.debug(TAG, clientName);
				if (!StringUtil.isEmpty(clientName)) {
					items.get(2).put("content", "" + clientName);
					items.get(2).put("imge", "0");
					adapter.notifyDataSetChanged();
				}
				
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The list and object callbacks take no action; only the string variant below handles replies.
	 */
	@Override
	public void onResult(int httpCode, String describe, List data, String method) {

	}// MethodEnd

	@Override
	public void onResult(int httpCode, String describe, Object data, String method) {
		

	}// MethodEnd

	@Override
	public void onResult(int httpCode, String describe, String code, String method) {
		// Loading is dismissed and the finished flag reset before dispatching on the method name.
		ProgressDialog.dismissLoading();
		requestFinished = true;
		Logger.debug(TAG, "--------------------------");
		Logger.debug(TAG, "httpCode:" + httpCode);
		Logger.debug(TAG, "describe:" + describe);
		Logger.debug(TAG, "code:" + code);
		Logger.debug(TAG, "method:" + method);

		// Codes 5 and 4 are treated as success. Any other code only shows `describe` when it is
		// non-empty.
		if (httpCode == 5||httpCode == 4) {
			if (method.equals("ReferralActivity")) {
				Logger.toast( describe,ReferralActivity.this);
				
				String GroupName = items.get(1).get("content");
				String personnelName = items.get(1).get("content2");
				
				
				// For example, group "GroupG", person "P" and client "全部" produce "您获取到 GroupGP
				// 的客户(全部)".
				pushParams.put("messages", "您获取到 " + GroupName + personnelName + " 的客户("+items.get(2).get("content")+")");
				pushParams.put("mess_type", "0");
				pushParams.put("push_type", "1");
				// The push goes to the referred user from row 0, so `selectedUser` must already be
				// set here.
				pushParams.put("user_id", selectedUser.getUserid());
				pushParams.put("title", "转介消息");
				pushParams.put("message_key", "");
				pushParams.put("tag_name", "");
				pushParams.put("sess_id", requestParams.get("sess_id"));
				
				Logger.debug(TAG, "-----------------------");
				Logger.debug(TAG, "mess_type:"+pushParams.get("mess_type"));
				Logger.debug(TAG, "push_type:"+pushParams.get("push_type"));
				Logger.debug(TAG, "user_id:"+pushParams.get("user_id"));
				Logger.debug(TAG, "tag_name:"+pushParams.get("tag_name"));
				Logger.debug(TAG, "title:"+pushParams.get("title"));
			    Logger.debug(TAG, "messages:"+pushParams.get("messages"));
				Logger.debug(TAG, "-----------------------");
				
				// The push reply returns with method "NewsDetailsActivity", which matches none of
				// the branches below, so it is only logged.
				requester.requestByAction(pushParams, this, "NewsDetailsActivity");
				
			} else if (method.equals("GetGroup")) {
				
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("sess_id", sessionId);
				ProgressDialog.updateLoadingMessage(getActivity(), "获取最新用户信息");
				// After a successful group fetch, the user list is fetched with a new loading
				// message; its "GetUserAll" reply just closes the loading dialog.
				requester.getList(params, this);
			} else if (method.equals("GetUserAll")) {
				ProgressDialog.dismissLoading();
			}

		} else {
			if (!StringUtil.isEmpty(describe)) {
				Logger.toast(describe, this);
			}
		}
	}

}
