/*
 * Parses the encoded teacher-content reply into FTContent items. The input is trimmed, passed
 * through TripleDES.keyDecrypt, URL-decoded and read as JSON, and the "teachercontentlist" array
 * gives one item per teacher. For each teacher, getContent builds the list of Listens video
 * entries from that element's "jj" array. Empty input, an empty decryption or a missing field in a
 * teacher entry returns null.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.FTContent;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师风采内容
 */

public class FTeacherInfoParser {
	
	public ArrayList<FTContent> parser(String data){
		ArrayList<FTContent> list=null;
		FTContent detial=null;
		JSONObject jsonObject=null;
		JSONArray jsonArray=null;
		// Allocated before the checks and replaced by null on each failure path; an empty teacher
		// array still returns an empty list rather than null.
		list=new ArrayList<FTContent>();
		if(JsonParseUtil.isEmptyOrNull(data)){
			list=null;
		}else{
			String trim = data.trim();
			String decrypt = TripleDES.keyDecrypt(trim);
			if (JsonParseUtil.isEmptyOrNull(decrypt)) {
				list = null;
			} else {
				try {
					// The one-argument URLDecoder.decode uses the platform default encoding,
					// unlike the explicit "utf8" form used in other parsers.
					String decode = URLDecoder.decode(decrypt);
					jsonObject=new JSONObject(decode);
					jsonArray=jsonObject.getJSONArray("teachercontentlist");
					for(int i = 0;i<jsonArray.length();i++){
						detial=new FTContent();
					    detial.setNameString(jsonArray.getJSONObject(i).getString("name"));
					    detial.setClassString(jsonArray.getJSONObject(i).getString("subjectName"));
					    detial.setStyleString(jsonArray.getJSONObject(i).getString("teachingStyle"));
					    detial.setIdString(jsonArray.getJSONObject(i).getString("TeacherId"));
					    detial.setImageString(jsonArray.getJSONObject(i).getString("TeacherPhoto"));
					    detial.setContentString(jsonArray.getJSONObject(i).getString("Brief"));
					    // content can be null when the nested array is bad; the teacher item is
					    // still added, carrying that null list.
					    ArrayList<FTContent.Listens> content = getContent(jsonArray.getJSONObject(i));
					    detial.setmListClassLs(content);
						list.add(detial);
					}
				} catch (JSONException e) {
					Log.e("fteacherparser", e.getMessage());
					list = null;
				}
			}
		}
		return list;
		
	}
	private ArrayList<FTContent.Listens> getContent(JSONObject jsonObject) {
		ArrayList<FTContent.Listens> list = null;
		FTContent detial = null;
		JSONArray jsonArray = null;
		FTContent.Listens listen = null;
		list = new ArrayList<FTContent.Listens>();
		try {
			// A missing "jj" throws here and is caught below, which makes the method return null.
			jsonArray = jsonObject.getJSONArray("jj");
			for (int i = 0; i < jsonArray.length(); i++) {
				detial = new FTContent();
				listen = detial.new Listens();
				try {
					listen.setVideoid(jsonArray.getJSONObject(i).getString(
							"videoid"));
					listen.setVideoImage(jsonArray.getJSONObject(i).getString(
							"videoimg"));
					listen.setVideourl(jsonArray.getJSONObject(i).getString(
							"videourl"));
					listen.setVideoName(jsonArray.getJSONObject(i).getString(
							"videoname"));
					list.add(listen);
				} catch (JSONException e) {
					Log.e("fteacherparser", e.getMessage());
					// The break is needed because list is now null, and the next successful
					// entry's list.add would otherwise throw NullPointerException.
					list = null;
					break;
				}

			}

		} catch (JSONException e) {
			Log.e("fteacherparser", e.getMessage());
			list = null;
		}
		listen = null;
		jsonArray = null;
		detial = null;
		return list;

	}

}
