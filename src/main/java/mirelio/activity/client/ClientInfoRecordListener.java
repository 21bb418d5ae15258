package mirelio.activity.client;

import android.content.Intent;
import android.view.View;

import cn.renmeto.app.ActivityNavigator;

/**
 * Returns to the client info screen with the same three extras.
 */
class ClientInfoRecordListener implements View.OnClickListener {
    final AddClientRecordActivity activity;

    ClientInfoRecordListener(AddClientRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getContext(), ClientInfoActivity.class);
        intent.putExtra("wSelect", activity.wSelect);
        intent.putExtra("OperationUser", activity.operationUser);
        intent.putExtra("BeOperationUser", activity.beOperationUser);
        ActivityNavigator.startIntent(intent, activity.getContext());
        // Finishing keeps this screen out of the back stack.
        activity.finish();
    }
}
