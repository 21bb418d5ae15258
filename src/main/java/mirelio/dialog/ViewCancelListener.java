/*
 * Negative-button handler for ViewDialog; the shadowing onClick parameter is the shown dialog, and
 * that is what it dismisses.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ViewCancelListener implements DialogInterface.OnClickListener {
	final ViewDialog dialog;
	
	ViewCancelListener(ViewDialog dialog) {
		this.dialog = dialog;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
