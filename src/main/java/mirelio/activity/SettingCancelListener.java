/*
 * Dismisses the activity's shareDialog when clicked, with no other effect.
 */
package mirelio.activity;

import android.view.View;

class SettingCancelListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
