/*
 * Turns an encoded server reply into one BuyClassDetail_ee. The text is trimmed, passed to
 * TripleDES.keyDecrypt, URL-decoded as UTF-8 and parsed as JSON whose "classdel" field holds an
 * array of course objects. Field values are copied onto one result object, and getTeacher and
 * getTrials build its teacher and trial lists from the "jj_Teacher" and "jj_Trial" arrays of the
 * same element. Empty input, a null decryption or an empty "classdel" yields null.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.BuyClassDetail_ee;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买课程课程详情
 *
 */
public class BuyClassDetailParser {

	public static final String TAG = "BuyClassDetailParser";

	public BuyClassDetail_ee parse(String returnData) {
		// Created up front so the loop can fill it, and replaced by null in each empty branch
		// below.
		BuyClassDetail_ee buyClassDetail = new BuyClassDetail_ee();

		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			buyClassDetail = null;

		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				buyClassDetail = null;
			} else {
				Log.e("jsonStr", jsonStr);

				try {
					String decode = URLDecoder.decode(jsonStr, "utf8");
					JSONObject jsonObject = new JSONObject(decode);
					// getString throws JSONException if "classdel" is missing. The exception is
					// caught below and logged, and the object is returned with whatever fields
					// were already set.
					String openClassStr = jsonObject.getString("classdel");
					if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
						buyClassDetail = null;
					} else {
						JSONArray jsonArray = new JSONArray(openClassStr);
						// Every element writes to the same object, so with several elements the
						// values of the last one remain.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject openClassJson = (JSONObject) jsonArray
									.opt(i);
							buyClassDetail.setNetclassId(openClassJson
									.getInt("NetclassId"));
							buyClassDetail.setTitle(openClassJson
									.getString("Title"));
							buyClassDetail.setTypeName(openClassJson
									.getString("TypeName"));
							buyClassDetail.setSubjectName(openClassJson
									.getString("SubjectName"));
							// getInt also accepts numeric strings such as "90"; non-numeric text
							// throws JSONException, which ends the parse.
							buyClassDetail.setTimeLength(openClassJson
									.getInt("TimeLength"));
							buyClassDetail.setPrice(openClassJson
									.getInt("Price"));
							buyClassDetail.setActualPrice(openClassJson
									.getInt("ActualPrice"));
							buyClassDetail.setHitsString(openClassJson
									.getString("hits"));
							buyClassDetail.setExpiredString(openClassJson
									.getString("expired"));
							buyClassDetail.setStatus(openClassJson
									.getString("Status"));
							
							// This is null when "jj_Teacher" is missing or any teacher entry lacks
							// a field, so setTeachers may receive null.
							ArrayList<BuyClassDetail_ee.Teachers> teachers = getTeacher(openClassJson);
							buyClassDetail.setTeachers(teachers);

							ArrayList<BuyClassDetail_ee.Trials> trials = getTrials(openClassJson);
							buyClassDetail.setTrials(trials);

						}
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
		return buyClassDetail;
	}

	// 获取教师信息
	private ArrayList<BuyClassDetail_ee.Teachers> getTeacher(
			JSONObject jsonObject) {
		ArrayList<BuyClassDetail_ee.Teachers> list = null;
		BuyClassDetail_ee buyClassDetail = null;
		BuyClassDetail_ee.Teachers teachers = null;

		// getJSONArray throws if "jj_Teacher" is absent, which leaves list null.
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("jj_Teacher");
			list = new ArrayList<BuyClassDetail_ee.Teachers>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Teachers is an inner class, so each entry needs an enclosing BuyClassDetail_ee
				// instance; a fresh one is made for each entry.
				buyClassDetail = new BuyClassDetail_ee();
				teachers = buyClassDetail.new Teachers();

				teachers.setBrief(jsonArray.getJSONObject(i)
						.getString("Brief"));
				teachers.setImageUrl(jsonArray.getJSONObject(i).getString(
						"photo_url"));
				teachers.setName(jsonArray.getJSONObject(i).getString(
						"TeacherName"));
				teachers.setTeacherId(jsonArray.getJSONObject(i).getInt(
						"TeacherId"));
				list.add(teachers);
			}
		} catch (JSONException e) {
			// A single failed field discards the whole list, including entries already added.
			e.printStackTrace();
			list = null;
		} finally {
			teachers = null;
		}
		return list;
	}

	// 获取试听课程信息
	private ArrayList<BuyClassDetail_ee.Trials> getTrials(JSONObject jsonObject) {
		ArrayList<BuyClassDetail_ee.Trials> list = null;
		BuyClassDetail_ee buyClassDetail = null;
		BuyClassDetail_ee.Trials trials = null;
		try {
			// As in getTeacher, a missing "jj_Trial" or any entry lacking "lession_url" or
			// "thumbimg" makes the method return null.
			JSONArray jsonArray = jsonObject.getJSONArray("jj_Trial");
			list = new ArrayList<BuyClassDetail_ee.Trials>();
			for (int i = 0; i < jsonArray.length(); i++) {
				buyClassDetail = new BuyClassDetail_ee();
				trials = buyClassDetail.new Trials();
				trials.setVideoUrl(jsonArray.getJSONObject(i).getString(
						"lession_url"));
				trials.setVideoImage(jsonArray.getJSONObject(i).getString(
						"thumbimg"));
				list.add(trials);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		} finally {
			trials = null;

		}
		return list;
	}
}
