/*
 * Parses a plain JSON course search reply into GetHot items and keeps its "next" value for paging.
 * parseCourses is shared with SearchClassParser, which decrypts its input first.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.util.JsonParseUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析按关键字搜索的课程列表（课程接口直接返回 json）
 */
public class SearchClassByKeywordParser {
	public static final String TAG = "SearchClassByKeywordParser";

	/**
	 * Updated on each parse that gets past the JSON read; it keeps its previous value when parsing
	 * fails earlier.
	 */
	private int next = 0;

	public int getNext() {
		return next;
	}

	/**
	 * @return 课程列表，没有数据时返回 null
	 */
	public ArrayList<GetHot> parse(String returnData) {
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(returnData.trim());
			// optInt gives 0 when "next" is missing, unlike the getInt used in SearchClassParser.
			next = jsonObject.optInt("next");
			return parseCourses(jsonObject.getJSONArray("courses"));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

	static ArrayList<GetHot> parseCourses(JSONArray json) throws JSONException {
		// An empty array yields null instead of an empty list, so callers see "no data" the same
		// way as a failed parse.
		if (json.length() == 0) {
			return null;
		}
		ArrayList<GetHot> list = new ArrayList<GetHot>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject hot = json.getJSONObject(i);
			// Any missing key or wrong type throws JSONException, which discards the whole list.
			list.add(new GetHot(hot.getInt("kcid"), hot.getString("kcname"), hot.getString("kcimg"),
					hot.getInt("kctime"), hot.getInt("kcprice"), hot.getInt("kctrueprice"), hot.getInt("kcclick")));
		}
		return list;
	}
}
