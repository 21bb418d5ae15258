/*
 * Dismisses the dialog it is attached to and changes nothing else, leaving ClientInfoFragment's
 * state as it was.
 */
package mirelio.activity.client;

import android.content.DialogInterface;

class ReserveCancelListener implements DialogInterface.OnClickListener {
    final ClientInfoFragment fragment;

    ReserveCancelListener(final ClientInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
