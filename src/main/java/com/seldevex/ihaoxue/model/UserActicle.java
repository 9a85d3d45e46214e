/*
 * Reply to publishing an article: a return code and a message, both strings and null until set.
 */
package com.seldevex.ihaoxue.model;

/**
 * 发表文章的返回
 * 
 */
public class UserActicle {
	private String code;// 返回码
	private String message;// 返回信息

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
