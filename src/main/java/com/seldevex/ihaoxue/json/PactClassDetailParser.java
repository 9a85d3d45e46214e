/*
 * Decrypts an encrypted reply with TripleDES.keyDecrypt, URL-decodes it as UTF-8, and reads its
 * "pactclass" array into PactClassDetail items. The reply's "next" value is stored on the
 * instance, so getNext is meaningful only after parse. It stays 1 until a reply supplies it.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.PactClassDetail;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PactClassDetailParser {
	public static final String TAG = "PactClassDetailParser";
	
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
	public ArrayList<PactClassDetail> parse(String returnData) {
		ArrayList<PactClassDetail> pactClassDetailList = new ArrayList<PactClassDetail>();
		
		// jsonString为空时
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		
		// json解密操作
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (null == jsonStr) {
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			// "next" is stored before the list is read, so it is kept even when the list is empty
			// and null is returned.
			setNext(jsonObject.getInt("next"));  // 获得返回值next
			String openClassStr = jsonObject.getString("pactclass");
			
			// 数据为空时
			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}
			
			JSONArray jsonArray = new JSONArray(openClassStr);
			for (int i = 0; i < jsonArray.length(); i++) {  //循环解析数组中的字符串　
				JSONObject classJson = (JSONObject) jsonArray.opt(i);
				PactClassDetail pactClassDetail = new PactClassDetail();
				pactClassDetail.setClassId(classJson.getInt("classid"));
				pactClassDetail.setClassTitle(classJson.getString("classtitle"));
				pactClassDetail.setTeacher(classJson.getString("teacher"));
				// Unlike the text fields, timelength and userid must be readable as int, or the
				// rest of the array is skipped.
				pactClassDetail.setTimeLength(classJson.getInt("timelength"));
				pactClassDetail.setUserId(classJson.getInt("userid"));
				pactClassDetailList.add(pactClassDetail);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		// On a JSON error this holds the items built before the failure, possibly none. Null is
		// returned only for empty input, failed decryption or an empty list string.
		return pactClassDetailList;
	}
}
