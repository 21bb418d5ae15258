/*
 * Shows one count per row for a single AchiveRecord, with each row's caption taken from labels.
 * The row index fixes which record field is shown: 0 invalid, 1 overdue, 2 intention, 3 visitTo, 4
 * confess, 5 subscribe, 6 deal. The labels list must therefore follow the same order. Row views
 * are inflated once and reused through a ViewHolder kept in the tag.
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

public class TodayNumAdapter2 extends BaseAdapter {
	
	/**
	 * Stored, and it triggers a rebind, but getView does not read it.
	 */
	int selectedPosition;
	public void setSelectedPosition(int position) {  
        selectedPosition = position;  
        notifyDataSetChanged();  
    }
	
	Context context;
	List<String> labels;
	User.AchiveRecord info=null;
	public TodayNumAdapter2(Context context,List<String> labels,User.AchiveRecord info){
		this.info=info;
		this.context=context;
		this.labels=labels;
	}

	@Override
	public int getCount() {
		// The row count comes from labels alone, so it also decides how many of the seven fields
		// are shown.
		return labels.size();
	}
	
	/**
	 * Scratch value shared across getView calls and overwritten by each bind.
	 */
	String currentValue="";
	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_todaynum, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.textname);
			holder.numText=(TextView) convertView.findViewById(R.id.textnum);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		switch(position){
		case 0:
			// Each case shows a value that StringUtil.isEmpty reports empty as 0, followed by the
			// count unit. An overdue value of 5 shows as 5个, and an empty one as 0个.
			if(StringUtil.isEmpty(info.getInvalid())){
				currentValue="0";
			}else{
				currentValue=info.getInvalid();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 1:
			if(StringUtil.isEmpty(info.getOverdue())){
				currentValue="0";
			}else{
				currentValue=info.getOverdue();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 2:
			if(StringUtil.isEmpty(info.getIntention())){
				currentValue="0";
			}else{
				currentValue=info.getIntention();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 3:
			if(StringUtil.isEmpty(info.getVisitTo())){
				currentValue="0";
			}else{
				currentValue=info.getVisitTo();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 4:
			if(StringUtil.isEmpty(info.getConfess())){
				currentValue="0";
			}else{
				currentValue=info.getConfess();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 5:
			if(StringUtil.isEmpty(info.getSubscribe())){
				currentValue="0";
			}else{
				currentValue=info.getSubscribe();
			}
			holder.numText.setText(currentValue+"个");
			break;
		case 6:
			if(StringUtil.isEmpty(info.getDeal())){
				currentValue="0";
			}else{
				currentValue=info.getDeal();
			}
			
			holder.numText.setText(currentValue+"个");
			break;
		}
		
		// The caption is set for every position, including any index past 6 that has no matching
		// case.
		holder.titleText.setText(labels.get(position));
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView titleText;
		TextView numText;
	}
}
