package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

/**
 * 友盟社会化分享 SDK 的替身（stand-in）：友盟服务不可达，分享只告诉用户连不上。
 */
public class UMServiceFactory {

	public static void shareTo(Activity activity, String content, byte[] image) {
		Toast.makeText(activity, "无法连接分享服务", Toast.LENGTH_SHORT).show();
	}
}
