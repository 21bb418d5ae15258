/*
 * Handles the buttons of the client list's top bar and filter panel. Cancel and the filter tab
 * only hide the panel. Confirm turns the name, phone, grade and scope inputs into filter slots 1,
 * 3, 4 and 5, serialises them into the where parameter, copies the inputs into AppState and
 * reloads the list. Clear resets the filters, sets refreshing and reloads. The four tab labels
 * choose which input panel is visible: the chosen label gets newsblue and the others go
 * transparent, and the scope tab also depends on the select mode and the staff level.
 */
package mirelio.activity.client;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.home.R;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;

/**
 * 顶端栏及筛选板按钮监听
 */
class TabClickListener implements View.OnClickListener {

    final ClientListActivity activity;

    TabClickListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvcancel:
                activity.hideScreenPanel();
                break;
            case R.id.clientShaiXuan:
                activity.hideScreenPanel();
                break;
            case R.id.tvconfirm: {
                String tokenString = activity.nameEdit.getText().toString().trim();
                String accStr = activity.phoneEdit.getText().toString().trim();
                // A pendingIndex of 0 means no grade was chosen and gives an empty grade string; 1
                // to 4 become "1" to "4".
                String gradeStr = "";
                if (activity.pendingIndex == 0)
                    gradeStr = "";
                else
                    gradeStr = activity.pendingIndex + "";

                // When all five inputs are empty, only a toast is shown and the query is left as
                // it was. The panel is hidden in both cases.
                if (StringUtil.isEmpty(tokenString)
                        && StringUtil.isEmpty(accStr)
                        && StringUtil.isEmpty(gradeStr)
                        && StringUtil.isEmpty(activity.groupFlag)
                        && StringUtil.isEmpty(activity.selectedName)) {

                    Logger.toast("查询条件为空！", activity);
                } else {
                    // Slot 1 is set from groupFlag first and then from selectedName, so a set
                    // selectedName wins. For example, groupFlag "1" with selectedName "1" leaves
                    // beOperationUser in slot 1.
                    if (activity.groupFlag.equals("1")) {
                        activity.filterValues[1] = "";
                        activity.groupFlag = "1";
                    } else if (activity.groupFlag.equals("2")) {
                        activity.filterValues[1] = activity.beOperationUser;
                        activity.groupFlag = "2";
                    }

                    if (activity.selectedName.equals("1"))
                        activity.filterValues[1] = activity.beOperationUser;
                    else if (activity.selectedName.equals("2"))
                        activity.filterValues[1] = "";

                    // 客户等级
                    activity.filterValues[5] = JsonUtil.buildFilterJson(3, gradeStr, null);
                    activity.filterLabels[5] = activity.filterKeys[5];
                    // The where parameter is serialised again after each slot is filled, and each
                    // put replaces the one before. Only the last string, built after slots 3, 4
                    // and 5 are all set, stays in requestParams.
                    String SS = JsonUtil.buildJsonObject(activity.filterKeys, activity.filterValues, activity.filterLabels);
                    activity.requestParams.put("where", SS);
                    // 客户名字
                    activity.filterValues[3] = JsonUtil.buildFilterJson(3, tokenString, null);
                    activity.filterLabels[3] = activity.filterKeys[3];
                    String SS1 = JsonUtil.buildJsonObject(activity.filterKeys, activity.filterValues, activity.filterLabels);
                    activity.requestParams.put("where", SS1);

                    // 客户电话
                    activity.filterValues[4] = JsonUtil.buildFilterJson(3, accStr, null);
                    activity.filterLabels[4] = activity.filterKeys[4];
                    String SS2 = JsonUtil.buildJsonObject(activity.filterKeys, activity.filterValues, activity.filterLabels);
                    activity.requestParams.put("where", SS2);
                    // The entered values are kept in AppState; the grade index is stored in
                    // unreadCount.
                    AppState.unreadCount = activity.pendingIndex;
                    AppState.token = tokenString;
                    AppState.account = accStr;
                    activity.clientList.clear();
                    activity.reloadList();
                }
                activity.hideScreenPanel();
                break;
            }
            case R.id.btnclear: {
                // refreshing makes the next pull-up in RefreshListener start at offset 0 instead
                // of the current row count; RefreshListener then sets it back to false.
                activity.refreshing = true;
                // The filter arrays are reset before they are serialised, so the where string that
                // is sent reflects the reset.
                activity.resetFilters();
                String SS = JsonUtil.buildJsonObject(activity.filterKeys, activity.filterValues,
                        activity.filterLabels);
                activity.requestParams.put("where", SS);
                activity.reloadList();
                activity.hideScreenPanel();
                break;
            }
            // Each tab case highlights its own label and shows one input panel. The scope tab is
            // the exception: it picks restLayout or myClientLayout.
            case R.id.tvintention:
                activity.intentionView.setBackgroundResource(R.color.newsblue);
                activity.nameView.setBackgroundResource(R.color.trans);
                activity.phoneView.setBackgroundResource(R.color.trans);
                activity.restView.setBackgroundResource(R.color.trans);
                activity.gradeGroup.setVisibility(View.VISIBLE);
                activity.nameLayout.setVisibility(View.GONE);
                activity.phoneLayout.setVisibility(View.GONE);
                activity.restLayout.setVisibility(View.GONE);
                activity.myClientLayout.setVisibility(View.GONE);
                break;
            case R.id.tvrest:
                // In select mode 2 the scope tab is refused with a toast, and the highlight and
                // panels stay as they were.
                if (activity.selectMode == 2) {
                    Logger.toast("对不起,转介不能选择本组功能！", activity);
                    break;
                }
                // The current staff member's level decides the scope panel: "2" shows restLayout,
                // "1" shows myClientLayout, and any other value only shows a toast.
                String positionId = AppState
                        .getStaffLevel(AppState.currentStaff.userid1);
                System.out.println("positionId:" + positionId);
                if (positionId.equals("2")) {
                    activity.intentionView.setBackgroundResource(R.color.trans);
                    activity.nameView.setBackgroundResource(R.color.trans);
                    activity.phoneView.setBackgroundResource(R.color.trans);
                    activity.restView.setBackgroundResource(R.color.newsblue);
                    activity.gradeGroup.setVisibility(View.GONE);
                    activity.nameLayout.setVisibility(View.GONE);
                    activity.phoneLayout.setVisibility(View.GONE);
                    activity.restLayout.setVisibility(View.VISIBLE);
                    activity.myClientLayout.setVisibility(View.GONE);
                } else if (positionId.equals("1")) {
                    activity.intentionView.setBackgroundResource(R.color.trans);
                    activity.nameView.setBackgroundResource(R.color.trans);
                    activity.phoneView.setBackgroundResource(R.color.trans);
                    activity.restView.setBackgroundResource(R.color.newsblue);
                    activity.gradeGroup.setVisibility(View.GONE);
                    activity.nameLayout.setVisibility(View.GONE);
                    activity.phoneLayout.setVisibility(View.GONE);
                    activity.myClientLayout.setVisibility(View.VISIBLE);
                    activity.restLayout.setVisibility(View.GONE);
                } else {
                    Logger.toast("对不起,您当前没有权限查看本组客户！", activity);
                }
                break;
            case R.id.tvname:
                activity.intentionView.setBackgroundResource(R.color.trans);
                activity.nameView.setBackgroundResource(R.color.newsblue);
                activity.phoneView.setBackgroundResource(R.color.trans);
                activity.restView.setBackgroundResource(R.color.trans);
                activity.gradeGroup.setVisibility(View.GONE);
                activity.nameLayout.setVisibility(View.VISIBLE);
                activity.phoneLayout.setVisibility(View.GONE);
                activity.restLayout.setVisibility(View.GONE);
                activity.myClientLayout.setVisibility(View.GONE);
                break;
            case R.id.tvphone:
                activity.intentionView.setBackgroundResource(R.color.trans);
                activity.nameView.setBackgroundResource(R.color.trans);
                activity.phoneView.setBackgroundResource(R.color.newsblue);
                activity.restView.setBackgroundResource(R.color.trans);
                activity.gradeGroup.setVisibility(View.GONE);
                activity.nameLayout.setVisibility(View.GONE);
                activity.phoneLayout.setVisibility(View.VISIBLE);
                activity.restLayout.setVisibility(View.GONE);
                activity.myClientLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
