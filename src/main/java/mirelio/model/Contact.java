/*
 * Plain record for one contact: an int key plus free-text contact details, all public and mirrored
 * by getters and setters that only read or write the field.
 */
package mirelio.model;

public class Contact {
	/**
	 * 主键
	 */
	public int		id;
	/**
	 * 姓名
	 */
	public String	name;
	/**
	 * 联系方式
	 */
	public String	phone;
	/**
	 * 地址
	 */
	public String	address;
	/**
	 * 邮箱
	 */
	public String	email;
	/**
	 * 单位
	 */
	public String	company;
	/**
	 * 备注
	 */
	public String	remark;
	/**
	 * The accessors add no checks or conversion, so direct field access and these methods always
	 * see the same value.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
	
}
