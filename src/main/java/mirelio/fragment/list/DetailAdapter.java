/*
 * Turns a list of string maps into rows of layout_detail_item, one row per map, using view-holder
 * reuse: a new row inflates the layout and caches its three views in the tag, and a recycled row
 * reads them back. Each row shows the "content" and "describe" values and shows or hides an arrow
 * depending on the "imge" value.
 */
package mirelio.fragment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.renmeto.util.StringUtil;
import mirelio.home.R;

public class DetailAdapter extends BaseAdapter {
	List<Map<String,String>> items;
	Context context;
	LayoutInflater inflater;
	int index=0;

	public DetailAdapter(List<Map<String,String>> items,Context context) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list is held by reference and its size is read on each call, so it must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int idx) {
		return idx;
	}

	public class DetailViewHolder {
		public TextView contentView;
		public TextView subtitleView;
		public ImageView arrowView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 DetailViewHolder holder=null;
		 if (null == convertView) {
			 holder = new DetailViewHolder();
			 convertView = View.inflate(context, R.layout.layout_detail_item, null);
			 holder.contentView = (TextView) convertView.findViewById(R.id.detail_txt);
			 holder.subtitleView = (TextView) convertView.findViewById(R.id.detail_txt2);
			 holder.arrowView=(ImageView)convertView.findViewById(R.id.nextname);
			 convertView.setTag(holder);
		 }
		 else {
			 holder = (DetailViewHolder) convertView.getTag();
		 }

		// Each view is set on every branch below, so a recycled row never keeps the previous row's
		// text or arrow state.
		Map<String, String> dataItem=items.get(position);
		String content=dataItem.get("content");
		String subtitle=dataItem.get("describe");
		String handler=dataItem.get("imge");
		String content2=dataItem.get("content2");
		if(!StringUtil.isEmpty(content)){
			// Only the row at position 1 adds "content2" after a space, so content "A" with
			// content2 "B" shows "A B"; other rows ignore content2.
			if(position==1 && !StringUtil.isEmpty(content2)) {
				content = content + " "+content2;
			}
			holder.contentView.setText(content);

		}
		else{
			holder.contentView.setText("");
		}
		if(!StringUtil.isEmpty(subtitle)){
			holder.subtitleView.setText(subtitle);
		}
		else{
			holder.subtitleView.setText("");
		}
		// "1" shows the arrow; any other value, or none, hides it.
		if(!StringUtil.isEmpty(handler)){
			if(handler.equals("1")){
				holder.arrowView.setVisibility(View.VISIBLE);
			}
			else{
				holder.arrowView.setVisibility(View.GONE);
			}
		}
		else{
			holder.arrowView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
