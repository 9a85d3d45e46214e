/*
 * Parses the encoded teacher menu reply into FTeacherDetial groups, one per subject. Trimmed input
 * passes through TripleDES.keyDecrypt and URL decoding, then each element of the
 * "teacherlist_arr_bysubname" array yields a subject title and, through getContent, its "jj"
 * teacher entries. Empty input or an empty decryption returns null. A JSON error at group level
 * discards every group parsed so far.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.FTeacherDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师风采菜单解析
 */

public class FTeacherParser {
	
	public ArrayList<FTeacherDetial> parser(String data){
		ArrayList<FTeacherDetial> list=null;
		
		FTeacherDetial detial=null;
		JSONObject jsonObject=null;
		JSONArray jsonArray=null;
		list=new ArrayList<FTeacherDetial>();
		if(JsonParseUtil.isEmptyOrNull(data)){
			list=null;
		}else{
			String trim = data.trim();
			String decodeString = TripleDES.keyDecrypt(trim);
			if(JsonParseUtil.isEmptyOrNull(decodeString)){
				list=null;
			}else{
				try {
					String decode = URLDecoder.decode(decodeString);
					jsonObject=new JSONObject(decode);
					jsonArray=jsonObject.getJSONArray("teacherlist_arr_bysubname");
					for(int i = 0;i<jsonArray.length();i++){
						detial=new FTeacherDetial();
						detial.setTypeTitle(jsonArray.getJSONObject(i).getString("subjectname"));
						// If a group lacks "jj", getJSONArray throws here and the whole parse
						// fails. getContent returns null rather than throwing when an entry lacks
						// a field, so a group can end up holding null items.
						detial.setItems(getContent(jsonArray.getJSONObject(i).getJSONArray("jj")));
						list.add(detial);
					}
				} catch (JSONException e) {
					Log.e("fteacherparser",e.getMessage());
					list=null;
				}
			}
		}
		return list;
	}
	private ArrayList<FTeacherDetial.FTeacherItem> getContent(JSONArray jsonArray) {
		ArrayList<FTeacherDetial.FTeacherItem> list=null;
		FTeacherDetial detial=null;
		FTeacherDetial.FTeacherItem itemDetial=null;
		list=new ArrayList<FTeacherDetial.FTeacherItem>();
		for(int i = 0;i<jsonArray.length();i++){
			detial=new FTeacherDetial();
			// FTeacherItem is an inner class, so it needs an enclosing FTeacherDetial for each
			// entry.
			itemDetial=detial.new FTeacherItem();
			try {
				itemDetial.setImage(jsonArray.getJSONObject(i).getString("teacherphoto"));
	    		itemDetial.setName(jsonArray.getJSONObject(i).getString("teachername"));
	    		itemDetial.setTeacherid(jsonArray.getJSONObject(i).getString("teacherid"));
	    		// The item title comes from the "zuoyouming" field.
	    		itemDetial.setTitle(jsonArray.getJSONObject(i).getString("zuoyouming"));
	    		list.add(itemDetial);
			} catch (JSONException e) {
				Log.e("fteacherparser",e.getMessage());
				list=null;	
				// The break is needed because list is now null, and the next entry's list.add
				// would otherwise throw NullPointerException.
				break;
			}
    		
		}
	
		return list;
	}
}
