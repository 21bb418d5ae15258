/*
 * Drives the filter panel of the overdue list, dispatching clicks on the view id. Each tab header
 * highlights itself and shows only its own section; the rest tab depends on the staff level. Clear
 * resets the arrays and reloads. Confirm combines the name and phone inputs with the
 * selectedGrade, isZuClient and beeIdValue values kept by the radio-group listeners into slots of
 * columnValues, rebuilds the where parameter and reloads the client list. The panel is hidden
 * after clear, cancel and confirm.
 */
package mirelio.activity.client;

import android.view.View;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.R;

/**
 * 客户筛选项目点击事件监听类
 */
class OverdueFilterClickListener implements View.OnClickListener {
	final OverdueListActivity activity;

	OverdueFilterClickListener(OverdueListActivity _act) {
		activity = _act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 主客户筛选栏 关闭点击按钮监听
		case R.id.clientShaiXuan:
			// The close control only hides the panel; no query is built.
			activity.hideFilter();
			break;

		// 客户等级点击
		case R.id.tvintention:
			// Each of the three tabs highlights its own header orange and sets the others to
			// trans, then shows its section and hides the other four, so only one section is
			// visible.
			activity.intentionView.setBackgroundResource(R.color.orange);
			activity.nameView.setBackgroundResource(R.color.trans);
			activity.phoneView.setBackgroundResource(R.color.trans);
			activity.restView.setBackgroundResource(R.color.trans);

			activity.gradeGroup.setVisibility(View.VISIBLE);
			activity.nameLayout.setVisibility(View.GONE);
			activity.phoneLayout.setVisibility(View.GONE);
			activity.restLayout.setVisibility(View.GONE);
			activity.myClientLayout.setVisibility(View.GONE);
			break;

		// 客户姓名点击
		case R.id.tvname:
			activity.intentionView.setBackgroundResource(R.color.trans);
			activity.nameView.setBackgroundResource(R.color.orange);
			activity.phoneView.setBackgroundResource(R.color.trans);
			activity.restView.setBackgroundResource(R.color.trans);

			activity.gradeGroup.setVisibility(View.GONE);
			activity.nameLayout.setVisibility(View.VISIBLE);
			activity.phoneLayout.setVisibility(View.GONE);
			activity.restLayout.setVisibility(View.GONE);
			activity.myClientLayout.setVisibility(View.GONE);
			break;

		// 联系电话点击
		case R.id.tvphone:
			activity.intentionView.setBackgroundResource(R.color.trans);
			activity.nameView.setBackgroundResource(R.color.trans);
			activity.phoneView.setBackgroundResource(R.color.orange);
			activity.restView.setBackgroundResource(R.color.trans);

			activity.gradeGroup.setVisibility(View.GONE);
			activity.nameLayout.setVisibility(View.GONE);
			activity.phoneLayout.setVisibility(View.VISIBLE);
			activity.restLayout.setVisibility(View.GONE);
			activity.myClientLayout.setVisibility(View.GONE);
			break;

		// 其它点击 这里根据用户身份显示
		case R.id.tvrest:
			// The staff level picks the section: "2" shows restLayout, "1" shows myClientLayout,
			// and any other level gets a message with the panel left as it was. level must not be
			// null.
			String level = AppState.getStaffLevel(AppState.currentStaff.userid1);
			if (level.equals("2")) {
				activity.intentionView.setBackgroundResource(R.color.trans);
				activity.nameView.setBackgroundResource(R.color.trans);
				activity.phoneView.setBackgroundResource(R.color.trans);
				activity.restView.setBackgroundResource(R.color.newsblue);

				activity.gradeGroup.setVisibility(View.GONE);
				activity.nameLayout.setVisibility(View.GONE);
				activity.phoneLayout.setVisibility(View.GONE);
				activity.restLayout.setVisibility(View.VISIBLE);
				activity.myClientLayout.setVisibility(View.GONE);
			} else if (level.equals("1")) {
				activity.intentionView.setBackgroundResource(R.color.trans);
				activity.nameView.setBackgroundResource(R.color.trans);
				activity.phoneView.setBackgroundResource(R.color.trans);
				activity.restView.setBackgroundResource(R.color.newsblue);

				activity.gradeGroup.setVisibility(View.GONE);
				activity.nameLayout.setVisibility(View.GONE);
				activity.phoneLayout.setVisibility(View.GONE);
				activity.myClientLayout.setVisibility(View.VISIBLE);
				activity.restLayout.setVisibility(View.GONE);
			} else {
				Logger.showMessage("对不起,您当前没有权限查看本组客户", activity);
			}
			break;

		// 取消按钮点击
		case R.id.tvcancel:
			activity.hideFilter();
			break;

		// 筛选清空按钮点击
		case R.id.btnclear:
			// resetFilter runs first so the where is built from the reset arrays. Unlike confirm,
			// this path does not clear clientList before refreshList.
			activity.resetFilter();
			activity.isStop =true;
			// 重新刷新客户列表
			String where = JsonUtil.buildJsonObject(activity.columnNames,
					activity.columnValues, activity.columnFlags);
			activity.queryParams.put("where", where);
			activity.refreshList();
			// 释放筛选布局
			activity.hideFilter();
			break;

		// 确定按钮点击
		case R.id.tvconfirm:
			// 获取输入框中输入的文本
			String name = activity.nameEdit.getText().toString().trim();
			// Both inputs are trimmed, so text made only of spaces counts as empty in the check
			// below.
			String phone = activity.phoneEdit.getText().toString().trim();
			String grade = "";
			// selectedGrade of 0 means no grade was picked, and gives an empty grade string.
			if (activity.selectedGrade == 0) {
				grade = "";
			} else {
				// Any other value is written as its decimal text, so 3 gives "3".
				grade = new StringBuilder().append(activity.selectedGrade)
						.toString();
			}
			
			// 所有筛选条件都为空时
			if (StringUtil.isEmpty(name)
					&& StringUtil.isEmpty(phone)
					&& StringUtil
							.isEmpty(grade) && StringUtil.isEmpty(activity.isZuClient) && StringUtil.isEmpty(activity.beeIdValue)) {
				// Only a message is shown, but the panel still hides below. isZuClient and beeIdValue
				// count as criteria too.
				Logger.showMessage("查询条件为空！",
						activity);
			}
			// 填入框并不是全为空
			else {

				// isZuClient and beeIdValue are compared with equals, so neither may be null here.
				if (activity.isZuClient.equals("1")) {
					// Group choice "1" empties slots 1 and 2, removing the operationUser value
					// that the all choice or the default view may have put there.
					activity.columnValues[1] = "";
					activity.columnValues[2] = "";
					activity.isZuClient="1";

				} else if (activity.isZuClient.equals("2")) {
					// Choice "2" puts operationUser back into slot 1 for positions "1" and "2", or
					// into slot 2 for "3", in the same way as OverdueGroupCheckListener.
					if (activity.userPosition.equals("1")
							|| activity.userPosition.equals("2")) {
						activity.columnValues[1] = activity.operationUser;
					} else if (activity.userPosition.equals("3")) {
						activity.columnValues[2] = activity.operationUser;

					}
					activity.isZuClient="2";

				}

				// 根据输入框结果生成where条件
				if(activity.beeIdValue.equals("1")){
					// beeIdValue is applied after isZuClient, so its choice wins for slot 1.
					activity.columnValues[1] = 	activity.operationUser;
				} else if(activity.beeIdValue.equals("2")){
					activity.columnValues[1] = "";
				}
				// Slot 9 is always set as in the default view's position 0 and flagged, whatever
				// the inputs are.
				activity.columnValues[9] = JsonUtil.buildFilterJson(2, "3",
						null);

				activity.columnFlags[9] = activity.columnNames[9];
				String where5 = JsonUtil.buildJsonObject(activity.columnNames,
						activity.columnValues, activity.columnFlags);

				// The where is rebuilt and stored after each slot, and each put replaces the
				// previous one, so only the last one, built after slot 4, is sent.
				activity.queryParams.put("where", where5);
				// An empty grade, name or phone still becomes a mode 3 filter with an empty value,
				// and its slot is flagged.
				activity.columnValues[5] = JsonUtil.buildFilterJson(3, grade, null);
				activity.columnFlags[5] = activity.columnNames[5];
				String where4 = JsonUtil.buildJsonObject(activity.columnNames,
						activity.columnValues, activity.columnFlags);

				activity.queryParams.put("where", where4);

				activity.columnValues[3] = JsonUtil.buildFilterJson(3, name, null);
				activity.columnFlags[3] = activity.columnNames[3];

				String where3 = JsonUtil.buildJsonObject(activity.columnNames,
						activity.columnValues, activity.columnFlags);

				activity.queryParams.put("where", where3);

				// 根据筛选条件生成where
				activity.columnValues[4] = JsonUtil.buildFilterJson(3, phone, null);
				activity.columnFlags[4] = activity.columnNames[4];

				
				String where2 = JsonUtil.buildJsonObject(activity.columnNames,
						activity.columnValues, activity.columnFlags);

				// 筛选完成设置AppState相关参数
				AppState.unreadCount = activity.selectedGrade;
				AppState.token = name;
				AppState.account = phone;

				// 重新加载客户列表
				activity.queryParams.put("where", where2);
				// The list is cleared before refreshList so old rows are not kept alongside the
				// new results.
				activity.clientList.clear();
				activity.refreshList();
				Logger.showMessage("筛选成功！", activity);
			}
			// 退出筛选栏
			activity.hideFilter();
			break;
		default:
			break;
		}
	}
}
