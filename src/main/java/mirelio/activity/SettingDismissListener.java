package mirelio.activity;

import android.view.View;

class SettingDismissListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes dialog4 and leaves the stored "isChoose" flag unchanged.
        activity.dialog4.dismiss();
    }

}
