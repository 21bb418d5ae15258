/*
 * Shows RepairRecord entries as statement rows with a type tag, title, goal, completion text,
 * author, progress and creation time. Items are held as plain Objects, and each one is cast to
 * RepairRecord when bound. Row views are inflated once, and their TextViews are cached in a
 * ViewHolder stored as the view tag. setItems swaps the list without notifying, so the caller
 * triggers the refresh.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.model.RepairRecord;

public class StatementListAdapter extends BaseAdapter {
	Context context;
	List<Object> items;
	int position;

	public StatementListAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setItems(List<Object> items){
		this.items=items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_statementlist, null);
			holder.typeText = (TextView) convertView.findViewById(R.id.tvtype);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tvtitle);
			holder.objectiveText = (TextView) convertView
					.findViewById(R.id.tvobjcontents);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.tvcomcontent);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvname);
			holder.scheduleText = (TextView) convertView
					.findViewById(R.id.tvschedule);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element of items must be a RepairRecord, or this cast throws ClassCastException.
		RepairRecord repair = (RepairRecord) items.get(position);
		// The type codes map to personal, group and property tags. Any other code sets no text, so
		// the tag keeps whatever the reused view last showed.
		if (repair.getType().equals("1")) {
			holder.typeText.setText("[个人]");
		} else if (repair.getType().equals("2")) {
			holder.typeText.setText("[组]");
		} else if (repair.getType().equals("3")) {
			holder.typeText.setText("[楼盘]");
		}

		holder.titleText.setText("《" + repair.getTitle() + "》");
		holder.objectiveText.setText("目标:" + repair.getTarget());
		holder.commentText.setText("完成情况:" + repair.getContents());
		// Joins the staff name with the group name of that staff's group. Staff S in group G shows
		// as S_G.
		holder.nameText.setText(AppState.getStaffNameById(repair.getAdminId())
						+ "_"
						+ AppState.getGroupNameById(AppState
								.findStaffById(repair.getAdminId())
								.getGroupId()));
		// A completeState of 40 displays as progress (40%).
		holder.scheduleText.setText("进度(" + repair.getCompleteState() + "%)");
		holder.timeText.setText(JsonUtil.reformatDate(repair.getCreateTime(),
				"yyyy-MM-dd HH:mm"));

		return convertView;
	}

	class ViewHolder {
		TextView typeText;
		TextView titleText;
		TextView objectiveText;
		TextView commentText;
		TextView nameText;
		TextView scheduleText;
		TextView timeText;
	}
}
