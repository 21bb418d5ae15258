/*
 * Handles the referral screen's buttons. News_add validates the four form rows, fills
 * requestParams with managerId, userId and getId, and sends the request; requestFinished blocks a
 * second submission. news_determine opens MyExpandableActivity to pick a person with request code
 * 115 or 114. exitMoney2 and submitMoney2 close the detail editor or commit its text into the
 * selected row.
 */
package mirelio.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

class ReferralClickListener implements View.OnClickListener {

	final ReferralActivity activity;

	ReferralClickListener(ReferralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.News_add:
			// requestFinished is set to false just before sending, so a tap while a request is
			// pending only shows a "please wait" toast; it is not set back in this listener.
			if (!activity.requestFinished) {
				Logger.showToast("请稍等", activity);
				return;
			}
			String target = activity.items.get(0).get("content");// 转接对象
			String transferred = activity.items.get(1).get("content");// 被转接人
			String transferred2 = activity.items.get(1).get("content2");// 被转接人
			String customer = activity.items.get(2).get("content");// 客户名
			String description = activity.items.get(3).get("content");// 描述
			if (StringUtil.isEmpty(target)) {
				Logger.showToast("请选择转被介对象!", activity);
				return;
			} else if (StringUtil.isEmpty(transferred) && StringUtil.isEmpty(transferred2)) {
				Logger.showToast("请选择转介对象!", activity);
				return;
			}
			// userId=0指的是转介的所有客户
			activity.requestParams.put("managerId", activity.selectedId);
			// 先加一个userid，表示哪个转介给哪个人
			String getId = "";
			// With exactly one selected user, getId is that user's id. Otherwise it joins every
			// non-empty id that differs from selectedUser's id: ids 12, 15 and 20 with
			// selectedUser 15 give "12,20".
			if((activity.selectedUsers != null) && (activity.selectedUsers.size() == 1)){
				Logger.log("ReferralActivity", activity.selectedUsers.toString());
				getId = activity.selectedUsers.get(0).getUserid();
			}else{
				int count = 0;
				for(int i = 0; i < activity.selectedUsers.size(); i++){
					String uid = activity.selectedUsers.get(i).getUserid();
					if((!StringUtil.isEmpty(uid)) && (!uid.equals(activity.selectedUser.getUserid()))){
						if(count == 0)
							getId += uid;
						else
							getId += ("," + uid);
						count ++;
					}
				}
			}
			
			
			

			// A customer row reading "全部" (all) forces clientId to "0"; any other value sends
			// whatever clientId already holds.
			if (!StringUtil.isEmpty(customer)&& customer.equals("全部")) {
				activity.clientId = "0";
				activity.requestParams.put("userId", activity.clientId);
			} else {
				activity.requestParams.put("userId", activity.clientId);
			}

			// A lone receiver equal to selectedUser is refused with a same-user toast before any
			// parameter is sent.
			if(!StringUtil.isEmpty(getId)&&getId.equals(activity.selectedUser.getUserid())){
				Logger.showToast("相同用户不能转介", activity);
				return;
			}
			
			activity.requestParams.put("getId", getId);
			
			Logger.log("ReferralActivity",
					"managerId:"+activity.requestParams.get("managerId"));
			Logger.log("ReferralActivity",
					"userId:"+activity.requestParams.get("userId"));
			Logger.log("ReferralActivity",
					"getId:"+activity.requestParams.get("getId"));
			// Only the presence of sess_id is logged, not its value.
			Logger.log("ReferralActivity",
					"sess_id set:"+(activity.requestParams.get("sess_id")!=null));

			ProgressDialog.showLoading(activity, "正在转介中");
			activity.requestFinished = false;
			activity.requester.requestByAction(activity.requestParams, activity,
					"ReferralActivity");
			break;

		case R.id.news_determine:// 选择转被介人
			Intent intent = new Intent(activity, MyExpandableActivity.class);
			intent.putExtra("item", activity.groupName);
			intent.putExtra("ItemGroup", activity.itemGroup);
			// groupName "2" opens the picker with no precondition (code 115). Any other groupName
			// needs selectedId first and passes selectedUser's position as AllUserID (code 114).
			if (activity.groupName.equals("2")) {
				intent.putExtra("item", activity.groupName);
				intent.putExtra("ItemGroup", activity.itemGroup);
				activity.startActivityForResult(intent, 115);
			} else {
				if (!StringUtil.isEmpty(activity.selectedId)) {
					intent.putExtra("item", activity.groupName);
					intent.putExtra("ItemGroup", activity.itemGroup);

					intent.putExtra("AllUserID", activity.selectedUser.getPosition());
					activity.startActivityForResult(intent, 114);

				} else {
					Logger.showToast("请先选择被转介人", activity);
				}
			}
			// selectDialog is dismissed in both branches, including when the toast refuses.
			activity.selectDialog.dismiss();
			break;
		case R.id.news_dilog:
			if (activity.selectDialog != null) {
				activity.selectDialog.dismiss();
			}
			break;
		case R.id.exitMoney2:
			activity.detailDialog.dismiss();
			break;
		case R.id.submitMoney2:
			// The trimmed text is written into the row at selectedIndex. Non-empty text is stored
			// with imge "0"; empty text stores an empty content with imge "1".
			// notifyDataSetChanged then redraws the list.
			String str2 = activity.editText.getText().toString().trim();
			Map<String, String> item2 = activity.items.get(activity.selectedIndex);
			if (!StringUtil.isEmpty(str2)) {
				item2.put("imge", "0");
				item2.put("content", str2);
			} else {
				item2.put("imge", "1");
				item2.put("content", "");
			}
			activity.editText.setText(item2.get("content"));
			activity.detailDialog.dismiss();
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
