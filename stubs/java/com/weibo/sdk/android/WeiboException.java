package com.weibo.sdk.android;

/**
 * 新浪微博 SDK 异常的替身（stand-in）：微博 SDK 无处可取。
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
