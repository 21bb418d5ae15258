/*
 * Negative-button handler for ListDialog; the shadowing onClick parameter is the shown dialog, and
 * that is what it dismisses.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ListCancelListener implements DialogInterface.OnClickListener {
	final ListDialog dialog;

	ListCancelListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
