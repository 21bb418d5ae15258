package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import mirelio.data.AppUtils;
import mirelio.home.R;
import mirelio.model.Home;

/**
 * 房源列表：每行一套房（item_home），显示房号、类型、时间和状态
 */
public class HousingAdapter extends BaseAdapter {

	Context context;
	List<Home> houses = new ArrayList<Home>();

	public HousingAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AQuery views;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home, null);
			views = new AQuery(convertView);
			convertView.setTag(views);
		} else {
			views = (AQuery) convertView.getTag();
		}
		Home home = houses.get(position);
		views.id(R.id.home_Address).text(home.getFloors() + " - " + home.getEntrance() + " - " + home.getNum());
		views.id(R.id.home_Type).text("类型：" + home.getHtype());
		views.id(R.id.home_Time).text(context.getString(R.string.AdapterTime) + " " + home.getTime());
		views.id(R.id.home_static).text("[" + AppUtils.statusLabel(home.getStatus()) + "]");
		return convertView;
	}
}
