/*
 * Click handler that hands a settings tap to SettingActivity to open its introduce dialog.
 */
package mirelio.activity;

import android.view.View;

class SettingClearListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClearListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	// The click's only effect is activity.showIntroduceDialog().
    	activity.showIntroduceDialog();
    }

}
