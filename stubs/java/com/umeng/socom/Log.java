package com.umeng.socom;

/**
 * 友盟 SDK 日志工具的替身（stand-in）：写到 Android 日志。
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
