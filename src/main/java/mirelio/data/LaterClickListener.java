package mirelio.data;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager manager;

	LaterClickListener(UpdateManager paramUpdateManager) {
		manager = paramUpdateManager;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		manager.cancelled = true;
	}
}
