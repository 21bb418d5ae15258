/*
 * Applies the status menu choice to the client query. It writes a status code into filterValues[9]
 * and clears the slot 12 condition. For most choices it then rebuilds the slot 7 time condition
 * from the current filterIndex. For choice 6 it instead puts a today condition into slot 12 and
 * locks the date view on 全部. The key, value and label arrays are then serialised into the
 * request's where parameter, and the list is emptied and reloaded.
 */
package mirelio.activity.client;

import cn.renmeto.util.Logger;
import mirelio.data.JsonUtil;
import mirelio.view.MenuPopup;

/**
 * 多条件筛选
 */
class StatusSelectListener implements MenuPopup.ItemSelectListener {

    final ClientListActivity activity;

    StatusSelectListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemSelected(int pos) {
        activity.typeView.setText(activity.typeOptions[pos]);
        // Slot 12 is cleared first, so only choice 6 leaves a condition there.
        activity.filterLabels[12] = "";
        activity.filterValues[12] = "";
        // Positions 1 to 5 map to codes "3" to "7", and 7 and 8 map to "1" and "2". Position 0 is
        // rewritten further down.
        switch (pos) {
            case 0:
                activity.filterValues[9] = "";
                break;
            case 1:
                activity.filterValues[9] = "3";
                break;
            case 2:
                activity.filterValues[9] = "4";
                break;
            case 3:
                activity.filterValues[9] = "5";
                break;
            case 4:
                activity.filterValues[9] = "6";
                break;
            case 5:
                activity.filterValues[9] = "7";
                break;
            // Choice 6 uses the same code "3" as choice 1, but adds a today filter in slot 12 and
            // empties slot 7, so any time range already chosen is dropped.
            case 6:
                activity.filterValues[9] = "3";
                activity.filterValues[12] = JsonUtil.buildFilterJson(3,
                        JsonUtil.getToday(), null);
                activity.filterValues[7] = "";
                activity.filterLabels[7] = "";
                activity.filterLabels[12] = activity.filterKeys[12];
                break;
            case 7:
                activity.filterValues[9] = "1";
                break;
            case 8:
                activity.filterValues[9] = "2";
                break;
            default:
                break;
        }
        // Every other choice rebuilds slot 7 from filterIndex, so the time menu's choice is kept
        // across a status change, and the date view shows that choice again.
        if (pos != 6) {
            // 时间范围设置
            setTimeRange();
            activity.dataView.setEnabled(true);
            activity.dataView.setText(activity.dataOptions[activity.filterIndex]);
        } else {
            activity.filterLabels[7] = activity.filterKeys[7];
            activity.filterLabels[9] = "";
            activity.dataView.setText("全部");
            activity.dataView.setEnabled(false);
        }
        // Choice 0 replaces slot 9 with a type-1 condition on "2" and sets the slot's label to its
        // key. Every other choice empties the label of slot 9, even when it has set a code there.
        if (pos != 0)
            activity.filterLabels[9] = "";
        else {
            activity.filterValues[9] = JsonUtil.buildFilterJson(1, "2", null);
            activity.filterLabels[9] = activity.filterKeys[9];
        }
        // The serialised string replaces any earlier where parameter.
        String SS = JsonUtil.buildJsonObject(activity.filterKeys,
                activity.filterValues, activity.filterLabels);
        Logger.log(activity.TAG, SS);
        activity.requestParams.put("where", SS);
        activity.clientList.clear();
        activity.reloadList();
    }

    /**
     * Follows TimeRangeSelectListener's numbering: filterIndex 1 is today, 2 this week, 3 this
     * month and 4 a custom range; 0 or any other value empties slot 7.
     */
    private void setTimeRange() { // 时间范围设置
        // 返回今日数据
        if (activity.filterIndex == 1) {
            activity.filterValues[7] = JsonUtil.buildFilterJson(3,
                    JsonUtil.getToday(), null);
        } else if (activity.filterIndex == 2) {
            // 返回本周数据：
            String startWeekTime = JsonUtil.getWeekStart() + " 00:00:00";
            // The week range runs from the first day at midnight to the last day at 23:59:59, so
            // both end days are counted in full.
            String endWeekTime = JsonUtil.getWeekEnd() + " 23:59:59";

            activity.filterValues[7] = JsonUtil.buildFilterJson(4,
                    startWeekTime, endWeekTime);
        } else if (activity.filterIndex == 3) {
            activity.filterValues[7] = JsonUtil.buildFilterJson(4,
                    JsonUtil.getMonthStartTime(), JsonUtil.getMonthEndTime());
        } else if (activity.filterIndex == 4) { // 自定义查询条件:
            // For a custom range, retryCount picks the form: 1 gives a start-only condition of
            // type 1, 2 a stop-only condition of type 2, and 3 both bounds with type 4. Any other
            // value empties the slot.
            if (activity.retryCount == 1) {
                activity.filterValues[7] = JsonUtil.buildFilterJson(1,
                        activity.startTime + " 00:00:00", null);
            }
            else if (activity.retryCount == 2) {
                activity.filterValues[7] = JsonUtil.buildFilterJson(2,
                        activity.stopTime + " 23:59:59", null);
            } else if (activity.retryCount == 3) {
                activity.filterValues[7] = JsonUtil.buildFilterJson(4,
                        activity.startTime + " 00:00:00", activity.stopTime
                                + " 23:59:59");
            } else {
                activity.filterValues[7] = "";
            }
        } else
            activity.filterValues[7] = "";
    }
}
