/*
 * Single-object counterpart of ListParseCallback. For status 200 with a body, it chooses a parser
 * by the type tag: the achievement parser for "ResultsActivity" or the real-estate parser for
 * "BUILD". It then reports the outcome to the listener.
 */
package mirelio.http;

import android.util.Log;

import org.json.JSONException;

import mirelio.model.RealEstate;
import mirelio.model.User;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import cn.renmeto.util.Logger;

/**
 * 返回信息回调，针对单条数据
 */
class ResultParseCallback extends AjaxCallback<String> {

	/**
	 * Both selects the parser and is echoed back to the listener. With a 200 response and a
	 * non-null body, any value other than the two handled ones is never parsed and ends in code 4.
	 */
	private final String type; // 类型
	
	private final HttpGetData.ResultListener callback;
	
	final HttpGetData parent;

	ResultParseCallback(HttpGetData parent,String type, HttpGetData.ResultListener callback) {
		this.parent=parent;
		this.type = type;
		this.callback = callback;
	}

	/**
	 * Reports to the listener with code 1 when t.getCode() is not 200, 3 when result is null, 4 when
	 * nothing was parsed and 5 with the parsed model.
	 */
	@Override
	public void callback(String url, String result, AjaxStatus t) {
		Object model=null; // 解析出来的数据对象

		Log.i("HttpGetData", "result:" + result);
		Log.i("HttpGetData","status:" + t.getCode());
		if (t.getCode() != 200) {
			Log.i("HttpGetData", type + "访问网络失败！");
			callback.onResult(1, "访问网络失败！", model,type);
		} else {
			if (result != null) {
				if (type.equals("ResultsActivity")) { // 解析成就需要
					Logger.b("HttpGetData","ResultsActivity");
					model = User.parseAchive(result);
				} else if(type.equals("BUILD")){ //解析楼盘信息需要
					Logger.b("HttpGetData","BUILD");
					model = RealEstate.parseRealEstate(result);
				}
				
				// If parseMess throws, code 4 or 5 is still sent, with an empty message.
				if (model == null) {
					Logger.b("HttpGetData", "解析数据为空");
					try {
						callback.onResult(4, HttpGetData.parseMess(result), (Object) null, type);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onResult(4, "", (Object) null, type);
					}
				} else {
					Logger.b("HttpGetData", "解析成功");
					try {
						callback.onResult(5,HttpGetData.parseMess(result), model,type);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onResult(5, "", model, type);
					}
				}
			} else {
				Logger.b("HttpGetData", type + "服务器返回数据为空");
				try {
					// A JSONException here only prints a stack trace, so the listener gets no
					// call.
					callback.onResult(3, HttpGetData.parseMess(result),(Object) null, type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
