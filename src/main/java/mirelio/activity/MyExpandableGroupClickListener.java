/*
 * Decides whether a tap on a group header toggles that group's checkbox instead of expanding it. A
 * tap qualifies only when lastTouchX lies left of screenWidth / 8.5 and pageMode is 1 or 3. Mode 3
 * also needs validateUserAndPersonnel to accept the group. A qualifying tap flips checkbox_1 in
 * the adapter's group view and passes the new state to onCheckChanged.
 */
package mirelio.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import cn.renmeto.util.Logger;
import mirelio.home.R;
import mirelio.model.ChatGroup;

class MyExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MyExpandableActivity activity;

    MyExpandableGroupClickListener(MyExpandableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        Logger.log("MyExpandableActivity", "groupPosition:" + groupPosition + " id:" + id);
        Logger.log("MyExpandableActivity",
                "isExpanded:"
                        + activity.expandableListView
                                .isGroupExpanded(groupPosition));
        boolean isClickCheckBox = false;

        // On a 1080-pixel-wide screen the strip is 1080 / 8.5 ≈ 127 pixels, so a tap at x = 100
        // toggles the checkbox while a tap at x = 200 falls through.
        if (activity.lastTouchX < (activity.screenWidth / 8.5) &&
                activity.pageMode == 1) {
            View view = activity.adapter.getGroupView(groupPosition, true, null,
                    parent);
            CheckBox _groupCheckBox = (CheckBox) view
                    .findViewById(R.id.checkbox_1);
            _groupCheckBox.toggle();
            boolean itemIsCheck = _groupCheckBox.isChecked();
            Logger.log("MyExpandableActivity", "itemIsCheck:" + itemIsCheck);
            activity.onCheckChanged(groupPosition, itemIsCheck);
            isClickCheckBox = true;
        } else if (activity.lastTouchX < (activity.screenWidth / 8.5) &&
                activity.pageMode == 3) {
            ChatGroup group = (ChatGroup) activity.adapter.getGroup(groupPosition);
            if (activity.validateUserAndPersonnel(activity.allUserId, group)) {
                Logger.log("MyExpandableActivity", "是一个部门的");
                View view = activity.adapter.getGroupView(groupPosition, true, null,
                        parent);
                CheckBox _groupCheckBox = (CheckBox) view
                        .findViewById(R.id.checkbox_1);
                _groupCheckBox.toggle();
                boolean itemIsCheck = _groupCheckBox.isChecked();
                Logger.log("MyExpandableActivity", "itemIsCheck:" + itemIsCheck);
                activity.onCheckChanged(groupPosition, itemIsCheck);
                isClickCheckBox = true;
            } else {
                Logger.log("MyExpandableActivity", "不是一个部门的");
            }

        }
        // Returning true marks the click as handled, so ExpandableListView neither expands nor
        // collapses the group; false lets that default run.
        return isClickCheckBox;
    }

}
