/*
 * Models one message record as six strings: id, user id, admin id, content, time and type. It also
 * turns a JSON reply into a list of such records. The static parser reads the reply's data array
 * and copies six named keys of each element into a new instance, keeping array order.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

/**
 * 
 * @Descriptoion:消息
 *
 */
public class MessageInfo {

	public String id;
	public String userId;
	public String adminId;
	public String content;
	public String time;
	public String type;
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MessageInfo(String id, String userId, String adminId, String content, String time, String type) {
		super();
		this.id = id;
		this.userId = userId;
		this.adminId = adminId;
		this.content = content;
		this.time = time;
		this.type = type;
	}

	/**
	 * No-argument constructor used by the parser, which then assigns every field one by one.
	 */
	public MessageInfo() {
	}

	/**
	 * 解析资讯数据
	 */
	public static List<Object> parseMessages(String result) {
		// A fresh list typed as Object is returned. An empty data array gives an empty list, not
		// null.
		List<Object> lists = new ArrayList<Object>();

		ParamMap rm = JsonMapParser.parseJson(result);
		List<ParamMap> datas = rm.getMapList("data");

		// One variable is reused across iterations, but each pass assigns a new instance before
		// adding it, so list entries never share state.
		MessageInfo messageInfo = null;
		for (int i = 0; i < datas.size(); i++) {
			ParamMap dmap = datas.get(i);
			String id = JsonUtil.getStringField(dmap, "id");
			String userId = JsonUtil.getStringField(dmap, "user_id");
			String adminId = JsonUtil.getStringField(dmap, "admin_id");
			String content = JsonUtil.getStringField(dmap, "content");
			
			String time = JsonUtil.getStringField(dmap, "time");
			String type = JsonUtil.getStringField(dmap, "type");
			
			messageInfo = new MessageInfo();
			messageInfo.id = id;
			messageInfo.userId = userId;
			messageInfo.adminId = adminId;
			messageInfo.content=content;
			messageInfo.time=time;
			messageInfo.type = type;
			lists.add(messageInfo);
		}

		return lists;
	}

}
