/*
 * Composes and sends a push message from a four-row list held in newsItems and shown through
 * DetailAdapter. The rows are title, recipient, content and priority. Dialogs opened from this
 * class edit those rows, and onActivityResult fills the recipient row from a picker. A send takes
 * two requests. addNews posts the AddNews action first. Its reply in onResult calls sendNews,
 * which checks the rows, fills requestParams and posts the NewsDetailsActivity action while
 * canSend is false. Separately, initCustomViews refreshes the cached group list when it is stale,
 * and the GetGroup reply then starts a user-list fetch.
 */
package mirelio.push;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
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

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import com.androidquery.AQuery;
import mirelio.adapter.DetailAdapter;
import mirelio.adapter.DialogStateSimpleAdapter;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;

/**
 * Push message send page(Activity).
 */
public class NewsDetailsActivity extends BaseActivity implements HttpGetData.ResultListener {

	AQuery viewFinder;
	DetailAdapter newsAdapter;

	ListView newsListView;
	/**
	 * Fixed row order: 0 title, 1 recipient, 2 content, 3 priority. Each row holds content,
	 * describe and imge, and row 1 also holds content2 (the personnel name). Other code reads rows
	 * by these indexes, so reordering them in initNewsList changes what onResult and
	 * onActivityResult read.
	 */
	List<Map<String, String>> newsItems;

	/**
	 * Index into newsItems whose content prefills showEditDialog and showInputDialog, independent
	 * of the position those methods receive.
	 */
	int selectedPosition;

	Dialog detailDialog;
	TextView dialogTitle;
	EditText contentEdit;
	Button submitButton;
	ImageButton exitButton;

	HttpGetData presenter;

	String sessionId;

	/**
	 * 0 means the title is being edited; any other value means the content. It is set from the
	 * position passed to the two edit-dialog methods.
	 */
	int editMode = 0;

	/**
	 * Sent as mess_type with every push request.
	 */
	int messageType = 0;

	/**
	 * Only results carrying this request code are read as a picked recipient in onActivityResult.
	 */
	private final int OBJECT_REQUEST_CODE = 113;

	final String TAG = "NewsDetailsActivity";

	Dialog objectDialog;

	/**
	 * Staff level of the operating user. "1" makes the recipient row default to the all-users
	 * choice and keeps itemGroup empty.
	 */
	String operatorLevel = "";

	HashMap<String, String> selectedObjectMap;

	String itemGroup = "";

	String operationUser = "";

	String targetUser = "";

	AdapterView.OnItemClickListener newsItemClickListener = new DetailsItemClickListener(this);

	/**
	 * One map reused for every send. sendNews writes all seven keys each time, so no value carries
	 * over from an earlier send.
	 */
	Map<String, Object> requestParams;

	Dialog pendingDialog;

	/**
	 * Guards against a second send while one is pending. sendNews sets it to false before the
	 * request, and only the String-code onResult overload sets it back to true.
	 */
	Boolean canSend = true;

	View.OnClickListener clickHandler = new DetailsButtonClickListener(this);

	EditText personnelNameEdit;

	EditText groupNameEdit;

	TextView personnelNameText;

	TextView groupNameText;

	TextView priorityText;

	Button reselectButton;

	ImageButton objectDialogCloseButton;

	/**
	 * The recipient ids below come from the picker in onActivityResult and are replaced with empty
	 * strings when absent. groupBaiduId is sent as tag_name.
	 */
	String userId = "";

	String groupId = "";

	String groupBaiduId = "";

	DialogStateSimpleAdapter priorityAdapter;

	ListView priorityListView;

	List<String> priorityItems;

	Dialog priorityDialog;

	Button priorityCloseButton;

	String pendingTitle;

	String pendingContent;

	boolean isEnabled;

	@Override
	public void initLayout() {
		setContentView(R.layout.layout_news_details);
	}

	@Override
	public void initListeners() {
		presenter = new HttpGetData(this);
		// The session id is read decrypted from preferences and defaults to an empty string. It is
		// sent as sess_id with every request from this screen.
		sessionId = PrefsHelper.getInstance(this).getDecryptedString("appkey", "");
		requestParams = new HashMap<String, Object>();
		// Logs only whether a session id exists, never its value.
		Logger.debug(TAG, "sess_id" + (StringUtil.isEmpty(sessionId) ? "" : "***"));
		this.viewFinder = new AQuery(this);
		this.setHeaderTitle("发送消息");

		// getStringExtra returns null when the starting intent lacks the extra, so both user
		// fields can be null.
		operationUser = getIntent().getStringExtra("OperationUser");
		targetUser = getIntent().getStringExtra("BeOperationUser");

		this.operatorLevel = AppState.getStaffLevel(this.operationUser);

		// Three cases. Level "1" leaves itemGroup empty. Any other non-empty level copies the
		// current staff member's first group id. An empty level leaves itemGroup at its initial
		// "".
		if (!StringUtil.isEmpty(this.operatorLevel) && this.operatorLevel.equals("1")) {
			this.itemGroup = "";
		} else if (!StringUtil.isEmpty(this.operatorLevel)) {
			this.itemGroup = AppState.currentStaff.groupId1;
		}
		// Must run after operatorLevel is set, because the default of the recipient row
		// depends on it.
		initNewsList();

		Logger.debug(TAG, "OperationUser:" + operationUser);
		Logger.debug(TAG, "BeOperationUser:" + targetUser);
		Logger.debug(TAG, "SelectPosition:" + operatorLevel);
		Logger.debug(TAG, "ItemGroup:" + itemGroup);
	}

	@Override
	public void initCustomViews() {
		this.viewFinder.id(R.id.news_list).itemClicked(newsItemClickListener);
		this.viewFinder.id(R.id.submitRemark).clicked(this.clickHandler);
		this.viewFinder.id(R.id.News_add).clicked(this.clickHandler);

		// Refetches groups when nothing is cached or the last sync is more than 60*60*3*1000 =
		// 10,800,000 ms (three hours) old. Otherwise nothing is requested and only a log line is
		// written.
		if (AppState.getGroupList() == null
				|| StringUtil.isEmpty(AppState.lastSyncTime + "")
				|| System.currentTimeMillis() - AppState.lastSyncTime > 60 * 60 * 3 * 1000) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sess_id", sessionId);
			ProgressDialog.updateLoadingMessage(this, "获取最新项目信息");
			// The reply arrives in onResult as action GetGroup, which then chains
			// presenter.getList.
			this.presenter.getGroup(params, this);
		} else {
			Logger.debug(TAG, "时间没有大于:1小时");
		}

	}

	@Override
	public void initData() {
	}

	/**
	 * Any dialog still open from an earlier call is dismissed before a new one is built. Position
	 * 0 gives a one-line title field capped at 15 characters; any other position gives a
	 * three-line content field capped at 300. The field is prefilled from the row at
	 * selectedPosition.
	 */
	public void showEditDialog(int position) {
		editMode = position;
		if (detailDialog != null) {
			detailDialog.dismiss();
		}
		detailDialog = new Dialog(this, R.style.CustomDialogStyle);
		detailDialog.show();
		detailDialog.setCanceledOnTouchOutside(false);

		Window window = detailDialog.getWindow();
		// The dialog's views are looked up through this window, so every findViewById must come
		// after setContentView.
		window.setContentView(R.layout.dialog_detail_item);

		dialogTitle = (TextView) window.findViewById(R.id.detail_txt);
		contentEdit = (EditText) window.findViewById(R.id.etmoney2);
		submitButton = (Button) window.findViewById(R.id.submitMoney2);
		exitButton = (ImageButton) window.findViewById(R.id.exitMoney2);

		// Submit and exit both go to the shared clickHandler.
		submitButton.setOnClickListener(this.clickHandler);
		exitButton.setOnClickListener(this.clickHandler);

		Map<String, String> map = newsItems.get(selectedPosition);
		if (editMode == 0) {
			dialogTitle.setText("标题");
			contentEdit.setHint(R.string.news_title_hint);
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			contentEdit.setText(map.get("content"));
			contentEdit.setMaxLines(1);
		} else {
			dialogTitle.setText("内容");
			contentEdit.setHint(R.string.news_context_hint);
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
			contentEdit.setText(map.get("content"));
			contentEdit.setMaxLines(3);
		}
	}

	/**
	 * Checks run in this order. An empty title stops the send. A pushType of "全体" only shows a
	 * notice and continues. Empty pushType together with empty pushObject stops the send. Then
	 * empty content or empty level stops it. Each stop shows a toast and leaves canSend unchanged.
	 * While canSend is false, every call just shows the wait toast.
	 */
	final void sendNews(String pushTitle, String pushType, String pushObject, String content,
			String level) {
		System.out.println("push_type:" + pushType);
		if (canSend) {
			if (StringUtil.isEmpty(pushTitle)) {
				// Please enter the title!
				Logger.toast("请填写标题!", NewsDetailsActivity.this);
				return;
			} else if (pushType.equals("全体")) {
				// Sending to all users of this company
				Logger.toast("发送本公司全部用户", NewsDetailsActivity.this);
			} else if (StringUtil.isEmpty(pushType) && StringUtil.isEmpty(pushObject)) {
				// Please enter the recipient!
				Logger.toast("请填写发送对象!", NewsDetailsActivity.this);
				return;
			}
			if (StringUtil.isEmpty(content)) {
				// Please enter the content!
				Logger.toast("请填写内容!", NewsDetailsActivity.this);
				return;
			} else if (StringUtil.isEmpty(level)) {
				// Please select priority!
				Logger.toast("请填写級別!", NewsDetailsActivity.this);
				return;
			}

			this.requestParams.put("messages", content);
			// push_type is always the constant "1". The recipient choice travels in user_id and
			// tag_name.
			this.requestParams.put("push_type", "1");

			// For an all-users send, tag_name becomes AppState.joinGroupIds(). An empty result is
			// only logged, and the request is still sent.
			if (pushType.equals("全体")) {
				this.groupBaiduId = AppState.joinGroupIds();
				if (StringUtil.isEmpty(this.groupBaiduId)) {
					Logger.debug(TAG, "没有发送对象组");
				} else {
					Logger.debug(TAG, "GroupBaiduID：" + this.groupBaiduId);
				}
			}
			this.requestParams.put("mess_type", this.messageType);
			this.requestParams.put("user_id", this.userId);
			this.requestParams.put("tag_name", this.groupBaiduId);

			this.requestParams.put("title", pushTitle);
			this.requestParams.put("sess_id", sessionId);

			Logger.debug(TAG, "------------------------");
			Logger.debug(TAG, "mess_type:" + this.requestParams.get("mess_type"));
			Logger.debug(TAG, "push_type:" + this.requestParams.get("push_type"));
			Logger.debug(TAG, "user_id:" + this.requestParams.get("user_id"));
			Logger.debug(TAG, "tag_name:" + this.requestParams.get("tag_name"));
			Logger.debug(TAG, "title:" + this.requestParams.get("title"));
			Logger.debug(TAG, "messages:" + this.requestParams.get("messages"));
			Logger.debug(TAG, "sess_id:" + (StringUtil.isEmpty(sessionId) ? "" : "***"));
			Logger.debug(TAG, "------------------------");

			ProgressDialog.updateLoadingMessage(this, "发送信息中");
			// canSend is cleared before posting so a repeated tap falls into the else branch. The
			// action label "NewsDetailsActivity" is what onResult matches to show the success
			// toast.
			this.canSend = false;
			presenter.requestByAction(this.requestParams, this,"NewsDetailsActivity");

		} else {
			Logger.toast("正在执行请稍等", NewsDetailsActivity.this);
			return;
		}
	}

	/**
	 * Uses the same prefill rules as showEditDialog but inflates its own layout and hands it to
	 * ContentEditDialog. Here the title limit is 30 characters and the content limit 300, with no
	 * line limit.
	 */
	public void showInputDialog(int position) {
		editMode = position;
		RelativeLayout relativeLayout = (RelativeLayout) View.inflate(
				this, R.layout.layout_dialog_news, null);

		contentEdit = (EditText) relativeLayout
				.findViewById(R.id.stateMentContext);

		Map<String, String> map = newsItems.get(selectedPosition);
		if (editMode == 0) {
			contentEdit.setHint(R.string.news_title_hint);
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			contentEdit.setText(map.get("content"));
		} else {
			contentEdit.setHint(R.string.news_context_hint);
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
			contentEdit.setText(map.get("content"));
		}

		new ContentEditDialog(this,this, relativeLayout).show();
	}

	/**
	 * Shows the current recipient read-only. The personnel name comes from row 1's content2 and
	 * the group name from row 1's content, and TYPE_NULL keeps the keyboard from editing either.
	 * The 重选 button goes to clickHandler.
	 */
	public void showRecipientDialog() {
		if (objectDialog != null) {
			objectDialog.dismiss();
		}
		objectDialog = new Dialog(this, R.style.CustomDialogStyle);
		objectDialog.show();
		objectDialog.setCanceledOnTouchOutside(true);

		Window window = objectDialog.getWindow();
		window.setContentView(R.layout.dialog_news_object);

		personnelNameEdit = (EditText) window.findViewById(R.id.news_ed1);
		groupNameEdit = (EditText) window.findViewById(R.id.news_ed2);

		personnelNameText = (TextView) window.findViewById(R.id.news_txt1);
		groupNameText = (TextView) window.findViewById(R.id.news_txt2);
		priorityText = (TextView) window.findViewById(R.id.news_txt3);

		reselectButton = (Button) window.findViewById(R.id.news_determine);
		reselectButton.setText("重选");
		objectDialogCloseButton = (ImageButton) window
				.findViewById(R.id.news_dilog);

		reselectButton.setOnClickListener(this.clickHandler);
		objectDialogCloseButton.setOnClickListener(this.clickHandler);

		personnelNameEdit.setText(newsItems.get(1).get("content2"));
		groupNameEdit.setText(newsItems.get(1).get("content"));

		personnelNameEdit.setInputType(InputType.TYPE_NULL);
		groupNameEdit.setInputType(InputType.TYPE_NULL);
	}

	/**
	 * Rebuilt every time the priority dialog opens. There are three fixed levels, plus a fourth
	 * only when the current staff member's first position has level "1".
	 */
	private void initPriorityItems() {
		priorityItems = new ArrayList<String>();
		priorityItems.add("普通");
		priorityItems.add("重要");
		priorityItems.add("紧急");

		if (AppState.getPositionLevel(AppState.currentStaff.position1).equals("1")) {
			priorityItems.add("公告");
		}
	}

	public void showPriorityDialog() {
		if (priorityDialog != null) {
			priorityDialog.dismiss();
		}
		priorityDialog = new Dialog(this, R.style.CustomDialogStyle);
		priorityDialog.show();
		// Overridden a few steps below by setCanceledOnTouchOutside(true), so tapping outside does
		// dismiss this dialog.
		priorityDialog.setCanceledOnTouchOutside(false);
		Window window = priorityDialog.getWindow();
		window.setContentView(R.layout.dialog_news);

		priorityDialog.setCanceledOnTouchOutside(true);

		priorityListView = (ListView) window.findViewById(R.id.lvgrade);
		this.initPriorityItems();
		priorityAdapter = new DialogStateSimpleAdapter(this, priorityItems);
		priorityListView.setAdapter(priorityAdapter);
		priorityCloseButton = (Button) window.findViewById(R.id.exitgrade);
		priorityCloseButton.setOnClickListener(this.clickHandler);
		// Picks from the list are handled by ScopeSelectListener.
		priorityListView.setOnItemClickListener(new ScopeSelectListener(this));
	}

	/**
	 * Rebuilds all four rows from scratch, so any earlier edits are lost. The imge flag ("1" or
	 * "0") is passed through to DetailAdapter.
	 */
	public void initNewsList() {
		HashMap<String, String> map = null;

		newsItems = new ArrayList<Map<String, String>>();

		map = new HashMap<String, String>();
		map.put("content", "");
		map.put("describe", "推送标题");
		map.put("imge", "1");
		newsItems.add(map);

		map = new HashMap<String, String>();
		// When the level is not "1", the recipient row starts empty with imge "1". At level "1" it
		// starts as "全体" with imge "0", which sendNews treats as an all-users send.
		if (StringUtil.isEmpty(operatorLevel)
				|| !operatorLevel.equals("1")) {
			Logger.debug(TAG, "不是全体用户");

			map.put("content", "");
			map.put("imge", "1");
		} else {
			Logger.debug(TAG, "全体");

			map.put("content", "全体");
			map.put("imge", "0");
		}
		map.put("content2", "");
		map.put("describe", "发送对象");
		newsItems.add(map);

		map = new HashMap<String, String>();
		map.put("content", "");
		map.put("describe", "推送内容");
		map.put("imge", "1");
		newsItems.add(map);

		// Priority defaults to "普通", so the level check in sendNews passes unless the row is
		// cleared.
		map = new HashMap<String, String>();
		map.put("content", "普通");
		map.put("describe", "推送级别");
		map.put("imge", "0");
		newsItems.add(map);

		newsAdapter = new DetailAdapter(newsItems, this);
		// A new adapter replaces whatever adapter the list had before.
		this.viewFinder.id(R.id.news_list).adapter(newsAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "requestCode:" + requestCode);
		Logger.debug(TAG, "resultCode:" + resultCode);
		// Only RESULT_OK replies reach super.onActivityResult; other result codes return without
		// calling it.
		if (resultCode == RESULT_OK) {
			if (requestCode == OBJECT_REQUEST_CODE) {
				Intent intent = data;
				Bundle bundle = intent.getExtras();
				try {
					// Any exception here is caught and printed, including a cast failure or a null
					// bundle. The adapter is still notified afterwards.
					selectedObjectMap = (HashMap<String, String>) bundle.get("ObMap");
					if (selectedObjectMap != null) {
						// Recipient state is cleared first so no id from an earlier pick survives.
						// Example: a pick with GroupName "A" and no personnelID gives userId ""
						// and row 1 content "A".
						this.userId = "";
						this.groupId = "";
						this.groupBaiduId = "";
						this.newsItems.get(1).put("content", "");
						this.newsItems.get(1).put("content2", "");

						this.userId = selectedObjectMap.get("personnelID");
						this.groupId = selectedObjectMap.get("GroupID");
						String groupName = selectedObjectMap.get("GroupName");
						String personnelName = selectedObjectMap.get("personnelName");
						this.groupBaiduId = selectedObjectMap.get("GroupBaiduID");

						this.newsItems.get(1).put("content2", "");

						// Ids missing from the map come back as null and are normalised to ""
						// before they go into the request.
						if (StringUtil.isEmpty(this.userId)) {
							this.userId = "";
						}
						if (StringUtil.isEmpty(this.groupId)) {
							this.groupId = "";
						}
						if (StringUtil.isEmpty(this.groupBaiduId)) {
							this.groupBaiduId = "";
						}

						Logger.debug(TAG, "GroupID:" + this.groupId);
						Logger.debug(TAG, "personnelID:" + this.userId);
						Logger.debug(TAG, "GroupName:" + groupName);
						Logger.debug(TAG, "personnelName:" + personnelName);
						Logger.debug(TAG, "GroupBaiduID:" + this.groupBaiduId);

						this.newsItems.get(1).put("content", groupName);
						this.newsItems.get(1).put("content2", personnelName);
						this.newsItems.get(1).put("imge", "0");

						// Falls back to all users when nothing was picked.
						if (!StringUtil.isEmpty(this.operatorLevel)
								&& this.operatorLevel.equals("1")) {
							if (StringUtil.isEmpty(this.newsItems.get(1).get(
									"content"))
									&& StringUtil.isEmpty(this.newsItems.get(1).get(
											"content2"))) {
								this.newsItems.get(1).put("content", "全体");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.newsAdapter.notifyDataSetChanged();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * First step of a send. It posts the title, contents and type under action AddNews, and
	 * onResult then calls sendNews with the row values. It does not check or change canSend.
	 */
	public void addNews(String title, String contents, int type)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("contents", contents);
		map.put("type", type);
		map.put("sess_id", sessionId);
		presenter.requestByAction(map, this,"AddNews");
	}

	/**
	 * Replies delivered as a list are ignored here; the loading dialog and canSend are left
	 * untouched.
	 */
	@Override
	public void onResult(int httpCode, String describe, List data, String action) {
		
	}

	/**
	 * Replies delivered as an object are ignored too, with no change to the loading dialog or
	 * canSend.
	 */
	@Override
	public void onResult(int httpCode, String describe, Object data, String action) {
		
	}

	@Override
	public void onResult(int httpCode, String describe, String code,
			String action) {
		ProgressDialog.dismissLoading();
		// canSend must be reset before the AddNews branch below, because sendNews refuses to send
		// while it is false.
		this.canSend = true;
		
		Logger.debug(TAG, "httpCode:" + httpCode);
		Logger.debug(TAG, "describe:" + describe);
		Logger.debug(TAG, "code:" + code);
		Logger.debug(TAG, "method:" + action);
		
		// sendNews runs on any AddNews reply, whatever its httpCode. It reads the current row
		// values: title, recipient group, personnel name, content and priority.
		if (action.equals("AddNews"))
		{
			sendNews(newsItems.get(0).get("content"), newsItems.get(1).get("content"), 
					newsItems.get(1).get("content2"), newsItems.get(2).get("content"), 
					newsItems.get(3).get("content"));
			Logger.toast(describe, this);
		}

		// httpCode 5 is the success path. The GetUserAll branch does nothing.
		if (httpCode == 5) {
			if (action.equals("NewsDetailsActivity")) {
				Logger.toast("消息发送成功", this);
			} else if (action.equals("GetGroup")) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("sess_id", sessionId);
				// Shows the loading message again because it was dismissed at the top of this
				// method. The next reply dismisses it again.
				ProgressDialog.updateLoadingMessage(this.getActivity(),
						"获取最新用户信息");
				this.presenter.getList(params, this);
			} else if (action.equals("GetUserAll")) {
			}
		} else {
			// Failures show describe as a toast unless it is empty or "ok".
			if (StringUtil.isEmpty(describe) || describe.equals("ok")) {
				
			} else {
				Logger.toast(describe, this);
			}
		}
	}
}
