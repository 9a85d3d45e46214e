/*
 * Decrypts a teacher list reply, URL-decodes it with the platform default charset and maps each
 * entry of "teacher" to a GetMoreFT. The result is null for empty input or a null decryption
 * result.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.GetMoreFT;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoreFTparser {

	public ArrayList<GetMoreFT> parer(String data) {
		ArrayList<GetMoreFT> detials = new ArrayList<GetMoreFT>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return detials = null;
		}
		// 解密
		data = data.trim();
		String jsonstr = TripleDES.keyDecrypt(data);
		if (jsonstr == null) {
			return detials = null;
		}
		try {
			JSONObject jsonObject = new JSONObject(
					URLDecoder.decode(jsonstr));
			JSONArray jsonArray = jsonObject.getJSONArray("teacher");
			for (int i = 0; i < jsonArray.length(); i++) {
				GetMoreFT ft = new GetMoreFT();
				// The JSON key "teacherID" becomes the id.
				ft.setId(jsonArray.getJSONObject(i).getString("teacherID"));
				ft.setImageurl(jsonArray.getJSONObject(i).getString("imageurl"));
				ft.setName(jsonArray.getJSONObject(i).getString("name"));
				ft.setTitle(jsonArray.getJSONObject(i).getString("title"));
				detials.add(ft);
			}
		} catch (JSONException e) {
			// On a JSONException the teachers parsed before the failure are returned, so the list
			// may be partial or empty rather than null.
			e.printStackTrace();
		}
		return detials;
	}

}
