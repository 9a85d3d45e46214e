package com.seldevex.ihaoxue.server;

import com.seldevex.ihaoxue.util.TripleDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 替换后台：stubs/hosts 把应用访问的各主机名指向 127.0.0.1，本服务在 127.0.0.1:80 应答。
 * 数据来自 stubs/server/data 下的 JSON 文件，运行期间的订单、评论、收藏、注册、代金券、意见反馈只存在内存里。
 */
public class StubServer {

	static final String HZ = "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
	static final String SITE = "5E1F3C2A";
	static JSONObject users, shop, classes, news;
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server on 127.0.0.1:80");
	}

	/** 测试共用：整个运行只起一次（各个类加载器共用一个端口） */
	public static synchronized void start() {
		if (server != null || System.getProperty("stubserver.up") != null) {
			return;
		}
		try {
			String dir = System.getProperty("stubserver.data", "stubs/server/data");
			users = load(dir, "users.json");
			shop = load(dir, "shop.json");
			classes = load(dir, "classes.json");
			news = load(dir, "news.json");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			return; // 另一个类加载器里的实例已在监听
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		System.setProperty("stubserver.up", "1");
	}

	private static JSONObject load(String dir, String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8));
	}

	/** 一次应答：状态码、类型、内容 */
	static class Reply {
		int code = 200;
		String type;
		byte[] body;

		Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			String path = ex.getRequestURI().getPath();
			String raw = ex.getRequestURI().getRawQuery();
			Map<String, String> q = params(raw);
			synchronized (StubServer.class) {
				r = route(path.substring(path.lastIndexOf('/') + 1), path, raw == null ? "" : raw, q);
			}
		} catch (Exception e) {
			r = new Reply("text/plain", ("error " + e).getBytes(StandardCharsets.UTF_8));
			r.code = 500;
		}
		if (r == null) {
			r = new Reply("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			r.code = 404;
		}
		send(ex, r);
	}

	private static Reply route(String name, String path, String raw, Map<String, String> q) throws Exception {
		if (path.startsWith("/api/course/") || path.startsWith("/api/mobile/")) {
			return ShopApi.handle(name, raw, q);
		}
		if (path.startsWith("/API/integral/")) {
			return VoucherApi.handle(name, q);
		}
		if (path.startsWith("/api/ccmobile/") || path.startsWith("/API/ccmobile/")) {
			Reply r = SchoolApi.handle(name, q);
			return r != null ? r : NewsApi.handle(name, q);
		}
		return file(path);
	}

	/** 图片给空白 PNG，视频给生成的小文件，安装包给生成的字节 */
	private static Reply file(String path) throws IOException {
		String p = path.toLowerCase();
		// Every image path gets the same blank 8x8 PNG, whatever name or extension was asked for,
		// so the bytes never match the picture a real host would send.
		if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".gif")) {
			BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return new Reply("image/png", out.toByteArray());
		}
		if (p.startsWith("/file/" + SITE.toLowerCase() + "/") && p.endsWith(".mp4")) {// 只有本站 CC 账号下的视频
			// Unlike a real MP4 from the video service, this body has only the MP4 header and
			// pseudo-random filler seeded from the path, with no playable frames.
			return new Reply("video/mp4", video(path, 48 * 1024));
		}
		if (p.endsWith(".apk")) {
			// Packages reuse the video generator, so the body starts with an MP4 header rather
			// than the ZIP archive a real APK is.
			return new Reply("application/vnd.android.package-archive", video(path, 16 * 1024));
		}
		return null;
	}

	/** 生成的视频：ftyp 头加按名字填充的 mdat */
	static byte[] video(String name, int size) {
		byte[] b = new byte[size];
		byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
		System.arraycopy(head, 0, b, 0, head.length);
		int len = size - head.length;
		b[24] = (byte) (len >>> 24);
		b[25] = (byte) (len >>> 16);
		b[26] = (byte) (len >>> 8);
		b[27] = (byte) len;
		b[28] = 'm';
		b[29] = 'd';
		b[30] = 'a';
		b[31] = 't';
		int seed = name.hashCode();
		for (int i = 32; i < size; i++) {
			seed = seed * 1103515245 + 12345;
			b[i] = (byte) (seed >>> 16);
		}
		return b;
	}

	private static void send(HttpExchange ex, Reply r) throws IOException {
		byte[] body = r.body;
		int code = r.code;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (code == 200 && range != null && range.startsWith("bytes=")) {
			String[] se = range.substring(6).split("-", -1);
			int start = Math.min(Integer.parseInt(se[0]), body.length);
			int end = se[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(se[1]), body.length - 1);
			byte[] part = new byte[Math.max(0, end - start + 1)];
			System.arraycopy(body, start, part, 0, part.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
			body = part;
			code = 206;
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		if (code == 206) {// 视频分段送出，像真的网络一样要花些时间，下载中可以暂停
			for (int i = 0; i < body.length; i += 4096) {
				out.write(body, i, Math.min(4096, body.length - i));
				out.flush();
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
					break;
				}
			}
		} else {
			out.write(body);
		}
		out.close();
	}

	/** 请求参数；p= 是加密参数时解密后并入（加密前整体 URL 编码过的先解码） */
	static Map<String, String> params(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		split(raw, q, true);
		String p = q.get("p");
		if (p != null) {
			if (p.matches("([0-9a-fA-F]{16})+")) {
				p = TripleDES.keyDecrypt(p);
				if (p != null && !p.contains("=")) {
					p = URLDecoder.decode(p, "utf8");
					split(p, q, false);
				} else {
					split(p, q, true);
				}
			} else {
				split(p, q, true);
			}
		}
		return q;
	}

	private static void split(String s, Map<String, String> q, boolean decode) throws Exception {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				String v = kv.substring(i + 1);
				q.put(kv.substring(0, i), decode ? URLDecoder.decode(v, "utf8") : v);
			}
		}
	}

	/** hash= 校验：hash 前的参数串加上合作方 id/key 的 MD5 */
	static boolean signed(String raw) {
		int i = raw.indexOf("&hash=");
		if (i < 0) {
			return false;
		}
		String hash = raw.substring(i + 6).split("&")[0];
		return hash.equals(TripleDES.keyMd5(raw.substring(0, i) + HZ));
	}

	/** 明文 JSON，非 ASCII 字符写成 \\uXXXX（与原后台一样，和客户端字符集无关） */
	static Reply plain(Object json) throws Exception {
		return new Reply("application/json", ascii(json.toString()).getBytes(StandardCharsets.US_ASCII));
	}

	/** 加密应答：URL 编码后 3DES 加密成十六进制文本 */
	static Reply secret(Object json) throws Exception {
		String hex = TripleDES.keyEncrypt(URLEncoder.encode(json.toString(), "utf8"));
		return new Reply("text/plain", hex.getBytes(StandardCharsets.US_ASCII));
	}

	static Reply text(String s) {
		return new Reply("text/plain", s.getBytes(StandardCharsets.UTF_8));
	}

	static Reply refused(String msg) throws Exception {
		Reply r = plain(new JSONObject().put("returncode", "-1").put("msg", msg));
		r.code = 403;
		return r;
	}

	private static String ascii(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 128) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	// ---- 数据查找 ----

	static JSONObject user(String nameOrId) throws Exception {
		JSONArray a = users.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject u = a.getJSONObject(i);
			if (u.getString("userid").equals(nameOrId) || u.getString("username").equals(nameOrId)) {
				return u;
			}
		}
		return null;
	}

	static JSONObject find(JSONArray a, String key, String value) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).get(key).toString().equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	static int num(Map<String, String> q, String key, int def) {
		try {
			return Integer.parseInt(q.get(key).trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String str(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	/** 分页：每页 size 条，返回本页，并在 out 里写 next */
	static JSONArray page(JSONArray all, int page, int size, JSONObject out) throws Exception {
		JSONArray a = new JSONArray();
		int from = (Math.max(page, 1) - 1) * size;
		for (int i = from; i < all.length() && i < from + size; i++) {
			a.put(all.get(i));
		}
		out.put("next", from + size < all.length() ? 1 : 0);
		return a;
	}

	static String playUrl(String vid) {
		return "http://union.bokecc.com/player?videoID=" + SITE + "_" + vid + "&autoStart=true";
	}

	static String fileUrl(String vid) {
		return "http://union.bokecc.com/file/" + SITE + "/" + vid + ".mp4";
	}
}
