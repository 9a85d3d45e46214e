/*
 * Logged-in user reduced to an id and a user name, both strings given to the constructor and
 * replaceable later.
 */
package com.seldevex.ihaoxue.model;

/**
 * 登录用户
 * 
 */
public class User {
	private String userId;// 用户ID
	private String userName;// 用户名

	public User(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
