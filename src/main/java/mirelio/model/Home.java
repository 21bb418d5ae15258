/*
 * Holds one room's record as string fields and turns a server JSON reply into lists. parseHomes
 * reads each map in the reply's data array by its snake_case keys and builds a Home through the
 * 18-argument constructor. It returns the list, or null when the list is empty or parsing throws.
 * parseHomeList instead copies the data elements as plain strings, and only when the reply's code
 * is not "100". Both start from JsonMapParser.parseJson and return List<Object>, so callers must
 * cast each element.
 */
package mirelio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import cn.renmeto.util.Logger;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class Home  implements  Serializable{
	/**
	 * Tag passed to Logger.log by both parse methods.
	 */
	static final String TAG="MyHome";
	/**
	 * Every value is kept as a String, prices and areas included, so numeric use needs parsing
	 * first.
	 */
	public String	id;// 房间id
	public String	num; // 编号
	public String	buildId;// 楼宇id
	public String	status;// 状态
	public String	floors;// 楼层
	public String	entrance;// 单元
	public String	time;
	public String	htype;
	public String	houseRate;
	public String	managerRate;
	public String	beeRate;
	public String	buArea;
	public String	dwArea;
	public String	buDirec;
	/**
	 * 单价
	 */
	public String	unitPrice;
	/**
	 * 总价
	 */
	public String	totalPrice;
	public String	plaRoom;
	public String	remark;
	public String getPlaRoom() {
		return plaRoom;
	}
	public void setPlaRoom(String plaRoom) {
		this.plaRoom = plaRoom;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getBuildId() {
		return buildId;
	}
	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFloors() {
		return floors;
	}
	public void setFloors(String floors) {
		this.floors = floors;
	}
	public String getEntrance() {
		return entrance;
	}
	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getHtype() {
		return htype;
	}
	public void setHtype(String htype) {
		this.htype = htype;
	}
	public String getHouseRate() {
		return houseRate;
	}
	public void setHouseRate(String houseRate) {
		this.houseRate = houseRate;
	}
	public String getManagerRate() {
		return managerRate;
	}
	public void setManagerRate(String managerRate) {
		this.managerRate = managerRate;
	}
	public String getBeeRate() {
		return beeRate;
	}
	public void setBeeRate(String beeRate) {
		this.beeRate = beeRate;
	}
	public String getBuArea() {
		return buArea;
	}
	public void setBuArea(String buArea) {
		this.buArea = buArea;
	}
	public String getDwArea() {
		return dwArea;
	}
	public void setDwArea(String dwArea) {
		this.dwArea = dwArea;
	}
	public String getBuDirec() {
		return buDirec;
	}
	public void setBuDirec(String buDirec) {
		this.buDirec = buDirec;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Home() {
		super();
	}
	
	
	/**
	 * Parameter order matches the JSON keys read in parseHomes; since all eighteen are strings,
	 * swapping two arguments there compiles and silently stores values in the wrong fields.
	 */
	public Home(String id, String num, String buildId, String status,
			String floors, String entrance, String time, String htype,
			String houseRate, String managerRate, String beeRate, String buArea,
			String dwArea, String buDirec, String unitPrice, String totalPrice,
			String plaRoom, String remark) {
		super();
		this.id = id;
		this.num = num;
		this.buildId = buildId;
		this.status = status;
		this.floors = floors;
		this.entrance = entrance;
		this.time = time;
		this.htype = htype;
		this.houseRate = houseRate;
		this.managerRate = managerRate;
		this.beeRate = beeRate;
		this.buArea = buArea;
		this.dwArea = dwArea;
		this.buDirec = buDirec;
		this.unitPrice = unitPrice;
		this.totalPrice = totalPrice;
		this.plaRoom = plaRoom;
		this.remark = remark;
	}
	@Override
	public String toString() {
		return "MyHome [id=" + id + ", num=" + num + ", build_id=" + buildId
				+ ", status=" + status + ", floors=" + floors + ", entrance="
				+ entrance + ", time=" + time + ", htype=" + htype
				+ ", house_rate=" + houseRate + ", manager_rate=" + managerRate
				+ ", bee_rate=" + beeRate + ", bu_area=" + buArea
				+ ", dw_area=" + dwArea + ", bu_direc=" + buDirec
				+ ", unit_price=" + unitPrice + ", total_price=" + totalPrice
				+ ", pla_room=" + plaRoom + ", remark=" + remark + "]";
	}
	/**
	 * 将 data 数组的元素原样取出，code 为 "100" 或列表为空时返回 null
	 */
	public static List<Object> parseHomeList(String json){
		// The raw reply is written both to the Logger and to standard output.
		Logger.log(TAG, "Myjson:"+json);
		List<Object> objects=null;
		System.out.println("json:"+json);
		// Unlike parseHomes there is no try block here, so an exception from parsing reaches the
		// caller.
		ParamMap data = JsonMapParser.parseJson(json);
		objects = new ArrayList<Object>();
		String code = JsonUtil.getStringField(data, "code");
		// A code of exactly "100" ends parsing with null; any other code goes on to read data.
		if (!code.equals("100")) {
			// Elements of data are taken as strings, not maps, so no Home objects are built here.
			List<String> array = data.getStringList("data");
			Logger.log(TAG, "beans:"+array.toString());
			for (int i = 0; i < array.size(); i++) {
				objects.add(array.get(i));
			}
			// objects was created just above, so only the size test matters: an empty data array
			// yields null rather than an empty list.
			if(objects!=null&&objects.size()>0){
				return objects;
			}else {
				return null;
			}
		}else {
			return null;
		}
	}
	/**
	 * 解析房间列表
	 */
	public static List<Object> parseHomes(String json){
		// The reply's code field is not checked here; any reply whose data array holds maps is
		// parsed.
		List<Object> objects=new ArrayList<Object>();
		try {
			Logger.log(TAG, json);
			ParamMap data = JsonMapParser.parseJson(json);
			// Each element of data is read as a map keyed by snake_case names such as build_id and
			// unit_price.
			List<ParamMap> array = data.getMapList("data");
			objects = new ArrayList<Object>();
			for (int i = 0; i < array.size(); i++) {
				ParamMap obj = array.get(i);
				
				/** 房间id  */
				String id =JsonUtil.getStringField(obj, "id");
				/** 房间编号  */
				String num =JsonUtil.getStringField(obj, "num");
				String buildId =JsonUtil.getStringField(obj, "build_id");
				String status=JsonUtil.getStringField(obj, "status");
				String floors=JsonUtil.getStringField(obj, "floors");
				String entrance=JsonUtil.getStringField(obj, "entrance");
				String time=JsonUtil.getStringField(obj, "time");
				String htype=JsonUtil.getStringField(obj, "htype");
				String houseRate=JsonUtil.getStringField(obj, "house_rate");
				String managerRate=JsonUtil.getStringField(obj, "manager_rate");
				String beeRate=JsonUtil.getStringField(obj, "bee_rate");
				String buArea=JsonUtil.getStringField(obj, "bu_area");
				String dwArea=JsonUtil.getStringField(obj, "dw_area");
				String buDirec=JsonUtil.getStringField(obj, "bu_direc");
				String unitPrice=JsonUtil.getStringField(obj, "unit_price");
				String totalPrice=JsonUtil.getStringField(obj, "total_price");
				String plaRoom=JsonUtil.getStringField(obj, "pla_room");
				String remark=JsonUtil.getStringField(obj, "remark");
				Home home=new Home(id, num, buildId, status, floors, entrance, time, htype, houseRate, managerRate, beeRate, buArea, dwArea, buDirec, unitPrice, totalPrice, plaRoom, remark);
				home.setHtype(htype);
				objects.add(home);
			}
			
			// Empty results become null, so callers get the same null for an empty data array as
			// for a thrown exception.
			if(objects==null||objects.size()==0){
				return null;
			}else {
				return objects;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
