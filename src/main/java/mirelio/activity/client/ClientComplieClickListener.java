/*
 * Dispatches clicks from the name, phone, remark, intention and state dialogs of
 * AddClientComplieActivity by view id. Each case writes the entered text into the activity's
 * fields and labels, or dismisses the dialog that owns the button. Ids not listed fall through and
 * do nothing.
 */
package mirelio.activity.client;

import android.view.View;

import cn.renmeto.util.Logger;
import mirelio.home.R;

class ClientComplieClickListener implements View.OnClickListener {
    final AddClientComplieActivity activity;

    ClientComplieClickListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.exitgrade:// 意向度关闭
                activity.gradeDialog.dismiss();
                break;
            case R.id.ibtnvdelete://清除名字
                activity.hideClearButton();
                activity.nameEdit.setText("");
                break;
            case R.id.btnsubmit://提交名字
                // Emptiness is tested on the trimmed text; the stored name is trimmed.
                if (activity.nameEdit.getText().toString() == null || activity.nameEdit.getText().toString().trim().equals("")) {
                    // An all-blank name shows the "name entered incorrectly" toast and leaves the
                    // dialog open so the user can correct it.
                    Logger.showToast("名称填写不正确！", activity);
                } else {
                    activity.clientName = activity.nameEdit.getText().toString().trim();
                    activity.finder.id(R.id.tvclientName).text(activity.clientName);
                    activity.nameDialog.dismiss();
                }
                break;
            case R.id.exitname://名字关闭
                activity.nameDialog.dismiss();
                break;
            case R.id.submitPhone:// 提交电话号
                // The idle flag gates submission. While it is false, a tap only shows a
                // please-wait toast and the dialog stays up.
                if (activity.idle == true) {
                    activity.phone = activity.phoneEdit.getText().toString().trim();
                    if (activity.phone == null || activity.phone.equals("")) {
                        Logger.showToast("联系电话不能为空！", activity);
                    } else {
                        // phoneChecked is set before verifyPhone is called. The dialog closes
                        // right away, without waiting for the verification result.
                        activity.phoneChecked = true;
                        activity.verifyPhone(activity.phone);
                        activity.phoneDialog.dismiss();
                    }
                } else {
                    Logger.showToast("正在执行,请稍等...", activity);
                }
                break;
            case R.id.exitDialog:// 关闭电话号
                activity.phoneDialog.dismiss();
                // Closing the phone dialog sets idle back to true, so the next submit is accepted.
                activity.idle = true;
                break;
            case R.id.submitRemark:// 提交备注
                // Unlike the name, an empty remark is accepted and simply clears the remark label.
                activity.remark = activity.remarkInput.getText().toString().trim();
                activity.finder.id(R.id.tvclientRemark).text(activity.remark);
                activity.remarkDialog.dismiss();
                break;
            case R.id.exitRemark:// 关闭备注
                activity.remarkDialog.dismiss();
                break;
            case R.id.exitstate://状态的关闭
                activity.stateDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
