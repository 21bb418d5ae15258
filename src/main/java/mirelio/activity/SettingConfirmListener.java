package mirelio.activity;

import android.view.View;

import cn.renmeto.secure.PrefsHelper;
import mirelio.home.R;

class SettingConfirmListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only dialog type 0 stores "isChoose" as true and checks the box; every type dismisses
        // dialog.
        if (activity.dialogType == 0){
            PrefsHelper.getInstance(activity).putBoolean("isChoose", true);
            activity.viewFinder.id(R.id.ifShowImage).getCheckBox()
                    .setChecked(true);
        }
        activity.dialog.dismiss();
    }

}
