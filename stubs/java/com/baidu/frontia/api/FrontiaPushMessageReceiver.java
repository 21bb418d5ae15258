// Stand-in for Baidu Frontia's push receiver base (the real SDK is not served by any registry).
// onReceive dispatches the broadcasts below to the callbacks; PushManager (stand-in) sends the
// RECEIVE ones, and a run delivers a push by sending MESSAGE or notification.CLICK itself.
//
//   com.baidu.android.pushservice.action.MESSAGE             -> onMessage(message, custom_content)
//   com.baidu.android.pushservice.action.notification.CLICK  -> onNotificationClicked(title, description, custom_content)
//   com.baidu.android.pushservice.action.RECEIVE, extra "method" names the callback:
//     "onBind"                -> onBind(error_code, appid, user_id, channel_id, request_id)
//     "onUnbind"              -> onUnbind(error_code, request_id)
//     "onSetTags"/"onDelTags" -> onSetTags/onDelTags(error_code, success_tags, fail_tags, request_id)
//     "onListTags"            -> onListTags(error_code, tags, request_id)
//     "onNotificationArrived" -> onNotificationArrived(title, description, custom_content)
// Extras: String "message", "custom_content", "title", "description", "method", "appid", "user_id",
// "channel_id", "request_id"; int "error_code"; ArrayList<String> "success_tags", "fail_tags", "tags".
// The app's manifest declares its subclass with an intent-filter for these three actions.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String title = intent.getStringExtra("title");
		String description = intent.getStringExtra("description");
		String customContent = intent.getStringExtra("custom_content");
		int errorCode = intent.getIntExtra("error_code", 0);
		String requestId = intent.getStringExtra("request_id");
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), customContent);
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, title, description, customContent);
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method");
			if ("onBind".equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			} else if ("onUnbind".equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if ("onSetTags".equals(method)) {
				onSetTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("onDelTags".equals(method)) {
				onDelTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("onListTags".equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			} else if ("onNotificationArrived".equals(method)) {
				onNotificationArrived(context, title, description, customContent);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
