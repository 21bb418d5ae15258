/*
 * Renders follow-up records, each a MessageInfo, as rows with the content, the author, the time of
 * day and a date header. The header appears on the first row and on any row whose day differs from
 * the record before it. This way, same-day runs sit under one date.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.home.R;
import mirelio.model.MessageInfo;
import mirelio.model.User;

/**
 *客户跟踪记录列表
 */
public class VisitRecordAdapter extends BaseAdapter {
	Context context;
	/**
	 * Formats only the date part. parse reads the leading date of a longer time string and ignores
	 * the rest, so parsing then formatting strips the time.
	 */
	SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
    List<Object> records;

	public VisitRecordAdapter(Context context, List<Object> records) {
		this.context = context;
		this.records = records;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int arg0) {
		return records.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
			R.layout.item_selectclient, null);
			holder.yearView = (TextView) convertView.findViewById(R.id.tvyear);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvtime);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
			holder.personView = (TextView) convertView.findViewById(R.id.tvperson);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		MessageInfo mi = (MessageInfo) records.get(position);
		holder.contentView.setText(mi.content);
		// Admin id "1" is shown as the system. Any other id is looked up among staff and shown as
		// the position name in parentheses, followed by the real name.
		if(mi.getAdminId().equals("1")){	 	
		    holder.personView.setText("系统");
		}else{
		    	User userInfo = AppState.findStaffById(mi.getAdminId());
		    	String pos = AppState.positionCodeToName(userInfo.position1);
		    	holder.personView.setText("( "+pos + " )" + userInfo.getTruename());
		}	
		if(mi != null && mi.time!=null && mi.time.length()>0){
			try {
				// Drops the first ten characters, the yyyy-MM-dd date. A value such as yyyy-MM-dd
				// HH:mm therefore shows from the space before the time. Shorter strings throw, and
				// the error is only logged.
				holder.timeView.setText(mi.time.substring(10, mi.time.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		    //首条总显示日期，其余与上一条不同日期时才显示
		    if (position == 0 || position != records.size()) {
			    if(position != 0 ){
				MessageInfo mp = (MessageInfo) records.get(position-1);
				try {
					// Compares with the previous record so the header shows only where the day
					// changes. Hiding it otherwise also resets recycled rows.
					if(!AppUtils.isSameDay(mp.time, mi.time)){
						holder.yearView.setVisibility(View.VISIBLE);
						holder.yearView.setText(dateFormat.format(dateFormat.parse(mi.time)));
					}else{
						holder.yearView.setVisibility(View.GONE);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
					
			    }else {
				try {
					holder.yearView.setText(dateFormat.format(dateFormat.parse(mi.time)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				holder.yearView.setVisibility(View.VISIBLE);
			    }
				
			 }
		return convertView;
	}

	class ViewHolder {	
		TextView yearView; 
		TextView timeView; 
		TextView contentView;
		TextView personView;
	}

}
