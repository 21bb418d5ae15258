/*
 * Handler for download outcomes posted by DownloadTask. Code 0 shows a completion toast, sets
 * cancelled and installs the APK. Code 1 shows a failure toast, and other codes are ignored.
 */
package mirelio.data;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FinishHandler extends Handler {

	private final UpdateManager manager;

	FinishHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(manager.context, "更新完成", Toast.LENGTH_SHORT).show();
			manager.cancelled = true;
			manager.installApk();
			break;
		case 1:
			Toast.makeText(manager.context, "更新失败", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}
}
