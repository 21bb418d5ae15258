/*
 * Drives paging of the partner list. Pull-down resets to the first page, and pull-up requests the
 * page after the rows already loaded. Both reuse the activity's listParams and request, so replies
 * land in its list onResult, where loadingMore decides whether to replace or append.
 */
package mirelio.activity.partner;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import cn.renmeto.util.Logger;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final PartnerAvtivity activity;

    PullRefreshListener(PartnerAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(activity.getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Both callbacks stamp the loading header with the current date and time in abbreviated
        // form before fetching.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.debug(activity.logTag, "onPullUpToRefresh下拉");
        // BOTH re-enables pull-up, which showPartners may have turned off after a short page.
        activity.partnerList.setMode(Mode.BOTH);// 分页重置
        // Tells showPartners to clear partners before adding this reply.
        activity.loadingMore = false;
        // Overwrites any load-more offset left in listParams by an earlier pull-up.
        activity.listParams.put("limit", "0," + activity.pageSize);
        activity.request.fetchList(activity.listParams, activity,
                "GetPartnerList", activity.logTag, activity);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(activity.getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.loadingMore = true;
        // The offset is the current row count, so with 30 rows loaded the limit becomes "30,15".
        // Rows appended locally after an add also count toward this offset.
        activity.listParams.put("limit", activity.partners.size() + ","
                + activity.pageSize);
        Logger.debug(activity.logTag, activity.listParams.get("limit") + "");
        activity.request.fetchList(activity.listParams, activity,
                "GetPartnerList", activity.logTag, activity);
        Logger.debug(activity.logTag, "onPullUpToRefresh上拉");

    }
}
