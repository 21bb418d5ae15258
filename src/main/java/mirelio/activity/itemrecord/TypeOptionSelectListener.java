/*
 * Switches ItemRecordActivity's list to another record type. It shows the chosen label, stores the
 * type, sets the first-page limit on that type's query map, sends that type's request and then
 * puts the list into its refreshing state.
 */
package mirelio.activity.itemrecord;

import mirelio.view.MenuPopup;

/**
 * 切换记录类型
 */
class TypeOptionSelectListener implements MenuPopup.ItemSelectListener {
    final ItemRecordActivity activity;

    TypeOptionSelectListener(ItemRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.typeText.setText(activity.typeOptions[position]);
        // The type must be stored before any request or refresh, because PullRefreshListener,
        // showRecords and item clicks all branch on it.
        activity.selectedType = position;
        switch (position) {
            case 0:
                activity.lockQueryParams.put("limit", "0,10");
                activity.requestLockRecord();// 楼栋情况
                break;
            case 1:
                activity.chengJQueryParams.put("limit", "0,10");
                activity.requestChengJRecord();// 成交记录
                break;
            case 2:// 业绩情况
                activity.fieldQueryParams.put("limit", "0,10");
                activity.requestFieldRecord();
                break;
        }
        // setRefreshing also leads into PullRefreshListener, which sends a first-page request for
        // the same type again.
        activity.refreshList.setRefreshing();
    }
}
