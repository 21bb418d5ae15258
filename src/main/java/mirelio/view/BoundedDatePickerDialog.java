/*
 * A date picker dialog that stores a limit date; on every date change a DateBoundsListener pulls
 * the picker back inside that limit. Mode 0 makes the limit today's date and treats it as a
 * maximum, while any other mode makes the constructor's date the limit and treats it as a minimum.
 * isSameAsLimit reports whether the picker currently shows exactly the limit.
 */
package mirelio.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class BoundedDatePickerDialog extends DatePickerDialog {
	
	/**
	 * mode keeps its default 0 unless initLimits receives a nonzero mode; DateBoundsListener reads
	 * all four fields.
	 */
	int maxYear, maxMonth, maxDay, mode;
	
	public BoundedDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
		int mode) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		initLimits(mode, year, monthOfYear, dayOfMonth);
	}

	/**
	 * For mode 0 the passed date is ignored and the current device date becomes the limit;
	 * otherwise the passed date is stored. Months are zero-based, as in Calendar.
	 */
	private void initLimits(int mode, int year, int monthOfYear, int dayOfMonth) {
		if (mode == 0) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			maxYear = c.get(Calendar.YEAR);
			maxMonth = c.get(Calendar.MONTH);
			maxDay = c.get(Calendar.DAY_OF_MONTH);
		} else {
			this.mode = mode;
			maxYear = year;
			maxMonth = monthOfYear;
			maxDay = dayOfMonth;
		}
	}

	public BoundedDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
		int monthOfYear, int dayOfMonth, int mode) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		maxYear = year;
		maxMonth = monthOfYear;
		maxDay = dayOfMonth;
		initLimits(mode, year, monthOfYear, dayOfMonth);
	}
	
	@SuppressLint("NewApi")
	public boolean isSameAsLimit() {
		DatePicker picker = getDatePicker();
		// 月份从0开始
		int year = picker.getYear();
		int month = picker.getMonth(); 
		int day = picker.getDayOfMonth();
		
		if (maxYear == year && maxMonth == month && maxDay == day) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		DateBoundsListener boundsListener = new DateBoundsListener(this);
		view.init(year, monthOfYear, dayOfMonth, boundsListener);
		boundsListener.onDateChanged(view, year, monthOfYear, dayOfMonth);
	}
}
