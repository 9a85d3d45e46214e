/*
 * Decrypts a recommendation reply, URL-decodes it as UTF-8 and maps each entry of
 * "recommend4market" to a RecommendDetial. Each entry keeps its flag, its picture ("litpic") and
 * its id. The result is null for empty input, a null decryption result or any decoding error.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.RecommendDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRecommendParser {

	public ArrayList<RecommendDetial> parse(String data) {
		ArrayList<RecommendDetial> list = new ArrayList<RecommendDetial>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return list = null;
		}
		// 解密
		data = data.trim();
		String jsonStr = TripleDES.keyDecrypt(data);
		if (jsonStr == null) {
			return list = null;
		}
		try {
			JSONObject jsonObject = new JSONObject(
					URLDecoder.decode(jsonStr, "utf8"));
			JSONArray jsonArray = jsonObject.getJSONArray("recommend4market");
			for (int i = 0; i < jsonArray.length(); i++) {
				RecommendDetial detial = new RecommendDetial();
				detial.setFlag(jsonArray.getJSONObject(i).getString("flag"));
				detial.setImageUrl(jsonArray.getJSONObject(i).getString(
						"litpic"));
				// The entry's "id" is stored through setParma.
				detial.setParma(jsonArray.getJSONObject(i).getString("id"));
				list.add(detial);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Any failure discards the entries parsed so far and returns null.
			return list = null;
		} catch (JSONException e) {
			e.printStackTrace();
			return list = null;
		}
		return list;
	}

}
