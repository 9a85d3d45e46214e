package com.weibo.sdk.android;

/**
 * 新浪微博 SDK Weibo 的替身（stand-in）：微博 SDK 无处可取，只给出 SsoHandler 要的实例。
 */
public class Weibo {

	private static Weibo instance = new Weibo();

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return instance;
	}
}
