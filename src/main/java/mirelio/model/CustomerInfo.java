/*
 * Models one customer record: ORMLite persists the annotated fields, the class is Serializable,
 * and it can be parsed in bulk from a server JSON reply. Both parse methods read code first, where
 * "100" means no result. Otherwise each entry in the data array is mapped by its snake_case key
 * onto a new CustomerInfo, and b_num is set afterwards through its setter. Both return null for
 * code 100, for any parse exception and for an empty data array, so callers must check for null
 * instead of an empty list. The selected flag lives only in memory and is never read from the
 * reply.
 */
package mirelio.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class CustomerInfo implements Serializable {

	/**
	 * Logger tag used by both parse methods.
	 */
	public static final String TAG = "CustomerInfo";
	/**
	 * Fixed at 1 so serialized instances keep a stable stream version; changing it makes objects
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String bNum;
	@DatabaseField(unique = true)
	public String customerId;// id
	@DatabaseField
	public String beeId;// bee_id
	public String managerId;// manager_id
	public String buildId;// build_id 所在楼盘
	@DatabaseField
	public String sex;// 性别
	@DatabaseField
	public String name;// 姓名
	@DatabaseField
	public String phone;// 电话
	@DatabaseField
	public String level;// 客户等级
	@DatabaseField
	public String htype;// 意向房间

	/**
	 * Returns the raw htype value unchanged, the same value as getHtype.
	 */
	public String getHtypeText() {
		return htype;
	}

	@DatabaseField
	public String apptime;// 预约看房时间
	@DatabaseField
	public String remark;// 备注
	@DatabaseField
	public String status;// 状态码
	@DatabaseField
	public String city;// 城市
	@DatabaseField
	public String deposit;// 意向金额
	@DatabaseField
	public String createTime;// 创建时间
	/**
	 * upTime and isUp are filled only by the second constructor and are never stored by ORMLite.
	 */
	public String upTime;// 最后更新时间
	public String isUp;// 是否更新过

	public String houseId;// 意向楼栋
	public String totals;// 意向房间数量

	// app内置变量--Object
	public boolean selected;// 是否被需要部分选中

	public String getBNum() {
		return bNum;
	}

	public void setBNum(String bNum) {
		this.bNum = bNum;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * No-argument constructor, which ORMLite needs to create instances when it reads rows.
	 */
	public CustomerInfo() {}

	public String getHouseId() {
		return houseId;
	}

	public String getTotals() {
		return totals;
	}

	public void setTotals(String totals) {
		this.totals = totals;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Builds an in-app record with its selection state; upTime, isUp and bNum stay null.
	 */
	public CustomerInfo(String customerId, String beeId, String managerId, String buildId, String sex, String name,
			String phone, String level, String htype, String apptime, String remark, String status, String city,
			String deposit, String createTime, String houseId, String totals, boolean selected) {
		this.customerId = customerId;
		this.beeId = beeId;
		this.managerId = managerId;
		this.buildId = buildId;
		this.sex = sex;
		this.name = name;
		this.phone = phone;
		this.level = level;
		this.htype = htype;
		this.apptime = apptime;
		this.remark = remark;
		this.status = status;
		this.city = city;
		this.deposit = deposit;
		this.createTime = createTime;
		this.houseId = houseId;
		this.totals = totals;
		this.selected = selected;
	}

	/**
	 * Constructor used by both parse methods. It carries up_time and is_up from the reply, while
	 * selected stays false and bNum stays null until setBNum is called.
	 */
	public CustomerInfo(String customerId, String beeId, String managerId, String buildId, String sex, String name,
			String phone, String level, String htype, String apptime, String remark, String status, String city,
			String deposit, String createTime, String upTime, String isUp, String houseId, String totals) {
		this.customerId = customerId;
		this.beeId = beeId;
		this.managerId = managerId;
		this.buildId = buildId;
		this.sex = sex;
		this.name = name;
		this.phone = phone;
		this.level = level;
		this.htype = htype;
		this.apptime = apptime;
		this.remark = remark;
		this.status = status;
		this.city = city;
		this.deposit = deposit;
		this.createTime = createTime;
		this.upTime = upTime;
		this.isUp = isUp;
		this.houseId = houseId;
		this.totals = totals;
	}

	/**
	 * Prints every field, labelled mostly with its JSON key name, so a logged record can be
	 * compared with the raw reply.
	 */
	@Override
	public String toString() {
		return "CustomerInfo [id=" + this.customerId + ", bee_id=" + this.beeId + ", manager＿id=" + this.managerId
				+ ", build_id=" + this.buildId + ", name=" + this.name + ", phone=" + this.phone + ", level="
				+ this.level + ", htype=" + this.htype + ", apptime=" + this.apptime + ", remack=" + this.remark
				+ ", status=" + this.status + ", deposit=" + deposit + ", create_time=" + this.createTime + ", city="
				+ this.city + ", sex=" + this.sex + ", up_time=" + this.upTime + ", is_up=" + this.isUp + ", house_id="
				+ this.houseId + ", totals=" + this.totals + ", b_num=" + this.bNum + ", isSelected=" + this.selected
				+ "]";
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBeeId() {
		return beeId;
	}

	public void setBeeId(String beeId) {
		this.beeId = beeId;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getHtype() {
		return htype;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getApptime() {
		return apptime;
	}

	public void setApptime(String apptime) {
		this.apptime = apptime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getIsUp() {
		return isUp;
	}

	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}

	/**
	 * Returns the class's fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	// 解析客户列表.
	public static List<Object> parseCustomers(String response) {
		Logger.log(TAG, response);
		List<Object> customerList = new ArrayList<>();
		try {
			// Parsing, the code check and every field read sit inside one catch of Exception. Any
			// failure, including one thrown by the code comparison, is printed and turned into
			// null.
			ParamMap ps = JsonMapParser.parseJson(response);
			String code = JsonUtil.getStringField(ps, "code");
			// Code "100" is treated as no data and returns null at once, before data is read.
			if (code.equals("100")) {
				return null;
			} else {
				List<ParamMap> maplist = ps.getMapList("data");
				// 客户模型列表.
				customerList = new ArrayList<Object>();
				// Entries keep the order of the data array, one CustomerInfo per entry.
				for (int x = 0; x < maplist.size(); x++) {
					ParamMap map = maplist.get(x);
					String id = JsonUtil.getStringField(map, "id");
					String beeId = JsonUtil.getStringField(map, "bee_id");
					String managerId = JsonUtil.getStringField(map, "manager_id");
					String name = JsonUtil.getStringField(map, "name");
					String phone = JsonUtil.getStringField(map, "phone");
					String level = JsonUtil.getStringField(map, "level");
					String htype = JsonUtil.getStringField(map, "htype");
					String apptime = JsonUtil.getStringField(map, "apptime");
					String remark = JsonUtil.getStringField(map, "remark");
					String status = JsonUtil.getStringField(map, "status");
					String buildId = JsonUtil.getStringField(map, "build_id");
					String deposit = JsonUtil.getStringField(map, "deposit");
					String createTime = JsonUtil.getStringField(map, "create_time");
					String city = JsonUtil.getStringField(map, "city");
					String sex = JsonUtil.getStringField(map, "sex");
					String upTime = JsonUtil.getStringField(map, "up_time");
					String isUp = JsonUtil.getStringField(map, "is_up");
					String houseId = JsonUtil.getStringField(map, "house_id");
					String totals = JsonUtil.getStringField(map, "totals");
					String bNum = JsonUtil.getStringField(map, "b_num");
					CustomerInfo ci = new CustomerInfo(id, beeId, managerId, buildId, sex, name, phone, level, htype,
							apptime, remark, status, city, deposit, createTime, upTime, isUp, houseId, totals);
					// b_num is not a constructor argument, so it is attached here after
					// construction.
					ci.setBNum(bNum);
					customerList.add(ci);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// An empty data array also yields null, so an empty result looks the same as code 100 or a
		// parse failure.
		if (customerList == null || customerList.size() == 0) {
			return null;
		}
		return customerList;
	}

	/**
	 * Same mapping and null rules as parseCustomers. The only difference is that the raw reply is
	 * also printed to standard output, with a Myjson1: prefix, before it is logged.
	 */
	public static List<Object> parseCustomersWithLog(String response) {
		System.out.println("Myjson1:"+response);
		Logger.log(TAG, response);
		List<Object> customerList = new ArrayList<>();
		try {
			ParamMap ps = JsonMapParser.parseJson(response);
			String code = JsonUtil.getStringField(ps, "code");

			// As in parseCustomers, code "100" returns null at once.
			if (code.equals("100")) {
				return null;
			} else {
				List<ParamMap> maplist = ps.getMapList("data");
				// 客户模型列表.
				customerList = new ArrayList<Object>();
				
				for (int x = 0; x < maplist.size(); x++) {
					ParamMap map = maplist.get(x);
					String id = JsonUtil.getStringField(map, "id");
					String beeId = JsonUtil.getStringField(map, "bee_id");
					String managerId = JsonUtil.getStringField(map, "manager_id");
					String name = JsonUtil.getStringField(map, "name");
					String phone = JsonUtil.getStringField(map, "phone");
					String level = JsonUtil.getStringField(map, "level");
					String htype = JsonUtil.getStringField(map, "htype");
					String apptime = JsonUtil.getStringField(map, "apptime");
					String remark = JsonUtil.getStringField(map, "remark");
					String status = JsonUtil.getStringField(map, "status");
					String buildId = JsonUtil.getStringField(map, "build_id");
					String deposit = JsonUtil.getStringField(map, "deposit");
					String createTime = JsonUtil.getStringField(map, "create_time");
					String city = JsonUtil.getStringField(map, "city");
					String sex = JsonUtil.getStringField(map, "sex");
					String upTime = JsonUtil.getStringField(map, "up_time");
					String isUp = JsonUtil.getStringField(map, "is_up");
					String houseId = JsonUtil.getStringField(map, "house_id");
					String totals = JsonUtil.getStringField(map, "totals");
					String bNum = JsonUtil.getStringField(map, "b_num");
					CustomerInfo ci = new CustomerInfo(id, beeId, managerId, buildId, sex, name, phone, level, htype,
							apptime, remark, status, city, deposit, createTime, upTime, isUp, houseId, totals);
					ci.setBNum(bNum);
					customerList.add(ci);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Empty data yields null here too.
		if (customerList == null || customerList.size() == 0) {
			return null;
		}
		return customerList;
	}
}
