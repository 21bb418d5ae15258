/*
 * Handles the reply to an avatar upload sent by HttpGetData.uploadAvatar. On a 200 status with
 * code 200 in the body, it stores the returned image path on AppState.currentStaff and saves the
 * full image address encrypted in PrefsHelper under the key "data". It then loads the image into
 * the given ImageView, shows a toast, and reports 5 to the listener with that address. Other
 * outcomes report 1 for a bad status or a non-200 code, 2 for unreadable JSON, and 4 for an empty
 * body.
 */
package mirelio.http;

import android.content.Context;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.home.R;
import mirelio.http.HttpGetData.ResultListener;

class AvatarUploadCallback extends com.androidquery.callback.AjaxCallback<String> {
  private final ImageView view;
  private final ResultListener listener;
  private final String action;
  private final Context context;
  final HttpGetData owner;

  AvatarUploadCallback(HttpGetData owner, ResultListener listener, String action, Context context, ImageView view) {
    this.owner = owner;

    this.listener = listener;
    this.action = action;
    this.context = context;
    this.view = view;
  }

  // 响应内容取自基类字段 result
  @Override
  public void callback(String url, String result, com.androidquery.callback.AjaxStatus status) {
    if (status.getCode() != 200) {
      try {
        listener.onResult(1, HttpGetData.parseMess(result), (String) null, this.action);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      if ((result != null) && (result.length() > 0))
        try {
          JSONObject json = new JSONObject(result);
          String mess = json.getString("mess");
          int code = json.getInt("code");
          // Only code 200 counts as success, and mess is used only for the failure toast and the
          // listener message.
          if (code == 200) {
            String datt = json.getString("data");
            PrefsHelper.getInstance(this.context).putEncryptedString("data",
              "http://server.example" + datt);
            // The "data" field holds a server-relative path, so each use below prefixes it with
            // the server host.
            AppState.currentStaff.imgurl1 = (datt.toString());
            // A sex1 of "2" selects default2 as the placeholder image, and any other value,
            // including a null sex1, uses default1.
            if ((AppState.currentStaff != null)
              && (AppState.currentStaff.sex1 != null)
              && (AppState.currentStaff.sex1.equals("2")))
              AppUtils.loadImage(this.context, "http://server.example"
                + AppState.currentStaff.imgurl1, this.view,
                R.drawable.default2);
            else
              AppUtils.loadImage(this.context, "http://server.example"
                + AppState.currentStaff.imgurl1, this.view,
                R.drawable.default1);
            PrefsHelper
              .getInstance(this.context)
              .putEncryptedString("data",
                "http://server.example" + AppState.currentStaff.imgurl1);
            Logger.showToast("修改头像成功！", this.context);
            // On success and on a code failure, the fourth argument carries the image address
            // rather than the action name.
            listener.onResult(5, HttpGetData.parseMess(result), code + "",
              "http://server.example" + AppState.currentStaff.imgurl1);
          } else {
            Logger.showToast(mess, this.context);
            listener.onResult(1, HttpGetData.parseMess(result), code + "",
              "http://server.example" + AppState.currentStaff.imgurl1);
          }
        } catch (JSONException e) {
          try {
            listener.onResult(2, HttpGetData.parseMess(result), (String) null, this.action);
          } catch (JSONException e1) {
            e1.printStackTrace();
            // If the body can't even yield mess, the listener still gets code 2, with a null
            // message.
            listener.onResult(2, null, (String) null, this.action);
          }
          e.printStackTrace();
        }
      else
        try {
          listener.onResult(4, HttpGetData.parseMess(result), (String) null, this.action);
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }
  }
}
