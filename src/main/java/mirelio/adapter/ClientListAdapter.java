/*
 * Binds CustomerInfo items to client rows: avatar by sex, name, phone, grade, a dated line, a
 * status label, the building, and a checkbox that is shown only in mode 2. Both constructors
 * decide once, from userId, whether every phone is shown in full. Otherwise a phone is unmasked
 * only when the row's beeId or managerId equals userId. The expiry window starts at 15 days and is
 * replaced by the "over_time" config value each time a row view is inflated.
 */
package mirelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.ParseException;
import java.util.List;

import com.androidquery.AQuery;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonUtil;
import mirelio.home.R;
import mirelio.model.CustomerInfo;
import mirelio.model.GetConfigInfo;

public class ClientListAdapter extends BaseAdapter {
    Context context;
    String building;
	int mode;
	/**
	 * Days an appointment stays valid. getView overwrites this from config, so the default holds
	 * only while no "over_time" entry has a value.
	 */
	int overTimeDays = 15; //默认显示15天
	 List<Object> items;
	 String tag = "ClientListAdapter";
	 Boolean sameNumber = true;
	 String userId = "";
	 android.R.bool boolRes;
	public ClientListAdapter(Context context, int mode,String userId) {
		super();
		this.context = context;
		this.mode = mode;
		this.userId = userId;
		this.sameNumber =JsonUtil.isPhoneUser(userId);
	}
	
	public ClientListAdapter(Context context, String userId) {
		super();
		this.context = context;
		this.userId = userId;
		this.sameNumber =JsonUtil.isPhoneUser(userId);
	}
	
	public List<Object> getItems() {
		return items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return items.size();
		}
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AQuery holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_clientlist, null);
			holder = new AQuery(convertView);
			// Scans the config list for the first entry named "over_time". An entry with an empty
			// value keeps the current window but still ends the scan.
			List<GetConfigInfo>list = AppState.getNewsList();
			for(int i = 0;i< list.size();i++){
				GetConfigInfo  confInfo = list.get(i);
				if(!StringUtil.isEmpty(confInfo.getName()) && confInfo.getName().equals("over_time")){
					Logger.debug(tag,"getConf:"+confInfo.toString());
					if(!StringUtil.isEmpty(confInfo.getVal())){
						overTimeDays = Integer.valueOf(confInfo.getVal());
					}
						
					  break;
				}
			}
			
			
			convertView.setTag(holder);
		} else {
			holder = (AQuery) convertView.getTag();
		}
		
		//模式2显示复选框
		if(mode == 2){
			   holder.id(R.id.checkbox).visibility(View.VISIBLE);

		}else{
			   holder.id(R.id.checkbox).visibility(View.GONE);
		}
		
		final CustomerInfo customerInfo = (CustomerInfo) items.get(position);
		if(customerInfo.getSex().equals("1")){
			holder.id(R.id.home_img).background(R.drawable.default1);
		}else{
			holder.id(R.id.home_img).background(R.drawable.default2);
		}
		if(StringUtil.isEmpty(customerInfo.name)){
			 holder.id(R.id.name).text("无");
		}else{		
		     holder.id(R.id.name).text(customerInfo.name);
		}
		
		if(StringUtil.isEmpty(customerInfo.phone)){
			 holder.id(R.id.phone).text("无");
		}else{	
		// The full number is shown when JsonUtil counts the user as a phone user, or when the user
		// owns or manages this client. For example, a row whose managerId equals userId shows
		// "(number)", and any other row shows the masked form.
		if (sameNumber || customerInfo.beeId.equals(userId) || customerInfo.managerId.equals(userId)) {				
			holder.id(R.id.phone).text("("+customerInfo.phone+")");
		}else{
			holder.id(R.id.phone).text("(" + JsonUtil.maskPhone(customerInfo.phone) + ")");
		}}
		
		// Level codes "1" to "4" become grades A to D, and any other code shows none. This text is
		// set fresh on each bind, which lets statuses 2 and 3 append to it below.
		if(customerInfo.level.equals("1")){
			holder.id(R.id.grade).text("等级：A");
		}else if(customerInfo.level.equals("2")){
			holder.id(R.id.grade).text("等级：B");
		}else if(customerInfo.level.equals("3")){	
			holder.id(R.id.grade).text("等级：C");
		}else if(customerInfo.level.equals("4")){
			holder.id(R.id.grade).text("等级：D");
		}else{
			holder.id(R.id.grade).text("等级：无");
		}
		// A numeric status above 3 shows the last update time in green, and 3 or lower shows the
		// appointment time in red. For example, status "5" gives the green update line and "2"
		// gives the red appointment line.
		int positionstr = Integer.parseInt(customerInfo.status) ;
		System.out.println("positionstr:"+positionstr);
		if(positionstr>3){
			holder.id(R.id.datatime).textColor(context.getResources().getColor(R.color.gallerygreen));
			holder.id(R.id.datatime).text("最近更新："+JsonUtil.reformatDate(customerInfo.upTime, "yyyy-MM-dd HH:mm"));
		}else{
			holder.id(R.id.datatime).textColor(context.getResources().getColor(R.color.red));
			holder.id(R.id.datatime).text("预约到访："+JsonUtil.reformatDate(customerInfo.apptime,"yyyy-MM-dd HH:mm"));
		}

		// Hidden first so that a recycled row never keeps the marker. Only status 3 may show it
		// again.
		holder.id(R.id.todayvisit).visibility(View.GONE);
		if(customerInfo.status.equals("1")){
		    holder.id(R.id.type).text("[无效客户]");
		}else if(customerInfo.status.equals("2")){
			
			holder.id(R.id.type).text("[过期客户]");
			// Stays 0 when today is still before apptime plus the window, or when the dates fail
			// to parse. With 15 days, an appointment 20 days ago gives a cutoff 5 days ago, so
			// daysBetween is applied.
			int overdueDay = 0;
			try {
				String reservationDay =  JsonUtil.addDays(customerInfo.getApptime(),overTimeDays);
				String nowTime = JsonUtil.getToday();
				if(nowTime.equals(reservationDay) || JsonUtil.isDateAfter(nowTime,reservationDay)){
					 overdueDay = JsonUtil.daysBetween(nowTime, reservationDay);
				}else{
					Logger.debug(tag,"没有大于当前时间");
				}
						
			} catch (ParseException e) {
				Logger.debug(tag,"报错");
				e.printStackTrace();
			}
			holder.id(R.id.grade).text(holder.id(R.id.grade).getText()+"   有效期剩余："
					+overdueDay+"天");
			
		}else if(customerInfo.status.equals("3")){
			holder.id(R.id.type).text("[有意向]");
			// A visit counts as today's when apptime begins with the date string from
			// JsonUtil.getToday.
			if (!StringUtil.isEmpty(customerInfo.getApptime()) && customerInfo.getApptime().startsWith(JsonUtil.getToday())) {
			     holder.id(R.id.todayvisit).visibility(View.VISIBLE);
			     holder.id(R.id.grade).text(holder.id(R.id.grade).getText()+"  今日到访");
			}else{
				 holder.id(R.id.todayvisit).visibility(View.GONE);
			}
		}else if(customerInfo.status.equals("4")){
			holder.id(R.id.type).text("[到访客户]");
		}else if(customerInfo.status.equals("5")){
			holder.id(R.id.type).text("[认筹客户]");
		}else if(customerInfo.status.equals("6")){
			holder.id(R.id.type).text("[认购客户]");
		}else if(customerInfo.status.equals("7")){
			holder.id(R.id.type).text("[成交客户]");
		}else{
			holder.id(R.id.type).text("[无]");
		}
		
    	// Falls back to the current staff member's building when buildId maps to no position name.
    	building = AppState.getPositionName(customerInfo.buildId);
		if(StringUtil.isEmpty(building)){
			building = AppState.currentStaff.buildName;
		}
		holder.id(R.id.building).text("所属楼盘："+building);
		
	    if(mode == 2){
           if(customerInfo.selected){
			  		holder.id(R.id.checkbox).checked(true);
			  }else{
			  		holder.id(R.id.checkbox).checked(false);
			  }
		  }else{
			  	holder.id(R.id.checkbox).visibility(View.GONE);	
		  }
		
		return convertView;
	}
}
