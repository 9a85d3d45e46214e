/*
 * Splits a video URL into a user id and a video id and opens the Player activity with them. If
 * playback is restricted to Wi-Fi and Wi-Fi is off, it shows a shared toast instead.
 */
package com.seldevex.ihaoxue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.Player;
import com.seldevex.ihaoxue.model.VideoUserInfo;

public class PlayUtil {
	private static final String VIDEO_ID_ERROR = "-11111";
	private static final String SITE_ID_ERROR = "CCEROR";
	public static Toast toast = null;
	/**
	 * Checks for "videoID" first, so a URL holding both markers takes that branch. For example,
	 * "x?videoID=AB_77&p=1" gives user "AB" (8 skips "videoID=") and video "77".
	 * "x?siteid=S1&vid=V9" gives "S1" and "V9" (7 and 4 skip "siteid=" and "vid="). A URL with
	 * neither marker gets the two error sentinels.
	 */
	public static VideoUserInfo parsePlayURL(String playURL) {
		VideoUserInfo playInfo = new VideoUserInfo();
		System.out.println(playURL);
		if(playURL.contains("videoID")) {
			String str = playURL.substring(playURL.indexOf("videoID="));
			String idInfo[] = str.split("&");
			// The videoID value must contain an underscore, and a siteid URL must also contain
			// "vid="; otherwise substring throws.
			playInfo.setUserId(idInfo[0].substring(8, idInfo[0].indexOf('_')));
			playInfo.setVideoId((idInfo[0].substring(idInfo[0].indexOf('_') + 1)));
		}
		else if(playURL.contains("siteid")){
			String str = playURL.substring(playURL.indexOf("siteid="));
			String idInfo[] = str.split("&");
			String siteid = idInfo[0].substring(7);
			String str2 = playURL.substring(playURL.indexOf("vid="));
			String idInfo2[] = str2.split("&");
			String vid = idInfo2[0].substring(4);
			playInfo.setUserId(siteid);
			playInfo.setVideoId(vid);
		}
		else {
			playInfo.setUserId(SITE_ID_ERROR);
			playInfo.setVideoId(VIDEO_ID_ERROR);
		}
		return playInfo;
	}
	
	public static void play(String playURL,Context context) {
		// Plays when Wi-Fi is connected or the only-Wi-Fi setting is off. The context must be an
		// Activity, since it is cast to start Player.
		if (Utils.isWifiConnect(context)||(!Utils.getOnlyWifi(context))) {
			VideoUserInfo videoInfo = PlayUtil.parsePlayURL(playURL);
			Activity activity = (Activity) context;
			Intent intent = new Intent(activity, Player.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid", videoInfo.getUserId());
			bundle.putString("vid", videoInfo.getVideoId());
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			// The toast is built once with the first caller's context and then reused by both play
			// methods.
			if(toast==null){
				toast = Toast.makeText(context,
						context.getString(R.string.no_wifi_notice),
						Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}
	
	/**
	 * Behaves like the two-argument play, but also passes lessonId and lessonTitle to Player and
	 * logs the parsed ids.
	 */
	public static void play(String playURL,Context context,String lessonId,String lessonTitle) {
		if (Utils.isWifiConnect(context)||(!Utils.getOnlyWifi(context))) {
			VideoUserInfo videoInfo = PlayUtil.parsePlayURL(playURL);
			Activity activity = (Activity) context;
			Log.e("vid","vid = "+videoInfo.getVideoId()+
					",uid = "+videoInfo.getUserId()+
					",lessonId"+lessonId+
					",lessonTitle"+lessonTitle);
			Intent intent = new Intent(activity, Player.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid", videoInfo.getUserId());
			bundle.putString("vid", videoInfo.getVideoId());
			bundle.putString("lessonId", lessonId);
			bundle.putString("lessonTitle", lessonTitle);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			if(toast==null){
				toast = Toast.makeText(context,
						context.getString(R.string.no_wifi_notice),
						Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}
}
