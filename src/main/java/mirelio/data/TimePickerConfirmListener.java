/*
 * Confirm handler for the dialog from AppUtils.showTimePicker. It reads the picked time from the
 * static AppUtils.datePicker and works out a day limit: 7 by default, or the apptime config value.
 * It writes the time into the TextView only if both checks below pass; otherwise it clears the
 * TextView and shows a toast.
 */
package mirelio.data;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.model.GetConfigInfo;

class TimePickerConfirmListener implements DialogInterface.OnClickListener {
	private final TextView textView;
	private final Context context;

	TimePickerConfirmListener(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Reads the static picker at click time, so it must still hold the picker shown in this
		// dialog.
		String time = AppUtils.datePicker.getDateTime();
		int days = 7;// 7天以后
		// AppState.getNewsList must not return null. Only the first apptime entry counts: an empty
		// or "0" value keeps 7 days, and a non-numeric value makes Integer.valueOf throw.
		List<GetConfigInfo> getConfigInfos = AppState.getNewsList();
		for (int i = 0; i < getConfigInfos.size(); i++) {
			GetConfigInfo getConfigInfo = getConfigInfos.get(i);
			if (!StringUtil.isEmpty(getConfigInfo.getName()) && getConfigInfo.getName().equals("apptime")) {

				if (!StringUtil.isEmpty(getConfigInfo.getVal()) && !getConfigInfo.getVal().equals("0")) {
					Logger.debug(AppUtils.TAG, "预约时间是:" + getConfigInfo.getVal());
					days = Integer.valueOf(getConfigInfo.getVal());
				} else {
					Logger.debug(AppUtils.TAG, "预约时间是空");
				}
				break;
			}
		}
		String timeMothBefore = JsonUtil.daysFromNow((days));
		Logger.debug(AppUtils.TAG, "MyData:" + time);
		Logger.debug(AppUtils.TAG, "DataAfter:" + timeMothBefore);
		Logger.debug(AppUtils.TAG, "dayu:" + JsonUtil.isDateAfter(time, timeMothBefore));
		// The time is kept only if isAfterNow passes and then either the limit string is empty or
		// isDateAfter passes. The toast names the day limit used.
		if (JsonUtil.isAfterNow(time)) {
			if (!StringUtil.isEmpty(timeMothBefore) && JsonUtil.isDateAfter(time, timeMothBefore)) {
				textView.setText(time);
			} else if (StringUtil.isEmpty(timeMothBefore)) {
				textView.setText(time);
			} else {
				textView.setText("");
				Logger.showToast("预约时间不能大于" + days + "天", context);
			}
		} else {
			textView.setText("");
			Logger.showToast("预约时间必须大于当前时间", context);
		}

	}
}
