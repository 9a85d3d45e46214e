/*
 * Records nothing, unlike real AVOS analytics.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

/**
 * AVOS 统计 AVAnalytics 的替身（stand-in）：AVOS SDK 无处可取，什么都不记录。
 */
public class AVAnalytics {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackAppOpened(Intent intent) {
	}
}
