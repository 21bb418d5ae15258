/*
 * Hides the pinned header topGroup when it is tapped. It sets dataLoaded so the next scroll with a
 * child row on top refills the header, then collapses the group at groupIndex, reaching the
 * activity through the scroll listener.
 */
package mirelio.activity;

import android.view.View;
import android.widget.ExpandableListView;

class MyExpandableHeaderClickListener implements View.OnClickListener {

    private final ExpandableListView listView;

    final MyExpandableScrollListener scrollListener;

    MyExpandableHeaderClickListener(MyExpandableScrollListener scrollListener,
                                    ExpandableListView listView) {
        this.scrollListener = scrollListener;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        scrollListener.activity.topGroup.setVisibility(View.GONE);
        scrollListener.activity.dataLoaded = true;

        // 折叠分组
        listView.collapseGroup(scrollListener.activity.groupIndex);

    }

}
