package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

/**
 * 新浪微博 SDK 单点登录的替身（stand-in）：微博客户端和微博服务都不可达，
 * 授权不会让任何人登录，而像连不上服务那样回调 onWeiboException。
 */
public class SsoHandler {

	public SsoHandler(Activity activity, Weibo weibo) {
	}

	/**
	 * Opens no Weibo client or web login, unlike the real authorize.
	 */
	public void authorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("无法连接微博服务"));
	}

	/** 没有发起过授权页面，所以没有结果要处理 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
