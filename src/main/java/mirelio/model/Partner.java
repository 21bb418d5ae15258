package mirelio.model;

import java.util.ArrayList;
import java.util.List;

import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

/**
 * 通讯录（合作伙伴）中的一条：姓名、电话、备注
 */
public class Partner {

	private String id;
	private String phone;
	private String userName;
	private String account;
	private String remark;

	public Partner(String id, String phone, String userName, String account, String remark) {
		this.id = id;
		this.phone = phone;
		this.userName = userName;
		this.account = account;
		this.remark = remark;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * 解析通讯录列表
	 */
	public static List<Object> parseList(String json) {
		List<Object> list = new ArrayList<Object>();
		List<ParamMap> maplist = JsonMapParser.parseJson(json).getMapList("data");
		for (int i = 0; i < maplist.size(); i++) {
			ParamMap map = maplist.get(i);
			list.add(new Partner(JsonUtil.getStringField(map, "id"),
					JsonUtil.getStringField(map, "phone"),
					JsonUtil.getStringField(map, "user_name"),
					JsonUtil.getStringField(map, "admin_id"),
					JsonUtil.getStringField(map, "remark")));
		}
		return list;
	}
}
