/*
 * Sends the checked customers back to the caller. The ids and names of every selected row are each
 * joined with commas and put into the result intent as Clientid and clientInfoName. The activity
 * then finishes with RESULT_OK.
 */
package mirelio.activity.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import mirelio.activity.ReferralActivity;
import mirelio.model.CustomerInfo;

class ReturnResultListener implements View.OnClickListener {

    final ClientListActivity activity;

    ReturnResultListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        String ClientId = null, ClientName = null;
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        List<Object> list = activity.clientAdapter.getItems();
        if (list != null) {
            // The adapter's items are cast to CustomerInfo through a wildcard list; an item of any
            // other type would raise ClassCastException inside the loop.
            for (CustomerInfo customerInfo : (List<CustomerInfo>) (List<?>) list) {
                if (customerInfo.selected) {
                    sb = sb.append(customerInfo.customerId).append(",");
                    sb1 = sb1.append(customerInfo.name).append(",");
                }
            }
            ClientId = sb.toString();
            ClientName = sb1.toString();
            // Every append adds a trailing comma, which is cut off here, so ids 12 and 15 give
            // "12,15," and then "12,15". The two buffers grow together, so whenever one is
            // non-empty the other is too.
            if (ClientId != null && ClientId.length() > 0 || ClientName != null
                    && ClientName.length() > 0) {
                ClientId = ClientId.substring(0, ClientId.length() - 1);
                ClientName = ClientName.substring(0, ClientName.length() - 1);
            } else {
                ClientId = "";
                ClientName = "";
            }
        }

        // If the adapter's list is null, both extras are sent as null.
        Intent intent = new Intent(activity, ReferralActivity.class);
        intent.putExtra("Clientid", ClientId);
        intent.putExtra("clientInfoName", ClientName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
