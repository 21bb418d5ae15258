/*
 * Holds one app version record read from a server JSON reply, and turns the reply's data array
 * into a list of these records. parseList first checks that the reply is a JSON object. It then
 * maps each entry's wire keys (vname, vnum, vurl, vsize, vtype and the rest) onto the fields, and
 * splits contents into extras. The fields are public and also have getters and setters, so both
 * paths read and write the same state.
 */
package mirelio.model;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInformation {
	public static String TAG = "AppInformation";

	public String id;
	public String versionName;
	public String versionNumber;
	public String url;
	public String size;
	public String time;
	public String contents;
	public String type;

	public AppInformation() {}

	public AppInformation(String id, String versionName, String versionNumber, String url, String size, String time,
			String contents, String type) {
		this.id = id;
		this.versionName = versionName;
		this.versionNumber = versionNumber;
		this.url = url;
		this.size = size;
		this.time = time;
		this.contents = contents;
		this.type = type;
	}

	/**
	 * Pieces of contents split on '#', filled in by parseList. On a record built directly it stays
	 * null until setExtras is called.
	 */
	public Object[] extras = null;

	public Object[] getExtras() {
		return extras;
	}

	public void setExtras(Object[] extras) {
		this.extras = extras;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override public String toString() {
		return "AppInformation [id=" + id + ", vname=" + versionName + ", vnum=" + versionNumber + ", vurl=" + url
				+ ", vsize=" + size + ", time=" + time + ", contents=" + contents + ", vtype=" + type + ",";
	}

	/**
	 * Returns AppInformation records typed as Object, or null when the reply is not a JSON object.
	 * A reply whose data array is empty gives an empty list.
	 */
	public static List<Object> parseList(String response) {
		List<Object> list;
		try{
			list = new ArrayList<Object>();
			// validates the response as JSON
			new JSONObject(response);
			List<ParamMap> maplist = JsonMapParser.parseJson(response).getMapList("data");
			for (int x = 0; x < maplist.size(); x++) {
				ParamMap map = maplist.get(x);
				String id = JsonUtil.getStringField(map, "id");
				String versionName = JsonUtil.getStringField(map, "vname");
				String versionNumber = JsonUtil.getStringField(map, "vnum");
				String url = JsonUtil.getStringField(map, "vurl");
				String size = JsonUtil.getStringField(map, "vsize");
				String contents = JsonUtil.getStringField(map, "contents");
				String time = JsonUtil.getStringField(map, "time");
				String type = JsonUtil.getStringField(map, "vtype");

				// Extras start as an empty array, so parsed records without contents never carry
				// null extras. For example "fix#speed#ui" yields three extras, and "a##b" yields
				// a, an empty string and b. A trailing '#' adds nothing, because String.split
				// drops trailing empty strings.
				Object[] extras = new Object[0];
				if (!StringUtil.isEmpty(contents)) {
					extras = contents.split("#");
				}
				AppInformation ai = new AppInformation(id, versionName, versionNumber, url, size, time, contents,
						type);
				ai.setExtras(extras);
				list.add(ai);
				// Logs the whole list built so far on each pass, not only the new record.
				Logger.log(TAG, "versionInfo:" + list.toString());
			}
		}catch(JSONException e){
			// On a malformed reply the stack trace is printed and null is returned instead of a
			// partial list.
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}

	

}
