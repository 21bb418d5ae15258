/*
 * Data holders for push targets. A NewsTarget carries a title, content, build and admin ids, a
 * selection flag and a list of NewsTargetGroup entries. A static parser turns a JSON reply into
 * StatementInfo items. NewsTargetGroup is an inner, non-static class, so each instance is created
 * through an enclosing NewsTarget, as in target.new NewsTargetGroup().
 */
package mirelio.push;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mirelio.data.JsonMapParser;
import mirelio.data.ParamMap;
import mirelio.model.StatementInfo;

public class NewsTarget {
	public String title = "";
	public String content = "";
	public String buildId = "";
	public String adminId = "";
	public boolean selected = false;
	
	/**
	 * Starts as an empty list, but the constructor and setGroups store whatever they receive,
	 * including null.
	 */
	public List<NewsTargetGroup> groups = new ArrayList<NewsTargetGroup>();
	
	public NewsTarget() {
		
	}
	
	public NewsTarget(String title, String content, String buildId,
			String adminId, List<NewsTargetGroup> groups, boolean selected) {
		super();
		this.title = title;
		this.content = content;
		this.buildId = buildId;
		this.adminId = adminId;
		// The caller's list is stored by reference, so later changes made through either reference
		// show in both.
		this.groups = groups;
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public List<NewsTargetGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<NewsTargetGroup> groups) {
		this.groups = groups;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * An inner class: each group holds a hidden reference to the NewsTarget that created it.
	 */
	public class NewsTargetGroup {
		public String departmentId = "";
		public String groupId = "";
		public String groupName = "";
		public boolean selected = false;
		
		public NewsTargetGroup() {
			
		}

		public NewsTargetGroup(String departmentId, String groupId,
				String groupName, boolean selected) {
			super();
			this.departmentId = departmentId;
			this.groupId = groupId;
			this.groupName = groupName;
			this.selected = selected;
		}

		public String getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(String departmentId) {
			this.departmentId = departmentId;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Labels the fields DepartmentID, GroupID, GroupName and selected, for logging.
		 */
		@Override
		public String toString() {
			return "Group [DepartmentID=" + departmentId + ", GroupID="
					+ groupId + ", GroupName=" + groupName + ", selected="
					+ selected + "]";
		}
	}
	
	/**
	 * Reads the data array twice. JsonMapParser supplies the row count, and org.json supplies each
	 * row's fields by index. A missing field makes getString throw JSONException, which turns the
	 * whole result into null.
	 */
	public static List<StatementInfo> parseNewsList(String json) {
		List<StatementInfo> list = new ArrayList<StatementInfo>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			JSONArray data = jsonObject.getJSONArray("data");
			
			ParamMap parser = JsonMapParser.parseJson(json);
			List<ParamMap> result = parser.getMapList("data");
			
			list = new ArrayList<StatementInfo>();
			for(int i = 0;i < result.size();i++) {
				// opt(i) returns null when i is past the end of the org.json array, so both
				// parsers must see the same number of rows.
				JSONObject msg = (JSONObject) data.opt(i);
				
				String mess_id = msg.getString("id");
				String contents = msg.getString("contents");
				String title = msg.getString("title");
				String buildId = msg.getString("build_id");
				String adminId = msg.getString("admin_id");
				String time = msg.getString("time");
				StatementInfo info = new StatementInfo(mess_id, contents, title, buildId, adminId, time);
				list.add(info);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// list is never null here. An empty array still yields null instead of an empty list, so
		// callers check for null only.
		return list == null || list.size() == 0 ? null : list;
	}
}
