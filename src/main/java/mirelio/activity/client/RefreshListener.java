/*
 * Drives paging for the client list's pull-to-refresh. Pulling down stamps the last-updated label
 * and sets pageIndex to 0. Pulling up sets pageIndex to the number of rows already held, or to 0
 * once after a clear. Both paths set activity.pageIndex before they call requestClients.
 */
package mirelio.activity.client;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.renmeto.util.Logger;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ClientListActivity activity;

    RefreshListener(final ClientListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is the current date and time, formatted for the device locale with abbreviated
        // names.
        String label = DateUtils.formatDateTime(activity.getActivity(), System
                .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.log(activity.TAG, "下拉");
        // Setting the offset back to 0 makes the pull-down request start again from the first row.
        activity.pageIndex = 0;
        Logger.log(activity.TAG, "choose:" + activity.pageIndex);
        activity.requestClients();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.log(activity.TAG, "上拉");
        // refreshing, set by the clear button, makes the first call after a clear start from 0
        // and is then consumed. Otherwise pageIndex takes the count already loaded: 20 rows gives
        // 20.
        if (activity.refreshing) {
            activity.pageIndex = 0;
            activity.refreshing = false;
        } else
            activity.pageIndex = activity.clientList.size();
        Logger.log(activity.TAG, "choose:" + activity.pageIndex);
        activity.requestClients();
    }
}
