package com.seldevex.ihaoxue.server;

import static com.seldevex.ihaoxue.server.StubServer.*;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 代金券（/API/integral）：列表加密应答，兑换结果为明文 1（成功）或 0 */
class VoucherApi {

	static StubServer.Reply handle(String name, Map<String, String> q) throws Exception {
		JSONObject u = user(str(q, "userid"));
		switch (name) {
		case "GetVoucher.php":
			return secret(new JSONObject().put("voucher", users.getJSONArray("vouchers")));
		case "GetUserVoucher.php":
			return mine(u);
		case "VocherByIntegrate.php":
			return byPoints(u, num(q, "integrat", -1), str(q, "voucherid"));
		case "VocherByNumber.php":
			return byCard(u, str(q, "cardnum"), str(q, "password"));
		default:
			return null;
		}
	}

	private static StubServer.Reply mine(JSONObject u) throws Exception {
		JSONArray all = users.getJSONArray("uservouchers"), list = new JSONArray();
		for (int i = 0; u != null && i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			if (v.getString("userid").equals(u.getString("userid"))) {
				list.put(new JSONObject().put("id", v.getString("id")).put("islimit", v.getString("islimit"))
						.put("par", v.getInt("par")).put("price", v.getInt("price")).put("time", v.getString("time")));
			}
		}
		return secret(new JSONObject().put("voucher", list));
	}

	private static void give(JSONObject u, int par, int price, String time) throws Exception {
		JSONArray all = users.getJSONArray("uservouchers");
		all.put(new JSONObject().put("userid", u.getString("userid")).put("id", String.valueOf(all.length() + 1))
				.put("islimit", "1").put("par", par).put("price", price).put("time", time));
	}

	/** 积分兑换：每元面值 10 积分，积分不够不换 */
	private static StubServer.Reply byPoints(JSONObject u, int points, String voucherid) throws Exception {
		JSONObject v = find(users.getJSONArray("vouchers"), "voucherid", voucherid);
		if (u == null || v == null || points != v.getInt("par") * 10 || u.getInt("point") < points) {
			return text("0");
		}
		u.put("point", u.getInt("point") - points);
		give(u, v.getInt("par"), v.getInt("price"), v.getString("endtime"));
		return text("1");
	}

	/** 卡号密码兑换：每张卡只能用一次 */
	private static StubServer.Reply byCard(JSONObject u, String cardnum, String password) throws Exception {
		JSONObject c = find(users.getJSONArray("cards"), "cardnum", cardnum);
		if (u == null || c == null || !c.getString("password").equals(password) || c.optBoolean("used")) {
			return text("0");
		}
		c.put("used", true);
		give(u, c.getInt("par"), c.getInt("price"), c.getString("time"));
		return text("1");
	}
}
