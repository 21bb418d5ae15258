/*
 * Closes the dialog it is attached to; DownloadTask uses it for its no-storage alert.
 */
package mirelio.data;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	private final DownloadTask task;

	DismissClickListener(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
