/*
 * Handles the reply to HttpGetData.getList by passing the body to JsonUtil.parseUsers and
 * reporting under the action "GetUserAll". The listener gets 1 for a non-200 status, 4 when the
 * parse returns false, 5 when it returns true, and 3 for a null body. Each call carries the body's
 * code as data when it can be read.
 */
package mirelio.http;

import org.json.JSONException;

import cn.renmeto.util.Logger;
import mirelio.data.JsonUtil;
import mirelio.http.HttpGetData.ResultListener;

class UserAllCallback extends com.androidquery.callback.AjaxCallback<String> {
  private final ResultListener listener;

  final HttpGetData owner;

  UserAllCallback(HttpGetData owner, ResultListener listener) {
    this.owner = owner;

    this.listener = listener;
  }

  @Override
  public void callback(String url, String result, com.androidquery.callback.AjaxStatus status) {
    Logger.log(this.owner.tag, "result:" + result);
    Logger.log(this.owner.tag, "status:" + status.getCode() + "");
    if (status.getCode() != 200) {
      Logger.log(this.owner.tag, "GetUserAll访问网络失败！");
      try {
        this.listener.onResult(1, HttpGetData.parseMess(result), (String) null, "GetUserAll");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (result != null) {
      // The parse outcome alone picks between 4 and 5, so a body with code 500 that parses still
      // reports 5 with data "500".
      if (!JsonUtil.parseUsers(result)) {
        Logger.log(this.owner.tag, "解析数据为空");
        try {
          this.listener.onResult(4, HttpGetData.parseMess(result), HttpGetData.parseCode(result) + "",
            "GetUserAll");
        } catch (JSONException e) {
          e.printStackTrace();
          this.listener.onResult(4, "", "0", "GetUserAll");
        }
      } else {
        Logger.log(this.owner.tag, "解析成功");
        try {
          this.listener.onResult(5, HttpGetData.parseMess(result), HttpGetData.parseCode(result) + "",
            "GetUserAll");
        } catch (JSONException e) {
          e.printStackTrace();
          // If mess or code can't be read after a successful parse, success is still reported,
          // with an empty message and "0".
          this.listener.onResult(5, "", "0", "GetUserAll");
        }
      }
    } else {
      Logger.log(this.owner.tag, "GetUserAll服务器返回数据为空");
      try {
        this.listener.onResult(3, HttpGetData.parseMess(result), HttpGetData.parseCode(result) + "",
          "GetUserAll");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
