/*
 * Static helpers shared by screens. Most stand alone, except for two. getServerVer downloads a
 * response, decrypts it with TripleDES, URL-decodes it and parses it as JSON. saveUidAndVid edits
 * an entry of the course list shared in Manager in place.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.httputils.NetWorkConnected;
import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.model.UpdateInfo;
import com.seldevex.ihaoxue.model.VideoUserInfo;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Utils {
	private static final String TAG = "Utils";
	/** 服务器上的版本信息 */
	private static final String SERVER_VERSION_URL = "http://service.example/API/ccmobile/version.php";

	/**
	 * 加载中、无数据等提示布局铺满父布局
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
	}

	public static boolean isNetConnected(Context context) {
		return NetWorkConnected.isNetConnected(context);
	}

	public static boolean isWifiConnect(Context context) {
		return NetWorkConnected.getAPNType(context) == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 是否只在WIFI下播放、下载视频（设置界面保存）
	 */
	public static boolean getOnlyWifi(Context context) {
		SharedPreferences myPreference = context.getSharedPreferences("huatu", Context.MODE_PRIVATE);
		// Defaults to true, so if the setting has never been saved, video stays limited to WIFI.
		return myPreference.getBoolean("isOnlyWifi", true);
	}

	/**
	 * 发布时间距现在多久
	 */
	public static String getLastPublishTime(Date date) {
		// Whole minutes, rounded down: 59 s gives the "just now" text and 125 minutes gives 2
		// hours; a future date gives negative minutes and also falls into "just now".
		long minutes = (new Date().getTime() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
	}

	public static int getWidthOfScreen(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeighOfScreen(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// If the package lookup fails, the name is empty and the code is 0.
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 从服务器获取最新版本信息，失败返回 null
	 */
	public static UpdateInfo getServerVer(Context context) {
		try {
			String data = new HttpDownload(SERVER_VERSION_URL).getContent();
			// The response body is hex ciphertext; if decryption fails, for example on bad hex,
			// the method returns null before any JSON parsing.
			String jsonStr = TripleDES.keyDecrypt(data.trim());
			if (jsonStr == null) {
				return null;
			}
			// The decrypted text is URL-encoded JSON with a numeric vercode and a prompt string; a
			// missing key throws, which ends in null.
			JSONObject json = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			UpdateInfo info = new UpdateInfo();
			info.setVerCode(json.getDouble("vercode"));
			info.setPrompt(json.getString("prompt"));
			return info;
		} catch (Exception e) {
			Log.e(TAG, "getServerVer: " + e);
			return null;
		}
	}

	/**
	 * 视频存储位置的剩余空间
	 */
	public static long getSDAvailableSize() {
		return MemoryUtiily.getSDAvailableSize(MemoryUtiily.VIDEO_PATH);
	}

	/**
	 * 课程总价
	 */
	public static int getAllPrice(List<ShopClassListItemDetail> list) {
		int price = 0;
		for (int i = 0; list != null && i < list.size(); i++) {
			// The value from getPriceString is added as a whole number; a null list gives 0.
			price += list.get(i).getPriceString();
		}
		return price;
	}

	/**
	 * 开课详情中没有 vid 的课时，从视频地址中取出 uid 和 vid
	 */
	public static void saveUidAndVid(int i) {
		// i must be a valid index into Manager.myClassDetailList; that entry is changed in place.
		MyClassDetail detail = Manager.myClassDetailList.get(i);
		VideoUserInfo info = PlayUtil.parsePlayURL(detail.getFileURL());
		detail.setUid(info.getUserId());
		detail.setVid(info.getVideoId());
	}

	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 资讯详情的网页：标题、发布时间（秒）、正文
	 */
	public static String getHtmlString(String title, String pubdate, String body) {
		// pubdate is in seconds, so it is multiplied by 1000; a non-numeric value throws
		// NumberFormatException.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(pubdate) * 1000));
		// The style shrinks images to fit the screen width; title and body go into the page as raw
		// HTML.
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/>"
				+ "<style>img{max-width:100%;height:auto;}</style></head><body>"
				+ "<h3>" + title + "</h3><p style=\"color:#999999;font-size:12px;\">" + time + "</p>"
				+ body + "</body></html>";
	}

	/**
	 * 手机当前的IP地址（WIFI）
	 */
	public static String getCurrentApkIp(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo().getIpAddress();
		// The int holds the first octet in its lowest byte, so 0x0101A8C0 prints as 192.168.1.1.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
