/*
 * Positive-button handler that passes ViewDialog's contentView to onConfirm, so the subclass can
 * read what the user entered.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ViewConfirmListener implements DialogInterface.OnClickListener {
	final ViewDialog dialog;
	
	ViewConfirmListener(ViewDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.onConfirm(this.dialog.contentView);
	}

}
