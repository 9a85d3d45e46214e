package com.seldevex.ihaoxue.net;

import android.util.Log;

import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 手机号注册：检查手机号、获取短信验证码、注册新用户
 * 请求参数 p= 为 URL 编码后 3DES 加密的参数串，返回值为加密的 JSON
 */
public class RegisterOrLogin {
	private static final String TAG = "RegisterOrLogin";
	private static final String SERVER = "http://www.school-app.example/api/ccmobile/";

	/**
	 * Params are URL-encoded first, then 3DES-encrypted, and sent after p=. The result is null
	 * only if utf8 is unsupported.
	 */
	private static String getUrl(String page, String params) {
		try {
			return SERVER + page + "?p=" + TripleDES.keyEncrypt(URLEncoder.encode(params, "utf8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 请求并解密返回的 JSON，失败返回 null
	 */
	private static JSONObject request(String url) {
		try {
			String data = new HttpDownload(url).getContent();
			// The body is trimmed before decrypting. The decrypted text is URL-decoded before
			// parsing. Any network, decrypt or JSON error yields null.
			String jsonStr = TripleDES.keyDecrypt(data.trim());
			return new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
		} catch (Exception e) {
			Log.e(TAG, "request: " + e);
			return null;
		}
	}

	/** 检查手机号是否已注册 */
	public static String getRepeatUsersUrl(String phoneNumber) {
		return getUrl("check_user.php", "username=" + phoneNumber.trim());
	}

	/**
	 * @return "OK" 未注册，"USER_USED" 已注册，网络或服务器出错返回 ""
	 */
	public static String getRepeatUsers(String url) {
		JSONObject json = request(url);
		// optString returns "" when ret is missing, so a reply without ret reads the same as a
		// failed request.
		return json == null ? "" : json.optString("ret");
	}

	/** 获取短信验证码 */
	public static String get_verification_code_url(String phoneNumber) {
		return getUrl("verification_code.php", "mobile=" + phoneNumber);
	}

	/**
	 * @return {"1", 验证码} 成功，{"0", 错误信息} 失败，{"-1", ""} 网络或服务器出错
	 */
	public static String[] get_verification_code_result(String url) {
		JSONObject json = request(url);
		if (json == null) {
			return new String[] { "-1", "" };
		}
		String ret = json.optString("ret");
		// Only ret "1" reads code; any other ret reads msg. A missing field becomes "".
		return new String[] { ret, json.optString(ret.equals("1") ? "code" : "msg") };
	}

	/**
	 * 注册新用户
	 * @param type 注册方式，1为手机号
	 * @param fromuser 渠道号
	 * @param code 用户输入的短信验证码，由服务器核对
	 */
	public static String get_RegisterNewUser_url(String username, String type, String password, String fromuser, String code) {
		// time is in whole seconds, e.g. 1700000000123 ms becomes 1700000000. The whole string is
		// URL-encoded once, in getUrl.
		return getUrl("register.php", "username=" + username + "&type=" + type + "&password=" + password
				+ "&fromuser=" + fromuser + "&time=" + System.currentTimeMillis() / 1000 + "&code=" + code);
	}

	/**
	 * @return {"1", 用户id, 用户名} 成功，{"0", 错误码(MOBILE_USED/MOBILE_ERROR/TIME_ERROR/CODE_ERROR)} 失败，{"-1"} 网络或服务器出错
	 */
	public static String[] get_RegisterNewUser_result(String url) {
		JSONObject json = request(url);
		if (json == null) {
			return new String[] { "-1" };
		}
		String ret = json.optString("ret");
		if (ret.equals("1")) {
			return new String[] { ret, json.optString("userid"), json.optString("username") };
		}
		return new String[] { ret, json.optString("msg") };
	}
}
