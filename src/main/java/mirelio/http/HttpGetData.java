/*
 * Sends the app's server requests through one AQuery client and routes each reply to a callback
 * class that reports back through ResultListener. requestByAction, requestPage and fetchList map
 * an action name to a server path, and the other request methods use fixed paths and callbacks.
 * Each callback gets this object as owner, uses its tag for logging, and reads the mess and code
 * fields of the JSON reply with parseMess and parseCode. The callbacks choose the listener's
 * integer result codes, and all of them use 5 for success.
 */
package mirelio.http;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;

public class HttpGetData {
	public final String tag = "HttpGetData";
	/**
	 * One AQuery client, built from the constructor's Context, carries every request. The Context
	 * arguments of uploadAvatar and fetchList go only to their callbacks.
	 */
	public com.androidquery.AQuery client;
	Class<?> clazz;

	public HttpGetData(Context context) {
		client = new com.androidquery.AQuery(context);
	}

	/**
	 * 按动作名提交请求
	 */
	public void requestByAction(final Map<String, Object> param,
			final ResultListener listener, final String action) {
		// Action names are matched exactly and case-sensitively, and an action outside this chain
		// leaves JsonUrl empty while the request is still sent.
		String JsonUrl = "";
		if (action.equals("Orientation")) {
			JsonUrl = "http://server.example/mobile.php/Admin/addOrient";
		} else if (action.equals("ReferralActivity")) {
			JsonUrl = "http://server.example/mobile.php/User/moveUser";
		} else if (action.equals("NewsDetailsActivity")) {
			JsonUrl = "http://server.example/mobile.php/PushMess/pushMess_and_all";
		} else if (action.equals("MainHomeActivity")) {
			JsonUrl = "http://server.example/mobile.php/Admin/editInfo";
		} else if (action.equals("UpdatePwd")) {
			JsonUrl = "http://server.example/mobile.php/Admin/editPwd";
		} else if (action.equals("AddFeedBack")) {
			JsonUrl = "http://server.example/mobile.php/Other/addBack";
		} else if (action.equals("ModifyType")) {
			JsonUrl = "http://server.example/mobile.php/User/userStatus";
		} else if (action.equals("TWOModityData")) {
			JsonUrl = "http://server.example/mobile.php/User/upOthUser";
		} else if (action.equals("AddClientRecord")) {
			JsonUrl = "http://server.example/mobile.php/Other/addRecords";
		} else if (action.equals("SelectPhone")) {
			JsonUrl = "http://server.example/mobile.php/User/checkTel";
		} else if (action.equals("AddCustomer")) {
			JsonUrl = "http://server.example/mobile.php/User/addUser";
		} else if (action.equals("ModityData")) {
			JsonUrl = "http://server.example/mobile.php/User/upUser";
		} else if (action.equals("ModifyClientInfo")) {
			JsonUrl = "http://server.example/mobile.php/User/editUser";
		} else if (action.equals("LoginOut")) {
			JsonUrl = "http://server.example/mobile.php/Public/logOut";
		} else if (action.equals("StateMentEditActivity")) {
			JsonUrl = "http://server.example/mobile.php/Other/addReports";
		} else if (action.equals("PartnerAvtivity")) {
			JsonUrl = "http://server.example/mobile.php/Other/addBook";
		} else if (action.equals("EditHouse")) {
			JsonUrl = "http://server.example/mobile.php/House/editHouse";
		} else if (action.equals("AddNews")) {
			JsonUrl = "http://server.example/mobile.php/Other/addMess";
		} else if (action.equals("ApplyFor")) {
			JsonUrl = "http://server.example/mobile.php/Application/addapplication";
		} else if (action.equals("AddRep")) {
			JsonUrl = "http://server.example/mobile.php/Areport/addRep";
		}
		Logger.log(tag, "----------------------------------");
		// Only the parameter names are logged, not their values.
		Logger.log(tag, "map:" + param.keySet());
		Logger.log(tag, "url:" + JsonUrl);
		Logger.log(tag, "----------------------------------");
		// A new ActionCallback per request carries the action name, so the listener can tell which
		// call a reply belongs to.
		client.ajax(JsonUrl, param, String.class, new ActionCallback(this, action, listener));
	}

	/**
	 * 获取全部组地图请求
	 */
	public void getOrientation(final Map<String, Object> param,
			final ResultListener listener, final String KeyGroupId,
			final String SSID) {
		Log.i(tag, "mapGroup ：" + param.get("group_id"));
		// The session id value is masked in the log, which shows only whether it is present.
		Log.i(tag, "mapSSID ：" + (param.get("sess_id") != null ? "***" : "null"));
		String JsonUrl = "http://server.example/mobile.php/Admin/getOrient";
		Log.i(tag, "GetGroupMap ：" + JsonUrl);
		// KeyGroupId and SSID are not sent; they go only to GroupMapCallback for parsing the
		// reply.
		client.ajax(JsonUrl, param,
				String.class, new GroupMapCallback(this, listener, KeyGroupId, SSID));
	}

	/**
	 * 获取任务组用户信息请求
	 */
	public void getList(final Map<String, Object> param,
			final ResultListener listener) {
		String JsonUrl = "http://server.example/mobile.php/Admin/getList";
		client.ajax(JsonUrl, param, String.class,
				new UserAllCallback(this, listener));
	}

	/**
	 * 组信息请求
	 */
	public void getGroup(final Map<String, Object> param,
			final ResultListener listener) {
		Logger.log(tag, "map:" + param.keySet());
		String JsonUrl = "http://server.example/mobile.php/Admin/getGroup";
		client.ajax(JsonUrl, param, String.class,
				new GroupCallback(this, listener));
	}

	/**
	 * Sends the avatar change, and AvatarUploadCallback needs the Context and ImageView to store
	 * the new address and show the image.
	 */
	public void uploadAvatar(Map<String, Object> param, final Context context,
			final ImageView view, final ResultListener listener,
			final String action) {
		String JsonUrl = "http://server.example/mobile.php/Admin/editImg";
		client.ajax(JsonUrl, param, String.class,
				new AvatarUploadCallback(this, listener, action, context, view));
	}

	/**
	 * Sends the login request, and LoginCallback reports the session id from the reply as data
	 * under the action "LoginRoutine".
	 */
	public void login(Map<String, Object> param, Context context,
			ResultListener listener) {
		String JsonUrl = "http://server.example/mobile.php/Public/login.html";
		client.ajax(JsonUrl, param,
				String.class, new LoginCallback(this, listener));
	}

	/**
	 * Returns "" without parsing when StringUtil.isEmpty reports the text empty. Otherwise the
	 * text must be a JSON object with a mess key, or JSONException is thrown. Callbacks call it
	 * even on failed or null replies, so they wrap it in try/catch.
	 */
	public static String parseMess(String result) throws JSONException {
		String message = "";
		if (!StringUtil.isEmpty(result)) {
			JSONObject json = new JSONObject(result);
			message = json.getString("mess");
			Logger.print("mess:", message + "");
		}

		return message;
	}

	// 空结果时返回 0
	public static int parseCode(String result) throws JSONException {
		int code = 0;
		if (!StringUtil.isEmpty(result)) {
			JSONObject json = new JSONObject(result);
			// A non-empty body must hold a code key readable as an int, otherwise JSONException
			// propagates to the caller.
			code = json.getInt("code");
			Logger.print("code:", code + "");
		}

		return code;
	}

	/**
	 * Callbacks pick an overload by the static type of the data argument: a String (often a code
	 * or session id), a List, or an Object, with a null argument cast to choose one.
	 */
	public interface ResultListener {

		public void onResult(final int code, final String statusdesc,
				final Object data, final String action);

		public void onResult(final int code, final String statusdesc,
                             final String data, final String action);

		public void onResult(final int code, final String statusdesc,
                             final List data, final String action);

	}

	/**
	 * 列表页面请求
	 */
	public void requestPage(final Map<String, Object> param,
			final ResultListener listener, final String action) {
		String JsonUrl = "";
		// Only two action names have paths here, and the reply goes to ResultParseCallback along
		// with the action name.
		if (action.equals("ResultsActivity")) {
			JsonUrl = "http://server.example/mobile.php/Other/userAchive";
		} else if (action.equals("BUILD")) {
			JsonUrl = "http://server.example/mobile.php/Other/getBuild";
		}
		Log.i(tag, "URL:" + JsonUrl);
		client.ajax(JsonUrl, param, String.class,
				new ResultParseCallback(this, action, listener));
	}

	/**
	 * 列表请求
	 */
	public void fetchList(final Map<String, Object> param,
			final ResultListener listener, final String action,
			final String filterId, final Context context) {
		// Several actions share a path: GetCustomerList and GetClientInfo both use listUser, and
		// GetAssignUserInfo uses the same path as getList. The action name passed to
		// ListParseCallback is what tells them apart.
		String HttpUrl = "";
		if (action.equals("GetReport")) {
			HttpUrl = "http://server.example/mobile.php/Other/listReports";
		} else if (action.equals("GetranKingList")) {
			HttpUrl = "http://server.example/mobile.php/Other/rankList";
		} else if (action.equals("GetCustomerList")) {
			HttpUrl = "http://server.example/mobile.php/User/listUser";
		} else if (action.equals("GetPartnerList")) {
			HttpUrl = "http://server.example/mobile.php/Other/listBooks";
		} else if (action.equals("GetNewsList")) {
			HttpUrl = "http://server.example/mobile.php/Other/listMess";
		} else if (action.equals("GetHome")) {
			HttpUrl = "http://server.example/mobile.php/House/listHouse";
		} else if (action.equals("GetPerson")) {
			HttpUrl = "http://server.example/mobile.php/Admin/getInfo";
		} else if (action.equals("GetVersion")) {
			HttpUrl = "http://server.example/mobile.php/Public/listVersion";
		} else if (action.equals("GetAssignUserInfo")) {
			HttpUrl = "http://server.example/mobile.php/Admin/getList";
		} else if (action.equals("GetClientInfo")) {
			HttpUrl = "http://server.example/mobile.php/User/listUser";
		} else if (action.equals("SelectClientInfo")) {
			HttpUrl = "http://server.example/mobile.php/Other/listRecords";
		} else if (action.equals("GetHouseName")) {
			HttpUrl = "http://server.example/mobile.php/Public/buildList";
		} else if (action.equals("GetConfigInfo")) {
			HttpUrl = "http://server.example/mobile.php/Other/get_Config";
		} else if (action.equals("GetZuClient")) {
			HttpUrl = "http://server.example/mobile.php/User/group_user";
		} else if (action.equals("GetHomeType")) {
			HttpUrl = "http://server.example/mobile.php/Other/getHtype";
		} else if (action.equals("GetRealEstate")) {
			HttpUrl = "http://server.example/mobile.php/Build/getList";
		} else if (action.equals("GetUserNum")) {
			HttpUrl = "http://server.example/mobile.php/User/get_user_num";
		} else if (action.equals("SelectPhone")) {
			HttpUrl = "http://server.example/mobile.php/User/checkTel";
		} else if (action.equals("GetRep")) {
			HttpUrl = "http://server.example/mobile.php/Areport/getRep";
		} else if (action.equals("LockQingk")) {
			HttpUrl = "http://server.example/mobile.php/Statement/lock_qingK";
		} else if (action.equals("LockChengJ")) {
			HttpUrl = "http://server.example/mobile.php/Statement/lock_chengJ";
		} else if (action.equals("LockField")) {
			HttpUrl = "http://server.example/mobile.php/Statement/lock_field";
		}
		Logger.log(tag, "HttpUrl:" + HttpUrl);
		// filterId and context go only to ListParseCallback and are not sent to the server unless
		// they are already in param.
		client.ajax(HttpUrl, param, String.class,
				new ListParseCallback(this, filterId, listener, action, context));
	}

}
