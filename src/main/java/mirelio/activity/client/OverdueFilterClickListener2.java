/*
 * Applies the date range chosen in OverdueListActivity's filter dialog. It picks a filter form
 * according to which of start and stop are set, writes it into slot 7 of the column values, and
 * reloads the list through applyQuery.
 */
package mirelio.activity.client;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonUtil;

class OverdueFilterClickListener2 implements View.OnClickListener {
    final OverdueListActivity activity;

    OverdueFilterClickListener2(final OverdueListActivity activity) {
        this.activity = activity;
    }

    /**
     * There are four cases. Start only gives dateType 1 and filter mode 1 from 00:00:00 of that
     * day. Stop only gives dateType 2 and mode 2 up to 23:59:59. Neither gives dateType 0 and no
     * reload. Both give dateType 3 and mode 4 with the two bounds, covering both whole days.
     */
    @Override
    public void onClick(final View view) {
        // 对操作进行判断
        if (!StringUtil.isEmpty(activity.startTime) && StringUtil.isEmpty(activity.stopTime)) {
            activity.dateType = 1;
            activity.columnValues[7] = JsonUtil.buildFilterJson(1, activity.startTime + " " + "00:00:00", null);
            Logger.showToast("您当前指定时间为(" + activity.startTime + ")", activity);
            applyQuery();
        } else if (StringUtil.isEmpty(activity.startTime) && !StringUtil.isEmpty(activity.stopTime)) {
            activity.dateType = 2;
            activity.columnValues[7] = JsonUtil.buildFilterJson(2, activity.stopTime + " " + "23:59:59", null);
            Logger.showToast("您当前指定时间为(" + activity.stopTime + ")", activity);
            applyQuery();
        } else if (StringUtil.isEmpty(activity.startTime) && StringUtil.isEmpty(activity.stopTime)) {
            activity.dateType = 0;
            activity.screenDialog.dismiss();
        } else {
            activity.dateType = 3;
            activity.columnValues[7] = JsonUtil.buildFilterJson(4
                    , activity.startTime + " " + "00:00:00", activity.stopTime + " " + "23:59:59");
            Logger.showToast("您当前指定时间为(" + activity.startTime + " 到  " + activity.stopTime + "之间)", activity);
            applyQuery();
        }
        activity.screenDialog.dismiss();
    }

    private void applyQuery() {
        // Copying the column name into the flag slot marks slot 7 as active when buildJsonObject
        // walks the three parallel arrays.
        activity.columnFlags[7] = activity.columnNames[7];
        final String where = JsonUtil
                .buildJsonObject(activity.columnNames, activity.columnValues, activity.columnFlags);
        activity.queryParams.put("where", where);
        // The list is cleared before refreshList so rows matching the new filter replace the old
        // ones instead of being appended.
        activity.clientList.clear();
        activity.refreshList();
    }
}
