/*
 * Parses two kinds of order replies. parse decrypts an encrypted, URL-encoded reply with
 * TripleDES.keyDecrypt and reads the first entry of its "CreateOrderinfo" array into an
 * OrderBuyDetial. parse_fanhuizhi reads a plain JSON "orderinfo" object into a user id and order
 * id pair. Both return null on missing input or a parse error.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetBuy_FanHuiZhi;
import com.seldevex.ihaoxue.model.OrderBuyDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name OrderBuyParser
 * @function 这个类是将返回的json数据进行解析成OrderBuyDetial
 *
 */
public class OrderBuyParser {
	
	
	/**
	 * The filled object is returned only from inside the first-entry branch. Every other path,
	 * including an empty array, failed decryption or an exception, falls through to the final
	 * null.
	 */
	public OrderBuyDetial parse(String returnData){
		OrderBuyDetial detial;
		// jsonString为空时
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			detial =  null;
		}else{
			// json解密操作
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if(null== jsonStr){
				detial = null;
			}else{
				try {
					JSONObject jso = new  JSONObject(URLDecoder.decode(jsonStr,"utf8"));
					JSONArray jsonArray = jso.getJSONArray("CreateOrderinfo");
					detial = new OrderBuyDetial();
					// 只取第一条订单信息
					int i = 0;
					// A single if rather than a loop, so only index 0 is read even when the array
					// holds several orders.
					if(i < jsonArray.length()){
						String orderNumber = jsonArray.getJSONObject(i).getString("OrderNum");
						String moneySum = jsonArray.getJSONObject(i).getString("MoneySum");
						String total = jsonArray.getJSONObject(i).getString("TotalPoint");
						String moneyTotal = jsonArray.getJSONObject(i).getString("MoneyTotal");
						detial.setmOrderNumber(orderNumber);
						detial.setmMoneySum(moneySum);
						detial.setmTotalPoint(total);
						detial.setmMoneyTotal(moneyTotal);
						return detial;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
		return null;
		
	}
	/**
	 * 订单付款 返回
	 * @param returnData 返回接口
	 * @return GetBuy_FanHuiZhi　返回实体类　这里设置了两个成员一个是用户的id,一个是订单的id
	 */
	public GetBuy_FanHuiZhi parse_fanhuizhi(String returnData){
		GetBuy_FanHuiZhi detial;
		// jsonString为空时
		if (null == returnData) {
			detial =  null;
		}else{
				try {
					// The input is not decrypted here, unlike in parse.
					JSONObject json = new  JSONObject(returnData).getJSONObject("orderinfo");
						
						// Both ids are read as strings, so numeric JSON values come back in their
						// text form.
						String userid = json.getString("userid");
						String orderid = json.getString("orderid");
						detial =  new GetBuy_FanHuiZhi(userid, orderid);
						Log.e("GetBuy_FanHuiZhi detial", "detial = " + detial);
						return detial;
				} catch (JSONException e) {
					e.printStackTrace();
					detial = null;
				}
	 }
	
		return detial;
	}

}
