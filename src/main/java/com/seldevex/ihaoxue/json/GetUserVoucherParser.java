/*
 * Decrypts the user's voucher reply, URL-decodes it as UTF-8 and maps each entry of "voucher" to a
 * GetUserVoucher. Each voucher keeps its id, limit flag, par, price and time. The result is null
 * for empty input, a null decryption result or any decoding error.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetUserVoucher;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserVoucherParser {

	public ArrayList<GetUserVoucher> parser(String dataString) {
		ArrayList<GetUserVoucher> list = new ArrayList<GetUserVoucher>();
		if (JsonParseUtil.isEmptyOrNull(dataString)) {
			return list = null;
		}
		dataString = dataString.trim();
		String jsonStr = TripleDES.keyDecrypt(dataString);
		if (jsonStr == null) {
			return list = null;
		}
		// Writes the full decrypted text to the error log each time this runs.
		Log.e("jsonStr", jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(
					URLDecoder.decode(jsonStr, "UTF-8"));
			JSONArray jsonArray = jsonObject.getJSONArray("voucher");
			for (int i = 0; i < jsonArray.length(); i++) {
				GetUserVoucher voucher = new GetUserVoucher();
				voucher.setId(jsonArray.getJSONObject(i).getString("id"));
				voucher.setIsLimit(jsonArray.getJSONObject(i).getString(
						"islimit"));
				// par and price are read with getInt. A value that cannot be read as an int throws
				// JSONException, and the result is null.
				voucher.setPar(jsonArray.getJSONObject(i).getInt("par"));
				voucher.setPrice(jsonArray.getJSONObject(i).getInt("price"));
				voucher.setTime(jsonArray.getJSONObject(i).getString("time"));
				list.add(voucher);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Any failure discards the vouchers parsed so far.
			return list = null;
		} catch (JSONException e) {
			e.printStackTrace();
			return list = null;
		}
		return list;
	}

}
