/*
 * Presents string items as single-choice rows in a dialog, marking the row at selectedIndex with a
 * gray background and orange text. Every other row gets a transparent background and black text.
 * Calling setSelected records the new index and triggers notifyDataSetChanged, so the list rebinds
 * and moves the highlight.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mirelio.home.R;

public class DialogStateListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts at 0, so the first row appears selected before setSelected is ever called.
	 */
	int selectedIndex;
	List<String> items;

    public DialogStateListAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dialogstate, null);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.stateinfo);

			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		// Background and colour are set in both branches, so a reused view loses any earlier
		// highlight.
		if (position == selectedIndex) {
			convertView.setBackgroundResource(R.color.graytrans);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
            convertView.setBackgroundResource(R.color.trans);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.Black));
		}
		holder.stateText.setText(items.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView stateText;
	}
}
