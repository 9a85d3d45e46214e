package com.tencent.tauth.bean;

/**
 * 腾讯开放平台 SDK OpenId 的替身（stand-in）：替身的请求从不成功，所以不会有实例。
 */
public class OpenId {

	private String openId;

	public String getOpenId() {
		return openId;
	}
}
