/*
 * Runnable started on a new thread by UpdateManager.startDownload. It streams versionInfo.url into
 * a file named after versionName in updateApkFile on external storage, and writes progress into
 * the manager's downloadedBytes, totalBytes and percent. It refreshes the notification about every
 * 1.5 seconds at most. At end of stream it shows the install notification and posts 0 to
 * finishHandler, and on an I/O error it clears notifications and posts 1. The loop also stops once
 * the manager's cancelled flag is set; then no message is posted and the partial file stays.
 */
package mirelio.data;

import android.app.AlertDialog;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cn.renmeto.util.Logger;
import mirelio.home.R;

class DownloadTask implements Runnable {

	private final UpdateManager manager;

	DownloadTask(UpdateManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings("unused")
	@Override
	public void run() {
		// start marks the last notification refresh and is what the 1.5-second throttle compares
		// against.
		long start = System.currentTimeMillis();
		long end = System.currentTimeMillis();
		// 判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			// Declared outside the try so the finally block can close whichever of them was
			// opened.
			HttpURLConnection conn = null;
			InputStream inS = null;
			FileOutputStream fileOutputStream = null;
			try {
				Logger.debug(manager.TAG, "下载地址:" + manager.versionInfo.url);
				// 根据URL地址创建URL
				URL url = new URL(manager.versionInfo.url);
				// 打开链接
				conn = (HttpURLConnection) url.openConnection();
				// 发送
				conn.connect();
				// 获取内容总长度
				manager.totalBytes = conn.getContentLength();
				Logger.info(manager.TAG, "下载文件长度是:" + manager.totalBytes);
				// 输入流
				inS = conn.getInputStream();
				// 相对于SD卡的路径
				String dirName = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file = new File(dirName + "/" + "updateApkFile" + "/");
				if (!file.exists()) {
					file.mkdir();
				}
				// Same path that UpdateManager.checkUpdate deletes and installApk opens, so the
				// three must stay in step.
				String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
						+ "updateApkFile" + "/" + manager.versionInfo.versionName;
				File file1 = new File(filePath);
				fileOutputStream = new FileOutputStream(file1);
				// Reset before the loop so a repeated run counts from zero.
				manager.downloadedBytes = 0D;
				byte[] buff = new byte[1024];
				do {
					int mark = inS.read(buff);
					// read returns -1 at end of stream, and Math.max keeps that from lowering the
					// count.
					manager.downloadedBytes += Math.max(mark, 0);
					Logger.info(manager.TAG, "aa:进度" + manager.downloadedBytes);
					// Example: 512000 of 1024000 bytes gives 50.
					manager.percent = (int) ((float) manager.downloadedBytes / manager.totalBytes * 100.0);
					end = System.currentTimeMillis();
					// With a 1024-byte buffer, read returns at least 1 until the stream ends. The
					// "ss" text switches updateNotification to its install state.
					if (mark <= 0) {
						manager.updateNotification("正在更新" + manager.context.getResources().getString(R.string.app_name)
								+ "...", 100, "ss");
						manager.finishHandler.sendEmptyMessage(0);
						break;
					}
					if ((end - start) > 1500) {
						manager.updateNotification("正在更新"
								+ manager.context.getResources().getString(R.string.app_name) + "...", manager.percent,
								new StringBuilder(String.valueOf(manager.percent)).append("%").toString());
						end = System.currentTimeMillis();
						start = System.currentTimeMillis();
					}
					// Only reached with mark of at least 1, because the end case breaks first.
					fileOutputStream.write(buff, 0, mark);
				} while (!manager.cancelled);

			} catch (MalformedURLException e) {
				// A malformed URL is only logged: there is no notification change and no finish
				// message.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				manager.cancelNotification();
				manager.finishHandler.sendEmptyMessage(1);
			} finally {
				closeQuietly(fileOutputStream);
				closeQuietly(inS);
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
			builder.setTitle("提示");
			builder.setMessage("当前设备无SD卡，数据无法下载");
			builder.setPositiveButton("确定", new DismissClickListener(this));
			builder.show();
		}
	}

	/**
	 * Lets the finally block close each stream separately, so one failed close does not skip the
	 * other.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
