/*
 * Reads a plain JSON reply, with no decryption, into one DiscountDetial taken from the first entry
 * of VerResponse.Results. Empty input, an empty Results array, a JSON error, or a Discount or
 * Total that is not an integer gives null.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.DiscountDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountParser {
	public DiscountDetial parse(String data){
		DiscountDetial discountDetial=null;
		
		if(JsonParseUtil.isEmptyOrNull(data)){
			discountDetial=null;
		}else{
			JSONArray jsonArray =null;
			try {
				JSONObject jsonObject = new JSONObject(data);
				jsonObject = jsonObject.getJSONObject("VerResponse");
				jsonArray=jsonObject.getJSONArray("Results");
				discountDetial = new DiscountDetial();
				// 只取第一条结果
				int i = 0;
				// This is an if rather than a loop, so only index 0 is read; for example, three
				// results fill the object from the first one alone.
				if (i < jsonArray.length()) {
					discountDetial.setmIfdiscount(jsonArray.getJSONObject(i).getString("IFDiscount"));
					discountDetial.setmDetails(jsonArray.getJSONObject(i).getString("details"));
					// Discount and Total arrive as strings and go through Integer.parseInt, so a
					// value like "12.5" throws NumberFormatException, which is caught below.
					discountDetial.setmDiscount(Integer.parseInt(jsonArray.getJSONObject(i).getString("Discount")));
					discountDetial.setmTotal(Integer.parseInt(jsonArray.getJSONObject(i).getString("Total")));
					return discountDetial;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Reached after any caught exception or an empty Results array, and turns the partly
			// built object into null.
			discountDetial = null;
		}
		return discountDetial;
	}
}
