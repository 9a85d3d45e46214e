/*
 * Decrypts a voucher reply, URL-decodes it as UTF-8 and maps each entry of "voucher" to a
 * GetVoucher. It follows the same steps as GetUserVoucherParser but reads voucherid and endtime in
 * place of id, islimit and time. The result is null for empty input, a null decryption result or
 * any decoding error.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetVoucher;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVoucherParser {

	public ArrayList<GetVoucher> parser(String dataString) {
		ArrayList<GetVoucher> list = new ArrayList<GetVoucher>();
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
				GetVoucher voucher = new GetVoucher();
				voucher.setVoucherid(jsonArray.getJSONObject(i).getString(
						"voucherid"));
				// par and price must be readable as ints. If not, the JSONException makes the
				// result null.
				voucher.setPar(jsonArray.getJSONObject(i).getInt("par"));
				voucher.setPrice(jsonArray.getJSONObject(i).getInt("price"));
				voucher.setEndtime(jsonArray.getJSONObject(i).getString(
						"endtime"));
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
