/*
 * Applies the time-range menu choice. It stores the choice in filterIndex, shows its label, and
 * puts the matching date condition into filterValues[7] and countValues[3]: all, today, this week
 * or this month. Choice 4 instead opens the screening dialog and leaves the query untouched. For
 * the other choices it sets the slot labels, rewrites the where parameter, empties the list and
 * reloads it. StatusSelectListener reads filterIndex later to rebuild slot 7.
 */
package mirelio.activity.client;

import cn.renmeto.util.Logger;
import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

/**
 * 客户列表时间选择
 */
class TimeRangeSelectListener implements MenuPopup.ItemSelectListener {

    final ClientListActivity activity;

    TimeRangeSelectListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemSelected(int postion) {
        activity.dataView.setText(activity.dataOptions[postion]);
        activity.filterIndex = postion;
        // Any time choice removes the slot 12 today filter that status choice 6 sets.
        activity.filterValues[12] = "";
        activity.filterLabels[12] = "";
        switch (postion) {
            case 0: // 全部
                activity.filterValues[7] = "";
                activity.defaultStateLabel = "全部";
                // countValues[3] copies the new slot 7 condition, so "全部" leaves it empty.
                activity.countValues[3] = activity.filterValues[7];
                break;
            case 1: // 今日
                activity.filterValues[7] = JsonUtil.buildFilterJson(3,
                        JsonUtil.getToday(), null);
                activity.defaultStateLabel = "今日";
                activity.countValues[3] = activity.filterValues[7];
                break;
            case 2: // 本周
                String startWeekTime = JsonUtil.getWeekStart() + " 00:00:00";
                String endWeekTime = JsonUtil.getWeekEnd() + " 23:59:59";
                activity.filterValues[7] = JsonUtil.buildFilterJson(4,
                        startWeekTime, endWeekTime);
                activity.defaultStateLabel = "本周";
                activity.countValues[3] = activity.filterValues[7];
                break;
            case 3: // 本月
                activity.filterValues[7] = JsonUtil.buildFilterJson(4,
                        JsonUtil.getMonthStartTime(),
                        JsonUtil.getMonthEndTime());
                activity.countValues[3] = activity.filterValues[7];
                activity.defaultStateLabel = "本月";
                break;
            // A custom range leaves slot 7, countValues[3] and defaultStateLabel as they were,
            // although filterIndex has already been set to 4.
            case 4: // 自定义查询条件：
                activity.showScreeningDialog();
                break;
            default:
                break;
        }
        Logger.log(activity.TAG, "NumData:" + activity.countValues[3]);
        if (postion != 4) {
            // Choice 0 empties the slot 7 label and the count extra; choices 1 to 3 set both to
            // their keys.
            if (postion != 0) {
                activity.filterLabels[7] = activity.filterKeys[7];
                activity.countExtras[3] = activity.countKeys[3];
            } else {
                activity.filterLabels[7] = "";
                activity.countExtras[3] = "";
            }

            String SS = JsonUtil.buildJsonObject(activity.filterKeys,
                    activity.filterValues, activity.filterLabels);
            activity.requestParams.put("where", SS);
            activity.clientList.clear();
            activity.reloadList();
        }
    }
}
