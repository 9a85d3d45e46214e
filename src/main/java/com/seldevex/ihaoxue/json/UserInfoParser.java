/*
 * Decrypts and URL-decodes a user profile reply and copies the fields of its "user" object into
 * UserInfo's static fields. It returns true only when all seven fields were read.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户个人信息，结果保存在 UserInfo 中
 */
public class UserInfoParser {
	public static final String TAG = "UserInfoParser";

	/**
	 * @return 取得用户信息返回 true
	 */
	public boolean parser(String returnData) {
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return false;
		}
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (null == jsonStr) {
			return false;
		}
		try {
			// Fields are assigned one at a time. A key missing part way through leaves the earlier
			// UserInfo fields already updated while the method returns false.
			JSONObject user = new JSONObject(URLDecoder.decode(jsonStr, "utf8")).getJSONObject("user");
			UserInfo.userIdString = user.getString("userid");
			UserInfo.leveName = user.getString("levename");
			UserInfo.userPoint = user.getString("point");
			UserInfo.userName = user.getString("truename");
			UserInfo.userMobile = user.getString("mobile");
			UserInfo.UserAddRess = user.getString("address");
			UserInfo.ZipCode = user.getString("zipcode");
			return true;
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}
}
