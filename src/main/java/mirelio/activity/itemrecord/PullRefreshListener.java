/*
 * Handles the two pull gestures of ItemRecordActivity's list. Pulling down stamps the update time,
 * marks the load as a fresh one and asks for the first ten rows of the selected type. Pulling up
 * marks the load as an append and asks for the next page, starting after the rows already held.
 * isLoadingMore is set before the request so showRecords later knows whether to replace or append.
 */
package mirelio.activity.itemrecord;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ItemRecordActivity activity;

    PullRefreshListener(ItemRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * setRefreshing calls in the activity also arrive here, so every reload from the menus or the
     * dialog takes this path.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 刷新时间，以系统当前时间为刷新时间
        String label = DateUtils.formatDateTime(activity.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The last-updated label uses the device's current date and time, in the abbreviated form
        // DateUtils gives for the activity's locale.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Returns to BOTH so that pull-up loading is possible again after an earlier short page
        // had disabled it.
        activity.isLoadingMore = false;
        activity.refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        // The limit string is offset, count: "0,10" asks for the first ten rows. Types other than
        // 0 and 1 all fall to the type-2 request.
        if (activity.selectedType == 0) {// 楼盘情况
            activity.lockQueryParams.put("limit", "0,10");
            activity.requestLockRecord();
        } else if (activity.selectedType == 1) {// 成交记录
            activity.chengJQueryParams.put("limit", "0,10");
            activity.requestChengJRecord();
        } else {// 业绩记录
            activity.fieldQueryParams.put("limit", "0,10");
            activity.requestFieldRecord();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(activity.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Setting this flag makes showRecords append the reply to records instead of replacing
        // them.
        activity.isLoadingMore = true;
        if (activity.selectedType == 0) {// 楼盘情况
            // The offset is the number of rows already held. With 20 rows shown the limit becomes
            // "20,10", so the next ten follow on without overlap.
            activity.lockQueryParams.put("limit", activity.records.size() + "," + activity.pageSize);
            activity.requestLockRecord();
        } else if (activity.selectedType == 1) {// 成交记录
            activity.chengJQueryParams.put("limit", activity.records.size() + "," + activity.pageSize);
            activity.requestChengJRecord();
        } else {// 业绩记录
            activity.fieldQueryParams.put("limit", activity.records.size() + "," + activity.pageSize);
            activity.requestFieldRecord();
        }
    }
}
