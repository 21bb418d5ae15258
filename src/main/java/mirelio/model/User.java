/*
 * Represents an app user as an ORMLite-persisted, Serializable record, and parses server JSON
 * replies into users and sales tallies. loadCurrentUser fills the shared AppState.currentStaff and
 * rebuilds the region options from the reply's build_list. parseUsers maps a data array to User
 * objects. Three parsers build AchiveRecord objects, an inner class holding seven per-status
 * customer counts as strings. parseAchive and parseAchiveList fold status and num pairs into one
 * record, while parseUserList makes one record per data row. parseAchive, parseUserList and
 * parseAchiveList return null when any exception is thrown.
 */
package mirelio.model;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class User implements Serializable {

	// 是否被选
	public boolean isSelected = false;

	/**
	 * Only the fields annotated with DatabaseField are mapped as ORMLite columns; isSelected,
	 * buildName and mIntroduce are not. userid1 is the only column declared unique, so the
	 * database rejects a second row with the same user id.
	 */
	@DatabaseField(unique = true)
	public String userid1; // userid表示用户ID
	@DatabaseField
	public String name1; // name表示用户登录帐号
	@DatabaseField
	public String pwd1; // pwd表示登录密码
	@DatabaseField
	public String truename1; // truename表示用户真实姓名
	@DatabaseField
	public String telphone1; // phone表示电话
	@DatabaseField
	public String imgurl1; // imgUrl表示用户头像
	@DatabaseField
	public String sex1; // sex表示性别
	@DatabaseField
	public String position1; // position表示职位
	@DatabaseField
	public String section1; // section表示部门
	@DatabaseField
	public String houseId1; // houseId表示项目ID
	@DatabaseField
	public String groupId1; // groupId表示组ID
	@DatabaseField
	public String isDel1;
	@DatabaseField
	public String buserId1; // 表示所在房产公司的ID
	@DatabaseField
	public String btar_name;

	public String getBtarName() {
		return btar_name;
	}

	public void setBtarName(String btarName) {
		this.btar_name = btarName;
	}

	/**
	 * Two delete markers coexist. isDel1 holds the server's is_del text, while isDelate1 is a
	 * separate boolean set through the constructors, setDelate or direct field access.
	 */
	@DatabaseField
	public boolean isDelate1;
	@DatabaseField
	public boolean isRememberPwd1 = false;

	/**
	 * ORMLite needs a no-argument constructor to build rows. The parsers also call it to obtain an
	 * enclosing instance for new User().new AchiveRecord().
	 */
	public User() {
		super();
	}

	/**
	 * Constructor used by parseUsers. It sets building name and introduction but leaves isDel1,
	 * buserId1 and btar_name null and isSelected false.
	 */
	public User(String userid, String name, String pwd, String truename, String telphone, String imgurl, String sex,
			String position, String section, String houseId, String groupId, boolean isDelate, boolean isRememberPwd,
			String buildName, String mIntroduce) {
		super();
		this.userid1 = userid;
		this.name1 = name;
		this.pwd1 = pwd;
		this.truename1 = truename;
		this.telphone1 = telphone;
		this.imgurl1 = imgurl;
		this.sex1 = sex;
		this.position1 = position;
		this.section1 = section;
		this.houseId1 = houseId;
		this.groupId1 = groupId;
		this.isDelate1 = isDelate;
		this.isRememberPwd1 = isRememberPwd;
		this.buildName = buildName;
		this.mIntroduce = mIntroduce;
	}

	/**
	 * This variant sets isDel1, buserId1 and the selection flag instead, and leaves buildName,
	 * mIntroduce and btar_name null.
	 */
	public User(String userid, String name, String pwd, String truename, String telphone, String imgurl, String sex,
			String position, String section, String houseId, String groupId, boolean isDelate, boolean isRememberPwd,
			String is_del, String buser_id, boolean isSelected) {
		super();
		this.userid1 = userid;
		this.name1 = name;
		this.pwd1 = pwd;
		this.truename1 = truename;
		this.telphone1 = telphone;
		this.imgurl1 = imgurl;
		this.sex1 = sex;
		this.position1 = position;
		this.section1 = section;
		this.houseId1 = houseId;
		this.groupId1 = groupId;
		this.isDelate1 = isDelate;
		this.isRememberPwd1 = isRememberPwd;
		this.isDel1 = is_del;
		this.buserId1 = buser_id;
		this.isSelected = isSelected;
	}

	public String buildName;

	public String mIntroduce;

	public String getIntroduce() {
		return mIntroduce;
	}

	public void setIntroduce(String introduce) {
		this.mIntroduce = introduce;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getIsDel() {
		return isDel1;
	}

	public void setIsDel(String isDel) {
		this.isDel1 = isDel;
	}

	public String getBuserId() {
		return buserId1;
	}

	public void setBuserId(String buserId) {
		this.buserId1 = buserId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getUserid() {
		return userid1;
	}

	public void setUserid(String userid) {
		this.userid1 = userid;
	}

	public String getName() {
		return name1;
	}

	public void setName(String name) {
		this.name1 = name;
	}

	public String getPwd() {
		return pwd1;
	}

	public void setPwd(String pwd) {
		this.pwd1 = pwd;
	}

	public String getTruename() {
		return truename1;
	}

	public void setTruename(String truename) {
		this.truename1 = truename;
	}

	public String getTelphone() {
		return telphone1;
	}

	public void setTelphone(String telphone) {
		this.telphone1 = telphone;
	}

	public String getImgurl() {
		return imgurl1;
	}

	public void setImgurl(String imgurl) {
		this.imgurl1 = imgurl;
	}

	public String getSex() {
		return sex1;
	}

	public void setSex(String sex) {
		this.sex1 = sex;
	}

	public String getPosition() {
		return position1;
	}

	public void setPosition(String position) {
		this.position1 = position;
	}

	public String getSection() {
		return section1;
	}

	public void setSection(String section) {
		this.section1 = section;
	}

	public String getHouseId() {
		return houseId1;
	}

	public void setHouseId(String houseId) {
		this.houseId1 = houseId;
	}

	public String getGroupId() {
		return groupId1;
	}

	public void setGroupId(String groupId) {
		this.groupId1 = groupId;
	}

	public boolean isDelate() {
		return isDelate1;
	}

	public void setDelate(boolean isDelate) {
		this.isDelate1 = isDelate;
	}

	public boolean isRememberPwd() {
		return isRememberPwd1;
	}

	public void setRememberPwd(boolean isRememberPwd) {
		this.isRememberPwd1 = isRememberPwd;
	}

	/**
	 * The text leaves out btar_name, buildName and mIntroduce.
	 */
	@Override
	public String toString() {
		return "User [userid=" + userid1 + ", name=" + name1 + ", pwd=" + pwd1 + ", truename=" + truename1
				+ ", telphone=" + telphone1 + ", imgurl=" + imgurl1 + ", sex=" + sex1 + ", position=" + position1
				+ ", section=" + section1 + ", houseId=" + houseId1 + ", groupId=" + groupId1 + ", isdelate="
				+ isDelate1 + ", isrememberpwd=" + isRememberPwd1 + ", is_del=" + isDel1 + ", buser_id=" + buserId1
				+ ", isSelected=" + isSelected + "]";
	}

	/**
	 * Tag passed to Logger by the parsers below.
	 */
	static String TAG = "User";

	/**
	 * Builds one AchiveRecord from a data array of status and num pairs, storing each num in the
	 * count field for its status. Returns null when data is empty or any step throws. Example:
	 * data [{status:3,num:5},{status:7,num:2}] yields intention "5" and deal "2", and the other
	 * five counts keep their default "0".
	 */
	public static AchiveRecord parseAchive(String result) {
		AchiveRecord achiveRecord = null;
		try {
			ParamMap rm = JsonMapParser.parseJson(result);
			String code = rm.getString("code");
			List<ParamMap> datas = rm.getMapList("data");
			if (datas.size() != 0) {
				achiveRecord = new User().new AchiveRecord();
				// Appending "" turns a null code into the text "null" rather than leaving memo
				// null.
				achiveRecord.setMemo(code + "");// 状态码
				for (int i = 0; i < datas.size(); i++) {
					ParamMap pMap = datas.get(i);
					String num = JsonUtil.getStringField(pMap, "num");
					String state = JsonUtil.getStringField(pMap, "status");
					// Rows with a blank status are skipped. A non-numeric status makes
					// Integer.valueOf throw, which the catch turns into a null result.
					if (StringUtil.isBlank(state))
						continue;
					// Statuses outside 1 to 7 match no case and are ignored. A repeated status
					// overwrites the earlier num.
					switch (Integer.valueOf(state)) {
					case 1:
						achiveRecord.setInvalid(num);// 无效客
						break;
					case 2:
						achiveRecord.setOverdue(num);//过期
						break;
					case 3:
						achiveRecord.setIntention(num);//意向
						break;
					case 4:
						achiveRecord.setVisitTo(num);//到访
						break;
					case 5:
						achiveRecord.setConfess(num);//认筹客户
						break;
					case 6:
						achiveRecord.setSubscribe(num);//认购客户
						break;
					case 7:
						achiveRecord.setDeal(num);//成交
						break;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			achiveRecord = null;
		}
		return achiveRecord;

	}

	/**
	 * 解析个人业绩在组内的排名
	 */
	public static List<Object> parseUserList(String result) {
		// Creates one AchiveRecord per data row. Each row carries its seven counts under the keys
		// "1" to "7" rather than as status and num pairs. Returns null for an empty data array or
		// any exception.
		List<Object> lists = null;
		try {
			ParamMap rm = JsonMapParser.parseJson(result);
			List<ParamMap> datas = rm.getMapList("data");

			if (datas.size() != 0) {
				lists = new ArrayList<Object>();
				AchiveRecord achive = null;
				for (int i = 0; i < datas.size(); i++) {
					ParamMap pMap = datas.get(i);

					String str1 = JsonUtil.getStringField(pMap, "1");
					String str2 = JsonUtil.getStringField(pMap, "2");
					String str3 = JsonUtil.getStringField(pMap, "3");
					String str4 = JsonUtil.getStringField(pMap, "4");
					String str5 = JsonUtil.getStringField(pMap, "5");
					String str6 = JsonUtil.getStringField(pMap, "6");
					String str7 = JsonUtil.getStringField(pMap, "7");
					String sex = JsonUtil.getStringField(pMap, "sex");
					String img_url = JsonUtil.getStringField(pMap, "img_url");
					String bee_id = JsonUtil.getStringField(pMap, "bee_id");
					String manager_id = JsonUtil.getStringField(pMap, "manager_id");
					String true_name = JsonUtil.getStringField(pMap, "true_name");
					String name = JsonUtil.getStringField(pMap, "name");
					System.out.println("true_name:" + true_name);
					// uid comes from bee_id when present and falls back to manager_id when bee_id
					// is empty. The constructor takes true_name as name, and the value under the
					// name key fills its groupId slot.
					if (StringUtil.isEmpty(bee_id)) {
						achive = new User().new AchiveRecord(true_name, manager_id, img_url, name, str1, str2, str3,
								str4, str5, str6, str7);
					} else {
						achive = new User().new AchiveRecord(true_name, bee_id, img_url, name, str1, str2, str3, str4,
								str5, str6, str7);
					}
					// Remark holds the sex value. id is the one-based row position: i + 1 is added
					// before the string, so row 0 gives "1", not "01".
					achive.setRemark(sex);
					achive.setId(i + 1 + "");
					Logger.log(TAG, "achive:" + achive.toString());
					lists.add(achive);
				}
			}
		} catch (Exception e) {
			Logger.log(TAG, "解析报错");
			e.printStackTrace();
			return null;
		}
		return lists;

	}

	/**
	 * AppState.currentStaff is replaced by a blank User before parsing, so the previous staff
	 * record is gone even if parsing fails. The returned list never holds entries: results go into
	 * AppState, and null comes back only when the outer catch runs.
	 */
	@SuppressWarnings("unused")
	public static List<Object> loadCurrentUser(String result, Context mContext) {
		List<Object> lists = null;
		try {
			lists = new ArrayList<Object>();
			AppState.currentStaff = null;
			AppState.currentStaff = new User();
			Logger.log(TAG, "result:" + result);
			ParamMap rm = JsonMapParser.parseJson(result);

			ParamMap dmap = rm.getMap("data");
			// When getMap gives null, the method returns early and currentStaff stays a blank
			// User.
			if (dmap == null) {
				return lists;
			}
			if (dmap.equals("")) {
				return lists;
			}
			String img_url = JsonUtil.getStringField(dmap, "img_url");
			String id = JsonUtil.getStringField(dmap, "id");
			String sex = JsonUtil.getStringField(dmap, "sex");
			String log_name = JsonUtil.getStringField(dmap, "log_name");
			String buser_id = JsonUtil.getStringField(dmap, "buser_id");// 商家ID
			String true_name = JsonUtil.getStringField(dmap, "true_name");
			String is_del = JsonUtil.getStringField(dmap, "is_del");
			String build_id = JsonUtil.getStringField(dmap, "build_id");
			String zu_id = JsonUtil.getStringField(dmap, "zu_id");
			String btar_name = JsonUtil.getStringField(dmap, "btar_name");
			String place = JsonUtil.getStringField(dmap, "place");
			String tel_phone = JsonUtil.getStringField(dmap, "tel_phone");
			String dep = JsonUtil.getStringField(dmap, "dep");
			String build_name = JsonUtil.getStringField(dmap, "build_name");
			String introduce = JsonUtil.getStringField(dmap, "introduce");
			// Server keys land in differently named fields: log_name goes to name1, build_id to
			// houseId1, zu_id to groupId1, place to position1 and dep to section1.
			AppState.currentStaff.userid1 = id;// userid表示用户ID
			AppState.currentStaff.imgurl1 = img_url;
			AppState.currentStaff.sex1 = sex;
			AppState.currentStaff.name1 = log_name;
			AppState.currentStaff.buserId1 = buser_id;
			AppState.currentStaff.truename1 = true_name;
			AppState.currentStaff.isDel1 = is_del;
			AppState.currentStaff.houseId1 = build_id;
			AppState.currentStaff.groupId1 = zu_id;
			AppState.currentStaff.btar_name = btar_name;
			AppState.currentStaff.position1 = place;
			AppState.currentStaff.telphone1 = tel_phone;
			AppState.currentStaff.section1 = dep;
			AppState.currentStaff.buildName = build_name;
			AppState.currentStaff.mIntroduce = introduce;
			// 填充 RegionOptions
			try {
				// The stored region options are cleared only when both build_list and the current
				// options are non-null; setRegionOptions then installs the newly built list. A
				// null build_list makes the size call in the loop throw, and the catch below sets
				// the options to null.
				List<ParamMap> build_list = dmap.getMapList("build_list");
				if (build_list != null) {
					if(AppState.getRegionOptions() != null){
						AppState.getRegionOptions().clear();
					}
				}
				
				
				// Each entry becomes a RealEstate with only id and title set, in server order.
				List<RealEstate> reallist = new ArrayList<RealEstate>();
				for (int i = 0; i < build_list.size(); i++) {
					RealEstate realestate = new RealEstate();
					ParamMap dpmap = build_list.get(i);
					String build_id1 = JsonUtil.getStringField(dpmap, "build_id");
					String title = JsonUtil.getStringField(dpmap, "title");
					realestate.setId(build_id1);
					realestate.setTitle(title);
					reallist.add(realestate);
				}
				Logger.log(TAG, "Reallist：" + reallist.size());
				Logger.log(TAG, "Reallist：" + reallist.toString());
				
				AppState.setRegionOptions(reallist);
				return lists;
			} catch (Exception e) {
				Logger.log(TAG, "Reallist报错");
				AppState.setRegionOptions((List<RealEstate>) null);
				return lists;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Maps each data element to a User through the fifteen-argument constructor, passing null for
	 * password and house id and false for both flags. This parser has no try block, so parsing
	 * exceptions reach the caller. An empty data array yields an empty list.
	 */
	public static List<Object> parseUsers(String result, Context mContext) {
		List<Object> list = new ArrayList<Object>();
		ParamMap rm = JsonMapParser.parseJson(result);
		List<ParamMap> datas = rm.getMapList("data");
		User user = null;
		for (int k = 0; k < datas.size(); k++) {
			ParamMap dmap = datas.get(k);
			String id = JsonUtil.getStringField(dmap, "id");
			String log_name = JsonUtil.getStringField(dmap, "log_name");
			String true_name = JsonUtil.getStringField(dmap, "true_name");
			String tel_phone = JsonUtil.getStringField(dmap, "tel_phone");
			String img_url = JsonUtil.getStringField(dmap, "img_url");
			String sex = JsonUtil.getStringField(dmap, "sex");
			String dep = JsonUtil.getStringField(dmap, "dep");
			String place = JsonUtil.getStringField(dmap, "place");
			String build_id = JsonUtil.getStringField(dmap, "build_id");
			String is_dep = JsonUtil.getStringField(dmap, "is_del");
			String buser_id = JsonUtil.getStringField(dmap, "buser_id");
			String btar_name = JsonUtil.getStringField(dmap, "btar_name");
			String zu_id = JsonUtil.getStringField(dmap, "zu_id");
			String build_name = JsonUtil.getStringField(dmap, "build_name");
			String introduce = JsonUtil.getStringField(dmap, "introduce");
			System.out.println("11111111111111111111111111" + "build_name:" + build_name + "2222222222" + "build_id:"
					+ build_id);
			user = new User(id, log_name, null, true_name, tel_phone, img_url, sex, place, dep, null, zu_id, false,
					false, build_name, introduce);

			System.out.println("user1234:" + user.toString());
			list.add(user);
		}
		return list;
	}

	/**
	 * Folds all status and num pairs into a single AchiveRecord and returns it as a one-element
	 * list. Unlike parseAchive, the record starts with every field set to "", and no memo is set.
	 * Example: data [{status:1,num:4}] yields invalid "4" while overdue through deal stay "" until
	 * a count getter replaces them.
	 */
	public static List<Object> parseAchiveList(String result) {
		List<Object> lists = null;
		try {
			Logger.log(TAG, "result:" + result);
			ParamMap rm = JsonMapParser.parseJson(result);
			List<ParamMap> datas = rm.getMapList("data");
			if (datas.size() != 0) {
				lists = new ArrayList<Object>();
				AchiveRecord achive = new User().new AchiveRecord("", "", "", "", "", "", "", "", "", "", "");
				for (int i = 0; i < datas.size(); i++) {
					ParamMap pMap = datas.get(i);
					String status = JsonUtil.getStringField(pMap, "status");
					String num = JsonUtil.getStringField(pMap, "num");
					// As in parseAchive, a non-numeric status throws in Integer.valueOf and the
					// whole call returns null.
					if (StringUtil.isEmpty(status))
						continue;
					switch (Integer.valueOf(status)) {
					case 1:
						achive.setInvalid(num);
						break;
					case 2:
						achive.setOverdue(num);
						break;
					case 3:
						achive.setIntention(num);
						break;
					case 4:
						achive.setVisitTo(num);
						break;
					case 5:
						achive.setConfess(num);
						break;
					case 6:
						achive.setSubscribe(num);
						break;
					case 7:
						achive.setDeal(num);
						break;
					}

				}
				Logger.log(TAG, "achive:" + achive.toString());
				
				lists.add(achive);
			}
		} catch (Exception e) {
			Logger.log(TAG, "解析报错");
			e.printStackTrace();
			return null;
		}
		return lists;

	}

	/**
	 * Non-static inner class, so every instance needs an enclosing User, hence new User().new
	 * AchiveRecord() in the parsers. The seven count fields, numbered by server status 1 to 7,
	 * default to "0"; the other fields default to "".
	 */
	public class AchiveRecord {
		/**
		 * Exposed as memo; parseAchive stores the reply's code in it.
		 */
		public String extraText = "";
		public String getMemo() {
			return extraText;
		}
		public void setMemo(String memo) {
			this.extraText = memo;
		}
		/**
		 * Exposed as remark; parseUserList stores the row's sex value in it.
		 */
		public String const_Color = "";
		public String getRemark() {
			return const_Color;
		}
		public void setRemark(String remark) {
			this.const_Color = remark;
		}
		/**
		 * parseUserList sets this to the one-based row position.
		 */
		public String id = "";
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public String name = "";
		public String uid = "";// 用户Id
		public String imgUrl = "";// 图片
		public String groupId = "";// 组id
		/**
		 * 无效客
		 */
		public String invalid = "0";// 1：无效客
		/**
		 * 过期
		 */
		public String overdue = "0";// 2:过期
		/**
		 * 意向
		 */
		public String intention = "0";// 3.意向
		/**
		 * 到访
		 */
		public String visitTo = "0";// 4 到访
		/**
		 * 认筹客户
		 */
		public String confess = "0";// 5 认筹客户
		/**
		 * 认购客户
		 */
		public String subscribe = "0";// 6 认购客户
		
		/**
		 * 成交
		 */
		public String deal = "0";// 7成交;

		public AchiveRecord() {
			super();
		}

		/**
		 * Arguments run name, uid, imgUrl, groupId, then the seven counts in status order 1 to 7.
		 */
		public AchiveRecord(String name, String uid, String imgUrl, String groupId, String invalid, String overdue,
				String intention, String visitTo, String confess, String subscribe, String deal) {
			super();
			this.name = name;
			this.uid = uid;
			this.imgUrl = imgUrl;
			this.groupId = groupId;
			this.invalid = invalid;
			this.overdue = overdue;
			this.intention = intention;
			this.visitTo = visitTo;
			this.confess = confess;
			this.subscribe = subscribe;
			this.deal = deal;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		/**
		 * The text leaves out id, memo and remark.
		 */
		@Override
		public String toString() {
			return "Achive [Name=" + name + ", Uid=" + uid + ", UIMG=" + imgUrl + ", GroupID=" + groupId
					+ ", invalid=" + invalid + ", Overdue=" + overdue + ", Intention=" + intention
					+ ", VisitTo=" + visitTo + ", Confess=" + confess + ", Subscribe=" + subscribe + ", Deal=" + deal
					+ "]";
		}
		
		

		/**
		 * Each count getter writes "0" into its own field when StringUtil.isEmpty reports the
		 * value empty, so a read can change the record. Setters store whatever they receive, null
		 * included.
		 */
		public String getInvalid() {
			if(StringUtil.isEmpty(invalid)){
				invalid = "0";
			}
			return invalid;
		}
		public void setInvalid(String invalid) {
			this.invalid = invalid;
		}
		public String getOverdue() {
			if(StringUtil.isEmpty(overdue)){
				overdue = "0";
			}
			return overdue;
		}
		public void setOverdue(String overdue) {
			this.overdue = overdue;
		}
		public String getIntention() {
			if(StringUtil.isEmpty(intention)){
				intention = "0";
			}
			return intention;
		}
		public void setIntention(String intention) {
			this.intention = intention;
		}
		public String getVisitTo() {
			if(StringUtil.isEmpty(visitTo)){
				visitTo = "0";
			}
			return visitTo;
		}
		public void setVisitTo(String visitTo) {
			this.visitTo = visitTo;
		}
		public String getConfess() {
			if(StringUtil.isEmpty(confess)){
				confess = "0";
			}
			return confess;
		}
		public void setConfess(String confess) {
			this.confess = confess;
		}
		public String getSubscribe() {
			if(StringUtil.isEmpty(subscribe)){
				subscribe = "0";
			}
			return subscribe;
		}
		public void setSubscribe(String subscribe) {
			this.subscribe = subscribe;
		}
		
		public String getDeal() {
			if(StringUtil.isEmpty(deal)){
				deal = "0";
			}
			return deal;
		}
		public void setDeal(String deal) {
			this.deal = deal;
		}
	}

}
