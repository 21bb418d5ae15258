/*
 * Runs the ranking fetch when the list refreshes. The group, time and status listeners and the
 * filter's apply action change queryParams and call setRefreshing, which reaches
 * onPullDownToRefresh here, so this is where each query is sent; the activity gets the reply
 * through its onResult. The pull-up callback fetches nothing.
 */
package mirelio.activity.ranking;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.renmeto.util.Logger;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final RankingListActivity activity;

	PullToRefreshListener(RankingListActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Stamps the refresh header with the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(activity.getActivity(), System
				.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		Logger.log(activity.logTag, "onPullUpToRefresh下拉");

		Logger.log(activity.logTag, "status:" + activity.queryParams.get("status"));
		Logger.log(activity.logTag, "type:" + activity.queryParams.get("type"));
		Logger.log(activity.logTag, "zuId:" + activity.queryParams.get("zuId"));
		Logger.log(activity.logTag, "up_time:" + activity.queryParams.get("up_time"));
		// The activity serves both as the context and as the result listener.
		activity.dataLoader.fetchList(activity.queryParams, activity, "GetranKingList", "GetranKingList", activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(activity.getActivity(), System
				.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

}
