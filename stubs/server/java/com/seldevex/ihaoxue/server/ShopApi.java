package com.seldevex.ihaoxue.server;

import static com.seldevex.ihaoxue.server.StubServer.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 课程商城 api.courses.example/api/course/*.shtml 与老师文章、直播 /api/mobile/*.shtml：明文 JSON，带 hash 签名 */
class ShopApi {

	/** 订单状态码 1 已付款、2 未付款，应答里给应用比对的状态名 */
	private static final String[] STATES = {"", "已到账", "未完成"};

	static StubServer.Reply handle(String name, String raw, Map<String, String> q) throws Exception {
		if (name.equals("search_list.shtml")) {
			return searchList(q);
		}
		if (!signed(raw)) {
			return refused("hash错误");
		}
		switch (name) {
		case "sort.shtml":
			return sort(num(q, "s", 0));
		case "kemu_app.shtml":
			return kemu(q);
		case "course.shtml":
			return course(str(q, "kcid"));
		case "hot_courses.shtml":
			return plain(new JSONObject().put("courses", brief(sorted(filter(q), "kcclick", false), 100)));
		case "search_courses.shtml":
			return search(q);
		case "stuinfo.shtml":
			return stuinfo(str(q, "username"));
		case "stuorder.shtml":
			return orders(str(q, "username"), num(q, "state", 0));
		case "orderinfo.shtml":
			return orderinfo(str(q, "orderid"), str(q, "username"));
		case "order_app.shtml":
			return order(q);
		case "article.shtml":
			return article(q);
		case "live-video.shtml":
			return live(q);
		default:
			return null;
		}
	}

	/** 课程分类：s 为分类组，0 为全部 */
	private static StubServer.Reply sort(int s) throws Exception {
		JSONArray all = shop.getJSONArray("categories"), a = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (s == 0 || c.getInt("sort") == s) {
				a.put(new JSONObject().put("tid", c.getInt("tid")).put("tname", c.getString("tname")).put("xn", c.getJSONArray("xn")));
			}
		}
		return plain(new JSONObject().put("categorys", new JSONObject().put("category", a)));
	}

	/** 按分类 tid、科目 kid 筛选课程 */
	private static List<JSONObject> filter(Map<String, String> q) throws Exception {
		int tid = num(q, "tid", 0), kid = num(q, "kid", 0);
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = shop.getJSONArray("courses");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if ((tid == 0 || c.getInt("tid") == tid) && (kid == 0 || c.getInt("kid") == kid)) {
				list.add(c);
			}
		}
		return list;
	}

	private static List<JSONObject> sorted(List<JSONObject> list, final String key, final boolean up) {
		list.sort((a, b) -> (up ? 1 : -1) * Integer.compare(a.optInt(key), b.optInt(key)));
		return list;
	}

	private static JSONArray brief(List<JSONObject> list, int max) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject c : list) {
			if (a.length() < max) {
				a.put(brief(c));
			}
		}
		return a;
	}

	private static JSONObject brief(JSONObject c) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] {"kcid", "kcname", "kctime", "kcprice", "kctrueprice", "kcclick"}) {
			o.put(k, c.get(k));
		}
		return o.put("kcimg", "http://media.example/uploads/course/" + c.getInt("kcid") + ".png");
	}

	/** 科目（tp=km）或班次（tp=bc）分组的课程；带 kmid/bcid 时只取那一组；by 排序：jg 价格升、rq 人气降、ks 最新 */
	private static StubServer.Reply kemu(Map<String, String> q) throws Exception {
		boolean bc = "bc".equals(q.get("tp"));
		String id = bc ? "bcid" : "kmid", name = bc ? "bcname" : "kmname", by = str(q, "by");
		String only = q.get(id);
		Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
		List<JSONObject> list = filter(q);
		if (!by.isEmpty()) {
			sorted(list, by.equals("jg") ? "kctrueprice" : by.equals("ks") ? "kcid" : "kcclick", by.equals("jg"));
		}
		for (JSONObject c : list) {
			if (only != null && !only.equals(String.valueOf(c.getInt(id)))) {
				continue;
			}
			JSONObject g = groups.get(c.getInt(id));
			if (g == null) {
				g = new JSONObject().put(id, c.getInt(id)).put(name, c.getString(name)).put("courses", new JSONArray());
				groups.put(c.getInt(id), g);
			}
			g.getJSONArray("courses").put(brief(c));
		}
		JSONArray a = new JSONArray(groups.values());
		return plain(new JSONObject().put(bc ? "bancis" : "kemus", new JSONObject().put(bc ? "banci" : "kemu", a)));
	}

	/** 课程详情，带老师与试听；每次查看点击数加一 */
	private static StubServer.Reply course(String kcid) throws Exception {
		JSONObject c = find(shop.getJSONArray("courses"), "kcid", kcid);
		if (c == null) {
			return plain(new JSONObject().put("course", ""));
		}
		c.put("kcclick", c.getInt("kcclick") + 1);
		JSONObject o = brief(c).put("kmid", c.getInt("kmid")).put("bcid", c.getInt("bcid")).put("kccontent", c.getString("kccontent"));
		JSONArray js = new JSONArray(), st = new JSONArray(), ids = c.getJSONArray("teachers"), sh = c.getJSONArray("shiting");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject t = find(shop.getJSONArray("teachers"), "id", ids.getString(i));
			js.put(new JSONObject().put("jsname", t.getString("name")).put("jsimg", "http://media.example/uploads/teacher/" + t.getString("id") + ".png")
					.put("jsjianjie", t.getString("motto")).put("jsjieshao", t.getString("brief")));
		}
		for (int i = 0; i < sh.length(); i++) {
			JSONObject s = sh.getJSONObject(i);
			st.put(new JSONObject().put("shtid", s.getInt("shtid")).put("sttitle", s.getString("sttitle")).put("sturl", playUrl(s.getString("vid"))));
		}
		return plain(new JSONObject().put("course", o.put("jiaoshi", js).put("shiting", st)));
	}

	/** 关键字搜索：by=jg 按价格排，nums 为条数 */
	private static StubServer.Reply search(Map<String, String> q) throws Exception {
		String kw = str(q, "keywords").trim();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : filter(new java.util.HashMap<String, String>())) {
			if (!kw.isEmpty() && (c.getString("kcname").contains(kw) || c.getString("kccontent").contains(kw))) {
				list.add(c);
			}
		}
		if ("jg".equals(q.get("by"))) {
			sorted(list, "kctrueprice", true);
		}
		return plain(new JSONObject().put("courses", brief(list, num(q, "nums", 20))));
	}

	/** 选课列表（加密参数与应答）：分类、科目名；OrderSubject 0 价格、1 热销、2 最新，OrderType 1 升序；每页 20 条 */
	private static StubServer.Reply searchList(Map<String, String> q) throws Exception {
		Map<String, String> f = new java.util.HashMap<String, String>();
		f.put("tid", str(q, "CategoryId"));
		String sub = str(q, "SubjectName");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : filter(f)) {
			if (sub.isEmpty() || sub.equals("null") || c.getString("kmname").equals(sub)) {
				list.add(c);
			}
		}
		String order = str(q, "OrderSubject");
		sorted(list, order.equals("0") ? "kctrueprice" : order.equals("2") ? "kcid" : "kcclick", "1".equals(q.get("OrderType")));
		JSONObject out = new JSONObject();
		return secret(out.put("class_list", page(brief(list, 1000), num(q, "page", 1), 20, out)));
	}

	private static StubServer.Reply stuinfo(String username) throws Exception {
		JSONObject u = user(username);
		JSONArray a = new JSONArray();
		if (u != null) {
			JSONObject o = new JSONObject();
			for (String k : new String[] {"username", "uname", "email", "mobile", "address", "zip"}) {
				o.put(k, u.getString(k));
			}
			a.put(o);
		}
		return plain(a);
	}

	/** 用户的订单：state 为 0 时全部 */
	private static StubServer.Reply orders(String username, int state) throws Exception {
		JSONObject u = user(username);
		JSONArray all = users.getJSONArray("orders"), a = new JSONArray();
		for (int i = 0; u != null && i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.getString("userid").equals(u.getString("userid")) && (state == 0 || o.getString("states").equals(String.valueOf(state)))) {
				a.put(new JSONObject().put("orderid", o.get("orderid").toString()).put("orderno", o.getString("orderno"))
						.put("price", o.get("price").toString()).put("ordertime", o.getString("ordertime")).put("states", STATES[o.getInt("states")]));
			}
		}
		return plain(new JSONObject().put("orders", a));
	}

	private static StubServer.Reply orderinfo(String orderid, String username) throws Exception {
		JSONObject u = user(username), o = find(users.getJSONArray("orders"), "orderid", orderid);
		JSONArray a = new JSONArray();
		if (u != null && o != null && o.getString("userid").equals(u.getString("userid"))) {
			JSONObject r = new JSONObject(o.toString());
			JSONArray cs = new JSONArray(), ids = o.getJSONArray("courses");
			for (int i = 0; i < ids.length(); i++) {
				JSONObject c = find(shop.getJSONArray("courses"), "kcid", ids.get(i).toString());
				cs.put(new JSONObject().put("courseid", c.getInt("kcid")).put("coursename", c.getString("kcname")));
			}
			r.remove("userid");
			a.put(r.put("courses", cs).put("states", STATES[o.getInt("states")]));
		}
		return plain(a);
	}

	/** 下单：按库里的价格计总价，新订单号，记在内存里 */
	private static StubServer.Reply order(Map<String, String> q) throws Exception {
		JSONObject u = user(str(q, "username"));
		JSONArray ids = new JSONArray(), all = users.getJSONArray("orders");
		int price = 0;
		for (String id : str(q, "courseid").split(",")) {
			JSONObject c = find(shop.getJSONArray("courses"), "kcid", id.trim());
			if (c == null) {
				u = null;
				break;
			}
			ids.put(c.getInt("kcid"));
			price += c.getInt("kctrueprice");
		}
		if (u == null || !"new".equals(q.get("type"))) {
			return plain(new JSONObject().put("orderinfo", ""));
		}
		int orderid = all.getJSONObject(all.length() - 1).getInt("orderid") + 1;
		Date now = new Date();
		all.put(new JSONObject().put("orderid", orderid).put("orderno", "HX" + new SimpleDateFormat("yyyyMMdd").format(now) + orderid)
				.put("userid", u.getString("userid")).put("price", price).put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
				.put("states", "2").put("paytime", "").put("uname", str(q, "uname")).put("address", str(q, "address"))
				.put("zipcode", str(q, "zip")).put("tel", str(q, "mobile")).put("email", u.getString("email")).put("courses", ids));
		return plain(new JSONObject().put("orderinfo", new JSONObject().put("userid", u.getString("userid")).put("orderid", String.valueOf(orderid))));
	}

	/** 老师文章：type=list 按 typeid（逗号分隔）取 nums 条，type=info 取一篇 */
	private static StubServer.Reply article(Map<String, String> q) throws Exception {
		JSONArray all = news.getJSONArray("teacher_articles");
		if ("info".equals(q.get("type"))) {
			JSONObject a = find(all, "id", str(q, "id"));
			return plain(new JSONObject().put("article", a == null ? "" : new JSONObject()
					.put("title", a.getString("title")).put("date", a.getString("date")).put("content", a.getString("content"))));
		}
		List<String> types = Arrays.asList(str(q, "typeid").split(","));
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length() && list.length() < num(q, "nums", 10); i++) {
			JSONObject a = all.getJSONObject(i);
			if (types.contains(a.getString("typeid"))) {
				list.put(new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
						.put("pic", "http://media.example/uploads/article/" + a.getString("id") + ".png").put("date", a.getString("date")));
			}
		}
		return plain(new JSONObject().put("articles", list));
	}

	/** 直播：type=list 按 typeid 取 nums 条，type=info 给播放地址 */
	private static StubServer.Reply live(Map<String, String> q) throws Exception {
		JSONArray all = news.getJSONArray("lives");
		if ("info".equals(q.get("type"))) {
			JSONObject l = find(all, "id", str(q, "id"));
			return plain(new JSONObject().put("live", l == null ? "" : new JSONObject()
					.put("videourl", playUrl(l.getString("vid"))).put("title", l.getString("title")).put("teacher", l.getString("teacher"))));
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length() && list.length() < num(q, "nums", 10); i++) {
			JSONObject l = all.getJSONObject(i);
			if (l.getString("typeid").equals(str(q, "typeid"))) {
				list.put(new JSONObject().put("id", l.getString("id")).put("title", l.getString("title"))
						.put("pic", "http://media.example/uploads/live/" + l.getString("id") + ".png").put("teacher", l.getString("teacher")));
			}
		}
		return plain(new JSONObject().put("lives", list));
	}
}
