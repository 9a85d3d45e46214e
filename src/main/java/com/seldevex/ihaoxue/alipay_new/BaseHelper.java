/*
 * Payment helper that writes a debug-level log line under the given tag.
 */
package com.seldevex.ihaoxue.alipay_new;

import android.util.Log;

/**
 * 支付相关的工具方法
 */
public class BaseHelper {

	/**
	 * 打印日志
	 */
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
}
