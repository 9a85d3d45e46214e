package com.weibo.sdk.android.api;

import java.io.IOException;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

/**
 * 新浪微博 SDK 发微博接口的替身（stand-in）：微博 SDK 和微博服务都不可达，
 * 发微博总是像连不上服务那样回调 onIOException。
 */
public class StatusesAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	/**
	 * Posts nothing, whereas the real update publishes a status.
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		listener.onIOException(new IOException("无法连接微博服务"));
	}
}
