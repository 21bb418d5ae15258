/*
 * Clamps a DatePicker's date against the dialog's limit and then re-inits the picker with itself
 * as listener. In mode 0 the limit is a maximum and later values are pulled down; in any other
 * mode it is a minimum and earlier values are pulled up. Day, month and year are checked in that
 * order, each showing a toast when it changes.
 */
package mirelio.view;

import android.widget.DatePicker;

import cn.renmeto.util.Logger;

class DateBoundsListener implements DatePicker.OnDateChangedListener {

    final BoundedDatePickerDialog dialog;

    DateBoundsListener(BoundedDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

        /********* 判断日期的逻辑调整 **********/
        // 如果日在当前之后/年月均等，重置为指定的最大天
        if (dialog.mode == 0) {
            // With limit day 10, month 4, year Y, picking day 15 of month 4 in year Y sets the day
            // to 10, because the month and year are not below the limit.
            if (dayOfMonth > dialog.maxDay && monthOfYear >= dialog.maxMonth && year >= dialog.maxYear) {
                dayOfMonth = dialog.maxDay;
                Logger.showToast("不能大于当前日期", dialog.getContext());
            }
        } else {
            if (dayOfMonth < dialog.maxDay && monthOfYear <= dialog.maxMonth && year <= dialog.maxYear) {
                dayOfMonth = dialog.maxDay;
                Logger.showToast("不能小于开始日期", dialog.getContext());
            }
        }


        // 如果月在当前月之后/年均等，重置为指定的最大月
        if (dialog.mode == 0) {
            if (monthOfYear > dialog.maxMonth && year >= dialog.maxYear) {
                monthOfYear = dialog.maxMonth;
                Logger.showToast("不能大于当前日期", dialog.getContext());
            }
        } else {
            // The month test uses the year as picked; the year itself is clamped only afterwards.
            if (monthOfYear < dialog.maxMonth && year <= dialog.maxYear) {
                monthOfYear = dialog.maxMonth;
                Logger.showToast("不能小于开始日期", dialog.getContext());
            }
        }

        // 如果年在当前年之后，重置为指定的最大年
        if (dialog.mode == 0) {
            if (year > dialog.maxYear) {
                year = dialog.maxYear;
                Logger.showToast("不能大于当前日期", dialog.getContext());
            }
        } else {
            if (year < dialog.maxYear) {
                year = dialog.maxYear;
                Logger.showToast("不能小于开始日期", dialog.getContext());
            }
        }

        /********* 重新初始化日期 **********/
        view.init(year, monthOfYear, dayOfMonth, this);

    }
}
