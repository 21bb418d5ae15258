/*
 * Holds one fee or account record parsed from a server reply, with three constructors that each
 * fill a different subset of its string fields and leave the rest null. parseLedgers,
 * parseAccounts and parseBuildings share one flow. Each parses the JSON with JsonMapParser and
 * reads the top-level code, returning null for "100". Otherwise each maps every element of data
 * through JsonUtil.getStringField into a Ledger built by its matching constructor. An exception
 * also yields null, while an empty data array yields an empty list, so callers need both checks.
 */
package mirelio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import mirelio.data.JsonMapParser;
import mirelio.data.JsonUtil;
import mirelio.data.ParamMap;

public class Ledger implements Serializable {
	
	/**
	 * Explicit serial version; Java serialization compares it when reading, so changing it makes
	 * earlier serialized Ledger data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are strings copied from the reply; which ones are set depends on the constructor
	 * used.
	 */
	private String id;
	private String buildId;
	private String quit;
	private String trade;
	private String change;
	private String discount;
	private String alteration;
	private String other;
	private String time;
	private String kfMoney;
	private String gcMoney;
	private String sqMoney;
	private String cjMoney;
	private String username;
	private String telPhone;
	private String num;
	private String member;
	private String type;
	private String bName;
	private String reception;
	private String permission;
	private String area;
	private String performance;
	private String contract;
	private String npermission;
	private String remark;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBuildId() {
		return buildId;
	}
	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}
	public String getQuit() {
		return quit;
	}
	public void setQuit(String quit) {
		this.quit = quit;
	}
	public String getTrade() {
		return trade;
	}
	public void setTrade(String trade) {
		this.trade = trade;
	}
	public String getChange() {
		return change;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getAlteration() {
		return alteration;
	}
	public void setAlteration(String alteration) {
		this.alteration = alteration;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getKfMoney() {
		return kfMoney;
	}
	public void setKfMoney(String kfMoney) {
		this.kfMoney = kfMoney;
	}
	public String getGcMoney() {
		return gcMoney;
	}
	public void setGcMoney(String gcMoney) {
		this.gcMoney = gcMoney;
	}
	public String getSqMoney() {
		return sqMoney;
	}
	public void setSqMoney(String sqMoney) {
		this.sqMoney = sqMoney;
	}
	public String getCjMoney() {
		return cjMoney;
	}
	public void setCjMoney(String cjMoney) {
		this.cjMoney = cjMoney;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getBName() {
		return bName;
	}
	public void setBName(String bName) {
		this.bName = bName;
	}
	public String getReception() {
		return reception;
	}
	public void setReception(String reception) {
		this.reception = reception;
	}
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPerformance() {
		return performance;
	}
	public void setPerformance(String performance) {
		this.performance = performance;
	}
	public String getContract() {
		return contract;
	}
	public void setContract(String contract) {
		this.contract = contract;
	}
	public String getNpermission() {
		return npermission;
	}
	public void setNpermission(String npermission) {
		this.npermission = npermission;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/** 供 parseLedgers 使用 */
	public Ledger(String id, String buildId,String quit,
			String trade, String change, String discount, String alteration,
			String other, String time) {
		// Sets only the id, build id, time and the six amount fields given here; every account and
		// building field stays null.
		super();
		this.id = id;
		this.buildId = buildId;
		this.quit = quit;
		this.trade = trade;
		this.change = change;
		this.discount = discount;
		this.alteration = alteration;
		this.other = other;
		this.time = time;
	}
	/** 供 parseAccounts 使用 */
	public Ledger(String id, String buildId,
			String time, String kfMoney, String gcMoney, String sqMoney,
			String cjMoney, String username, String telPhone, String num,
			String member) {
		// Here time comes third, before the money fields, unlike the first constructor where it is
		// last, so parseAccounts must pass it in that position.
		super();
		this.id = id;
		this.buildId = buildId;
		this.time = time;
		this.kfMoney = kfMoney;
		this.gcMoney = gcMoney;
		this.sqMoney = sqMoney;
		this.cjMoney = cjMoney;
		this.username = username;
		this.telPhone = telPhone;
		this.num = num;
		this.member = member;
	}
	/** 供 parseBuildings 使用 */
	public Ledger(String type,String id, String buildId,
			String time, String bName, String reception, String permission,
			String area, String performance, String contract,
			String npermission,String remark) {
		// type comes first, and this is the only constructor that sets it; parseBuildings passes
		// "0" on every call.
		this.type=type;
		this.id = id;
		this.buildId = buildId;
		this.time = time;
		this.bName = bName;
		this.reception = reception;
		this.permission = permission;
		this.area = area;
		this.performance = performance;
		this.contract = contract;
		this.npermission = npermission;
		this.remark = remark;
	}
	/**
	 * Leaves every field null; values then arrive only through setters.
	 */
	public Ledger() {
		super();
	}
	/**
	 * 解析费用列表（quit/trade 等字段），code 为 "100" 或出错时返回 null
	 */
	public static List<Object> parseLedgers(String json) {
		// list stays null until the try block creates it, and each failure path below sets it back
		// to null before the single return.
		List<Object> list=null;
		try {
			list=new ArrayList<Object>();
			ParamMap data=JsonMapParser.parseJson(json);
			String code = JsonUtil.getStringField(data, "code");
			// Only a code of exactly "100" is treated as no data; any other value proceeds to read
			// data.
			if(!code.equals("100")){
				// Each element of data must be a map; every field is read by its reply key.
				List<ParamMap> array=data.getMapList("data");
				for (int i = 0; i < array.size(); i++) {
					ParamMap obj=array.get(i);
					String id = JsonUtil.getStringField(obj,"id");
					String buildId = JsonUtil.getStringField(obj,"build_id");
					String quit = JsonUtil.getStringField(obj,"quit");
					String trade = JsonUtil.getStringField(obj,"trade");
					String change = JsonUtil.getStringField(obj,"change");
					String discount = JsonUtil.getStringField(obj,"discount");
					String alteration = JsonUtil.getStringField(obj,"alteration");
					String other = JsonUtil.getStringField(obj,"other");
					String time = JsonUtil.getStringField(obj,"time");
					// Arguments follow the first constructor's order, with time last.
					Ledger pager=new Ledger(id, buildId, quit, trade, change, discount, alteration, other, time);
					list.add(pager);
				}
			}else {
				list=null;
			}
		} catch (Exception e) {
			// Exceptions from parsing or field reads are printed and reported as null, the same
			// value as a "100" code.
			list=null;
			e.printStackTrace();
		}
		// With a code other than "100" and an empty data array the result is an empty list, not
		// null.
		return list;
	}
	/**
	 * 解析费用列表（kfmoney/gcmoney 等字段），code 为 "100" 或出错时返回 null
	 */
	public static List<Object> parseAccounts(String json) {
		List<Object> list=null;
		try {
			list=new ArrayList<Object>();
			ParamMap data=JsonMapParser.parseJson(json);
			String code = JsonUtil.getStringField(data, "code");
			if(!code.equals("100")){
				List<ParamMap> array=data.getMapList("data");
				for (int i = 0; i < array.size(); i++) {
					ParamMap obj=array.get(i);
					String id = JsonUtil.getStringField(obj,"id");
					String buildId = JsonUtil.getStringField(obj,"build_id");
					// The reply's keys for the money fields are all lowercase, e.g. "kfmoney"
					// fills kfMoney.
					String kfMoney = JsonUtil.getStringField(obj,"kfmoney");
					String gcMoney = JsonUtil.getStringField(obj,"gcmoney");
					String sqMoney = JsonUtil.getStringField(obj,"sqmoney");
					String cjMoney = JsonUtil.getStringField(obj,"cjmoney");
					String username = JsonUtil.getStringField(obj,"username");
					String telPhone = JsonUtil.getStringField(obj,"tel_phone");
					String num = JsonUtil.getStringField(obj,"num");
					String member = JsonUtil.getStringField(obj,"member");
					String time = JsonUtil.getStringField(obj,"time");
					// time is passed third, matching the second constructor's parameter order.
					Ledger pager=new Ledger(id, buildId, time, kfMoney, gcMoney, sqMoney, cjMoney, username, telPhone, num, member);
					list.add(pager);
				}
			}else {
				list=null;
			}
		} catch (Exception e) {
			list=null;
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 解析费用列表（b_name/reception 等字段，type 固定为 "0"），code 为 "100" 或出错时返回 null
	 */
	public static List<Object> parseBuildings(String json) {
		List<Object> list=null;
		try {
			list=new ArrayList<Object>();
			ParamMap data=JsonMapParser.parseJson(json);
			String code = JsonUtil.getStringField(data, "code");
			if(!code.equals("100")){
				List<ParamMap> array=data.getMapList("data");
				for (int i = 0; i < array.size(); i++) {
					ParamMap obj=array.get(i);
					String id = JsonUtil.getStringField(obj,"id");
					String buildId = JsonUtil.getStringField(obj,"build_id");
					String bName = JsonUtil.getStringField(obj,"b_name");
					String reception = JsonUtil.getStringField(obj,"reception");
					String permission = JsonUtil.getStringField(obj,"permission");
					String area = JsonUtil.getStringField(obj,"area");
					String performance = JsonUtil.getStringField(obj,"performance");
					// This key is read as "Contract" with a capital C, unlike every other key in
					// these parsers.
					String contract = JsonUtil.getStringField(obj,"Contract");
					String npermission = JsonUtil.getStringField(obj,"npermission");
					String remark = JsonUtil.getStringField(obj,"remark");
					String time = JsonUtil.getStringField(obj,"time");
					// The literal "0" fills type, so every Ledger from this method reports type
					// "0".
					Ledger pager=new Ledger("0",id, buildId, time, bName, reception, permission, area, performance, contract, npermission, remark);
					list.add(pager);
				}
			}else {
				list=null;
			}
		} catch (Exception e) {
			list=null;
			e.printStackTrace();
		}
		return list;
	}
	
}
