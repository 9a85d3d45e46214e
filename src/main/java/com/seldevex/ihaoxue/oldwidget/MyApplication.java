/*
 * Sets up process-wide state at app start: it keeps a static reference to itself, initializes
 * Manager, and starts the image loader with its default configuration. It also holds the logged-in
 * user's id and name in static fields and reads values from the manifest meta-data, falling back
 * to a default.
 */
package com.seldevex.ihaoxue.oldwidget;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldevex.ihaoxue.common.Manager;

/**
 * 应用程序入口，保存登录用户与渠道信息
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private static String userId;
	private static String userName;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first so getInstance works for anything that runs later in the process; it
		// returns null until onCreate has run.
		instance = this;
		Manager.getInstance(this);
		// The image loader needs this one-time init before any image display call.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	/**
	 * 读取清单文件中的meta-data（渠道号），没有时返回默认值
	 */
	public String getApplicationData(Context context, String key, String defValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key, or a key whose value is null, gives defValue; a non-string value such
			// as an integer channel number becomes text through String.valueOf.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("MyApplication", e.getMessage());
		}
		return defValue;
	}
}
