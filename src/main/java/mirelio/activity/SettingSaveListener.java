/*
 * Saves the introduction typed in shareEdit. Trimmed text replaces introduce, and empty text
 * becomes a single space. updateIntroduce runs before shareDialog closes.
 */
package mirelio.activity;

import android.view.View;

import cn.renmeto.util.StringUtil;

class SettingSaveListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingSaveListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String edit = activity.shareEdit.getText().toString().trim();
        if (StringUtil.isEmpty(edit)) {
            activity.introduce = " ";
        } else {
            activity.introduce = edit;
        }
        activity.updateIntroduce();
        activity.shareDialog.dismiss();

    }

}
