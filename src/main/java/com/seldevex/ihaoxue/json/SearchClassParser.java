/*
 * Parses an encrypted course list. The reply is trimmed, decrypted with TripleDES.keyDecrypt,
 * URL-decoded as UTF-8 and read as JSON. Its "class_list" array is then turned into GetHot items
 * by SearchClassByKeywordParser.parseCourses, and "next" is stored for paging.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析按分类、地区、科目筛选的课程列表（加密返回）
 */
public class SearchClassParser {
	public static final String TAG = "SearchClassParser";

	/**
	 * Starts at 1 and keeps its last value when a parse fails.
	 */
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * @param returnData 返回的加密字符串
	 * @return 课程列表，没有数据时返回 null
	 */
	public ArrayList<GetHot> parse(String returnData) {
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (null == jsonStr) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			// "next" is required here. If it is missing, getInt throws and the method returns
			// null.
			setNext(jsonObject.getInt("next"));
			return SearchClassByKeywordParser.parseCourses(jsonObject.getJSONArray("class_list"));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
}
