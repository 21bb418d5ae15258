/*
 * Handles a tap on a person row in the expandable picker, where the activity's pageMode decides
 * what the tap means. For an unchecked row, modes 2 and 5 return the chosen User to the caller as
 * the "User" extra with RESULT_OK and finish, but only if its resolved position type passes. Mode
 * 4 fills up to two slots, transferor first and then transferee. Mode 3 toggles only when
 * validateUsers accepts, and other modes just toggle. For a checked row the matching slot is
 * cleared and the box is toggled off. The method returns false on every path.
 */
package mirelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.User;

class MyExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final MyExpandableActivity activity;

    MyExpandableChildClickListener(MyExpandableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        Logger.log("MyExpandableActivity", "groupPosition:" + groupPosition + " childPosition:"
                + childPosition + " id:" + id);
        // The row is fetched again through adapter.getChildView with a null convertView and parent
        // rather than taken from v; the checkbox read from it chooses between the select and
        // deselect branches.
        View view = activity.adapter.getChildView(groupPosition, childPosition, true, null,
                null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.personnel_check);
        TextView nameTextView = (TextView) activity.adapter.getChildView(groupPosition,
                childPosition, true, null, null).findViewById(
                R.id.personnel_TextView);
        User child = (User) activity.adapter.getChild(groupPosition, childPosition);
        boolean isCheck = checkBox.isChecked();
        if (!isCheck) {
            // These are written for every mode but 4 before the mode branches below run.
            if (activity.pageMode != 4) {
                activity.selectedNameId2 = child.getUserid();
                activity.selectedName2 = child.getTruename();
            }
            if (activity.pageMode == 2) {

                // If the resolved type is empty, the tap is refused with a toast saying only
                // channel, direct-sales or property-consultant members can receive the transfer,
                // and no result is returned.
                String isPositon = AppState.resolvePositionType(child.getPosition(), null);
                Logger.log("MyExpandableActivity", "isPositon:" + isPositon);
                if (StringUtil.isEmpty(isPositon)) {
                    Logger.showToast("只有属于渠道 、直销、置业顾问,才能成为被转接人!",
                            activity);
                    return false;
                }
                Intent intent = new Intent(activity,
                        ReferralActivity.class);
                intent.putExtra("User", child);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (activity.pageMode == 4) {
                // Mode 4 holds at most two picks, so a third tap only shows a toast. Otherwise the
                // first empty slot is filled: the first tap sets selectedName as transferor, the
                // second sets selectedName2 as transferee, and the adapter is given each id to
                // mark.
                if (!StringUtil.isEmpty(activity.selectedName)
                        && !StringUtil.isEmpty(activity.selectedName2)) {
                    Logger.showToast("只能选择2个用户", activity);
                } else {
                    if (StringUtil.isEmpty(activity.selectedName)) {
                        activity.selectedName = child.getTruename();
                        activity.selectedNameId = child.getUserid();
                        Logger.showToast("转接人:" + activity.selectedName,
                                activity);
                        activity.adapter.setTransferor(activity.selectedNameId);
                    } else {
                        activity.selectedName2 = child.getTruename();
                        activity.selectedNameId2 = child.getUserid();
                        Logger.showToast("被转接人:" + activity.selectedName2, activity);
                        activity.adapter.setTransferee(activity.selectedNameId2);
                    }
                    checkBox.toggle();
                    boolean itemIsCheck = checkBox.isChecked();
                    activity.onSelectionChanged(groupPosition, childPosition, itemIsCheck);
                }
            } else if (activity.pageMode == 3) {
            	// Mode 3 toggles the row only when validateUsers accepts the child's position
            	// against allUserId; a refusal leaves the box unchanged.
            	if(activity.validateUsers(activity.allUserId, child.getPosition())){
            		checkBox.toggle();
                    boolean itemIsCheck = checkBox.isChecked();
                    activity.onSelectionChanged(groupPosition, childPosition, itemIsCheck);
            	}
            } else if (activity.pageMode == 5) {
            	// When allUserId is "2", only resolved types "1" or "2" are accepted, and the
            	// toast asks for channel or direct-sales members. Otherwise only type "3" is
            	// accepted, and the toast asks for a property consultant. An accepted child is
            	// returned to the caller the same way as in mode 2.
            	if(!StringUtil.isEmpty(activity.allUserId) && activity.allUserId.equals("2")){
            		if(AppState.resolvePositionType(child.getPosition(), "").equals("1") || AppState.resolvePositionType(child.getPosition(), "").equals("2")){
        				Intent intent = new Intent(activity,ReferralActivity.class);
                        intent.putExtra("User", child);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
        			}else{
        				Logger.showToast("请选择渠道/直销成员", activity);
        			}
            	}else{
            		if(AppState.resolvePositionType(child.getPosition(), "").equals("3")){
            			Intent intent = new Intent(activity,ReferralActivity.class);
                        intent.putExtra("User", child);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
            		}else{
            			Logger.showToast("请选择置业顾问", activity);
            		}
            	}
			}else{
				checkBox.toggle();
                boolean itemIsCheck = checkBox.isChecked();
                activity.onSelectionChanged(groupPosition, childPosition, itemIsCheck);
			}

        } else {

            // Deselecting compares the child's truename1 with selectedName. A match clears the
            // transferor slot and anything else clears the transferee slot. Names and ids are
            // reset to empty strings, so the mode-4 two-slot check sees room again.
            if (child.truename1.equals(activity.selectedName)) {
                activity.selectedName = "";
                activity.selectedNameId = "";
                activity.adapter.setTransferor("");
            } else {
                activity.selectedName2 = "";
                activity.selectedNameId2 = "";
                activity.adapter.setTransferee("");
            }
            checkBox.toggle();
            boolean itemIsCheck = checkBox.isChecked();
            activity.onSelectionChanged(groupPosition, childPosition, itemIsCheck);
        }
        return false;
    }

}
