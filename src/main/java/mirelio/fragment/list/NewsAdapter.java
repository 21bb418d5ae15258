/*
 * Binds PushMessage items to rows of layout_news_item, showing the title, a bracketed status, the
 * sender, the formatted send time and an expandable body. The row whose push id equals selectedId
 * is drawn expanded and all others collapsed, so a call to setSelectedId only shows on the next
 * getView. Messages whose status is empty or "未读" are drawn in black, and others in the gary03
 * color.
 */
package mirelio.fragment.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.StringUtil;
import mirelio.home.R;
import mirelio.model.PushMessage;
import mirelio.view.ExpandableTextView;

public class NewsAdapter extends BaseAdapter {
	List<PushMessage> items = new ArrayList<PushMessage>();
	Context context;
	LayoutInflater inflater;
	/**
	 * getView calls equals on this value, so setSelectedId must not be given null.
	 */
	String selectedId="";

	public NewsAdapter(List<PushMessage> items, Context context) {
		super();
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
	public long getItemId(int idx) {
		return idx;
	}

	public class NewsViewHolder {
		public TextView titleView;
		public TextView timeView;
		public ExpandableTextView contentView;
		public TextView statusView;
		public TextView senderView;
	}

	public void setSelectedId(String id){
		this.selectedId = id;
	}

	public String getSelectedId(){
		return this.selectedId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder=null;
		if (null == convertView) {
			holder = new NewsViewHolder();
			convertView = View.inflate(context, R.layout.layout_news_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.statusView = (TextView) convertView.findViewById(R.id.txt_static);
			holder.senderView = (TextView) convertView.findViewById(R.id.txt_send_id);
			holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
			holder.contentView =(ExpandableTextView) convertView.findViewById(R.id.txt_content);
			// setMAX(2) runs only when a row is inflated, and recycled rows keep that setting.
			holder.contentView.setMAX(2);
			// The content view is also stored under the R.id.txt_content key, separate from the
			// holder in the default tag, so code holding only the row view can reach it.
			convertView.setTag(R.id.txt_content, holder.contentView);
			convertView.setTag(holder);
		}
		else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		PushMessage newsObj=items.get(position);

		holder.titleView.setText(newsObj.getTitle());
		holder.titleView.setTextColor(this.context.getResources().getColor(R.color.black));
		holder.timeView.setTextColor(this.context.getResources().getColor(R.color.blue));
		// getUnread must not return null here; any status other than "" or "未読" is drawn in gray.
		if((newsObj.getUnread().equals(""))||(newsObj.getUnread().equals("未读"))){
			holder.statusView.setTextColor(Color.BLACK);
			holder.contentView.setTextColor(Color.BLACK);
		}
		else{
			holder.statusView.setTextColor(this.context.getResources().getColor(R.color.gary03));
			holder.contentView.setTextColor(this.context.getResources().getColor(R.color.gary03));
		}
		// The status text is wrapped in brackets, for example "[未读]".
		holder.statusView.setText("["+newsObj.getUnread()+"]");
		holder.senderView.setText(newsObj.getSendPushName());
		holder.timeView.setText(StringUtil.formatTime(newsObj.getSendTime()));
		holder.contentView.setText(newsObj.getContent());
		holder.contentView.setItem(position);
		// Either expand or collapse runs on every bind, so a recycled row does not keep the
		// previous message's open state.
		if(selectedId.equals(newsObj.getPushId())) {
			holder.contentView.expand();
		}
		else{
			holder.contentView.collapse();
		}
		return convertView;
	}

}
