/*
 * Keeps a single app-wide loading dialog in static fields. showLoadingMessage replaces any current
 * dialog with a new one that shows the message. updateLoadingMessage edits the text in place while
 * a dialog is open, and otherwise opens one. dismissLoading closes the dialog.
 */
package mirelio.data;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.renmeto.util.Logger;
import mirelio.home.R;

public class ProgressDialog{
	public static String TAG ="Progreess";
	public static Dialog dialog;
	static TextView contentView;
	// 加载转圈圈等待

	public static void dismissLoading() {
		Logger.debug(TAG, "Progreess关闭" );
		try {
			dialog.dismiss();
		} catch (Exception e) {
 
		}
		// Clearing the text view makes the next updateLoadingMessage open a new dialog instead of
		// writing to the closed one.
		contentView = null;
	}

 
	public static void showLoading(Context context,String content) {
 
	 showLoadingMessage(context, content);
	}
	
	public static void showLoadingMessage(Context context,
			CharSequence message) {
		Logger.debug(TAG, "Progreess启动  "
				+ message);
		try {
			// On the first call dialog is null, and the exception is swallowed.
			dialog.dismiss();
			 
			contentView = null;
 		} catch (Exception e) {
			 
		}
		dialog = new Dialog(context, R.style.CustomDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		
		// The dialog is shown before its content is set, so findViewById works on the now-inflated
		// window.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_loading);
		contentView = (TextView) window.findViewById(R.id.dialogcontent);
		contentView.setText(message);

	}
	
	public static void updateLoadingMessage(Context context,
			CharSequence message) {
		if (contentView != null) {
			Logger.debug(TAG, "dialogcontent非空 ");
			contentView.setText(message);
		} else {
			Logger.debug(TAG, "dialogcontent空 ");
			showLoadingMessage(context, message);
		
		}
	}
}
