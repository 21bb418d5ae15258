/*
 * Keeps process-wide session state in static fields: the login token and account, the current
 * user, and cached lists of chat groups, teams, staff, region and position options and news
 * entries. The lookup helpers scan these lists one by one by id. When no entry matches, they
 * return an empty string or a new empty object. The role and level helpers work as a chain:
 * findStaffById turns a staff id into a User, positionCodeToName turns its position code into a
 * name, and resolvePositionType or getPositionLevel turn the code into a "1", "2", "3" or ""
 * category. The lookups find nothing until the setters have stored loaded lists.
 */
package mirelio.data;

import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.model.ChatGroup;
import mirelio.model.Department;
import mirelio.model.GetConfigInfo;
import mirelio.model.PushEquipment;
import mirelio.model.RealEstate;
import mirelio.model.User;

public class AppState{
	public static final String PACKAGE_NAME = "mirelio.home";

	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static String API_KEY = "YOUR_API_KEY";
    public static final int FIRST_PAGE = 1;
    public static int PAGE_SIZE = 10;

    public static String LOG_TAG = "Config";

    public static final int REQUEST_DELAY_MS = 500;
    public static int unreadCount=0;

	/**
	 * clearCaches does not reset these session values, so they keep their contents until something
	 * assigns new ones.
	 */
	public static String token="";
	public static String account="";
	public static int userType=0;
	public static String city="";
	public static long lastSyncTime=0;
	public static int syncVersion=0;
	/**
	 * Private, and read through getRegionOptions, which returns null until setRegionOptions runs;
	 * positionOptions is public and is read directly.
	 */
	private static List<RealEstate> regionOptions;
	public static List<RealEstate> positionOptions = null;

	//--当前用户数据
	public static User currentStaff =new User();
	/**
	 * Stays null until getNewsList creates an empty list or setNewsList assigns one; clearCaches
	 * leaves it untouched.
	 */
	public static List<GetConfigInfo> newsList = null;

	private static List<ChatGroup> groupList;
	private static List<Department> teamList;
	private static List<User> staffList;	//全部员工列表
	/**
	 * clearCaches sets this to null, and the next getUserInfo call then creates a new empty
	 * instance.
	 */
	public static PushEquipment userInfo = null;

	/**
	 * The loop does not break on a match, so if two options share positionId the title of the last
	 * one wins. A null or empty option list, or no match, gives "".
	 */
	public static String getPositionName(String positionId){

		String ret="";
		if(positionOptions!=null&&positionOptions.size()>0) {

			for (int i = 0; i < positionOptions.size(); i++) {
				if (positionOptions.get(i).getId().equals(positionId)) {
					ret = positionOptions.get(i).getTitle();
				}

			}
		}
		else{
			ret="";
		}
		return ret;
	}

	/**
	 * Works like getPositionName over regionOptions: the last matching title wins and no match
	 * gives "".
	 */
	public static String getRegionName(String regionId){

		String ret="";
		if(regionOptions!=null&&regionOptions.size()>0) {

			for (int i = 0; i < regionOptions.size(); i++) {
				if (regionOptions.get(i).getId().equals(regionId)) {
					ret = regionOptions.get(i).getTitle();
				}

			}
		}
		else{
			ret="";
		}
		return ret;
	}

	/**
	 * Empties the group, team, staff and region lists in place, so a caller still holding a list
	 * returned by a getter sees it become empty. userInfo is dropped instead of cleared, and
	 * positionOptions, newsList and the session fields are kept.
	 */
	public static void clearCaches(){
		if(groupList!=null){ groupList.clear(); }
		if(teamList!=null){ teamList.clear(); }
		if(staffList!=null){ staffList.clear(); }
		if(groupList!=null){ groupList.clear(); }
		if(userInfo!=null){ userInfo = null; }
		if(regionOptions !=null){ regionOptions.clear(); }

	}

	public static List<GetConfigInfo> getNewsList() {
		if(newsList==null){ newsList=new ArrayList<GetConfigInfo>(); }
		return newsList;
	}

	public static void setNewsList(List<GetConfigInfo> loadNewsList) {
		newsList=loadNewsList;
	}

	public static List<RealEstate> getRegionOptions() {
		return regionOptions;
	}

	public static void setRegionOptions(List<RealEstate> regionList) {
		regionOptions =regionList;
	}

	/**
	 * 清空数组
	 */
	public static void clearLists(){
			// Empties only the group and team lists in place; the staff list, region options and
			// userInfo stay as they are, unlike in clearCaches.
			if(groupList!=null){ groupList.clear(); }
			if(teamList!=null){ teamList.clear(); }
			if(groupList!=null){ groupList.clear(); }
			if(teamList!=null){ teamList.clear(); }
		}

	public static void setGroupList(List<ChatGroup> groups) {
		groupList = groups;
	}

	public static void setUserInfo(PushEquipment user) {
		AppState.userInfo = user;
	}

	/**
	 * Never returns null: the first call after a reset creates an empty PushEquipment, and later
	 * calls return that same instance until it is replaced.
	 */
	public static PushEquipment getUserInfo() {
		if(AppState.userInfo == null) {
			AppState.userInfo = new PushEquipment();
		}
		return AppState.userInfo;
	}

	public static List<ChatGroup> getGroupList(){
		if (groupList == null ){
			groupList = new ArrayList<ChatGroup>();
		}
		return groupList;
	}

	public static List<User> getStaffList() {
		if(staffList == null) {
			staffList = new ArrayList<User>();
		}
		return staffList;
	}

	public static void setStaffList(List<User> staffList) {
		AppState.staffList = staffList;
	}

	/**
	 * Calling getStaffList() in the loop condition makes sure staffList exists before the body
	 * reads the field directly. The first match is returned; a miss gives a new User, so callers
	 * such as getStaffPosition carry on with an empty user instead of null.
	 */
	public static User findStaffById(String staffId) {
		for (int i = 0; i < getStaffList().size(); i++) {
			if (AppState.staffList.get(i).getUserid().equals(staffId)) {
				return AppState.staffList.get(i);
			}
		}
		return new User();
	}

	/**
	 * Joins each group's getGroupBaidu value in list order with commas and no trailing separator.
	 * For example, values "a", "b" and "c" give "a,b,c", and an empty group list gives "".
	 */
	public static String joinGroupIds() {
		String ids = "";
		if(getGroupList().size() > 0) {
			for (int i = 0; i < getGroupList().size(); i++) {
				if(i == 0) {
					ids =  getGroupList().get(0).getGroupBaidu();
				}
				else {
					ids = ids + "," + getGroupList().get(i).getGroupBaidu();
				}
			}
			return ids;
		}
		else{
			return ids;
		}
	}

	public static void setTeamList(List<Department> dList) {
		AppState.teamList = dList;
	}
	public static List<Department> getTeamList(){
		if (teamList == null ){
			teamList = new ArrayList<Department>();
		}
		return teamList;
	}

	/**
	 * After the break, i points at the match. If the loop runs to the end, hasgroup stays false,
	 * so the ternary returns a new ChatGroup and does not read index i. It reads groupList
	 * directly, so setGroupList or getGroupList must have run first.
	 */
	public static ChatGroup findGroupById(String groupId) {
		boolean hasgroup = false;
		int i = 0;
		for (i = 0; i < groupList.size(); i++) {
			if (groupList.get(i).getGroupId().equals(groupId)) {
				hasgroup = true;
				break;
			}
		}
		return hasgroup? groupList.get(i):new ChatGroup();
	}
		
	/**
	 * Clears the selected flags from the bottom up: every user in every group of every team first,
	 * then each group, then the team itself. It reads teamList directly, so the list must already
	 * be set.
	 */
	public void resetTeamSelections() {
		for (int i=0;i<teamList.size();i++){
			List<ChatGroup> groups=teamList.get(i).getListGroup();
			for(int j=0;j< groups.size();j++){
				List<User> staffs=groups.get(j).getUsers();
				for(int m=0;m<staffs.size();m++){
					staffs.get(m).setSelected(false);
				}
				groups.get(j).setSelected(false);
			}
			teamList.get(i).setSelected(false);
		}
	}
	
	/**
	 * For each group, selectAll(false) clears its members first, and then the group's own flag is
	 * cleared.
	 */
	public  void resetGroupSelections() {
		for(int i=0;i<getGroupList().size();i++){
			getGroupList().get(i).selectAll(false);
			getGroupList().get(i).setSelected(false);
		}
	}

	/**
	 * A null or empty id returns "" before the scan; otherwise the name of the first user whose id
	 * matches is returned, or "" if there is none.
	 */
	public static String getStaffNameById(String staffId) {
		if(StringUtil.isEmpty(staffId)) {
			return "";
		}
		for (int i = 0; i < getStaffList().size(); i++) {
			if (getStaffList().get(i).getUserid().equals(staffId)) {
				return getStaffList().get(i).getTruename();
			}
		}
		return "";
	}
	
	public static String getTeamNameById(String teamId) {
		if(StringUtil.isEmpty(teamId)) {
			return "";
		}
		for (int i = 0; i < getTeamList().size(); i++) {
			if (getTeamList().get(i).getDepartmentId().equals(teamId)) {
				return getTeamList().get(i).getDepartmentName();
			}
		}		
		return "";
	}
	
	/**
	 * Logs each group's name and id while it scans, and stops at the first group whose id matches.
	 */
	public static String getGroupNameById(String groupId) {
		Logger.log(LOG_TAG, "GroupID:" + groupId);
		if(StringUtil.isEmpty(groupId)) {
			return "";
		}
		String groupName = "";
		for (int i = 0; i < getGroupList().size(); i++) {
			Logger.log(LOG_TAG, "GroupName:" + getGroupList().get(i).getGroupName());
			Logger.log(LOG_TAG, "GroupID:" + getGroupList().get(i).getGroupId());
			if (getGroupList().get(i).getGroupId().equals(groupId)) {
				groupName = getGroupList().get(i).getGroupName();
				break;

			}
		}		
		Logger.log(LOG_TAG, "GroupName:" + groupName);
		return groupName;
	}
	
	/**
	 * Builds a new list from two sources, in this order. First come all members of each group
	 * named in the comma-separated groupIds. Then, for each index j, comes the single user whose
	 * id is teamIds[j] inside the group whose id is teamGroups[j]. The second part needs both
	 * strings to be non-empty, and teamIds needs at least as many entries as teamGroups.
	 * Duplicates are kept: a user who belongs to both "g1" and "g2" appears twice for groupIds
	 * "g1,g2".
	 */
	public List<User> collectStaffs(String groupIds, String teamIds, String teamGroups) {
		List<User> staffList = new ArrayList<User>();
		if(!StringUtil.isEmpty(groupIds)) {
			String[] strs = groupIds.split(",");
			Logger.log(LOG_TAG, "strs:" + strs.toString());
			Logger.log(LOG_TAG, "strs:" + strs.length);
			for(int i = 0; i <strs.length; i++) {
				Logger.log(LOG_TAG, "str:" + strs[i]);
				staffList.addAll(collectStaffsInGroup(strs[i], null, null));
			}
		}
		if(!StringUtil.isEmpty(teamIds) && !StringUtil.isEmpty(teamGroups)) {
			String[] strs2 = teamIds.split(",");
			String[] strs3 = teamGroups.split(",");
			Logger.log(LOG_TAG, "strs2:" + strs2.toString());
			Logger.log(LOG_TAG, "strs3:" + strs3.toString());
			for(int j = 0; j < strs3.length; j++) {
				staffList.addAll(collectStaffsInGroup(null, strs2[j], strs3[j]));
			}
		}
		return staffList;
	}
	
	/**
	 * With a groupId, it copies all users of the first group with that id. Without one, it finds
	 * the group whose id equals groupName and adds at most one user whose userid equals position.
	 * The result is always a new list, so changing it does not change the group's own user list.
	 */
	public List<User> collectStaffsInGroup(String groupId, String position, String groupName) {
		List<User> staffList = new ArrayList<User>();
		if(!StringUtil.isEmpty(groupId)) {		
			for (int i = 0; i < getGroupList().size(); i++) {
				if (getGroupList().get(i).getGroupId().equals(groupId)){
					staffList.addAll( getGroupList().get(i).getUsers());
					return staffList;
				}
			}
			return staffList;
		}
		else {
			for (int j = 0; j < getGroupList().size(); j++) {
				if (getGroupList().get(j).getGroupId().equals(groupName)){
					for(int k = 0; k < getGroupList().get(j).getUsers().size(); k++) {
						if(getGroupList().get(j).getUsers().get(k).getUserid().equals(position)) {
							staffList.add(getGroupList().get(j).getUsers().get(k));
							break;
						}
					}
					break;
				}
			}
		}
		
		return staffList;
	}

	public static String getStaffPosition(String staffId) {
		User staff=findStaffById(staffId);
		String position=staff.getPosition();
		return positionCodeToName(position);
	}

	//--获取角色类型：1=渠道；2=外围；3=置业顾问
	public static String getStaffRoleType(String staffId) {
		User staff = findStaffById(staffId);
		String position = staff.getPosition();
		// Passing null as groupName means a staff member whose position code is empty gets ""
		// instead of being classified by group name.
		return resolvePositionType(position, null);
	}

	//--获取职位级别：1=总经理、项目总监、案场经理、案场秘书；2=直销组长、渠道组长、置业顾问组长；3=其他
	public static String getStaffLevel(String staffId) {
		User staff = findStaffById(staffId);
		String position = staff.getPosition();
		// For example, a staff member with position code "8" gets level "2", and an unknown staff
		// id gets whatever getPositionLevel returns for the new User's position.
		return getPositionLevel(position);
	}

	/**
	 * Goes from staff to group through the user's groupId1 field; an unmatched id gives a new
	 * ChatGroup, which getGroupType then classifies.
	 */
	public static String getGroupRoleType(String staffId){
		User staff = findStaffById(staffId);
		ChatGroup group = findGroupById(staff.groupId1);
		return getGroupType(group);
	}

	/**
	 * The codes "1" to "10" map to fixed names; any other non-empty code gives "暂无职位", and a null
	 * or empty code gives "".
	 */
	public static String positionCodeToName(String position){
		Logger.log(LOG_TAG, "传入职位ID:" + position);
		String strName = "";
		if (!StringUtil.isEmpty(position)) {
			if(position.equals("1")) {
				strName = "总经理";
			}
			else if(position.equals("2")) {
				strName = "项目总监";
			}
			else if(position.equals("3")) {
				strName = "案场经理";
			}
			else if(position.equals("4")) {
				strName = "案场秘书";
			}
			else if(position.equals("5")) {
				strName = "置业顾问";
			}
			else if(position.equals("6")) {
				strName = "直销组长";
			}
			else if(position.equals("7")) {
				strName = "直销组员";
			}
			else if(position.equals("8")) {
				strName = "渠道组长";
			}
			else if(position.equals("9")) {
				strName = "渠道组员";
			}
			else if(position.equals("10")) {
				strName = "置业顾问组长";
			}
			else {
				strName = "暂无职位";
			}
		}
		return strName;
	}

	/**
	 * A non-empty position code takes priority; only when it is empty is groupName classified. The
	 * name prefix decides the result: "渠道" gives "1", "外围" or "直销" gives "2", "置业顾问" gives "3",
	 * and anything else gives "". For example, "6" becomes "直销组长" and gives "2", "10" gives "3",
	 * and "1" becomes "总经理" and gives "".
	 */
	public static String resolvePositionType(String position, String groupName) {
		String result = "";
		String PosinString = "";
		if(!StringUtil.isEmpty(position)) {
			PosinString = AppState.positionCodeToName(position);
		}
		else {
			PosinString = groupName;
		}
		Logger.log(LOG_TAG, "PosinString:" + PosinString);
		if (StringUtil.isEmpty(PosinString)) {
			result="";
		} else {
			if (PosinString.startsWith("渠道")) {
				result = "1";
			} else if (PosinString.startsWith("外围")||PosinString.startsWith("直销")) {
				result = "2";
			} else if (PosinString.startsWith("置业顾问")) {
				result = "3";
			}
			else{
				result="";
			}
		}

		return result;
	}

	/**
	 * The team name comes from getTeamNameById on the group's department id, so an unloaded team
	 * list or an unknown department falls through to "".
	 */
	public static String getGroupType(ChatGroup group) {
		String result = "";
		// The name check runs first, so a group whose name starts with "置业" is "3" whatever its
		// department. Otherwise "渠道部" gives "1", and "直销部" or "外围部" give "2", as for staff.
		if(group.getGroupName().startsWith("置业")) {
			result = "3";
		}
		else if(getTeamNameById(group.getDepartmentId()).equals("直销部") || getTeamNameById(group.getDepartmentId()).equals("外围部")) {
			result = "2";
		}
		else if(getTeamNameById(group.getDepartmentId()).equals("渠道部") ) {
			result = "1";
		}
		else {
			result="";
		}
		return result;
	}

	/**
	 * A null or empty code becomes "" first, so the equals checks never run on null. Codes "1" to
	 * "4" give "1", and "6", "8" and "10" give "2". Everything else, such as "5" or "", gives "3".
	 */
	public static String getPositionLevel(String position){
		String result = "";

		if(StringUtil.isEmpty(position)) {
			position = "";
		}
	    if(position.equals("1") || position.equals("2") || position.equals("3") || position.equals("4")) {
	        result = "1";
	    }
	    else if(position.equals("6") || position.equals("8") || position.equals("10")) {
	        result = "2";
	    }
	    else {
	        result = "3";
	    }
	    return result;
	}




	
}
