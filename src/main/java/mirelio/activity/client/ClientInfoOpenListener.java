/*
 * Opens ClientInfoActivity for the client id captured at construction, passing the acting user and
 * a wSelect mode, then closes the activity's confirm dialog.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.view.View;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.StringUtil;

class ClientInfoOpenListener implements View.OnClickListener {
    final AddClientComplieActivity activity;
    private final String beOperationUser;

    ClientInfoOpenListener(final AddClientComplieActivity activity, final String beOperationUser) {
        this.activity = activity;
        this.beOperationUser = beOperationUser;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, ClientInfoActivity.class);
        intent.putExtra("OperationUser", activity.operationUser);
        // wSelect is "3" when the activity has no user role and "2" otherwise.
        if (StringUtil.isEmpty(activity.userRole)) {
            intent.putExtra("wSelect", "3");
        } else {
            intent.putExtra("wSelect", "2");
        }
        intent.putExtra("BeOperationUser", beOperationUser);
        ActivityNavigator.startIntent(intent, activity.getActivity());
        activity.confirmDialog.dismiss();
    }
}
