/*
 * Renders each Home in the list as one row showing its address, type, building name, time and
 * status label. Row views are reused by keeping their AQuery helper in the view tag.
 */
package mirelio.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import mirelio.data.AppState;
import mirelio.data.AppUtils;
import mirelio.model.Home;
import com.androidquery.AQuery;
import cn.renmeto.util.StringUtil;

public class HomeListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Every element must be a Home, since getView casts each item without a check.
	 */
	List<Object> items = new ArrayList<Object>();
	
	LayoutInflater inflater;
	
	Activity activity;

	int position = 0;
	public final String tag = "HomeListAdapter";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	String buildingName;
	/**
	 * The list is kept by reference, so later changes to it show up on the next redraw.
	 */
	public HomeListAdapter (Context context,List<Object> items) {
		
		this.context = context;
		this.items = items;
	}
	public void setItems(List<Object> items) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    	
    	AQuery views = null;
    	// A new row is inflated only when no recycled view is given. A recycled row brings back
    	// the AQuery stored in its tag.
    	if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_home, null);
			views = new AQuery(convertView);
			convertView.setTag(views);
		} else {
			views = (AQuery) convertView.getTag();
		}
    	Object item = getItem(position);
    	Home home = (Home)item;
    	// The address joins floors, entrance and number, so 3, 2 and 301 give 3 - 2 - 301.
    	views.id(R.id.home_Address).text(new StringBuilder(String.valueOf(home.getFloors())).append(" - ").append(home.getEntrance()).append(" - ").append(home.getNum()).toString());
    	views.id(R.id.home_Type).text("类型："+home.getHtype());
    	buildingName = AppState.getPositionName(home.buildId);
    	// When the building id has no known name, the current staff member's building name is
    	// shown instead.
    	if (StringUtil.isEmpty(buildingName))
    	{
    		buildingName = AppState.currentStaff.buildName;
    	}
    	views.id(R.id.home_building).text("所属楼盘："+buildingName);

    	try {
            // If the time cannot be parsed or formatted, the raw time string is shown after the
            // label instead.
            views.id(R.id.home_Time).text(context.getString(R.string.AdapterTime) + " " + dateFormat.format(StringUtil.toDate(home.getTime())));
    	} catch (Exception e) {
            views.id(R.id.home_Time).text(context.getString(R.string.AdapterTime) + " " + home.getTime());
            e.printStackTrace();
	}
    	views.id(R.id.home_static).text("["+AppUtils.statusLabel(home.getStatus())+"]");
    	return convertView;
    }

}
