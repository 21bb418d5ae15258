/*
 * Lists labelled counts for seven customer states, taking the label from items and the number from
 * the stats record by row position. Rows 0 to 6 map in order to the invalid, overdue, intention,
 * visitTo, confess, subscribe and deal counts. items must therefore list the labels in that same
 * order.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.renmeto.util.StringUtil;
import mirelio.home.R;
import mirelio.model.User;

public class TodayNumAdapter extends BaseAdapter {
	Context context;
	int selectedIndex;
	List<String> items;
	/**
	 * Must be non-null whenever rows 0 to 6 are bound, since each of those rows dereferences it.
	 */
	User.AchiveRecord stats = null;

	public TodayNumAdapter(Context context, List<String> items,User.AchiveRecord stats) {
		super();
		this.context = context;
		this.items = items;
		this.stats = stats;
	}

	public void setSelected(int pos) {
		selectedIndex = pos;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		String info;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_todaynum, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textname);
			holder.numView = (TextView) convertView.findViewById(R.id.textnum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position));
		// Empty counts show as "0", and every count gets the "个" suffix. For example, a blank
		// overdue value on row 1 reads "0个".
		switch (position) {
		case 0:
			info = StringUtil.isEmpty(stats.getInvalid()) ? "0" : stats
					.getInvalid();
			holder.numView.setText(info + "个");
			break;
		case 1:
			info = StringUtil.isEmpty(stats.getOverdue()) ? "0" : stats
					.getOverdue();
			holder.numView.setText(info + "个");
			break;
		case 2:
			info = StringUtil.isEmpty(stats.getIntention()) ? "0" : stats
					.getIntention();
			holder.numView.setText(info + "个");
			break;
		case 3:
			info = StringUtil.isEmpty(stats.getVisitTo()) ? "0" : stats
					.getVisitTo();
			holder.numView.setText(info + "个");
			break;
		case 4:
			info = StringUtil.isEmpty(stats.getConfess()) ? "0" : stats
					.getConfess();
			holder.numView.setText(info + "个");
			break;
		case 5:
			info = StringUtil.isEmpty(stats.getSubscribe()) ? "0" : stats
					.getSubscribe();
			holder.numView.setText(info + "个");
			break;
		case 6:
			info = StringUtil.isEmpty(stats.getDeal()) ? "0" : stats
					.getDeal();
			holder.numView.setText(info + "个");
			break;

		// Rows past 6 set only the label, leaving whatever count a recycled view already held.
		default:
			break;
		}

		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView numView;
	}
}
