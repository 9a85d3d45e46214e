/*
 * Collects fixed paths, shared-preference file names, durations and text-size levels used across
 * the app. The paths are computed once when the class loads, from the external storage and data
 * directories at that moment.
 */
package com.seldevex.ihaoxue.common;

import android.os.Environment;

public class Constant {
	// 缓存图片的位置
	public static final String HT_HOME_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/htexam/";
	/**
	 * The trailing slash lets ImageHelper append a cache id directly; CACHE_FILE names the same
	 * directory without it.
	 */
	public static final String CACHE_PATH = HT_HOME_PATH + "cache/";
	public static final String CACHE_FILE = HT_HOME_PATH + "cache";

	/**
	 * 7603200 seconds is 88 days.
	 */
	public static final long SHARE_SESSION_SECONDS = 7603200L;
	/**
	 * 600 seconds, or ten minutes.
	 */
	public static final long NET_CACHE_SECONDS = 600L;

	public static final String SHARED_PREFERENCES_SHARE = "ht_sp_share";
	public static final String SHARED_PREFERENCES_CATEGORY_DATA = "ht_sp_category_data";
	public static final String SHARED_PREFERENCES_DIQU_DATA = "ht_sp_diqu_data";
	public static final String SHARED_PREFERENCES_KEMU_DATA = "ht_sp_kemu_data";
	public static final String SHARED_PREFERENCES_UPDATA_TITLEDATA = "ht_sp_updata_titledata";
	public static final String SHARED_PREFERENCES_SHARE_DATA = "ht_sp_share_data";
	public static final String SHARED_PREFERENCES_FILECACHE = "ht_sp_file";
	public static final String SHARED_USERNAME_USERID_DATA = "ht_sp_username_id_data";

	// file
	public static final int FILE_READ_BUFFER = 8 * 1024;

	public static final String LIST_FILENAME = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.seldevex.exam.ihaoxue/newsCache";
	public static final int MAX_BOFANG_NUM = 10;// 配置可以同时播放的视频数量
	/**
	 * Thirty days in milliseconds, 2,592,000,000; the 30L literal keeps the product from
	 * overflowing int, whose maximum is about 2.1 billion.
	 */
	public static final long EXPIRATION_TIME = 30L * 24 * 60 * 60 * 1000;

	
	// 文档内容突显大小
	public static final int WEBVIEW_TEXTSIZE_SMALLEST = 0;
	public static final int WEBVIEW_TEXTSIZE_SMALLER = 1;
	public static final int WEBVIEW_TEXTSIZE_NOMORL = 2;
	public static final int WEBVIEW_TEXTSIZE_LARGER = 3;
	public static final int WEBVIEW_TEXTSIZE_LARGEREST = 4;
	// 刷新服务器的
	public static final String OFFLINE_REFRESH = "com.ht.service.offlinerefresh";
	public static final String OFFLINE_REFRESH_INSTER_DD = "com.ht.service.offlinerefreshInsterDD";
	public static final String OFFLINE_SUCCESS = "com.ht.service.offlinesuccess";
	public static final String OFFLINE_START = "com.ht.exam.service.OffLineVideoServiceTeacher";
	private static Constant instance;

}
