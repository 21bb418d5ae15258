/*
 * Closes ClientInfoFragment's dialog without running any of DialogActionListener's actions.
 */
package mirelio.activity.client;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ClientInfoFragment fragment;

    DialogDismissListener(final ClientInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.dialog.dismiss();
    }
}
