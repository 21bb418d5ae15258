/*
 * Positive-button handler that calls onConfirm on the stored ListDialog rather than on the clicked
 * DialogInterface.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ListConfirmListener implements DialogInterface.OnClickListener {
	final ListDialog dialog;

	ListConfirmListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.onConfirm();
	}
}
