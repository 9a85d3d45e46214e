package com.tencent.tauth;

import com.tencent.tauth.http.Callback;

/**
 * 腾讯开放平台 SDK 的替身（stand-in）：QQ 服务不可达，
 * 取 openid 不会让任何人登录，而像连不上服务那样回调 onFail。
 */
public class TencentOpenAPI {

	public static void openid(String accessToken, Callback callback) {
		callback.onFail(-1, "无法连接QQ服务");
	}
}
