package mirelio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

/**
 * 小组成员最近一次上报的地图位置
 */
public class Positioning implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String name;
	private String time;
	private String address;
	private String remark;
	private String latitude;
	private String longitude;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	public String getRemark() {
		return remark;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * 解析小组成员的位置，没有数据时返回 null
	 */
	public static List<Object> parseList(String json, String groupId, String key) {
		List<Object> list = new ArrayList<Object>();
		List<ParamMap> maplist = JsonMapParser.parseJson(json).getMapList("data");
		for (int i = 0; i < maplist.size(); i++) {
			ParamMap map = maplist.get(i);
			Positioning place = new Positioning();
			place.userId = JsonUtil.getStringField(map, "user_id");
			place.userName = JsonUtil.getStringField(map, "user_name");
			place.name = JsonUtil.getStringField(map, "true_name");
			place.time = JsonUtil.getStringField(map, "time");
			place.address = JsonUtil.getStringField(map, "address");
			place.remark = JsonUtil.getStringField(map, "remark");
			place.latitude = JsonUtil.getStringField(map, "lat_x");
			place.longitude = JsonUtil.getStringField(map, "lng_y");
			list.add(place);
		}
		if (list.size() == 0)
			return null;
		return list;
	}
}
