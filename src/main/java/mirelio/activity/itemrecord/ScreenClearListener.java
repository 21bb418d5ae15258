package mirelio.activity.itemrecord;

import android.view.View;

import mirelio.home.R;

class ScreenClearListener implements View.OnClickListener {
    final ItemRecordActivity activity;

    ScreenClearListener(ItemRecordActivity activity,
                        com.a.a_2 finder) {
        this.activity = activity;
        this.finder = finder;
    }

    private final com.a.a_2 finder;

    @Override
    public void onClick(View view) {
        // Clears only the pending dates. The active startTime and endTime stay until a new range
        // is confirmed.
        activity.startDate = "";
        activity.endDate = "";
        finder.c(R.id.tvStartTime).a("");
        finder.c(R.id.tvStopTime).a("");
    }
}
