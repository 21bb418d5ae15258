/*
 * Groups a department's identity with its chat groups, its users and a UI selection flag. Strings
 * start as empty strings and both lists start empty, so a new Department holds no nulls until a
 * setter puts one in. The add and clear methods tolerate a null list by recreating it or skipping
 * the clear.
 */
package mirelio.model;

import java.util.ArrayList;
import java.util.List;

public class Department {
	public String departmentId = "";
	public String departmentName = "";
	public String departmentBaidu = "";
	public String buildId = "";
	/**
	 * The getters return these lists themselves, so changes made through them show up in the
	 * Department.
	 */
	public List<ChatGroup> listGroup = new ArrayList<ChatGroup>();;
	public List<User> deparUser = new ArrayList<User>();;
	public boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	@Override public String toString() {
		return "Department [DepartmentID=" + this.departmentId + ", DepartmentName=" + this.departmentName
				+ ", DepartmentBaidu=" + this.departmentBaidu + ", build_id=" + this.buildId + ", listGroup="
				+ this.listGroup + ", DeparUser=" + this.deparUser + ", isSelected=" + this.selected + "]";
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Department() {}

	/**
	 * Only the four strings are set here; both lists keep their empty initial values.
	 */
	public Department(String id, String name, String baidu, String buildId) {
		this.departmentId = id;
		this.departmentName = name;
		this.departmentBaidu = baidu;
		this.buildId = buildId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * Recreates the list if setListGroup(null) left it null, then appends. Duplicates are not
	 * checked.
	 */
	public void addGroup(ChatGroup group) {
		if (this.listGroup == null) {
			this.listGroup = new ArrayList<ChatGroup>();
		}
		this.listGroup.add(group);
	}

	public void addDeparUser(User user) {
		if (this.deparUser == null) {
			this.deparUser = new ArrayList<User>();
		}
		this.deparUser.add(user);
	}

	public void clearGroups() {
		if (listGroup != null) {
			this.listGroup.clear();
		}
	}

	public void clearDeparUsers() {
		if (deparUser != null) {
			this.deparUser.clear();
		}
	}

	/**
	 * Requires listGroup to be non-null, unlike the add and clear methods. It clears each group's
	 * flag but leaves this department's own selected flag as it is.
	 */
	public void deselectGroups() {
		for (int i = 0; i < listGroup.size(); i++) {
			listGroup.get(i).setSelected(false);
		}
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentBaidu() {
		return departmentBaidu;
	}

	public void setDepartmentBaidu(String departmentBaidu) {
		this.departmentBaidu = departmentBaidu;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public List<ChatGroup> getListGroup() {
		return listGroup;
	}

	public void setListGroup(List<ChatGroup> listGroup) {
		this.listGroup = listGroup;
	}

	public List<User> getDeparUser() {
		return deparUser;
	}

	public void setDeparUser(List<User> deparUser) {
		this.deparUser = deparUser;
	}
}
