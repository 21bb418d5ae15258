/*
 * Models one announcement with id, contents, title, building id, admin id and time strings, and
 * builds a list of them from a JSON reply. The parser reads the data array twice: once through
 * org.json for field access, and once through the project's map parser, whose list size bounds the
 * loop. Callers get null both when JSON parsing throws and when no statement was read, never an
 * empty list.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mirelio.data.JsonMapParser;
import mirelio.data.ParamMap;

/**
 * 
 * @Descriptoion:公告
 *
 */
public class StatementInfo {
	public String id;
	public String contents;
	public String title;
	public String buildId;
	public String adminId;
	public String time;

	public String getContents() {
		return contents;
	}

	/**
	 * The text labels the building and admin values with their JSON key spellings, build_id and
	 * admin_id.
	 */
	@Override
	public String toString() {
		return "StatementInfo [id=" + id + ", contents=" + contents + ", title=" + title + ", build_id=" + buildId
				+ ", admin_id=" + adminId + ", time=" + time + "]";
	}

	public void setContents(String contents) {
		this.contents = contents;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public StatementInfo() {

	}

	public StatementInfo(String id, String contents, String title, String buildId, String adminId, String time) {
		super();
		this.id = id;
		this.contents = contents;
		this.title = title;
		this.buildId = buildId;
		this.adminId = adminId;
		this.time = time;
	}

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public static List<Object> parseStatements(String result) {
		List<Object> list = new ArrayList<Object>();
		;
		try {
			JSONObject jsonobj = new JSONObject(result);
			JSONArray jsonArr = jsonobj.getJSONArray("data");
			List<ParamMap> datas = JsonMapParser.parseJson(result).getMapList("data");
			StatementInfo statementInfo = null;
			list = new ArrayList<Object>();
			for (int i = 0; i < datas.size(); i++) {
				// Elements are fetched by position from the org.json array. getString throws
				// JSONException when a key is absent, and the catch below then ends parsing with
				// null.
				JSONObject jObj = (JSONObject) jsonArr.opt(i);
				String id = jObj.getString("id");
				String contents = jObj.getString("contents");
				String title = jObj.getString("title");
				String buildId = jObj.getString("build_id");
				String adminId = jObj.getString("admin_id");
				String time = jObj.getString("time");
				statementInfo = new StatementInfo(id, contents, title, buildId, adminId, time);
				list.add(statementInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// An empty data array reaches this point with size zero and also yields null.
		if (list == null || list.size() == 0)
			return null;

		return list;
	}

}
