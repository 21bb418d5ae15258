// Stand-in for the Baidu push SDK's entry point (the real SDK is not served by any registry).
// Records each call in `calls` and keeps the tags set; the answers the real service gives through the
// app's receiver go out as RECEIVE broadcasts (see FrontiaPushMessageReceiver): startWork -> onBind,
// stopWork -> onUnbind, setTags -> onSetTags, delTags -> onDelTags, listTags -> onListTags.
// The bind reports appid "push.appid", user id "push.userId" and channel id "push.channelId"
// (system properties, with plain defaults).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
	public static final List<String> calls = new ArrayList<String>();
	public static final List<String> tags = new ArrayList<String>();
	private static int requestCount;

	public static void startWork(Context context, int loginType, String apiKey) {
		calls.add("startWork " + loginType + " " + apiKey);
		context.sendBroadcast(answer(context, "onBind")
				.putExtra("appid", System.getProperty("push.appid", "1000001"))
				.putExtra("user_id", System.getProperty("push.userId", "700000000000000001"))
				.putExtra("channel_id", System.getProperty("push.channelId", "3600000000000000001")));
	}

	public static void stopWork(Context context) {
		calls.add("stopWork");
		context.sendBroadcast(answer(context, "onUnbind"));
	}

	public static void resumeWork(Context context) {
		calls.add("resumeWork");
	}

	public static void setTags(Context context, List<String> newTags) {
		calls.add("setTags " + newTags);
		for (String tag : newTags) {
			if (!tags.contains(tag)) {
				tags.add(tag);
			}
		}
		context.sendBroadcast(answer(context, "onSetTags")
				.putStringArrayListExtra("success_tags", new ArrayList<String>(newTags))
				.putStringArrayListExtra("fail_tags", new ArrayList<String>()));
	}

	public static void delTags(Context context, List<String> oldTags) {
		calls.add("delTags " + oldTags);
		ArrayList<String> deleted = new ArrayList<String>();
		ArrayList<String> failed = new ArrayList<String>();
		if (oldTags != null) {
			for (String tag : oldTags) {
				(tags.remove(tag) ? deleted : failed).add(tag);
			}
		}
		context.sendBroadcast(answer(context, "onDelTags")
				.putStringArrayListExtra("success_tags", deleted)
				.putStringArrayListExtra("fail_tags", failed));
	}

	public static void listTags(Context context) {
		calls.add("listTags");
		context.sendBroadcast(answer(context, "onListTags")
				.putStringArrayListExtra("tags", new ArrayList<String>(tags)));
	}

	private static Intent answer(Context context, String method) {
		return new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE)
				.setPackage(context.getPackageName())
				.putExtra("method", method)
				.putExtra("error_code", 0)
				.putExtra("request_id", String.valueOf(++requestCount));
	}
}
