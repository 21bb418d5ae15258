/*
 * Passes the click index (which) to onItemSelected; for a setItems list this is the tapped item's
 * position.
 */
package mirelio.dialog;

import android.content.DialogInterface;

class ListItemListener implements DialogInterface.OnClickListener {

	final ListDialog dialog;

	ListItemListener(ListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.onItemSelected(which);
	}

}
