package mirelio.model;

/**
 * 本机推送绑定及所属公司信息
 */
public class PushEquipment {

	public String companyName;
	public String companyCode;
	private String uid;

	public String getUid() {
		return uid;
	}
}
