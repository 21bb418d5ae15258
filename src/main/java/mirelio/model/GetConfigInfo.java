/*
 * Holds one configuration entry from the server and parses two kinds of JSON reply. parseConfigs
 * maps each element of the data array onto a GetConfigInfo and also hands the resulting list to
 * the shared AppState. parseResponse reads a status code and returns the reply's pieces as a
 * positional list.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class GetConfigInfo {

	public static String TAG = "GetConfigInfo";
	private String name;
	private String title;
	private String buildId;
	private String type;
	private String remark;
	private String val;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GetConfigInfo(String name, String title, String buildId, String type, String remark, String val, String id) {
		this.name = name;
		this.title = title;
		this.buildId = buildId;
		this.type = type;
		this.remark = remark;
		this.val = val;
		this.id = id;
	}

	public GetConfigInfo() {}

	@Override public String toString() {
		return "GetConfigInfo [name=" + name + ", title=" + title + ", build_id=" + buildId + ", type=" + type
				+ ", remark=" + remark + ", val=" + val + ", id=" + id + "]";
	}

	/**
	 * Returns null if parsing fails before the list is created. If it fails inside the loop, the
	 * list is cut short at the failing entry. AppState receives the list only when every entry
	 * parses.
	 */
	public static List<Object> parseConfigs(String response) {
		List<Object> glist = null;
		try {
			Logger.log(TAG, response);
			List<ParamMap> maplist = JsonMapParser.parseJson(response).getMapList("data");
			glist = new ArrayList<>();
			for (int x = 0; x < maplist.size(); x++) {
				ParamMap map = maplist.get(x);
				String name = JsonUtil.getStringField(map, "name");
				String title = JsonUtil.getStringField(map, "title");
				String buildId = JsonUtil.getStringField(map, "build_id");
				String type = JsonUtil.getStringField(map, "type");
				String remark = JsonUtil.getStringField(map, "remark");
				String val = JsonUtil.getStringField(map, "val");
				String id = JsonUtil.getStringField(map, "id");
				GetConfigInfo bi = new GetConfigInfo(name, title, buildId, type, remark, val, id);
				glist.add(bi);
			}
			Logger.log(TAG , ""+glist);
			// The raw cast lets the List<Object> be passed to AppState.setNewsList.
			AppState.setNewsList((List) glist);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glist;
	}

	/**
	 * The result depends on code: "100" gives null, and "200" gives [code, mess]. Any other
	 * non-empty code gives [code, mess, bee_id, id, phone] when there is a data object, so code
	 * "300" yields five strings, and null when there is none. A code that StringUtil.isEmpty
	 * reports as empty falls through to the empty list made at the start.
	 */
	public static List<Object> parseResponse(String response) {
		List<Object> glist = new ArrayList<Object>();
		try {
			Logger.log(TAG, response);
			ParamMap ps = JsonMapParser.parseJson(response);
			String mess = JsonUtil.getStringField(ps, "mess");
			String code = JsonUtil.getStringField(ps, "code");
			Logger.log(TAG, "mess:" + mess);
			Logger.log(TAG, "code:" + code);
			if (code.equals("100")) {
				return null;
			} else if (!StringUtil.isEmpty(code) && code.equals("200")) {
				glist = new ArrayList<Object>();
				glist.add(code);
				glist.add(mess);
				return glist;
			} else if (!StringUtil.isEmpty(code)) {
				Logger.log(TAG, "开始获取");
				// A null result from getMap("data") is what sends the method to the null return
				// below.
				ParamMap map = ps.getMap("data");
				Logger.log(TAG, "获取判断");
				if (map != null) {
					glist = new ArrayList<Object>();
					glist.add(code);
					glist.add(mess);
					String beeid = JsonUtil.getStringField(map, "bee_id");
					glist.add(beeid);
					String id = JsonUtil.getStringField(map, "id");
					glist.add(id);
					String phone = JsonUtil.getStringField(map, "phone");
					glist.add(phone);
					Logger.log(TAG, "listG:" + glist.toString());
					Logger.log(TAG, "解析完成");
					return glist;
				} else {
					Logger.log(TAG, "beans不正确");
					return null;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and glist is returned as it stands. That is usually the
			// empty list from the start, but a partly filled one if a field read in the data
			// branch throws.
			e.printStackTrace();
		}
		return glist;
	}
}
