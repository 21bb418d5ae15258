/*
 * Runs the in-app update. checkUpdate compares the installed version name with
 * versionInfo.versionNumber, reports the result to the caller's Handler and, for a different
 * version, shows a dialog whose buttons run UpdateClickListener or CancelClickListener. The
 * download runs on its own thread through DownloadTask, which reads and writes this object's
 * package-private fields and calls updateNotification. Completion or failure is posted to
 * finishHandler, which installs the APK on success. checkUpdate must run before any button click,
 * because the listeners send to the handler it stores.
 */
package mirelio.data;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import app.ui.adapter.ExtrasAdapter;
import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.model.AppInformation;

public class UpdateManager {

	Context context;
	Notification notification;
	/**
	 * Caller's Handler, set by checkUpdate. It receives 12 or 10 from the check, and 9 or 11 from
	 * the dialog buttons.
	 */
	Handler handler;
	String TAG = "UpdateManager";
	NotificationManager notificationManager = null;
	/**
	 * One ID for every notify call, so each progress update replaces the previous one.
	 */
	public final int NOTIFICATION_ID = 0x558;
	AppInformation versionInfo;
	/**
	 * Set on the UI thread by LaterClickListener and FinishHandler, and polled by DownloadTask
	 * after each chunk.
	 */
	boolean cancelled = false;
	TextView progressText;
	AlertDialog.Builder progressBuilder;
	AlertDialog.Builder confirmBuilder;
	/** 显示当前下载进度 */
	private ProgressBar progressBar;
	Button updateButton, laterButton;
	Dialog dialog;
	/** 下载百分比 */
	int percent = 0;
	TextView titleText;
	TextView versionText;
	TextView sizeText;
	ListView listView;
	/**
	 * Written by DownloadTask; totalBytes comes from the connection's reported content length.
	 */
	double downloadedBytes = 0D;
	double totalBytes = 0D;

	/**
	 * Must be created on a thread with a Looper, because the finishHandler field initializer
	 * builds a Handler bound to the current thread.
	 */
	public UpdateManager(Context context, AppInformation versionInfo) {
		this.versionInfo = versionInfo;
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * 检查更新
	 * 
	 * @param handler
	 *            接收检查结果的Handler
	 */
	public void checkUpdate(Handler handler) {
		// Passes versionNumber, not versionName, as the server version to compare against.
		String state = AppUtils.compareVersion(context, versionInfo.versionNumber);
		this.handler = handler;
		if (state.equals("1")) {
			// Deletes any file left at the download path so a new download starts with a fresh
			// file.
			String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File newDir = new File(dirPath + "/" + "updateApkFile" + "/" + versionInfo.versionName);
			if (newDir.exists()) {
				newDir.delete();
			}
			handler.sendEmptyMessage(12);
			Logger.debug(TAG, "新版本!");
			showUpdateDialog();
		} else {// 没有新版本
			// States 2, 3 and 4 all land here, so an empty local name or a failed lookup is
			// reported the same way as being up to date.
			handler.sendEmptyMessage(10);
			Logger.debug(TAG, "没有新版本!");
		}
	}

	/**
	 * 更新对话框
	 */
	private void showUpdateDialog() {
		try {
			// Closes a dialog left from an earlier call, ignoring any error from that.
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {

		}
		dialog = new Dialog(context, R.style.CustomDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		Window win = dialog.getWindow();
		win.setContentView(R.layout.activity_updateversion);
		titleText = (TextView) win.findViewById(R.id.update_txt_1);
		sizeText = (TextView) win.findViewById(R.id.update_txt_5);
		versionText = (TextView) win.findViewById(R.id.update_txt_4);
		updateButton = (Button) win.findViewById(R.id.update_btt_2);
		laterButton = (Button) win.findViewById(R.id.update_btt_3);
		listView = (ListView) win.findViewById(R.id.lvlater);
		titleText.setText(context.getString(R.string.app_name));
		sizeText.setText("版本大小: " + versionInfo.size);
		versionText.setText("版本号:" + versionInfo.versionNumber);
		// toList never returns null, so the adapter is always set, with an empty list when there
		// are no extras.
		List<Object> lis = AppUtils.toList(versionInfo.getExtras());
		if (lis != null) {
			Logger.debug(TAG, " " + lis.toString());
			Logger.debug(TAG, " " + lis.size());
			ExtrasAdapter listAdapter = new ExtrasAdapter(lis, context);
			listView.setAdapter(listAdapter);
		}
		// The update_btt_2 button gets the cancel handler (message 11) and update_btt_3 gets the
		// download handler (message 9).
		updateButton.setOnClickListener(new CancelClickListener(this));
		laterButton.setOnClickListener(new UpdateClickListener(this));
		dialog.show();
	}

	/**
	 * 显示进度对话框
	 */
	private void showProgressDialog() {
		// Builds a progress dialog whose cancel button stops the download; setCancelable(false)
		// keeps back presses and outside touches from closing it.
		progressBuilder = new AlertDialog.Builder(context);
		progressBuilder.setTitle(new StringBuilder(String.valueOf(versionInfo.versionName)).append("更新中").toString());
		View layout = LayoutInflater.from(context).inflate(R.layout.progressbar_update, null);
		progressBar = (ProgressBar) layout.findViewById(R.id.pb_update_progress);
		progressText = (TextView) layout.findViewById(R.id.pb_update_txt);
		progressBuilder.setView(layout);
		progressBuilder.setNegativeButton("取消", new LaterClickListener(this));
		progressBuilder.setCancelable(false);
		progressBuilder.setOnKeyListener(keyListener);
		progressBuilder.create().setOnKeyListener(keyListener);
		progressBuilder.create().show();

	}

	/**
	 * Field initializers run in declaration order before the constructor body, so keyListener,
	 * downloadTask and finishHandler exist before any method runs.
	 */
	DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

	/**
	 * Each call starts a new thread over the same DownloadTask, so overlapping runs would share
	 * the progress fields and the output file.
	 */
	final void startDownload() {
		new Thread(downloadTask).start();
	}

	private Runnable downloadTask = new DownloadTask(this);

	final void installApk() {
		Logger.info(TAG, "aa安装APP中！");
		// Same path DownloadTask writes to; if the file is missing, this only logs.
		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File newDir = new File(dirPath + "/" + "updateApkFile" + "/" + versionInfo.versionName);
		if (newDir == null || !newDir.exists()) {
			Logger.info(TAG, "文件不存在！");
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(newDir.getAbsolutePath())),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			// Ends this process right after the installer activity is requested.
			System.exit(0);
		}

	}

	Handler finishHandler = new FinishHandler(this);
	PendingIntent contentPendingIntent = null;

	/**
	 * 通知更新下载状态
	 * 
	 * @param tickerText
	 * @param percent
	 * @param contentText
	 */
	@SuppressWarnings({ "static-access", "deprecation" })
	public void updateNotification(String tickerText, int percent, String contentText) {

		// Built once, on the first call. Later calls only update its progress bar (max 100) and
		// text and, on completion, its tap intent.
		if (notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.ico;
			notification.tickerText = tickerText;
			notification.defaults = 0;
			notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后清除通知栏消息
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.progressbar_update);
			rv.setProgressBar(R.id.pb_update_progress, 100, 0, false);
			rv.setTextViewText(R.id.pb_update_txt, "");
			notification.contentView = rv;
			// Until completion, tapping the notification relaunches the context's class as a
			// launcher activity.
			Intent intent = new Intent(context, context.getClass());
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			contentPendingIntent = PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentPendingIntent;
		}

		// 修改进度条
		notification.contentView.setProgressBar(R.id.pb_update_progress, 100, percent, false);
		// "ss" is the completion marker sent by DownloadTask. Any other text is shown as the
		// progress label, for example "45%".
		if (!contentText.equals("ss")) {
			notification.contentView.setTextViewText(R.id.pb_update_txt,
					new StringBuilder(context.getString(R.string.app_name)).append("下载").append(contentText)
							.toString());
		} else {
			notification.contentView.setTextViewText(R.id.pb_update_txt,
					new StringBuilder(context.getString(R.string.app_name)).append("点击安装").toString());
				    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				    File newDir = new File(dirPath + "/" + "updateApkFile" + "/" + versionInfo.versionName);
					// If the APK is missing, the tap intent is cleared and the method returns
					// before notify, so the shown notification keeps its last progress state.
					if (newDir == null || !newDir.exists()) {
						Logger.info(TAG, "文件不存在！");
				    	notification.contentIntent =null;
				    	return;
					}else{
	
					   Intent intent = new Intent();
					   intent.setAction(Intent.ACTION_VIEW);
					   intent.setDataAndType(Uri.fromFile(new File(newDir.getAbsolutePath())),"application/vnd.android.package-archive");
				       // From now on, tapping opens the downloaded APK through a package-archive
				       // view intent.
				       contentPendingIntent = PendingIntent.getActivity(context, 0,	intent, 0);
				       notification.contentIntent =contentPendingIntent;
					}
		}

		if (notificationManager != null) {
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	public void cancelNotification() {
		if (notificationManager != null) {
			// cancelAll removes every notification this app has posted, not only NOTIFICATION_ID.
			notificationManager.cancelAll();
		}

	}
}
