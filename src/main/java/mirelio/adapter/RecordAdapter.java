/*
 * Lists ledger records in one of three formats chosen by a single type for the whole list. Type 0
 * shows housing counts and type 1 shows deal money and customer details. Any other value shows
 * performance figures. Each row puts the record time in the item view, coloured by type, sets a
 * type image and label, and packs the record's fields into one summary line. setData swaps the
 * list and type together and does not refresh the list itself.
 */
package mirelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mirelio.home.R;
import mirelio.model.Ledger;

@SuppressLint("ResourceAsColor")
public class RecordAdapter extends BaseAdapter {
	Context context;
	List<Ledger> items;
	int type;
	int unusedCount;
	public RecordAdapter(Context context, List<Ledger> items,int type) {
		this.context = context;
		this.items = items;
		this.type = type;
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
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Callers must notify the list after this so the rows rebind with the new type.
	 */
	public void setData(List<Ledger> items,int type) {
		this.items = items;
		this.type = type;
	}

	/**
	 * Caches the label, time, summary and image views of a recycled row.
	 */
	class RecordHolder {
		TextView type;
		TextView item;
		TextView content;
		ImageView image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder;
		if (convertView == null) {
			holder = new RecordHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_itemrecord, null);
			holder.type = (TextView) convertView.findViewById(R.id.tvtype);
			holder.item = (TextView) convertView.findViewById(R.id.tvitem);
			holder.content = (TextView) convertView.findViewById(R.id.tvcontent);
			holder.image = (ImageView) convertView.findViewById(R.id.ivImage);
			convertView.setTag(holder);
		}else {
			holder = (RecordHolder) convertView.getTag();
		}
		Ledger item = items.get(position);
		// The item view holds the record time; the type view gets the section label at the end.
		holder.item.setText(item.getTime());
		String text;
		// Only 0 and 1 are matched exactly, so 2, -1 or any other value takes the performance
		// branch.
		if (type == 0) {
			holder.item.setTextColor(context.getResources().getColor(R.color.blue));
			holder.image.setBackgroundResource(R.drawable.houses);	
			// String concatenation prints null fields as "null", so a record with no quit count
			// shows that word inside the brackets.
			holder.content.setText("退房("+item.getQuit()+"单)     换房("+item.getTrade()+"单)     更名("+item.getChange()+"单)     折扣("+item.getDiscount()+"单)     工程变更("+item.getAlteration()+"单)     其他("+item.getOther()+"单)");
			text="楼盘情况";
		}else if (type == 1) {
			holder.item.setTextColor(context.getResources().getColor(R.color.gallerygreen));
			holder.image.setBackgroundResource(R.drawable.knockdown);
			holder.content.setText("付款("+item.getKfMoney()+"元)     工程款("+item.getGcMoney()+"元)     尚欠金额("+item.getSqMoney()+"元)     成交金额("+item.getCjMoney()+"元)     客户姓名("+item.getUsername()+")      "
					+ "客户电话("+item.getTelPhone()+")     房号("+item.getNum()+")     到款数("+item.getMember()+"元)");
			text="成交记录";
		}else {
			holder.item.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.image.setBackgroundResource(R.drawable.performance);
			holder.content.setText("标题("+item.getBName()+")     接待客户数("+item.getReception()+"个)     签单数("+item.getPermission()+"个)     面积("+item.getArea()+")      业绩("+item.getPerformance()+")      累计合同数("+item.getContract()+"个)     没有签单天数("+item.getNpermission()+"天)     备注("+item.getRemark()+")");
			text="业绩记录";
		}
		// The label is set after the branch so each of the three cases only has to choose the
		// text.
		holder.type.setText(text);
		return convertView;
	}

}
