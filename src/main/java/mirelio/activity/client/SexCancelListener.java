/*
 * Closes AddClientComplieActivity's sex dialog without changing the sex value or its label.
 */
package mirelio.activity.client;

import android.view.View;

class SexCancelListener implements View.OnClickListener {
    final AddClientComplieActivity activity;

    SexCancelListener(final AddClientComplieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.sexDialog.dismiss();
    }
}
