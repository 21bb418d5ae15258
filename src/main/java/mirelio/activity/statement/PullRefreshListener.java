/*
 * Reacts to pull gestures on the statement list by setting the queryParams limit as offset,count
 * and then calling requestStatements. The isLoadingMore flag it sets tells updateStatementList
 * whether to replace the rows or append them.
 */
package mirelio.activity.statement;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.renmeto.util.Logger;

/**
 * 下拉刷新
 * 
 *
 */
class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final StatementListActivity activity;

	PullRefreshListener(StatementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// A pull down restarts from offset 0 with one page, for example limit 0,15, and re-enables
		// both pull directions.
		activity.isLoadingMore = false;
		activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		activity.queryParams.put("limit", "0," + activity.pageSize);
		activity.requestStatements();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(activity.getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		activity.isLoadingMore = true;

		if (activity.items != null) {
			// The offset is the number of rows already held, so with 30 items the next request
			// asks for 30,15.
			activity.queryParams.put("limit", activity.items.size() + ","
					+ activity.pageSize);
			Logger.debug(activity.logTag, activity.queryParams.get("limit") + "");
		}

		activity.requestStatements();
	}

}
