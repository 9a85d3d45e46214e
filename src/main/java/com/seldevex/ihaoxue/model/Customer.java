/*
 * Recipient details for delivery: six strings set together by the constructor and readable or
 * replaceable one by one through getters and setters. Nothing is validated, so empty or null
 * values pass straight through.
 */
package com.seldevex.ihaoxue.model;

/**
 * 收货人信息
 * 
 */
public class Customer {
	private String username;// 用户名
	private String uname;// 姓名
	private String email;// 邮箱
	private String mobile;// 电话
	private String address;// 地址
	private String zip;// 邮编

	/**
	 * The order is username, uname, email, mobile, address, zip; all are Strings, so a misordered
	 * call still compiles and silently stores values in the wrong fields.
	 */
	public Customer(String username, String uname, String email, String mobile, String address, String zip) {
		this.username = username;
		this.uname = uname;
		this.email = email;
		this.mobile = mobile;
		this.address = address;
		this.zip = zip;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
