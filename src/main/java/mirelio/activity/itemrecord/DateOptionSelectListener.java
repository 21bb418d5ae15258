/*
 * Handles a choice in ItemRecordActivity's date dropdown. It shows the chosen label, turns the
 * choice into the activity's startTime and endTime strings and resets the limit to the first page.
 * It then reloads the list by calling setRefreshing. The custom-range choice opens the screening
 * dialog instead, and that dialog's confirm button does the reload.
 */
package mirelio.activity.itemrecord;

import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

/**
 * 日期筛选选择
 */
class DateOptionSelectListener implements MenuPopup.ItemSelectListener {
    final ItemRecordActivity activity;

    DateOptionSelectListener(ItemRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.dateText.setText(activity.dateOptions[position]);
        // Positions follow the order of dateOptions. For option 0, both bounds become empty
        // strings, and the request methods pass them on unchanged as oper_time and end_time.
        switch (position) {
            case 0:// 全部
                activity.startTime = "";
                activity.endTime = "";
                activity.lockQueryParams.put("limit", "0,10");
                break;
            case 1:// 今日
                // For today and this week, whole-day bounds come from appending 00:00:00 and
                // 23:59:59 to the dates from JsonUtil. The month case uses JsonUtil's values as
                // they come.
                activity.endTime = JsonUtil.getToday() + " 23:59:59";
                activity.startTime = JsonUtil.getToday() + " 00:00:00";
                activity.lockQueryParams.put("limit", "0,10");
                break;
            case 2:// 本周
                activity.endTime = JsonUtil.getWeekEnd() + " 23:59:59";
                activity.startTime = JsonUtil.getWeekStart() + " 00:00:00";
                activity.lockQueryParams.put("limit", "0,10");
                break;
            case 3:// 本月
                activity.endTime = JsonUtil.getMonthEndTime();
                activity.startTime = JsonUtil.getMonthStartTime();
                activity.lockQueryParams.put("limit", "0,10");
                break;
            case 4:// 指定时间
                activity.showScreenDialog();
                break;
        }
        // Option 4 skips the reload here because ScreenConfirmListener reloads only after both
        // dates pass its checks.
        if (position != 4)
            activity.refreshList.setRefreshing();
    }
}
