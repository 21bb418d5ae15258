/*
 * Turns update-check messages into state and text on the owning AboutActivity: it sets
 * canCheckUpdate and isLatestVersion and rewrites the isversion label, with a toast for codes 10
 * and 12.
 */
package mirelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renmeto.util.Logger;
import mirelio.home.R;

class AboutHandler extends Handler {
	final AboutActivity aboutActivity;
	AboutHandler(AboutActivity who) {
		this.aboutActivity = who;
	}
	public void handleMessage(Message msg) {
		// Only what values 9, 10 and 12 act; 9 clears canCheckUpdate and 10 or 12 set it back to
		// true, so a 9 with no later 10 or 12 leaves it false.
		switch (msg.what) {
		case 9://正在更新
				//设置和当前任务可以进行
				aboutActivity.canCheckUpdate=false;
				Logger.debug("LogHelper", "软件更新中！");
				aboutActivity.viewHolder.id(R.id.isversion).text("软件更新中");
			break;
		case 10://不更新
			//设置和当前任务可以进行
			aboutActivity.canCheckUpdate=true;
			Logger.debug("LogHelper", "软件是最新版本！");
			Toast.makeText(aboutActivity, "当前是最新版本", Toast.LENGTH_SHORT).show();
			//坚持版本否
			aboutActivity.isLatestVersion=true;
			aboutActivity.viewHolder.id(R.id.isversion).text("当前是最新版本");
			break;
		case 12://有新版本
			//设置和当前任务可以进行
			aboutActivity.canCheckUpdate=true;
			Logger.debug("LogHelper", "有新版本更新");
			Toast.makeText(aboutActivity, "有新版本更新", Toast.LENGTH_SHORT).show();
			aboutActivity.isLatestVersion=false;
			aboutActivity.viewHolder.id(R.id.isversion).text("有新版本请更新");
			break;
		default:
			
		}
	}
}
