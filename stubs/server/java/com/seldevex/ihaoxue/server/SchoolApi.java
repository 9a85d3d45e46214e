package com.seldevex.ihaoxue.server;

import static com.seldevex.ihaoxue.server.StubServer.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/** 登录、我的课程、课时列表、离线验证、学习记录（/api/ccmobile 与 /API/ccmobile） */
class SchoolApi {

	/** 每个手机号最后发出的短信验证码 */
	private static final Map<String, String> codes = new HashMap<String, String>();

	static StubServer.Reply handle(String name, Map<String, String> q) throws Exception {
		switch (name) {
		case "login.php":
			return login(str(q, "username"), str(q, "password"));
		case "class.php":
			return myClasses(user(str(q, "userid")));
		case "lessonlist.php":
			return lessonlist(str(q, "classid"));
		case "class_lessons.php":
			return classLessons(q);
		case "class_expired.php":
			return expired(user(str(q, "userid")), str(q, "classid"));
		case "learn_state.php":
			return learn(user(str(q, "username")), str(q, "lessonid"), str(q, "title"));
		case "account.php":
			return account(user(str(q, "cl_userName")));
		case "version.php":
			return secret(classes.getJSONObject("version"));
		case "check_user.php":
			return secret(new JSONObject().put("ret", user(str(q, "username")) == null ? "OK" : "USER_USED"));
		case "verification_code.php":
			return code(str(q, "mobile"));
		case "register.php":
			return register(q);
		case "feedback.php":
			return feedback(str(q, "username"), str(q, "content"));
		default:
			return null;
		}
	}

	/** 登录：用户名与密码须与库里一致 */
	private static StubServer.Reply login(String name, String password) throws Exception {
		JSONObject u = user(name);
		if (u == null || !u.getString("username").equals(name) || !u.getString("password").equals(password)) {
			return secret(new JSONObject().put("user", "").put("returncode", "1").put("msg", "用户名或密码错误"));
		}
		return secret(new JSONObject().put("user", new JSONObject().put("userid", u.getString("userid")).put("username", name)));
	}

	private static JSONObject clazz(String classid) throws Exception {
		return find(classes.getJSONArray("classes"), "classid", classid);
	}

	/** 用户在这个班里已学的课时数 */
	private static int learned(JSONObject u, JSONObject c) throws Exception {
		JSONArray done = learnLog(), lessons = c.getJSONArray("lessons");
		int n = 0;
		for (int i = 0; i < lessons.length(); i++) {
			String id = lessons.getJSONObject(i).get("lessionsid").toString();
			for (int j = 0; j < done.length(); j++) {
				JSONObject d = done.getJSONObject(j);
				if (d.getString("userid").equals(u.getString("userid")) && d.getString("lessonid").equals(id)) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	private static JSONArray learnLog() throws Exception {
		if (!users.has("learned")) {
			users.put("learned", new JSONArray());
		}
		return users.getJSONArray("learned");
	}

	/** 我的课程（明文数组），含学习进度 */
	private static StubServer.Reply myClasses(JSONObject u) throws Exception {
		if (u == null) {
			return plain(new JSONObject().put("returncode", 1).put("msg", "用户不存在"));
		}
		JSONArray mine = u.getJSONArray("classes"), a = new JSONArray();
		for (int i = 0; i < mine.length(); i++) {
			JSONObject c = clazz(mine.getJSONObject(i).get("classid").toString());
			int total = c.getJSONArray("lessons").length(), done = learned(u, c);
			a.put(new JSONObject().put("oid", u.getString("userid") + "_" + c.getInt("classid")).put("classid", c.getInt("classid"))
					.put("classtitle", c.getString("classtitle")).put("timelength", c.getString("timelength"))
					.put("learning", done + "/" + total).put("classpresent", done * 100 / total)
					.put("teacher", c.getString("teacher")).put("class_content", c.getString("class_content")));
		}
		return plain(a);
	}

	private static JSONArray lessons(JSONObject c) throws Exception {
		JSONArray all = c.getJSONArray("lessons"), a = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject l = all.getJSONObject(i);
			int id = l.getInt("lessionsid");
			a.put(new JSONObject().put("lessionsid", id).put("lessionstitle", l.getString("lessionstitle"))
					.put("timelength", l.getInt("timelength")).put("teachername", l.getString("teachername"))
					.put("fileurl", playUrl(l.getString("vid"))).put("downloadurl", fileUrl(l.getString("vid")))
					.put("classtitle", c.getString("classtitle")).put("jytitle", l.getString("lessionstitle") + "讲义")
					.put("jyfileUrl", "http://media.example/uploads/jy/" + id + ".pdf").put("classid", String.valueOf(c.getInt("classid")))
					.put("classimg", "http://media.example/uploads/class/" + c.getInt("classid") + ".png").put("lessonnum", all.length()));
		}
		return a;
	}

	/** 课时列表与相关班级（明文） */
	private static StubServer.Reply lessonlist(String classid) throws Exception {
		JSONObject c = clazz(classid);
		JSONArray pact = new JSONArray();
		JSONArray ids = c == null ? new JSONArray() : c.getJSONArray("pact");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject p = clazz(ids.get(i).toString());
			pact.put(new JSONObject().put("classid", p.getInt("classid")).put("classtitle", p.getString("classtitle"))
					.put("timelength", p.getString("timelength")).put("teacher", p.getString("teacher")).put("classpresent", 0));
		}
		JSONObject out = new JSONObject().put("lessonlist", c == null ? new JSONArray() : lessons(c));
		return plain(pact.length() > 0 ? out.put("pactclasses", pact) : out); // 有相关班级时才有此字段
	}

	/** 班级课时分页与相关班级（加密，url_class_list） */
	private static StubServer.Reply classLessons(Map<String, String> q) throws Exception {
		JSONObject c = clazz(str(q, "classid")), out = new JSONObject();
		if (c == null) {
			return secret(out.put("next", 0).put("lessonlist", "").put("pactclass", ""));
		}
		JSONArray pact = new JSONArray(), ids = c.getJSONArray("pact");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject p = clazz(ids.get(i).toString());
			pact.put(new JSONObject().put("classid", p.getInt("classid")).put("classtitle", p.getString("classtitle"))
					.put("teacher", p.getString("teacher")).put("timelength", Integer.parseInt(p.getString("timelength")))
					.put("userid", num(q, "userid", 0)));
		}
		out.put("lessonlist", page(lessons(c), num(q, "page", 1), 10, out));
		return secret(out.put("pactclass", pact));
	}

	/** 离线观看验证：用户没有这个班或已过期给 1 */
	private static StubServer.Reply expired(JSONObject u, String classid) throws Exception {
		if (u == null) {
			return secret(new JSONObject().put("class_if_expired", ""));
		}
		JSONArray all = u.getJSONArray("classes");
		JSONObject mine = find(all, "classid", classid);
		for (int i = 0; mine == null && i < all.length(); i++) {// 所购班级的相关班级随之可看
			JSONArray pact = clazz(all.getJSONObject(i).get("classid").toString()).getJSONArray("pact");
			for (int j = 0; j < pact.length(); j++) {
				mine = pact.get(j).toString().equals(classid) ? all.getJSONObject(i) : mine;
			}
		}
		int expired = mine == null ? 1 : mine.getInt("expired");
		return secret(new JSONObject().put("class_if_expired", new JSONArray().put(new JSONObject().put("expired", expired))));
	}

	/** 记下学习状态：成功 returncode 为 1 */
	private static StubServer.Reply learn(JSONObject u, String lessonid, String title) throws Exception {
		boolean ok = false;
		JSONArray all = classes.getJSONArray("classes");
		for (int i = 0; u != null && i < all.length(); i++) {
			ok |= find(all.getJSONObject(i).getJSONArray("lessons"), "lessionsid", lessonid) != null;
		}
		if (ok) {
			learnLog().put(new JSONObject().put("userid", u.getString("userid")).put("lessonid", lessonid).put("title", title));
		}
		return secret(new JSONObject().put("returncode", ok ? "1" : "0"));
	}

	/** 个人信息 */
	private static StubServer.Reply account(JSONObject u) throws Exception {
		if (u == null) {
			return secret(new JSONObject().put("user", ""));
		}
		return secret(new JSONObject().put("user", new JSONObject().put("userid", u.getString("userid")).put("levename", u.getString("level"))
				.put("point", String.valueOf(u.getInt("point"))).put("truename", u.getString("uname")).put("mobile", u.getString("mobile"))
				.put("address", u.getString("address")).put("zipcode", u.getString("zip"))));
	}

	/** 短信验证码：手机号须为 11 位，每次发新码并记下 */
	private static StubServer.Reply code(String mobile) throws Exception {
		if (!mobile.matches("1\\d{10}")) {
			return secret(new JSONObject().put("ret", "0").put("msg", "手机号码格式不正确"));
		}
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(mobile, code);
		return secret(new JSONObject().put("ret", "1").put("code", code));
	}

	/** 意见反馈：内容为空不收，收下的记在内存里 */
	private static StubServer.Reply feedback(String name, String content) throws Exception {
		if (content.trim().isEmpty()) {
			return refused("反馈内容不能为空");
		}
		if (!users.has("feedback")) {
			users.put("feedback", new JSONArray());
		}
		users.getJSONArray("feedback").put(new JSONObject().put("username", name).put("content", content));
		return plain(new JSONObject().put("returncode", "1").put("msg", "感谢您的反馈"));
	}

	/** 手机号注册：号码已用、格式不对、时间不对、验证码不是发给这个号码的都不注册；新用户在本次运行里可登录 */
	private static StubServer.Reply register(Map<String, String> q) throws Exception {
		String name = str(q, "username"), msg = null;
		long time = num(q, "time", 0);
		if (user(name) != null) {
			msg = "MOBILE_USED";
		} else if (!name.matches("1\\d{10}") || str(q, "password").isEmpty()) {
			msg = "MOBILE_ERROR";
		} else if (Math.abs(System.currentTimeMillis() / 1000 - time) > 600) {
			msg = "TIME_ERROR";
		} else if (!str(q, "code").equals(codes.get(name))) {
			msg = "CODE_ERROR";
		}
		if (msg != null) {
			return secret(new JSONObject().put("ret", "0").put("msg", msg));
		}
		JSONArray all = users.getJSONArray("users");
		String id = String.valueOf(Integer.parseInt(all.getJSONObject(all.length() - 1).getString("userid")) + 1);
		all.put(new JSONObject().put("userid", id).put("username", name).put("password", str(q, "password")).put("uname", "")
				.put("email", "").put("mobile", name).put("address", "").put("zip", "").put("point", 0).put("level", "普通会员")
				.put("classes", new JSONArray()).put("fromuser", str(q, "fromuser")));
		return secret(new JSONObject().put("ret", "1").put("userid", id).put("username", name));
	}
}
