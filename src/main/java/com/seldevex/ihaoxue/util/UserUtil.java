/*
 * Reads login state and user settings from shared storage and keeps the logged-in user's id and
 * name in static fields. Only isLoginSuccess fills those fields, and only when it returns true. It
 * also maps member level names to their icons by matching index.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户的登录状态、地区和个人设置
 */
public class UserUtil {
	/** 当前登录用户的id */
	public static String uSER_ID;
	/** 当前登录用户的用户名 */
	public static String USER_STRING;
	/** 是否已取得用户的个人信息 */
	public static boolean iS_USER_INFO = false;

	/** 会员等级及其图标 */
	private static final String[] HY_NAMES = { "普通会员", "银牌会员", "金牌会员" };
	private static final int[] HY_ICONS = { R.drawable.hy_putong, R.drawable.hy_yinpai, R.drawable.hy_jinpai };

	private Context mContext;

	public UserUtil(Context context) {
		mContext = context;
	}

	/**
	 * 登录的用户名与用户填写的个人基本信息
	 */
	public Map<String, String> getUser() {
		Map<String, String> user = new HashMap<String, String>();
		// Index 1 of the stored login state is the user name; the other values come from
		// UserInfo's static fields as they currently are.
		user.put("username", new SharedTool().readLoginState(mContext)[1]);
		user.put("name", UserInfo.userName);
		user.put("phone", UserInfo.userMobile);
		user.put("address", UserInfo.UserAddRess);
		user.put("postcode", UserInfo.ZipCode);
		return user;
	}

	/**
	 * 是否已登录，已登录时同时取出用户id和用户名
	 */
	public static boolean isLoginSuccess(Context context) {
		String[] state = new SharedTool().readLoginState(context);
		// An empty or null id means logged out, and the static fields keep whatever values they
		// had before.
		if (StringUtil.isEmptyOrNull(state[0])) {
			return false;
		}
		uSER_ID = state[0];
		USER_STRING = state[1];
		return true;
	}

	/**
	 * 用户所在地区，"id" 为地区id
	 */
	public static Map<String, String> getUserArea(Context context) {
		Map<String, String> area = new HashMap<String, String>();
		area.put("id", Preference.getProvinceId(context));
		return area;
	}

	/**
	 * 保存资讯正文的字号
	 */
	public static void setTextNum(Context context, int num) {
		Preference.setSelectNum(context, num);
	}

	/**
	 * 会员等级对应的图标
	 */
	public static int findHyIcon(String leveName) {
		for (int i = 0; i < HY_NAMES.length; i++) {
			if (HY_NAMES[i].equals(leveName)) {
				return HY_ICONS[i];
			}
		}
		// An unknown or null level name falls back to the first icon; equals is called on the
		// known names, so a null name does not throw.
		return HY_ICONS[0];
	}
}
