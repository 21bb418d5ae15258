/*
 * Click handler that starts the update. It shows a toast, sends message 9 to the checkUpdate
 * handler, starts a download thread, then closes the update dialog.
 */
package mirelio.data;

import android.view.View;
import android.widget.Toast;

import cn.renmeto.util.Logger;

class UpdateClickListener implements View.OnClickListener {
	private final UpdateManager manager;
	UpdateClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(manager.TAG, "点击更新");
		Toast.makeText(manager.context, "已经开始下载新版本", Toast.LENGTH_SHORT).show();
		manager.handler.sendEmptyMessage(9);
		manager.startDownload();
		manager.dialog.dismiss();
    }
}
