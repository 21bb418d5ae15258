/*
 * Handles the reply to a request sent by HttpGetData.requestByAction and turns it into one
 * ResultListener call tagged with the action name. The HTTP status is checked first, then the JSON
 * body's mess and code fields, read through HttpGetData.parseMess and parseCode. The listener gets
 * 1 for a non-200 status, 5 for success, 4 for a server-reported failure, and 3 for a null body or
 * unreadable JSON.
 */
package mirelio.http;

import android.util.Log;

import org.json.JSONException;

import cn.renmeto.util.Logger;
import mirelio.http.HttpGetData.ResultListener;

class ActionCallback extends com.androidquery.callback.AjaxCallback<String> {
  private final ResultListener listener;
  private final String action;
  final HttpGetData owner;

  ActionCallback(HttpGetData owner, String action, ResultListener listener) {
    this.owner = owner;

    this.action = action;
    this.listener = listener;
  }

  @Override
  public void callback(String url, String result, com.androidquery.callback.AjaxStatus status) {
    Logger.log(this.owner.tag, "result:" + result);
    Logger.log(this.owner.tag, "status:" + status.getCode());
    if (status.getCode() != 200) {
      Logger.log(this.owner.tag, this.action + "访问网络失败！");
      try {
        // The (String) cast on null picks one ResultListener overload, because a bare null would
        // match both the String and the List forms.
        this.listener.onResult(1, HttpGetData.parseMess(result), (String) null, this.action);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (result != null) {
      try {
        // Either test is enough, so a body with mess "OK" and code 500 counts as success and
        // reports 5 with data "500".
        if ((HttpGetData.parseMess(result).equalsIgnoreCase("ok"))
          || (HttpGetData.parseCode(result) == 200)) {
          Logger.log(this.owner.tag, "执行成功");
          this.listener.onResult(5, HttpGetData.parseMess(result),
            HttpGetData.parseCode(result) + "", this.action);
        } else {
          Logger.log(this.owner.tag, "执行失败");
          this.listener.onResult(4, HttpGetData.parseMess(result),
            HttpGetData.parseCode(result) + "", this.action);
        }
      } catch (JSONException e) {
        Logger.log(this.owner.tag, "报错");
        e.printStackTrace();
        // Unparseable JSON still reaches the listener, with an empty message and "0" as data.
        this.listener.onResult(3, "", "0", this.action);
      }
    } else {
      Logger.log(this.owner.tag, this.action + "服务器返回数据为空");
      try {
        this.listener.onResult(3, HttpGetData.parseMess(result),
          HttpGetData.parseCode(result) + "", this.action);
      } catch (JSONException e) {
        Log.i(this.owner.tag, "报错");
        e.printStackTrace();
      }
    }
  }
}
