/*
 * Closes AddClientComplieActivity's confirm dialog and nothing else; ClientInfoOpenListener is the
 * listener that moves on to the client screen.
 */
package mirelio.activity.client;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final AddClientComplieActivity activity;

    ConfirmDismissListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.confirmDialog.dismiss();
    }
}
