/*
 * Decrypts an encrypted server reply with TripleDES.keyDecrypt, URL-decodes it as UTF-8, and turns
 * its "openclass_list" array into OpenClassDetail objects. The reply's "next" value is stored on
 * the parser instance during parse. A caller should therefore read getNext only after parse has
 * run. It stays at 1 until a reply supplies a value.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.OpenClassDetail;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *  function: 解析公开课列表入口　
 *
 */
public class OpenClassDetailParser {
	public static final String TAG = "OpenClassDetailParser";
	
	/**
	 * Paging value copied from the reply's "next" key. It keeps its previous value when parsing
	 * fails before that key is read.
	 */
	private int  next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * 解析返回值
	 * @param returnData　返回的加密字符串　
	 * @return　返回解析后的实体类对象
	 */
	public ArrayList<OpenClassDetail> parse(String returnData) {
		ArrayList<OpenClassDetail> openClassDetails = new ArrayList<OpenClassDetail>();
		
		// jsonString为空时
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			// Null is returned here, as it is for failed decryption or an empty list string, while
			// a JSON error later yields a list instead.
			return null;
		}
		
		// json解密操作
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (null == jsonStr) {
			return null;
		}
		
		Log.e("url","jsonStr = " + jsonStr);
		try {
			// Decryption comes before URL decoding, and the decoded text must be one JSON object.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			setNext(jsonObject.getInt("next"));  // 获得返回值next
			String openClassStr = jsonObject.getString("openclass_list");
			
			// 数据为空时
			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}
			
			JSONArray jsonArray = new JSONArray(openClassStr);
			for (int i = 0; i < jsonArray.length(); i++) {  //循环解析数组中的字符串　
				JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
				OpenClassDetail openClassDetail = new OpenClassDetail();
				openClassDetail.setNetOpenClassTitle(openClassJson.getString("netopenclasstitle"));
				openClassDetail.setNetOpenClassId(openClassJson.getInt("netopenclassid"));
				openClassDetail.setNetOpenClassImg(openClassJson.getString("netopenclassimg"));
				openClassDetail.setNetOpenVideoUrl(openClassJson.getString("netopenvideourl"));
				openClassDetail.setPingFen(openClassJson.getInt("pingfen"));
				openClassDetail.setTeacherName(openClassJson.getString("teachername"));
				openClassDetail.setTimeLength(openClassJson.getString("timelength"));
				openClassDetails.add(openClassDetail);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		// After a JSON error this holds the items built before the failure, so it may be empty or
		// partial rather than null.
		return openClassDetails;
	}
}
