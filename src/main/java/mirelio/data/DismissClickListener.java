package mirelio.data;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	private final DownloadTask task;

	DismissClickListener(DownloadTask paramDownloadTask) {
		task = paramDownloadTask;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
