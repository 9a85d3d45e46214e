package com.tencent.tauth.http;

import android.content.Context;
import android.widget.Toast;

/**
 * 腾讯开放平台 SDK 调试提示的替身（stand-in）：把信息提示给用户。
 */
public class TDebug {

	public static void msg(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
