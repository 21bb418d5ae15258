/*
 * Lists StatementInfo reports, each with a title tagged with its author's staff name, an entry
 * time and an expandable body. At most one row is selected. setSelectedPosition records that row
 * with an expanded flag and requests a rebind. getView then expands or collapses each body from
 * that state, so the state survives scrolling and view recycling.
 */
package mirelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.androidquery.AQuery;
import mirelio.data.AppState;
import mirelio.home.R;
import mirelio.model.StatementInfo;
import mirelio.view.ExpandableTextView;

@SuppressLint("InflateParams")
public class StatementAdapter extends BaseAdapter{
	private Context context;// 内容
	List<StatementInfo> items;
	
	public StatementAdapter(Context context,List<StatementInfo> items) {
		this.context = context;
		this.items=items;
	}
	
	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setItems(List<StatementInfo> items) {
		this.items=items;
	}
	
	/**
	 * A value of -1 matches no row, so every body starts collapsed.
	 */
	private int selectedPosition = -1;
	private boolean selectedExpanded = false;
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		// Example: selecting 3 expands it, selecting 3 again collapses it, and selecting 5 then
		// expands 5 while 3 collapses on the rebind.
		selectedExpanded = position == selectedPosition ? !selectedExpanded : true;
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "ViewTag" }) 
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		AQuery fv;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_statement, null);
			fv = new AQuery(convertView);
			convertView.setTag(fv);
		} else {
			fv = (AQuery) convertView.getTag();
		}
		
		final ExpandableTextView ex=(ExpandableTextView) convertView.findViewById(R.id.tvReport_text);
		final StatementInfo b = (StatementInfo) getItem(i);
		
		// The author is resolved from adminId through AppState, giving the title followed by the
		// staff name in parentheses.
		fv.id(R.id.tvReportTitle).text(b.title+" ("+AppState.getStaffNameById(b.getAdminId())+")");
		fv.id(R.id.tvReportTime).text("录入时间:"+b.time);
		fv.id(R.id.tvReport_text).text(b.contents);
		
		// the selected item toggles between collapsed and expanded, all others collapse
		if (i == selectedPosition) {
			// The state is kept in the adapter, so a rebind of the selected row keeps it as it is.
			if(selectedExpanded){
				ex.expand();
			}else{
				ex.collapse();
			}
		}else{
			ex.collapse();
		}
		
		return convertView;
	}		
}
