/*
 * Routes a tap on one of the four referral form rows and records its index in selectedIndex, which
 * ReferralClickListener and ReferralMoneyPanel use to write edits back. An empty person row
 * launches MyExpandableActivity for a result: code 115 for row 0, code 114 for row 1. A filled
 * person row opens showTransferDialog instead. Row 2 depends on how many users are selected, and
 * row 3 opens the remark editor.
 */
package mirelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.activity.client.ClientListActivity;
import mirelio.data.AppState;

/**
 * Row 0 and row 1 pick people, row 2 picks customers, and row 3 edits the remark. groupName "2" or
 * "3" tells MyExpandableActivity which slot is being chosen.
 */
class ReferralItemClickListener implements AdapterView.OnItemClickListener {

    final ReferralActivity activity;

    ReferralItemClickListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedIndex = position;
        switch (position) {
            case 0:
                activity.groupName = "2";
                if (StringUtil.isEmpty(activity.items.get(0).get("content"))) {
                    Intent intent = new Intent(activity,
                            MyExpandableActivity.class);
                    intent.putExtra("item", activity.groupName);
                    intent.putExtra("ItemGroup", activity.itemGroup);
                    activity.startActivityForResult(intent, 115);
                } else {
                    activity.showTransferDialog("2");
                }
                break;
            case 1:
                activity.groupName = "3";
                // Row 1 counts as empty only when both content and content2 are empty. Picking it
                // also needs selectedId from row 0; without it a toast asks to choose that person
                // first. selectedUser's position goes along as AllUserID.
                if (StringUtil.isEmpty(activity.items.get(1).get("content"))
                        && StringUtil.isEmpty(activity.items.get(1).get("content2"))) {
                    if (!StringUtil.isEmpty(activity.selectedId)) {
                        Intent intent = new Intent(activity,
                                MyExpandableActivity.class);

                        intent.putExtra("item", activity.groupName);
                        intent.putExtra("ItemGroup", activity.itemGroup);

                        intent.putExtra("AllUserID", activity.selectedUser.getPosition());
                        activity.startActivityForResult(intent, 114);
                    } else {
                        Logger.showToast("请先选择被转介人", activity);
                    }
                } else {
                    activity.showTransferDialog("3");
                }
                break;
            case 2:
                String content = activity.items.get(2).get("content");
                Log.i("ReferralActivity", "userzie:" + activity.selectedUsers.size());
                for (int i = 0; i < activity.selectedUsers.size(); i++) {
                    Log.i("ReferralActivity", "user:" + activity.selectedUsers.get(i).toString());
                }
                // With more than one selected user, the customer row is forced to "全部" (all) with
                // imge "0" and a toast. Exactly one user opens ClientListActivity with code 116,
                // wSelect 2, the current staff id as OperationUser and the user's id as
                // BeOperationUser. With none, a toast asks for both people first.
                if (activity.selectedUsers != null
                        && activity.selectedUsers.size() > 1) {// 客户大于一个时不能进行转介客户
                    activity.items.get(2).put("content", "全部");
                    activity.items.get(2).put("imge", "0");
                    Logger.showToast("多个转介对象只能全部客户转介", activity);
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else if (activity.selectedUsers != null
                        && activity.selectedUsers.size() == 1) {
                    Intent intent = new Intent(activity,
                            ClientListActivity.class);
                    intent.putExtra("wSelect", 2);
                    intent.putExtra("OperationUser",
                            AppState.currentStaff.userid1);
                    Logger.log("ReferralActivity", activity.selectedUsers.get(0).getUserid());
                    Logger.log("ReferralActivity", activity.selectedUsers.get(0).getTruename());
                    intent.putExtra("BeOperationUser", activity.selectedUsers.get(0).getUserid());
                    activity.startActivityForResult(intent, 116);
                } else {
                    Logger.showToast("请先选择转介和被转介对象", activity);
                }

                break;

            case 3:
                activity.showEditRemarkDialog();

                break;
            default:
                break;
        }
    }

}
