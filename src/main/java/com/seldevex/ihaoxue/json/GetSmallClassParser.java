/*
 * Decrypts a category reply and URL-decodes it with the platform default charset into a JSON array
 * of arrays. From each inner array only the first object is used: its "SubjectName" gives the
 * category name, and getContent turns its "classlist" into SmallContent entries. Each category
 * becomes one GetSmallClassDetial, in array order.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetSmallClassDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetSmallClassParser {

	public ArrayList<GetSmallClassDetial> parser(String data) {
		ArrayList<GetSmallClassDetial> list = new ArrayList<GetSmallClassDetial>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return list = null;
		}
		// 解密
		data = data.trim();
		String jsonStr = TripleDES.keyDecrypt(data);
		if (JsonParseUtil.isEmptyOrNull(jsonStr)) {
			return list = null;
		}
		// 解析
		try {
			// The decoded text must be a JSON array, not an object.
			JSONArray jsonArray = new JSONArray(URLDecoder.decode(jsonStr));
			for (int i = 0; i < jsonArray.length(); i++) {
				// Only element 0 of each inner array is read. An empty inner array throws
				// JSONException, which makes the whole result null.
				JSONArray jsonArrays = jsonArray.getJSONArray(i);// 将每一条数据分类保存
				GetSmallClassDetial detial = new GetSmallClassDetial();
				detial.setTypeString(jsonArrays.getJSONObject(0).getString(
						"SubjectName"));// 标注类别名称
				// getContent returns null when an entry is bad, so one category can carry a null
				// list while the others still parse.
				detial.setSmallclassList(getContent(jsonArrays.getJSONObject(0)
						.getJSONArray("classlist")));
				list.add(detial);
			}
		} catch (JSONException e) {
			Log.e("fteacherparser", e.getMessage());
			return list = null;
		}
		return list;
	}

	/**
	 * @description 解析classlist里面的内容
	 * @param jsonArray
	 * @return ArrayList<GetSmallClassDetial.SmallContent>
	 */
	private ArrayList<GetSmallClassDetial.SmallContent> getContent(JSONArray jsonArray) {
		ArrayList<GetSmallClassDetial.SmallContent> list = new ArrayList<GetSmallClassDetial.SmallContent>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// 标注辅助中间转换类
			GetSmallClassDetial neiDetial = new GetSmallClassDetial();
			// SmallContent is an inner class that needs an enclosing instance, so a new
			// GetSmallClassDetial is created for each entry just for that purpose.
			GetSmallClassDetial.SmallContent detial = neiDetial.new SmallContent();
			try {
				detial.setHitsString(jsonArray.getJSONObject(i).getString(
						"hits"));// 标注点击次数
				detial.setId(jsonArray.getJSONObject(i)
						.getString("NetclassId"));// 标注课程ID
				detial.setScaleimg(jsonArray.getJSONObject(i).getString(
						"scaleimg"));// 标注图片地址
				detial.setTitleString(jsonArray.getJSONObject(i).getString(
						"Title"));// 标注标题
				detial.setPriceString(jsonArray.getJSONObject(i).getString(
						"ActualPrice"));// 获取价格
				list.add(detial);
			} catch (JSONException e) {
				Log.e("fteacherparser", e.getMessage());
				// This null goes back to parser() and is stored as that category's list. It does
				// not stop the outer loop.
				return list = null;
			}
		}
		return list;
	}
}
