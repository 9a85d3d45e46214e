/*
 * Reports the active network's type through ConnectivityManager, returning -1 when there is no
 * usable network. isNetConnected only tests for that -1.
 */
package com.seldevex.ihaoxue.httputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetWorkConnected {

	/**
	 * 获取当前网络类型
	 * @return 没有可用网络返回 -1，否则返回 ConnectivityManager.TYPE_WIFI / TYPE_MOBILE 等
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Both cases give -1: no active network at all, and a network that is not yet connected.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetConnected(Context context) {
		return getAPNType(context) != -1;
	}
}
