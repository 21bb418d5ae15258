package mirelio.http;

import org.json.JSONException;
import org.json.JSONObject;

import mirelio.http.HttpGetData.ResultListener;

class LoginCallback extends com.a.b.c_2<String> {
  private final ResultListener listener;
  final HttpGetData owner;

  LoginCallback(HttpGetData owner, ResultListener listener) {
    this.owner = owner;

    this.listener = listener;
  }

  // 响应内容取自基类字段 d
  @Override
  public void a(String url, String result, com.a.b.d status) {
    if (status.h() != 200) {
      try {
        listener.onResult(1, HttpGetData.parseMess(d), (String) null, "LoginRoutine");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      if ((d != null) && (d.length() > 0))
        try {
          JSONObject json = new JSONObject(d);
          JSONObject dats = json.getJSONObject("data");
          int code = json.getInt("code");
          String ssid = dats.getString("sess_id");

          listener
            .onResult(5, HttpGetData.parseMess(d), ssid + "", "LoginRoutine");
        } catch (JSONException e) {
          try {
            listener.onResult(2, HttpGetData.parseMess(d), (String) null,
              "LoginRoutine");
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          e.printStackTrace();
        }
      else
        try {
          listener.onResult(4, HttpGetData.parseMess(d), (String) null,
            "LoginRoutine");
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }
  }
}
