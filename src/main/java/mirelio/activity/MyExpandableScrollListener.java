/*
 * Keeps a pinned group header, topGroup, in step with an ExpandableListView as it scrolls. On each
 * scroll it inspects the row at the top edge. A group row hides the header and records its height
 * in pendingIndex. A child row, once dataLoaded is set, fills the header with that group's name
 * and checked state and shows it. While pendingIndex is non-zero, the header is rebound when the
 * top group changes and pushed up by a negative top margin as the next group arrives.
 */
package mirelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.model.ChatGroup;

class MyExpandableScrollListener implements AbsListView.OnScrollListener {

    final MyExpandableActivity activity;

    MyExpandableScrollListener(MyExpandableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        ExpandableListView expandableListView = (ExpandableListView) view;
        // pointToPosition(0, 0) gives the flat position under the top-left pixel; when no row lies
        // there it is INVALID_POSITION and the scroll is ignored.
        int firstItemPosition = view.pointToPosition(0, 0);
        if (firstItemPosition == ListView.INVALID_POSITION) {
            Logger.log("MyExpandableActivity2", "ss如果第一个位置值无效");
            return;
        }

        long firstItemPointerPosition = expandableListView
                .getExpandableListPosition(firstItemPosition);
        // The flat position is unpacked into group and child indexes; a child index of
        // INVALID_POSITION (-1) means the top row is a group header itself.
        int firstItemChildPosition = ExpandableListView
                .getPackedPositionChild(firstItemPointerPosition);
        int firstItemGroupPosition = ExpandableListView
                .getPackedPositionGroup(firstItemPointerPosition);
        if (firstItemChildPosition == ListView.INVALID_POSITION) {
            // getChildAt takes an index among the visible views, hence the subtraction of
            // getFirstVisiblePosition; the header row's height becomes pendingIndex for the later
            // offset math.
            View firstChildView = expandableListView
                    .getChildAt(firstItemPosition - expandableListView.getFirstVisiblePosition());
            activity.pendingIndex = firstChildView.getHeight();
            activity.topGroup.setVisibility(View.GONE);
            Logger.log("MyExpandableActivity2", "ss隐藏指示器");
            activity.dataLoaded = true;
        } else if (activity.dataLoaded) {
            TextView textView = (TextView) activity.topGroup
                    .findViewById(R.id.expandable_textView);
            CheckBox _groupCheckBox = (CheckBox) activity.topGroup
                    .findViewById(R.id.checkbox_1);

            if (activity.pageMode == 4) {
                _groupCheckBox.setVisibility(View.GONE);
            }

            ChatGroup group = (ChatGroup) activity.personnelGroups
                    .get(firstItemGroupPosition);
            textView.setText(group.getGroupName());
            if (group.isSelected()) {
                Logger.log("MyExpandableActivity2", "ss打钩");
                _groupCheckBox.setChecked(true);
            } else {
                Logger.log("MyExpandableActivity2", "ss不打勾");
                _groupCheckBox.setChecked(false);
            }
            activity.topGroup.setVisibility(View.VISIBLE);
            Logger.log("MyExpandableActivity2", "ss滚道第一行");
            activity.dataLoaded = false;
        }
        if (activity.pendingIndex != 0) {
            // The header's first child is rebound through the adapter only when the top group
            // differs from groupIndex, and a fresh click listener is attached for the new group.
            if (firstItemGroupPosition != activity.groupIndex) {
                activity.adapter.getGroupView(
                        firstItemGroupPosition,
                        expandableListView
                                .isGroupExpanded(firstItemGroupPosition),
                        activity.topGroup.getChildAt(0), null);
                activity.groupIndex = firstItemGroupPosition;
                activity.topGroup.setOnClickListener(new MyExpandableHeaderClickListener(this, expandableListView));
            }

            if (activity.groupIndex == ListView.INVALID_POSITION) {
                Logger.log("MyExpandableActivity2", "ssgrop的id无效");
                return;
            }
            int childTop = activity.pendingIndex;

            // The row pendingIndex pixels down is the one meeting the header's lower edge, and if
            // it belongs to another group its top is used. For example, pendingIndex 120 and a
            // next-group row at top 80 give topMargin -(120 - 80) = -40. Within one group childTop
            // stays 120 and the margin is 0.
            int position2 = expandableListView.pointToPosition(0,
                    activity.pendingIndex);
            if (position2 != ListView.INVALID_POSITION) {
                long position2PointerPosition = expandableListView
                        .getExpandableListPosition(position2);
                int position2GroupPosition = ExpandableListView
                        .getPackedPositionGroup(position2PointerPosition);
                if (position2GroupPosition != activity.groupIndex) {
                    View sChild = expandableListView.getChildAt(position2
                            - expandableListView.getFirstVisiblePosition());
                    childTop = sChild.getTop();
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.topGroup
                        .getLayoutParams();
                layoutParams.topMargin = -(activity.pendingIndex - childTop);
                activity.topGroup.setLayoutParams(layoutParams);
            }
        }

    }
}
