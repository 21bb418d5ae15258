/*
 * Handles the reply to HttpGetData.getOrientation, turning the body into a list through
 * Positioning.parseList with the group and session keys given at construction. Results reach the
 * listener under the action "GetGroupMap". The listener gets 1 for a non-200 status, 4 when
 * parsing yields null, 5 with the list as data on success, and 3 for a null body.
 */
package mirelio.http;

import android.util.Log;

import java.util.List;

import org.json.JSONException;

import cn.renmeto.util.Logger;
import mirelio.http.HttpGetData.ResultListener;
import mirelio.model.Positioning;

class GroupMapCallback extends com.androidquery.callback.AjaxCallback<String> {
  /**
   * groupKey and sessionKey are passed unchanged to Positioning.parseList, and this class uses
   * them nowhere else.
   */
  private final String groupKey;
  private final ResultListener listener;
  private final String sessionKey;
  final HttpGetData owner;

  GroupMapCallback(HttpGetData owner, ResultListener listener, String groupKey, String sessionKey) {
    this.owner = owner;

    this.listener = listener;
    this.groupKey = groupKey;
    this.sessionKey = sessionKey;
  }

  @Override
  public void callback(String url, String result, com.androidquery.callback.AjaxStatus status) {
    Logger.log(this.owner.tag, "result:" + result);
    Logger.log(this.owner.tag, "status:" + status.getCode());
    if (status.getCode() != 200) {
      Log.i(this.owner.tag, "GetGroupMap访问网络失败！");
      try {
        this.listener.onResult(1, HttpGetData.parseMess(result), (String) null, "GetGroupMap");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (result != null) {
      List group = Positioning.parseList(result, this.groupKey, this.sessionKey);
      if (group == null) {
        Logger.log(this.owner.tag, "解析数据为空");
        try {
          // The (List) cast selects the List overload of onResult, matching the success call below
          // that passes the parsed list.
          this.listener.onResult(4, HttpGetData.parseMess(result),
            (List) null, "GetGroupMap");
        } catch (JSONException e) {
          e.printStackTrace();
          this.listener.onResult(4, "", (List) null, "GetGroupMap");
        }
      } else {
        Logger.log(this.owner.tag, "解析成功");
        try {
          this.listener.onResult(5, HttpGetData.parseMess(result), group,
            "GetGroupMap");
        } catch (JSONException e) {
          e.printStackTrace();
          // A missing mess field doesn't undo success, so the list is still delivered, with an
          // empty message.
          this.listener.onResult(5, "", group, "GetGroupMap");
        }
      }
    } else {
      Logger.log(this.owner.tag, "GetGroupMap服务器返回数据为空");
      try {
        this.listener.onResult(3, HttpGetData.parseMess(result),
          HttpGetData.parseCode(result) + "", "GetGroupMap");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
