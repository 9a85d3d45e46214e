/*
 * Parses an encoded page of headline items. Trimmed input goes through TripleDES.keyDecrypt, UTF-8
 * URL decoding and JSON parsing; the "next" value is stored for callers to read with getNext, and
 * each element of "headline_arr" becomes a FirstHeadlineDetial. Empty input, a null decryption or
 * an empty "headline_arr" returns null.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.FirstHeadlineDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstHeadImageUrlParser {

	public static final String TAG = "FirstHeadImageUrlParser";
	/**
	 * Starts at 1 and keeps the value from the last successful read of "next". A parse that fails
	 * before that point leaves the previous value, so one instance carries state between calls.
	 */
	private int next=1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public ArrayList<FirstHeadlineDetial> parse(String returnData) {
		ArrayList<FirstHeadlineDetial> firstHeadlineDetials = new ArrayList<FirstHeadlineDetial>();

		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			firstHeadlineDetials = null;

		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				firstHeadlineDetials = null;
			} else {
				try {
					String decode = URLDecoder.decode(jsonStr, "utf8");
					JSONObject jsonObject = new JSONObject(decode);
					// "next" is read before the array, so if it is missing the exception skips the
					// array entirely and the empty list is returned rather than null.
					setNext(jsonObject.getInt("next"));
					String firstNewsStr=jsonObject.getString("headline_arr");
					if (JsonParseUtil.isEmptyOrNull(firstNewsStr)) {
						firstHeadlineDetials = null;
					} else {
						JSONArray jsonArray = new JSONArray(firstNewsStr);
						// A bad element ends the loop with an exception, and items added before it
						// stay in the returned list.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject firstNewsJson=(JSONObject) jsonArray
									.opt(i);
							FirstHeadlineDetial firstHeadlineDetial=new FirstHeadlineDetial();
							firstHeadlineDetial.setId(firstNewsJson.getString("id"));
							firstHeadlineDetial.setDescription(firstNewsJson.getString("description"));
							firstHeadlineDetial.setLitpic(firstNewsJson.getString("litpic"));
							firstHeadlineDetial.setTitle(firstNewsJson.getString("title"));
							firstHeadlineDetial.setWriter(firstNewsJson.getString("writer"));
							firstHeadlineDetial.setPubdate(firstNewsJson.getString("pubdate"));
							firstHeadlineDetials.add(firstHeadlineDetial);
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
		return firstHeadlineDetials;
	}

}
