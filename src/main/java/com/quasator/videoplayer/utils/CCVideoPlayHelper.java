/*
 * A VideoView that plays an MP4 hosted under a fixed address prefix. It builds the address from an
 * account id and a video id, and sends fixed Referer and User-Agent headers with the request.
 */
package com.quasator.videoplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放cc视频的VideoView，按cc账号和视频id拼出播放地址
 */
public class CCVideoPlayHelper extends VideoView {

	private static final String PREFIX = "http://union.bokecc.com/file/";

	public CCVideoPlayHelper(Context context) {
		super(context);
	}

	public CCVideoPlayHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CCVideoPlayHelper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 通过cc账号和视频的id拼合出地址并播放
	 * @param userId
	 * @param vid
	 */
	public void setVideoCCURI(String userId, String vid) {
		// The headers go through setVideoURI's header overload. With userId "u1" and vid "v9", the
		// address ends in "u1/v9.mp4".
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Referer", "http://union.bokecc.com/flash/player.swf");
		headers.put("User-Agent", "Android,iPhone");
		setVideoURI(Uri.parse(PREFIX + userId + "/" + vid + ".mp4"), headers);
	}
}
