/*
 * Drives paging of the home list. A pull-down reloads from the first row, and a pull-up asks for
 * the next page after the rows already held. Both stamp the refresh header with the current time,
 * set the limit query parameter and call loadHomeList, with loadingMore set to tell which kind of
 * load it is.
 */
package mirelio.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import cn.renmeto.util.Logger;

class HomeRefreshListener implements OnRefreshListener2<ListView>
{
    final HomeActivity activity;

    HomeRefreshListener(HomeActivity ctx) {
	this.activity = ctx;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	String label = DateUtils.formatDateTime(activity.getActivity(),
		System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
			| DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_ABBREV_ALL);
	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	activity.loadingMore = false;
	Logger.log(activity.logTag,"onPullUpToRefresh下拉");
	// Sets both pull directions so paging can continue after a fresh load.
	activity.pullList.setMode(Mode.BOTH);
	// The limit is offset,count, so a reload asks for 15 rows starting at row 0.
	activity.queryParams.put("limit", "0,15");
	Logger.log(activity.logTag, "sess_id set:"+ (activity.sessId!=null));
	Logger.log(activity.logTag, "limit "+ activity.queryParams.get("limit"));
	Logger.log(activity.logTag, "where "+ activity.queryParams.get("where"));
	Logger.log(activity.logTag, "fields "+ activity.queryParams.get("fields"));
	Logger.log(activity.logTag, "building "+ activity.queryParams.get("building"));
	activity.loadHomeList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	activity.loadingMore = true;
	String label = DateUtils.formatDateTime(activity.getActivity(),
		System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
			| DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_ABBREV_ALL);
	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	// The offset is the number of rows already loaded, so 30 held rows give 30,15 for the next 15.
	activity.queryParams.put("limit", activity.items.size() + ","
		+ 15);
	Logger.log(activity.logTag, activity.queryParams.get("limit") + "");
	activity.loadHomeList();
	Logger.log(activity.logTag,"onPullUpToRefresh上拉");
    }
}
