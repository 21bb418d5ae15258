/*
 * Closes the activity's todayDialog when the bound view is clicked.
 */
package mirelio.activity.client;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ClientListActivity activity;

    DismissClickListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.todayDialog.dismiss();
    }
}
