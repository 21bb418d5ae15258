/*
 * Returns from AddClientRecordActivity to ClientInfoActivity, forwarding its wSelect mode and both
 * user ids.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.view.View;

import cn.renmeto.app.ActivityNavigator;

class ClientInfoRecordListener implements View.OnClickListener {
    final AddClientRecordActivity activity;

    ClientInfoRecordListener(AddClientRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getActivity(), ClientInfoActivity.class);
        intent.putExtra("wSelect", activity.wSelect);
        intent.putExtra("OperationUser", activity.OperationUser);
        intent.putExtra("BeOperationUser", activity.BeOperationUser);
        ActivityNavigator.startIntent(intent, activity.getActivity());
        // Finishing the record screen removes it from the back stack. This mirrors
        // SelectClientFragment, which finishes its host when it opens the record screen.
        activity.finish();
    }
}
