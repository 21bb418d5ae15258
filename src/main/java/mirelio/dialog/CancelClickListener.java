/*
 * Negative-button handler for ConfirmDialog. The onClick parameter shadows the field, so it
 * dismisses the shown dialog, not the builder.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;
	
	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
