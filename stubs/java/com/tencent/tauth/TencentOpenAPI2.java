package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.http.Callback;

/**
 * 腾讯开放平台 SDK 分享接口的替身（stand-in）：QQ 空间不可达，
 * 分享总是像连不上服务那样回调 onFail。
 */
public class TencentOpenAPI2 {

	/**
	 * Never reaches Qzone, where the real sendStore shares.
	 */
	public static void sendStore(Context context, String accessToken, String appId, String openId,
			String target, Bundle params, Callback callback, Object listener) {
		callback.onFail(-1, "无法连接QQ服务");
	}
}
