/*
 * Fills the left-hand menu list. Each row shows a MenuItem's title and icon, plus a badge carrying
 * its subtitle. The context passed in must be an Activity, because getView casts it to reach the
 * layout inflater; any other Context throws ClassCastException.
 */
package mirelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mirelio.home.R;
import mirelio.model.MenuItem;

// 左边菜单listAdapter
public class MenuAdapter extends BaseAdapter {
	Context context;
	List<MenuItem> items;
	/**
	 * A single holder field is overwritten on every getView call, so it is only meaningful within
	 * that call.
	 */
	MenuHolder holder;

	public MenuAdapter(Context context, List<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class MenuHolder {
		TextView title;
		ImageView icon;
		TextView badge;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a fresh row is inflated; recycled rows supply their holder through the tag.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.frame_left_menuhome, null);
			holder = new MenuHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.contast_left_text);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.contast_left_image);
			holder.badge = (TextView) convertView
					.findViewById(R.id.main_menu_addapter_message_num);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		MenuItem item = items.get(position);
		holder.title.setText(item.getTitle());
		holder.icon.setImageDrawable(item.getIcon());
		// Badge example: subtitle "3" shows "3", while null or "0" hides the badge. An empty
		// subtitle is neither, so it shows an empty badge.
		if (items.get(position).getSubtitle() == null
				|| item.getSubtitle().equals("0")) {
			holder.badge.setVisibility(View.GONE);
		} else {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(item.getSubtitle());
		}
		return convertView;
	}

}
