/*
 * Cancel button of the progress dialog. It closes the dialog and sets cancelled, which ends
 * DownloadTask's read loop after its current pass.
 */
package mirelio.data;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager manager;

	LaterClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.cancelled = true;
	}
}
