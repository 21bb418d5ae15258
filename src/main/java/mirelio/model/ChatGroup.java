/*
 * Models a chat group: a handful of identifying strings, a list of User members and a selection
 * flag. The string fields start as empty strings, but the five-argument constructor and the
 * setters store whatever they are given, null included. addUser and clearUsers rebuild the member
 * list if it was set to null. selectAll walks that list and pushes one selection value to every
 * member.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

public class ChatGroup {

	public String			groupId	= "";			// 群id
	public String			groupName	= "";			// 群名称
	public String			groupBaidu	= "";			// 百度推送
	public String			buildId		= "";			// 楼宇id
	public String			departmentId = "";		// 部门id
	public String			groupCode	= "";			// 组编码
	/**
	 * After setUsers this holds the caller's own list, so addUser and clearUsers change that list
	 * too.
	 */
	public List<User>	users = new ArrayList<User>();	// 用户信息
	public boolean		selected	= false;			// 是否选中

	public ChatGroup() {
		super();
	}

	public ChatGroup(String groupId,
		String groupName, String groupBaidu,String buildId,String departmentId) {
		super();
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupBaidu = groupBaidu;
		this.buildId = buildId;
		this.departmentId = departmentId;
}

	
	
	
	@Override
	public String toString() {
		return "MyGroup [GroupID=" + groupId + ", GroupName=" + groupName
				+ ", GroupBaidu=" + groupBaidu + ", build_id=" + buildId
				+ ", DepartmentID=" + departmentId + ", DeparUser=" + users
				+ ", isSelected=" + selected + "]";
	}

	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * Rebuilds the list first, since setUsers can leave the field null.
	 */
	public void addUser(User user) {
		if(users == null) {
			users = new ArrayList<User>();
		}
		users.add(user);
	}

	public void clearUsers() {
		if(users == null) {
			users = new ArrayList<User>();
		}
		users.clear();
	}

	/**
	 * Sets each member's selection to isSelect; the returned value is false for every input.
	 */
	public boolean selectAll(Boolean isSelect) {
		for(int i = 0; i < users.size(); i++) {
			users.get(i).setSelected(isSelect);
		}
		return false;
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

	public String getGroupBaidu() {
		return groupBaidu;
	}

	public void setGroupBaidu(String groupBaidu) {
		this.groupBaidu = groupBaidu;
	}

	/**
	 * No setter or constructor writes groupCode, so this returns the empty default unless the
	 * public field was assigned directly.
	 */
	public String getGroupCode() {
		return groupCode;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	
}
