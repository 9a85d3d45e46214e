/*
 * Decrypts a course list reply, URL-decodes it and maps each entry of "classlist_arr" to a
 * GetMoreClassDetial. The result is null for empty input, a null decryption result or any JSON
 * error.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.GetMoreClassDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoreClassParser {

	public ArrayList<GetMoreClassDetial> parser(String str) {
		ArrayList<GetMoreClassDetial> list = new ArrayList<GetMoreClassDetial>();
		if (JsonParseUtil.isEmptyOrNull(str)) {
			return list = null;
		}
		// 解密
		str = str.trim();
		String jsonStr = TripleDES.keyDecrypt(str);
		if (jsonStr == null) {
			return list = null;
		}
		// 解析
		try {
			// The one-argument URLDecoder.decode uses the platform default charset and declares no
			// UnsupportedEncodingException, so only JSONException is caught.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr));
			JSONArray jsonArray = jsonObject.getJSONArray("classlist_arr");
			for (int i = 0; i < jsonArray.length(); i++) {
				GetMoreClassDetial mDetial = new GetMoreClassDetial();
				// Several JSON keys differ from the setter names: thumbimg goes to imageurl,
				// NetclassId to netclassid, hits to num, and TimeLength to time.
				mDetial.setActualprice(jsonArray.getJSONObject(i).getString(
						"actualprice"));
				mDetial.setImageurl(jsonArray.getJSONObject(i).getString(
						"thumbimg"));
				mDetial.setNetclassid(jsonArray.getJSONObject(i).getString(
						"NetclassId"));
				mDetial.setNum(jsonArray.getJSONObject(i).getString("hits"));
				mDetial.setPrice(jsonArray.getJSONObject(i).getString("price"));
				mDetial.setTime(jsonArray.getJSONObject(i).getString(
						"TimeLength"));
				mDetial.setTitle(jsonArray.getJSONObject(i).getString("title"));
				
				list.add(mDetial);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// One bad entry discards the whole list.
			return list = null;
		}
		return list;
	}

}
