/*
 * Handles the reply to HttpGetData.login and reports it under the action "LoginRoutine". Success
 * (5) needs a 200 status and a JSON body whose data object holds sess_id, which is passed on as
 * the data string. Other results are 1 for a bad status, 2 for an unreadable or incomplete body,
 * and 4 for an empty one.
 */
package mirelio.http;

import org.json.JSONException;
import org.json.JSONObject;

import mirelio.http.HttpGetData.ResultListener;

class LoginCallback extends com.androidquery.callback.AjaxCallback<String> {
  private final ResultListener listener;
  final HttpGetData owner;

  LoginCallback(HttpGetData owner, ResultListener listener) {
    this.owner = owner;

    this.listener = listener;
  }

  // 响应内容取自基类字段 result
  @Override
  public void callback(String url, String result, com.androidquery.callback.AjaxStatus status) {
    if (status.getCode() != 200) {
      try {
        listener.onResult(1, HttpGetData.parseMess(result), (String) null, "LoginRoutine");
      } catch (JSONException e) {
        e.printStackTrace();
        // If even the message can't be read, the listener still gets 1, with a null message.
        listener.onResult(1, null, (String) null, "LoginRoutine");
      }
    } else {
      if ((result != null) && (result.length() > 0))
        try {
          JSONObject json = new JSONObject(result);
          JSONObject dats = json.getJSONObject("data");
          // The code value doesn't decide success, but a missing or non-integer code still throws
          // and lands in the code-2 branch.
          int code = json.getInt("code");
          String ssid = dats.getString("sess_id");

          listener
            .onResult(5, HttpGetData.parseMess(result), ssid + "", "LoginRoutine");
        } catch (JSONException e) {
          try {
            listener.onResult(2, HttpGetData.parseMess(result), (String) null,
              "LoginRoutine");
          } catch (JSONException e1) {
            e1.printStackTrace();
            listener.onResult(2, null, (String) null, "LoginRoutine");
          }
          e.printStackTrace();
        }
      else
        try {
          listener.onResult(4, HttpGetData.parseMess(result), (String) null,
            "LoginRoutine");
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }
  }
}
