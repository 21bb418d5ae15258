/*
 * Opens the system dialer with the tapped partner's phone number, skipping the first row and any
 * partner with a null or empty phone.
 */
package mirelio.activity.partner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import mirelio.model.Partner;

class PartnerItemClickListener implements AdapterView.OnItemClickListener {

    final PartnerAvtivity activity;

    PartnerItemClickListener(PartnerAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row positions are one ahead of adapter items: position 0 is ignored, and position 3
        // reads item 2.
        if (position != 0) {
            Partner info = (Partner) activity.adapter.getItem(position - 1);
            if (info.getPhone() != null && !info.getPhone().equals("")) {
                Uri uri = Uri.parse("tel:" + info.getPhone());
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                // ACTION_DIAL fills the number into the dialer but does not place the call.
                // NEW_TASK is set on the intent before starting it.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
            }
        }

    }

}
