/*
 * Saves, reads and clears a Weibo OAuth token and its expiry time in one private SharedPreferences
 * file.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 在 SharedPreferences 中保存、读取、清除新浪微博的 access token
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		// commit writes synchronously, so the token is stored by the time the method returns.
		editor.commit();
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Always returns a token object; if nothing is saved, its fields take the defaults given here,
	 * so callers must check it before use.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}
}
