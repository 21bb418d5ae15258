/*
 * Positive-button handler; this.dialog selects the stored ConfirmDialog over the shadowing
 * parameter and calls its onConfirm.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;
	
	ConfirmClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.onConfirm();
	}

}
