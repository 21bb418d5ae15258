/*
 * Flips the stored "isChoose" preference behind the ifShowImage checkbox. While it is false, the
 * box is unchecked and the confirm dialog of type 0 is shown. While it is true, the flag is
 * cleared and a toast notes that enabling it shows images on 2G/3G.
 */
package mirelio.activity;

import android.view.View;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import mirelio.home.R;

class SettingImageToggleListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingImageToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Boolean.valueOf(PrefsHelper.getInstance(
                activity).getBoolean("isChoose", false))) {
            activity.viewFinder.id(R.id.ifShowImage).getCheckBox()
                    .setChecked(false);
            activity.showConfirmDialog(0);
        } else {
            Logger.showToast("打开功能后,2G/3G下显示图片!", activity);
            PrefsHelper.getInstance(
                    activity).putBoolean("isChoose", false);
        }
    }

}
