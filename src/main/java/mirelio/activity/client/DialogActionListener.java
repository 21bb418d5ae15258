/*
 * Runs one of four actions for a button in ClientInfoFragment's dialog, chosen by the action code
 * fixed at construction. It then dismisses that dialog in every case, including codes outside 1 to
 * 4.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.renmeto.secure.PrefsHelper;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;

class DialogActionListener implements View.OnClickListener {
    final ClientInfoFragment fragment;

    DialogActionListener(final ClientInfoFragment fragment, final int action) {
        this.fragment = fragment;
        this.action = action;
    }

    private final int action;

    @Override
    public void onClick(final View v) {
        if (action == 1) {
            // Clearing enabled after the call means later taps skip completeTransaction until the
            // flag is set back to true.
            if (fragment.enabled) {
                fragment.completeTransaction();
                fragment.enabled = false;
            }
        } else if (action == 2) {
            // 打电话
            final Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + fragment.phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } else if (action == 3) {
            // 查看电话
            // 发送请求
            fragment.recordPending = true;
            // The request logs a record of type 3 whose content says the acting staff member
            // viewed the phone. The session key is read from encrypted preferences, and the
            // fragment receives the result as listener.
            final Map<String, Object> params = new HashMap<>();
            params.put("user_id", fragment.beOperationUser);
            params.put("content", AppState.getStaffNameById(fragment.operationUser)
                    + "查看了用户电话");
            params.put("type", "3"); // 类型，传3
            final PrefsHelper prefsHelper = PrefsHelper.getInstance(fragment.getActivity());
            params.put("sess_id", prefsHelper.getDecryptedString("appkey", ""));
            ProgressDialog.updateLoadingMessage(fragment.getActivity(), "正在获取号码!");
            fragment.httpHelper.requestByAction(params, fragment, "AddClientRecord");
        } else if (action == 4) { // 重新报备
            // Code 4 re-reports with mode 1 and the current time, whereas ReserveConfirmListener
            // uses mode 2 with a picked time.
            fragment.reportAgain(1, JsonUtil.getNow());
        }
        fragment.dialog.dismiss();
    }
}
