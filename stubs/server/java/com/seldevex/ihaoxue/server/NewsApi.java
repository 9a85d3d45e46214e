package com.seldevex.ihaoxue.server;

import static com.seldevex.ihaoxue.server.StubServer.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 资讯、头条、文章详情、老师介绍、收藏、评论（/API/ccmobile，加密应答） */
class NewsApi {

	static StubServer.Reply handle(String name, Map<String, String> q) throws Exception {
		String id = str(q, "consultid"), user = str(q, "userid");
		switch (name) {
		case "consult.php":
		case "consult_recommend_V2.php":
			return consult(q);
		case "headline.php":
			return headline(str(q, "typeid"), num(q, "page", 1));
		case "consult_article.php":
			return detail(id);
		case "GetTeacherContent.php":
			return teacher(str(q, "id"));
		case "MyFavoritesArticle.php":
			return favorites(user);
		case "MyFavoritesArticle_Add.php":
		case "MyFavoritesArticle_Search.php":
		case "MyFavoritesArticle_Delete.php":
			return favorite(name, user, str(q, "id"));
		case "get_comment_list.php":
			// 评论页从 0 数起：首次不带 page，加载更多从 page=1 起
			return comments(id, num(q, "page", 0) + 1);
		case "post_recomment.php":
			return post(q);
		case "get_article_comment_num.php":
			return secret(new JSONObject().put("comment_num", new JSONObject().put("comment_num", String.valueOf(ofArticle(id).length()))));
		default:
			return null;
		}
	}

	private static JSONArray articles() throws Exception {
		return news.getJSONArray("articles");
	}

	/** 资讯列表：按 typeid，或按 subjectname 与地区 provinceid（推荐只按地区），每页 20 条 */
	private static StubServer.Reply consult(Map<String, String> q) throws Exception {
		String type = q.containsKey("subjectname") ? str(q, "subjectname") : str(q, "typeid");
		String area = str(q, "provinceid");
		JSONArray list = new JSONArray();
		for (int i = 0; i < articles().length(); i++) {
			JSONObject a = articles().getJSONObject(i);
			if ((!q.containsKey("typeid") && !q.containsKey("subjectname") || a.get("typeid").toString().equals(type))
					&& (area.isEmpty() || a.get("provinceid").toString().equals(area))) {
				list.put(new JSONObject().put("id", a.getString("id")).put("description", a.getString("description"))
						.put("click", a.get("click").toString()).put("title", a.getString("title")).put("writer", a.getString("writer"))
						.put("pubdate", a.getString("pubdate")).put("typeid", a.get("typeid").toString()));
			}
		}
		JSONObject out = new JSONObject();
		return secret(out.put("consult_list_arr", page(list, num(q, "page", 1), 20, out)));
	}

	private static StubServer.Reply headline(String typeid, int page) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < articles().length(); i++) {
			JSONObject a = articles().getJSONObject(i);
			if (a.getBoolean("headline") && a.get("typeid").toString().equals(typeid)) {
				list.put(new JSONObject().put("id", a.getString("id")).put("description", a.getString("description"))
						.put("litpic", "/uploads/news/" + a.getString("id") + ".png").put("title", a.getString("title"))
						.put("writer", a.getString("writer")).put("pubdate", a.getString("pubdate")));
			}
		}
		JSONObject out = new JSONObject();
		return secret(out.put("headline_arr", page(list, page, 10, out)));
	}

	/** 文章详情；每次阅读点击数加一 */
	private static StubServer.Reply detail(String id) throws Exception {
		JSONObject a = find(articles(), "id", id);
		if (a == null) {
			return secret(new JSONObject().put("consult_article", ""));
		}
		a.put("click", a.getInt("click") + 1);
		return secret(new JSONObject().put("consult_article", new JSONArray().put(new JSONObject()
				.put("description", a.getString("description")).put("title", a.getString("title")).put("writer", a.getString("writer"))
				.put("pubdate", a.getString("pubdate")).put("body", a.getString("body")))));
	}

	private static StubServer.Reply teacher(String id) throws Exception {
		JSONObject t = find(shop.getJSONArray("teachers"), "id", id);
		JSONArray list = new JSONArray(), jj = new JSONArray();
		if (t != null) {
			JSONArray v = t.getJSONArray("videos");
			for (int i = 0; i < v.length(); i++) {
				String vid = v.getJSONObject(i).getString("videoid");
				jj.put(new JSONObject().put("videoid", vid).put("videoimg", "http://media.example/uploads/video/" + vid + ".png")
						.put("videourl", playUrl(vid)).put("videoname", v.getJSONObject(i).getString("videoname")));
			}
			list.put(new JSONObject().put("name", t.getString("name")).put("subjectName", t.getString("subject"))
					.put("teachingStyle", t.getString("style")).put("TeacherId", id)
					.put("TeacherPhoto", "http://media.example/uploads/teacher/" + id + ".png").put("Brief", t.getString("brief")).put("jj", jj));
		}
		return secret(new JSONObject().put("teachercontentlist", list));
	}

	private static StubServer.Reply favorites(String userid) throws Exception {
		JSONArray fav = news.getJSONArray("favorites"), list = new JSONArray();
		for (int i = 0; i < fav.length(); i++) {
			JSONObject f = fav.getJSONObject(i), a = find(articles(), "id", f.getString("id"));
			if (f.getString("userid").equals(userid) && a != null) {
				list.put(new JSONObject().put("id", a.getInt("id")).put("click", a.get("click").toString())
						.put("pubdate", a.getString("pubdate")).put("title", a.getString("title")));
			}
		}
		return secret(new JSONObject().put("MyFavoritesArticleList", list));
	}

	/** 收藏的增、查、删：returncode 1 为已收藏，0 为未收藏 */
	private static StubServer.Reply favorite(String name, String userid, String id) throws Exception {
		JSONArray fav = news.getJSONArray("favorites");
		int at = -1;
		for (int i = 0; i < fav.length(); i++) {
			if (fav.getJSONObject(i).getString("userid").equals(userid) && fav.getJSONObject(i).getString("id").equals(id)) {
				at = i;
			}
		}
		String code = at >= 0 ? "1" : "0", msg = at >= 0 ? "已收藏" : "未收藏";
		if (user(userid) == null || find(articles(), "id", id) == null) {
			msg = "收藏失败";
		} else if (name.endsWith("_Add.php") && at < 0) {
			fav.put(new JSONObject().put("userid", userid).put("id", id));
			code = "1";
			msg = "收藏成功";
		} else if (name.endsWith("_Delete.php") && at >= 0) {
			fav.remove(at);
			code = "0";
			msg = "已取消收藏";
		}
		return secret(new JSONObject().put("success", new JSONObject().put("returncode", code).put("msg", msg)));
	}

	private static JSONArray ofArticle(String id) throws Exception {
		JSONArray all = news.getJSONArray("comments"), list = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getString("consultid").equals(id)) {
				list.put(all.getJSONObject(i));
			}
		}
		return list;
	}

	/** 评论列表，新的在前，每页 20 条 */
	private static StubServer.Reply comments(String id, int page) throws Exception {
		JSONArray all = ofArticle(id), list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			list.put(new JSONObject().put("comment_content", c.getString("comment_content")).put("comment_id", c.getString("comment_id"))
					.put("time", c.getString("time")).put("username", c.getString("username")));
		}
		JSONObject out = new JSONObject();
		return secret(out.put("comment_list", page(list, page, 20, out)));
	}

	/** 发表评论：用户、文章须存在，内容不能为空 */
	private static StubServer.Reply post(Map<String, String> q) throws Exception {
		JSONObject u = user(str(q, "userid"));
		String text = str(q, "comment_content").trim(), id = str(q, "consultid");
		String msg = u == null ? "请先登录" : find(articles(), "id", id) == null ? "文章不存在" : text.isEmpty() ? "评论内容不能为空" : null;
		if (msg != null) {
			return secret(new JSONObject().put("ret", "1").put("msg", msg));
		}
		JSONArray all = news.getJSONArray("comments");
		all.put(new JSONObject().put("consultid", id).put("comment_id", String.valueOf(all.length() + 1)).put("userid", u.getString("userid"))
				.put("username", u.getString("username")).put("comment_content", text)
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return secret(new JSONObject().put("ret", "0"));
	}
}
