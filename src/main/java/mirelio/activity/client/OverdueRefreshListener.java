/*
 * Drives paging for OverdueListActivity's pull-to-refresh list by setting pageMode, used as the
 * start offset, before each loadClients call.
 */
package mirelio.activity.client;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OverdueRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OverdueListActivity activity;

    OverdueRefreshListener(final OverdueListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down stamps the last-updated label with the current date and time, then reloads from
     * offset 0.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // 更新时间
        final String label = DateUtils.formatDateTime(activity.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 更新显示的label
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 刷新数据
        activity.pageMode = 0; // 下拉刷新，从头加载
        activity.loadClients();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pulling up continues after the rows already loaded; for example, 20 loaded rows give
        // offset 20. When isStop is set, it reloads from 0 instead and clears the flag.
        if (activity.isStop) { // 需要从头重新加载
            activity.pageMode = 0;
            activity.isStop = false;
        } else {
            activity.pageMode = activity.clientList.size(); // “加载更多”，从队尾加载
        }
        activity.loadClients();
    }
}
