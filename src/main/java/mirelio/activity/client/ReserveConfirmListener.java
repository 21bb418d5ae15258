/*
 * Checks the date and time picked in ClientInfoFragment's time picker and, when it passes,
 * re-reports the client with that time. The allowed window in days defaults to 7 and is read from
 * the app config entry named apptime.
 */
package mirelio.activity.client;

import android.content.DialogInterface;

import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.data.ProgressDialog;
import mirelio.model.GetConfigInfo;

class ReserveConfirmListener implements DialogInterface.OnClickListener {
    final ClientInfoFragment fragment;

    ReserveConfirmListener(final ClientInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The 7-day default holds when no apptime entry exists or its value is empty or "0".
        int datetime = 7;
        final String MyData = fragment.timePicker.getDateTime();
        Logger.debug(fragment.logTag, MyData);
        final List<GetConfigInfo> newsList = AppState.getNewsList();
        // The scan stops at the first entry named apptime; a value of "15", for example, sets the
        // window to 15 days.
        for (int i = 0; i < newsList.size(); i++)
            if (!StringUtil.isEmpty(newsList.get(i).getName())
                    && newsList.get(i).getName().equals("apptime")) {
                if (!StringUtil.isEmpty(newsList.get(i).getVal())
                        && !newsList.get(i).getVal().equals("0")) {
                    Logger.debug(fragment.logTag, "预约时间是:" + newsList.get(i).getVal());
                    datetime = Integer.valueOf(newsList.get(i).getVal());
                } else
                    Logger.debug(fragment.logTag, "预约时间是空");
                break;
            }
        final String DataAfter = JsonUtil.daysFromNow(datetime);
        Logger.debug(fragment.logTag, "MyData:" + MyData);
        Logger.debug(fragment.logTag, "DataAfter:" + DataAfter);
        Logger.debug(fragment.logTag, "dayu:" + JsonUtil.isDateAfter(MyData, DataAfter));
        // The picked time must be later than now. It then passes when the limit string is empty or
        // JsonUtil.isDateAfter(MyData, DataAfter) returns true; otherwise a toast names the
        // window, such as 7 days.
        if (JsonUtil.isAfterNow(MyData)) {
            if (StringUtil.isEmpty(DataAfter)
                    || (!StringUtil.isEmpty(DataAfter) && JsonUtil.isDateAfter(MyData, DataAfter))) {
                ProgressDialog.updateLoadingMessage(fragment.getActivity(), "重新报备中");
                // Mode 2 is used with the picked time, whereas DialogActionListener re-reports
                // with mode 1 and the current time.
                fragment.reportAgain(2, MyData);
            } else {
                Logger.showToast("预约时间不能大于" + datetime + "天", fragment.getActivity());
            }
        } else {
            Logger.showToast("预约时间必须大于当前时间", fragment.getActivity());
        }
    }
}
