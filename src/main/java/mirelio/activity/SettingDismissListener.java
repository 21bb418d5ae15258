package mirelio.activity;

import android.view.View;

class SettingDismissListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes dialog and leaves the stored "isChoose" flag unchanged.
        activity.dialog.dismiss();
    }

}
