/*
 * Empties the dialog's start and end dates, both in the activity's fields and in the shown text.
 * Nothing is reloaded until a new range is confirmed.
 */
package mirelio.activity.itemrecord;

import android.view.View;

import mirelio.home.R;

class ScreenClearListener implements View.OnClickListener {
    final ItemRecordActivity activity;

    ScreenClearListener(ItemRecordActivity activity,
                        com.androidquery.AQuery finder) {
        this.activity = activity;
        this.finder = finder;
    }

    private final com.androidquery.AQuery finder;

    @Override
    public void onClick(View view) {
        activity.startDate = "";
        activity.endDate = "";
        finder.id(R.id.tvStartTime).text("");
        finder.id(R.id.tvStopTime).text("");
    }
}
