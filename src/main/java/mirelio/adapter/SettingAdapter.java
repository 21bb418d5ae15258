/*
 * Binds TextFlag entries to setting rows, each showing the entry text and a toggle image. A row
 * view is inflated once and reused through a ViewHolder kept in its tag. On each bind, getView
 * resets the row's text, image visibility and image background for its position.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mirelio.home.R;
import mirelio.model.TextFlag;

public class SettingAdapter extends BaseAdapter {
	Context context;
	List<TextFlag> items;
	/**
	 * With this constructor items stays null, so getCount reports no rows and no getView call is
	 * made for it.
	 */
	public SettingAdapter(Context context) {
		this.context=context;
	}
	
	public SettingAdapter(Context context,List<TextFlag> items) {
		this.context=context;
		this.items=items;
	}
	
	public List<TextFlag> getItems(){
		return items;
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return items==null||items.size()==0?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.item_setting, null);
			holder.nameText=(TextView) convertView.findViewById(R.id.tv_name);
			holder.toggleImage=(ImageView) convertView.findViewById(R.id.ivopenclose);
			// Storing the holder lets a recycled view skip the findViewById lookups on later
			// binds.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		TextFlag item=items.get(position);
		holder.nameText.setText(item.getText());
		
		// Only row 0 shows the toggle image. Every row gets the chosen or not-chosen background
		// from getEnabled().
		if(position==0){
			holder.toggleImage.setVisibility(View.VISIBLE);
		}else{
			holder.toggleImage.setVisibility(View.GONE);
		}
		// The background is set on every row, even where the image is hidden, so a recycled view
		// moved to row 0 shows the state of its new item.
		if(item.getEnabled()){
			holder.toggleImage.setBackgroundResource(R.drawable.chooseclick);
		}else{
			holder.toggleImage.setBackgroundResource(R.drawable.notchooseclick);
		}
		
		return convertView;
	}
	
	static class ViewHolder{
		TextView nameText;
		ImageView toggleImage;
	}
}
