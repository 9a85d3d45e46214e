/*
 * Holds two order-list parsers. parer decrypts and URL-decodes a reply, reads its orderList array
 * and builds a MyOrderDetial per order. It attaches the products from each order's jj array
 * through getShopDetial. getOrders reads plain JSON text with an orders array into Orders objects,
 * with no decryption. They differ on failure: parer returns what it built so far, while getOrders
 * returns null on any JSON error.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.MyOrderDetial;
import com.seldevex.ihaoxue.model.Orders;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderParser {
	/**
	 * 解析订单数据
	 * 
	 * @param str
	 * @return
	 */
	public ArrayList<MyOrderDetial> parer(String str) {
		ArrayList<MyOrderDetial> detials = new ArrayList<MyOrderDetial>();
		if (JsonParseUtil.isEmptyOrNull(str)) {
			detials = null;
		} else {
			String jsonStr = TripleDES.keyDecrypt(str.trim());
			if (jsonStr == null) {
				detials = null;
			} else {
				try {
					// The single-argument decode uses the platform default charset, not the
					// explicit utf8 used by the other parsers.
					JSONArray jsonArray = new JSONObject(URLDecoder
							.decode(jsonStr)).getJSONArray("orderList");
					for (int i = 0; i < jsonArray.length(); i++) {
						MyOrderDetial orderDetial = new MyOrderDetial();
						// jj is read first, so an order without it fails before any of its fields
						// are set, and nothing from it is added.
						JSONArray produArray = jsonArray.getJSONObject(i)
								.getJSONArray("jj");
						orderDetial.setmOrderId(jsonArray.getJSONObject(i)
								.getString("OrderID"));
						orderDetial.setmOrderNum(jsonArray.getJSONObject(i)
								.getString("OrderNum"));
						orderDetial.setmAddTime(jsonArray.getJSONObject(i)
								.getString("AddTime"));
						orderDetial.setmMoneyTotal(jsonArray.getJSONObject(i)
								.getString("MoneyTotal"));
						orderDetial.setmMoneySum(jsonArray.getJSONObject(i)
								.getString("MoneySum"));
						orderDetial.setmOrderStatuc(jsonArray.getJSONObject(i)
								.getString("orderstatus"));
						orderDetial.setClassDetial(getShopDetial(produArray));
						detials.add(orderDetial);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return detials;
	}

	/**
	 * Builds one product per element with name, id and member price. itemid arrives as text and is
	 * converted, so "42" becomes 42, while MemberPrice must already be numeric. A JSON error
	 * returns the products read so far.
	 */
	private ArrayList<ShopClassListItemDetail> getShopDetial(
			JSONArray jsonArray) {
		ArrayList<ShopClassListItemDetail> shopDetial = new ArrayList<ShopClassListItemDetail>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				ShopClassListItemDetail detail = new ShopClassListItemDetail();
				detail.setTitleString(jsonArray.getJSONObject(i).getString(
						"ProductName"));
				detail.setIdString(Integer.parseInt(jsonArray.getJSONObject(i)
						.getString("itemid")));
				detail.setPriceString(jsonArray.getJSONObject(i).getInt(
						"MemberPrice"));
				shopDetial.add(detail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shopDetial;

	}

	/**
	 * 解析订单信息列表
	 * 
	 * @param url
	 * @return
	 */
	public ArrayList<Orders> getOrders(String url) {

		// The parameter holds the JSON text itself, which is parsed directly.
		ArrayList<Orders> list = null;

		if (url == null) {
			list = null;
		} else {

			list = new ArrayList<Orders>();
			try {

				JSONObject obj = new JSONObject(url);

				JSONArray json = obj.getJSONArray("orders");
				for (int i = 0; i < json.length(); i++) {
					JSONObject jso = json.getJSONObject(i);

					String orderid = jso.getString("orderid");
					String orderno = jso.getString("orderno");
					String price = jso.getString("price");
					String ordertime = jso.getString("ordertime");
					String states = jso.getString("states");

					list.add(new Orders(orderid, orderno, price, ordertime,
							states));

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// All or nothing: one bad order discards every order already parsed.
				list = null;
			}

		}
		return list;

	}
}
