/*
 * Handles both pull directions of the report list: each stamps the refresh time on the loading
 * label, sets the shared loadingMore flag and the "limit" query parameter, then asks HttpGetData
 * to fetch "GetReport" with StateMentActivity as the callback. The flag tells refreshList whether
 * to replace or append the returned rows.
 */
package mirelio.activity.report;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import cn.renmeto.util.Logger;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final StateMentActivity activity;

	PullRefreshListener(StateMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(
				activity.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);

		Logger.debug(activity.logTag, "onPullUpToRefresh下拉");
		// 下拉刷新
		activity.listView.setMode(Mode.BOTH); // 设置刷新模式
		activity.loadingMore = false;
		activity.queryParams.put("limit", "0" + "," + activity.pageSize);
		Log.i(activity.logTag, "" + activity.queryParams.get("time"));
		activity.requester.fetchList(activity.queryParams,
				activity, "GetReport", "StateMentActivity",
				activity);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(
				activity.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label); // 设置刷新时间

	
		activity.loadingMore = true;
		// The next page begins after the rows already held: with 30 rows loaded the limit becomes
		// "30,15".
		activity.queryParams.put("limit", activity.reportList
				.size()
				+ ","
				+ activity.pageSize);
		Logger.debug(activity.logTag, activity.queryParams
				.get("limit") + "");
		activity.requester.fetchList(activity.queryParams,
				activity, "GetReport", "StateMentActivity",
				activity);

		Logger.debug(activity.logTag, "onPullUpToRefresh上拉");
	}

}
