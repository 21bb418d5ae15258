/*
 * Feeds MenuItem icons and titles into a grid whose cells all share one fixed height, worked out
 * from the screen width at construction.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import com.androidquery.AQuery;

import mirelio.home.R;
import mirelio.model.MenuItem;

public class HomeGridAdapter extends BaseAdapter{
	Context context;
	List<MenuItem> items;
	int itemHeight = 0;
	
	public HomeGridAdapter(Context context, int screenWidth, List<MenuItem> items) {
		super();
		this.context = context;
		//每行4列
		this.itemHeight = screenWidth / 4 - 15;
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		AQuery holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_gv, null);
			holder = new AQuery(convertView);
			// The height is applied only when a cell is inflated. Recycled cells keep the params
			// they were given then.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (AQuery) convertView.getTag();
		}
		final MenuItem item = (MenuItem) getItem(position);
		holder.id(R.id.itemHomeImage).image(item.icon);
		holder.id(R.id.itemHomeText).text(item.title);
		return convertView;
	}

}
