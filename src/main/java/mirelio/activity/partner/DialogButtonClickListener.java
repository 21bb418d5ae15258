/*
 * Handles the two buttons of the add-partner dialog. Submit checks the inputs, fills the
 * activity's shared addParams and pendingInfo, blocks further submits through canSubmit and sends
 * the add request. Exit only closes the dialog. The activity's string-result onResult later
 * re-enables submission and appends pendingInfo to the list.
 */
package mirelio.activity.partner;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.Partner;

class DialogButtonClickListener implements
        android.view.View.OnClickListener {
    final PartnerAvtivity activity;

    DialogButtonClickListener(PartnerAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // canSubmit stays false from the moment a request is sent until its reply arrives,
                // so a second tap shows a wait message instead of sending the request twice.
                if (activity.canSubmit) {
                    Logger.showToast("添加通讯录！", activity);
                    String name = activity.nameInput.getText().toString().trim();
                    String phone = activity.phoneInput.getText().toString()
                            .trim();
                    String remark = activity.remarkInput.getText().toString()
                            .trim();
                    // Name and phone must be non-empty after trimming, while remark may be empty.
                    // When this check fails, the dialog stays open and canSubmit stays true.
                    if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)) {
                        Logger.showToast("必须添加电话和名字", activity);
                        return;
                    }
                    activity.addParams.put("sess_id", activity.sessionId);
                    activity.addParams.put("phone", phone);
                    activity.addParams.put("user_name", name);
                    activity.addParams.put("remark", remark);
                    // Built here so that the reply handler can add it to the list without fetching
                    // the list again. The first argument is an empty string.
                    activity.pendingInfo = new Partner("", phone, name,
                            AppState.currentStaff.getName(), remark);
                    activity.canSubmit = false;
                    activity.request.requestByAction(activity.addParams,
                            activity, "PartnerAvtivity");
                    activity.dialog.dismiss();
                } else {
                    Logger.showToast("正在执行请稍等", activity);
                }
                break;
            case R.id.exitchannel:
                activity.dialog.dismiss();
                break;
        }
    }
}
