/*
 * Forwards a click to the activity's shareService, opening the share panel with the activity's
 * shareListener as the result callback.
 */
package mirelio.activity;

import android.view.View;

class HousesDepictActionListener implements View.OnClickListener {

    final HousesDepictActivity activity;

    HousesDepictActionListener(HousesDepictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.shareService.openShare(activity, activity.shareListener);
    }

}
