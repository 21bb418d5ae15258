package mirelio.timeview;

import android.view.View;
import android.widget.DatePicker;

import mirelio.home.R;

/**
 * 日期时间选择（custom_timepicker 中的日期与时间控件）
 */
public class TimePicker {

	public int screenHeight;
	private DatePicker datePicker;
	private android.widget.TimePicker timePicker;

	public TimePicker(View view, boolean hasTime) {
		datePicker = (DatePicker) view.findViewById(R.id.picker_date);
		timePicker = (android.widget.TimePicker) view.findViewById(R.id.picker_time);
		timePicker.setIs24HourView(true);
		if (!hasTime) {
			timePicker.setVisibility(View.GONE);
		}
	}

	/** month 从 0 开始，同 Calendar.MONTH */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		datePicker.updateDate(year, month, day);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	/** 选中的时间 yyyy-MM-dd HH:mm */
	public String getDateTime() {
		return String.format("%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
	}
}
