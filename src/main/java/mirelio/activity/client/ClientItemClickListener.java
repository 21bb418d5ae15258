/*
 * Handles taps on rows of the client list. The tapped row's CustomerInfo is stored in the
 * activity's currentUser first, so every branch works on that object. In select mode 1 a tap
 * always opens ClientInfoActivity for that customer. In any other mode the activity's touchX and
 * screenWidth decide between flipping the row's selected flag and opening the detail screen.
 */
package mirelio.activity.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.app.ActivityNavigator;
import cn.renmeto.util.Logger;
import mirelio.model.CustomerInfo;

class ClientItemClickListener implements AdapterView.OnItemClickListener {

    final ClientListActivity activity;

    ClientItemClickListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.currentUser = (CustomerInfo) parent.getItemAtPosition(position);
        // Mode 1 never toggles selection, so the tap position is ignored there.
        if (activity.selectMode == 1) {
            Intent intent = new Intent(activity.getActivity(),
                    ClientInfoActivity.class);
            intent.putExtra("OperationUser", activity.operationUser);
            intent.putExtra("BeOperationUser", activity.currentUser.customerId);
            // selectMode is sent as text, so mode 1 travels as "1"; the operation user and the
            // tapped customer's id go with it.
            intent.putExtra("wSelect", activity.selectMode + "");
            ActivityNavigator.startIntent(intent, activity.getActivity());
        } else {
            // Taps near the left edge toggle the selection checkbox
            if (activity.touchX < activity.screenWidth / 7) {
                // With integer division a 1080-pixel-wide screen gives a threshold of 154, so a
                // tap at x=100 lands here. A customer with status "7" only gets a toast, and
                // selected is left as it was.
                if (activity.currentUser.getStatus().equals("7")) {
                    Logger.toast("成交客户不能被转介！", activity);
                    return;
                }
                if (activity.currentUser.selected)
                    activity.currentUser.selected = false;
                else
                    activity.currentUser.selected = true;
                // The adapter is refreshed so the checkbox shows the flipped flag; if no adapter
                // is attached yet, only the flag changes.
                if (activity.clientAdapter != null)
                    activity.clientAdapter.notifyDataSetChanged();
            } else {
                // A tap outside the edge strip opens the same detail screen, with the same extras
                // as mode 1.
                Intent intent = new Intent(activity.getActivity(),
                        ClientInfoActivity.class);
                intent.putExtra("OperationUser", activity.operationUser);
                intent.putExtra("BeOperationUser",
                        activity.currentUser.customerId);
                intent.putExtra("wSelect", activity.selectMode + "");
                ActivityNavigator.startIntent(intent, activity.getActivity());
            }
        }
    }

}
