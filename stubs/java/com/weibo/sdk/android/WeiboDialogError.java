package com.weibo.sdk.android;

/**
 * 新浪微博 SDK 授权页错误的替身（stand-in）：微博 SDK 无处可取。
 */
public class WeiboDialogError extends Throwable {

	/**
	 * Unlike the Weibo SDK class, this stub carries no message, error code or failing URL.
	 */
	private static final long serialVersionUID = 1L;
}
