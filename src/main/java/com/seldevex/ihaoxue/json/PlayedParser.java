/*
 * Decrypts an encrypted, URL-encoded reply and pulls out its "returncode" string. The only output
 * is that code or null.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayedParser {
	public static final String TAG = "PlayedParser";

	/**
	 * 从返回的加密字符串中解析出结果码
	 * @param returnData　返回的加密字符串
	 * @return　返回结果码，解析失败时为null
	 */
	public static String parse(String returnData) {
		String resultCode = null;
		
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		
		// json解密操作
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (null == jsonStr) {
			// On failed decryption the raw encrypted input is logged before returning null.
			Log.e("examplecorp",returnData);
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			String returncode = jsonObject.getString("returncode");
			// A code that JsonParseUtil.isEmptyOrNull rejects leaves the result null, as does a
			// missing key or a decode error.
			if (!JsonParseUtil.isEmptyOrNull(returncode)) {
				resultCode = returncode;
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		
		return resultCode;
	}
}
