/*
 * Represents one record from a server reply, with twelve string fields, and builds lists of them
 * from JSON. parseRepairs parses the reply with JsonMapParser and returns null when its code is
 * "100". Otherwise it maps each element of data through JsonUtil.getStringField into the
 * twelve-argument constructor. A thrown exception is printed and also becomes null, while an empty
 * data array gives an empty list.
 */
package mirelio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class RepairRecord implements Serializable{
	/**
	 * Fields default to empty strings, so an object from the no-argument constructor holds no null
	 * until a setter or the full constructor stores one.
	 */
	private String id = "";
	private String adminId = "";
	private String title = "";
	private String contents = "";
	private String target = "";
	private String completeState = "";
	private String startTime = "";
	private String endTime = "";
	private String createTime = "";
	private String type = "";
	private String zuId = "";
	private String buildId = "";
	public RepairRecord() { super(); }
	/**
	 * Parameter order matches the call in parseRepairs; since all twelve are strings, a swapped
	 * argument compiles and silently lands in the wrong field.
	 */
	public RepairRecord(String id, String adminId, String title, String contents,
			String target, String completeState, String startTime,
			String endTime, String createTime, String type, String zuId,
			String buildId) {
		super();
		this.id = id;
		this.adminId = adminId;
		this.title = title;
		this.contents = contents;
		this.target = target;
		this.completeState = completeState;
		this.startTime = startTime;
		this.endTime = endTime;
		this.createTime = createTime;
		this.type = type;
		this.zuId = zuId;
		this.buildId = buildId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAdminId() {
		return adminId;
	}
	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getCompleteState() {
		return completeState;
	}
	public void setCompleteState(String completeState) {
		this.completeState = completeState;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getZuId() {
		return zuId;
	}
	public void setZuId(String zuId) {
		this.zuId = zuId;
	}
	public String getBuildId() {
		return buildId;
	}
	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}
	@Override
	public String toString() {
		// Labels use the reply's key names, such as comple_state and c_time, rather than the field
		// names.
		return "getRep [id=" + id + ", admin_id=" + adminId + ", title="
				+ title + ", contents=" + contents + ", target=" + target
				+ ", comple_state=" + completeState + ", start_time="
				+ startTime + ", end_time=" + endTime + ", c_time="
				+ createTime + ", type=" + type + ", zu_id=" + zuId
				+ ", build_id=" + buildId + "]";
	}

	
	/**
	 * 解析记录列表，code 为 "100" 或出错时返回 null
	 */
	public static List<Object> parseRepairs(String json) {
		List<Object> list=null;
		try {
			list=new ArrayList<Object>();
			ParamMap data=JsonMapParser.parseJson(json);
			String code = JsonUtil.getStringField(data, "code");
			// Only a code of exactly "100" stops parsing with null.
			if(!code.equals("100")){
				// Each element of data must be a map; each field is read by its reply key.
				List<ParamMap> array=data.getMapList("data");
				for (int i = 0; i < array.size(); i++) {
					ParamMap obj=array.get(i);
					String id = JsonUtil.getStringField(obj,"id");
					String adminId = JsonUtil.getStringField(obj,"admin_id");
					String title = JsonUtil.getStringField(obj,"title");
					String contents = JsonUtil.getStringField(obj,"contents");
					String target = JsonUtil.getStringField(obj,"target");
					// The reply key is spelled "comple_state"; it fills completeState.
					String completeState = JsonUtil.getStringField(obj,"comple_state");
					String startTime = JsonUtil.getStringField(obj,"start_time");
					String endTime = JsonUtil.getStringField(obj,"end_time");
					// c_time is the reply key that fills createTime.
					String createTime = JsonUtil.getStringField(obj,"c_time");
					String type = JsonUtil.getStringField(obj,"type");
					String zuId = JsonUtil.getStringField(obj,"zu_id");
					String buildId = JsonUtil.getStringField(obj,"build_id");
					RepairRecord pager=new RepairRecord(id, adminId, title, contents, target, completeState, startTime, endTime, createTime, type, zuId, buildId);
					list.add(pager);
				}
			}else {
				list=null;
			}
		} catch (Exception e) {
			// Any exception during parsing is printed and reported as null, the same result as a
			// "100" code.
			list=null;
			e.printStackTrace();
		}
		// An empty data array with any other code returns an empty list, not null.
		return list;
	}
}
