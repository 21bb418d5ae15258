/*
 * Checks the dialog's chosen range and, if it passes, turns it into the activity's time bounds and
 * reloads the list.
 */
package mirelio.activity.itemrecord;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonUtil;

class ScreenConfirmListener implements View.OnClickListener {
    final ItemRecordActivity activity;

    ScreenConfirmListener(ItemRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing date shows a hint toast and leaves the dialog open without touching the time
        // bounds.
        if (StringUtil.isEmpty(activity.startDate) || StringUtil.isEmpty(activity.endDate)) {
            Logger.showToast("开始时间和结束时间都要填写哦~", activity);
            return;
        }
        // 开始时间大于结束时间
        if (JsonUtil.isDateAfter(activity.endDate, activity.startDate)) {
            Logger.showToast("开始时间不能大于结束时间", activity);
        } else {
            // Each date is widened to whole days, so a range from D1 to D2 runs from D1 00:00:00
            // through D2 23:59:59.
            activity.endTime = activity.endDate + " 23:59:59";
            activity.startTime = activity.startDate + " 00:00:00";
            Logger.showToast("您当前指定时间为(" + activity.startDate + " 到  " + activity.endDate
                    + "之间)", activity);
            activity.screenDialog.dismiss();
            activity.refreshList.setRefreshing();
        }
    }
}
