/*
 * Receives callbacks from the push service and turns them into app state. A bind result sets the
 * bind flag and, once per process, broadcasts the channel id. Pass-through messages go through
 * parseMessage, then are stored through PushDao, prepended to the home screen's in-memory list, or
 * only rebroadcast. Clicked notifications are stored as new messages. Most callbacks also append a
 * timestamped line to PushUtils.lastMessage through updateContent. The static channelPending flag
 * and the PushUtils fields are shared by every receiver instance in the process.
 */
package mirelio.push;

import android.content.Context;
import android.content.Intent;
import android.support.v7.internal.widget.ActivityChooserModel;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.AppState;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;
import mirelio.database.PushDao;
import mirelio.model.PushMessage;

/**
 * Push消息处理receiver。 onBind用来处理绑定结果；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是解绑的回调
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver implements
		ActivityChooserModel.ActivitySorter {
	public static final String TAG = "MyPushMessageReceiver";
	/**
	 * Static, so it outlives any single receiver instance; once cleared, later binds never
	 * rebroadcast the channel id until the process restarts.
	 */
	public static boolean channelPending = true;//channelId只广播一次的标记
	Map<String, Object> contentMap;

	/** 绑定 */
	@Override
	public void onBind(Context context, int errorCode, String appid,String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Logger.log(TAG, responseString);
		
		// An empty channel id leaves the flag set, so the next bind with a real id still
		// broadcasts. Only receivers holding the UPDATE permission get this broadcast.
		if(channelPending && !StringUtil.isEmpty(channelId)){
			Logger.log(TAG, "channelId:" + channelId);
			Intent updateIntent = new Intent("com.mirelio.update");
			updateIntent.putExtra("channelId", channelId);
			context.sendBroadcast(updateIntent, "mirelio.home.permission.UPDATE");

			channelPending = false;
		}

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Only errorCode 0 marks the app as bound; a failed bind leaves the flag as it was.
			PushUtils.setBind(context, true);
		}

		updateContent(context, responseString);
	}


	/** 接受 消息 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {

		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString+"  MyPushMessageReceiver";
		// saved starts true, so the "com.mirelio.new" broadcast also goes out for empty messages
		// and for type 3 or 4 messages, possibly with a null extra. Only a failed database save
		// stops it.
		boolean saved = true;

		Logger.log(TAG, messageString);

	
		PushMessage pushMessage = null;
		if(!StringUtil.isEmpty(message)){
			// An empty payload skips parsing and storage entirely.
			pushMessage = parseMessage(message, context);
		
			// type为3、4的消息不进行存储
			if (pushMessage != null && pushMessage.getType() != null
					&& (!pushMessage.getType().equals("3"))
					&& (!pushMessage.getType().equals("4"))) {
	
				// 存储到数据库
				Logger.log(TAG, pushMessage.toString());
				PushDao messageStore = new PushDao(context);
				// The result of savePush decides whether the new-message broadcast below is sent.
				saved = messageStore.savePush(pushMessage);
	
			}
			else if (pushMessage != null && pushMessage.getType() != null
					&& pushMessage.getType().equals("3")) {
				// Type 3 messages are only kept in the home screen's static list, newest first,
				// and are dropped if that list does not exist yet. A null type falls through both
				// branches, so the message is neither stored nor listed.
				if (MainHomeActivity.prosperityList != null) {
					MainHomeActivity.prosperityList.add(0, pushMessage);
				}
			}
			
		}

		Logger.log(TAG, String.valueOf(pushMessage));
		if (saved) {
			Logger.log(TAG, "成功发送广播");
			Intent updateIntent = new Intent("com.mirelio.new");
			updateIntent.putExtra("MyPush", pushMessage);
			context.sendBroadcast(updateIntent);
		} else {
			Logger.log(TAG, "数据库添加失败 不发送消息");
		}
	}
	

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}

	
	//通知 消息
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContent;
		Logger.log(TAG, notifyString);

		String admin_id = "";
		String admin_name = "公司";
		
		// Notifications without a description are not stored; only the log line below is kept.
		if (!TextUtils.isEmpty(description)) {
			PushMessage pushMessage;
			String company_name = "";
			// Without a logged-in user, the message is stored with an empty company name, an empty
			// admin id and the default sender name.
			if(AppState.userInfo != null){
				company_name = AppState.userInfo.companyName;
				
				if(!StringUtil.isEmpty(customContent)){
					try{
						Logger.log(TAG, "进入");
						// customContent is read as JSON; a parse failure is caught and leaves
						// admin_id empty, so the default sender name is kept.
						ParamMap dataMap = JsonMapParser.parseJson(customContent);
						if(!StringUtil.isEmpty(dataMap.getString("admin_id")))
							admin_id =dataMap.getString("admin_id");   
					}catch(Exception e){
						Logger.log(TAG, "消息报错");
						e.printStackTrace();
					}
				    // Example: customContent {"admin_id":"12"} makes admin_name whatever
				    // getStaffNameById returns for 12.
				    if(!StringUtil.isEmpty(admin_id))
					admin_name = AppState.getStaffNameById(admin_id);
				}
			}
			Logger.log(TAG, "admin_id:" + admin_id);
			// Built with the click time from JsonUtil.getNow and the literal 未读 as its last field.
			pushMessage = new PushMessage("", admin_id,
					admin_name, title, description,JsonUtil.getNow(), "",
					"0", "0", company_name + "", "未读");
			PushDao messageStore = new PushDao(context);
			// The save result is ignored here, so no broadcast follows as it does in onMessage.
			messageStore.savePush(pushMessage);
		}
		 updateContent(context, notifyString);
	}

	/** setTags */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.log(TAG, responseString);

		updateContent(context, responseString);
	}

	/** DelTags */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.log(TAG, responseString);
		Logger.log(TAG, "清空标签");
		updateContent(context, responseString);
	}

	/** ListTags */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Logger.log(TAG, "listTags" + ":" + responseString);

		Logger.log(TAG, "清空标签");

		// Every tag the service reports is removed, so listing tags clears them; the outcome of
		// the deletion comes back through onDelTags. Unlike most callbacks, this one does not call
		// updateContent.
		PushManager.delTags(context, tags);// 删除先前的tag
	}

	/** UnBind */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Logger.debug(TAG, responseString);
		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			PushUtils.setBind(context, false);
		}
		updateContent(context, responseString);
	}

	/**
	 * Appends one timestamped line to the shared PushUtils.lastMessage, so the text grows with
	 * each call. Example: with lastMessage "A", content "B" and the time 09:05:30, the result is
	 * "A", a newline, then "09-05-30: B". A null lastMessage becomes the text "null" through
	 * string concatenation, which then gets a newline like any other non-empty text.
	 */
	private void updateContent(Context context, String content) {
		Logger.log(TAG, "updateContent");
		String logText = ""
				+ PushUtils.lastMessage;

		if (!logText.equals("")) {
			logText += "\n";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date());
		logText += ": ";
		PushUtils.lastMessage = logText + content;
		Logger.log(TAG, PushUtils.lastMessage);
	}

	
	
	/**
	 * Builds a PushMessage from a JSON payload with the fields title, description, admin_id,
	 * build_id, type and time. The type string fills both the type and push-type slots, first
	 * through the constructor and then again through the setters.
	 */
	public PushMessage parseMessage(String response, Context context){
		String title = "", description = "", admin_id = "", build_id = "", push_type = "", time_push="";
		String admin_name = "公司";
		ParamMap dataMap = JsonMapParser.parseJson(response);
		title = JsonUtil.getStringField(dataMap,"title");
		description = JsonUtil.getStringField(dataMap,"description");
		admin_id = JsonUtil.getStringField(dataMap,"admin_id");
		build_id = JsonUtil.getStringField(dataMap,"build_id");
		push_type = JsonUtil.getStringField(dataMap,"type");
		time_push = JsonUtil.getStringField(dataMap,"time");
        String company_name = "";
		// Any exception from the user or staff lookup is swallowed, keeping whatever company_name
		// and admin_name were already set.
		try{
			
		if(AppState.userInfo != null){
			// This uses the company code, while onNotificationClicked uses the company name.
			company_name = AppState.userInfo.companyCode;
		if(!StringUtil.isEmpty(admin_id))
				admin_name = AppState.getStaffNameById(admin_id);
		}
		}catch(Exception e){
			
		}
		
		Logger.log(TAG, "admin_id:" + admin_id);

		PushMessage pushMessage = new PushMessage("", admin_id, admin_name,
				title, description, time_push, company_name,
				push_type, push_type, build_id, "未读");

		pushMessage.setType(push_type);
		pushMessage.setPushType(push_type);

		Logger.log(TAG, "type:" + push_type);
		return pushMessage;
	}

	/**
	 * Only logs; the activities list keeps its incoming order.
	 */
	@Override
	public void sort(Intent intent, List<ActivityChooserModel.ActivityResolveInfo> activities,
			List<ActivityChooserModel.HistoricalRecord> historicalRecords) {
		Logger.log("MyPushMessageReceiver", "sort:");
		
	}

}
