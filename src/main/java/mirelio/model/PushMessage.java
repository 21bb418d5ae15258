package mirelio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

/**
 * 推送消息 / 公告、喜报，字段与 Push 表的列一一对应
 */
public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pushId;
	private String sendPushId;
	private String sendPushName;
	private String title;
	private String content;
	private String sendTime;
	private String receiveObject;
	private String type;
	private String messageLevel;
	private String housingId;
	private String unread;
	private String according;

	public PushMessage(String pushId, String sendPushId, String sendPushName,
			String title, String content, String sendTime,
			String receiveObject, String type, String messageLevel,
			String housingId, String unread) {
		this.pushId = pushId;
		this.sendPushId = sendPushId;
		this.sendPushName = sendPushName;
		this.title = title;
		this.content = content;
		this.sendTime = sendTime;
		this.receiveObject = receiveObject;
		this.type = type;
		this.messageLevel = messageLevel;
		this.housingId = housingId;
		this.unread = unread;
	}

	public String getPushId() {
		return pushId;
	}

	public String getSendPushId() {
		return sendPushId;
	}

	public String getSendPushName() {
		return sendPushName;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getReceiveObject() {
		return receiveObject;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessageLevel() {
		return messageLevel;
	}

	/** 推送类型，构造时与 type 一起写入 MessageLevel */
	public void setPushType(String pushType) {
		this.messageLevel = pushType;
	}

	public String getHousingId() {
		return housingId;
	}

	/** "未读" / "已读" */
	public String getUnread() {
		return unread;
	}

	public void setReadState(String unread) {
		this.unread = unread;
	}

	/** "1" 显示，"0" 已删除 */
	public void setAccording(String according) {
		this.according = according;
	}

	/**
	 * 解析消息列表（公告 type 4 / 喜报 type 3），每条 data 一条未读消息
	 */
	public static List<Object> parseList(String json) {
		List<Object> list = new ArrayList<Object>();
		List<ParamMap> maplist = JsonMapParser.parseJson(json).getMapList("data");
		for (int i = 0; i < maplist.size(); i++) {
			ParamMap map = maplist.get(i);
			String type = JsonUtil.getStringField(map, "type");
			list.add(new PushMessage(JsonUtil.getStringField(map, "id"),
					JsonUtil.getStringField(map, "admin_id"),
					JsonUtil.getStringField(map, "admin_name"),
					JsonUtil.getStringField(map, "title"),
					JsonUtil.getStringField(map, "contents"),
					JsonUtil.getStringField(map, "time"), "", type, type,
					JsonUtil.getStringField(map, "build_id"), "未读"));
		}
		return list;
	}
}
