package com.seldevex.ihaoxue.util;

import com.seldevex.ihaoxue.bean.LiveVideoContentBean;
import com.seldevex.ihaoxue.bean.ZhiBoVideoBean;
import com.seldevex.ihaoxue.bean.ZiXunBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherNewInterfaces {


	/**
	 * Same endpoint as TEACHER_ARTICLE; list and detail requests differ by type=list or type=info
	 * in the query.
	 */
	private static final String TEACHER_ARTICLE_CONTENT = "http://api.courses.example/api/mobile/article.shtml?";
	private static final String TEACHER_ARTICLE = "http://api.courses.example/api/mobile/article.shtml?";
	private static final String TEACHER_VIDEO_LIST = "http://api.courses.example/api/mobile/live-video.shtml?";

	/**
	 * 老师文章列表接口
	 * 
	 * @param nums
	 * @param typeid
	 * @param userId
	 * @return
	 */
	public static String getArticleList(int nums, String typeid, String userId) {

		// Unlike the other builders, userid comes from the caller and is placed in both the hashed
		// string and the URL.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());

		String MD5_String = "category=teacher&format=json&nums=" + nums
				+ "&type=list&typeid=" + typeid + "&userid=" + userId + "&time="
				+ dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5_url = TripleDES.keyMd5(MD5_String);

		String url = TEACHER_ARTICLE + "category=teacher&format=json&nums="
				+ nums + "&type=list&typeid=" + typeid + "&userid=" + userId
				+ "&time=" + dateStr + "&hash=" + MD5_url;
		return url;
	}

	/**
	 * @param listUrl 文章列表的url
	 * @return 文章列表的集合
	 */
	public static List<ZiXunBean> getZiXunBeans(String listUrl) {
		// getString throws on a missing key, so one incomplete entry stops the loop and the method
		// returns the articles read before it.
		List<ZiXunBean> ziXunBeans = new ArrayList<ZiXunBean>();
		try {
			String data = getJson(listUrl);
			String content = decode2(data);
			JSONObject s_json = null;
			JSONArray s_jsonArray = null;
			s_json = new JSONObject(content);
			// If the body is not an object with an articles array, the exception is caught and the
			// empty list is returned.
			s_jsonArray = s_json.getJSONArray("articles");
			if (s_jsonArray.length() > 0) {
				for (int i = 0; i < s_jsonArray.length(); i++) {
					ZiXunBean ziXunBean = new ZiXunBean();
					JSONObject jsObject = s_jsonArray.getJSONObject(i);
					String id = jsObject.getString("id");
					String title = jsObject.getString("title");
					String pic = jsObject.getString("pic");
					String date = jsObject.getString("date");
					ziXunBean.setDate(date);
					ziXunBean.setId(id);
					ziXunBean.setPic(pic);
					ziXunBean.setTitle(title);
					ziXunBeans.add(ziXunBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ziXunBeans;

	}

	/**
	 * 获取http，返回json
	 * 
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public static String getJson(String path) throws ClientProtocolException,
			IOException {

		// A bodiless POST on a fresh client, with the body read as UTF-8 and errors thrown to the
		// caller.
		HttpPost mHttpPost = new HttpPost(path);

		HttpResponse httpResponse = new DefaultHttpClient().execute(mHttpPost);

		return EntityUtils.toString(httpResponse.getEntity(), "utf-8");

	}

	/**
	 * 还原 \\uXXXX 形式的转义字符
	 */
	public static String decode2(String in) {
		StringBuilder out = new StringBuilder(in.length());
		char[] b = in.toCharArray();
		// Characters are copied through unchanged unless a backslash is followed by u; in that
		// case the next four characters are read as hex digits.
		for (int i = 0; i < b.length; i++) {
			char c = b[i];
			if (c != '\\' || b[i + 1] != 'u') {
				out.append(c);
				continue;
			}
			char uc = 0;
			for (int j = 0; j < 4; j++) {
				char tc = Character.toLowerCase(b[i + 2 + j]);
				if ('0' <= tc && tc <= '9') {
					uc = (char) (uc | (tc - 48) << (3 - j) * 4);

				} else {
					if ('a' <= tc && tc <= 'f') {
						uc = (char) (uc | (10 + tc - 97) << (3 - j) * 4);
					} else {
						// A non-hex digit abandons the escape, so the backslash is copied as is
						// and the following characters are handled normally.
						uc = '\0';
						break;
					}

				}

			}
			if (uc > '\0') {
				i += 5;
				out.append(uc);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * 字符编码
	 */

	public static String encode(String in) {
		StringBuilder out = new StringBuilder(in.length() * 3);
		for (char tc : in.toCharArray()) {
			if (tc < 256) {
				out.append(tc);
				continue;
			} else {
				out.append("\\u");
				out.append(Character.forDigit(tc >>> 12 & 0xf, 16));
				out.append(Character.forDigit(tc >>> 8 & 0xf, 16));
				out.append(Character.forDigit(tc >>> 4 & 0xf, 16));
				out.append(Character.forDigit(tc & 0xf, 16));
			}

		}
		return out.toString();
	}

	/**
	 * 根据资讯详情页面得到数据
	 */
	public static String getArticleContent(String url) {
		// Returns the decoded body as raw text, or null if the request fails.
		String content = null;
		try {
			String data = getJson(url);
			content = decode2(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;

	}

	/**
	 * 获取文章内容
	 * 
	 * @return
	 */
	public static String getArticleContentUrl(String id) {

		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());

		// userid is fixed here rather than passed in as in getArticleList, and id is inserted
		// without URL encoding.
		String MD5_String = "category=teacher&format=json&id=" + id
				+ "&type=info&userid=YOUR_APP_USER_ID&time=" + dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5_url = TripleDES.keyMd5(MD5_String);

		String url = TEACHER_ARTICLE_CONTENT
				+ "category=teacher&format=json&id=" + id
				+ "&type=info&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash="
				+ MD5_url;

		return url;
	}

	/**
	 * 获取视频列表
	 * 
	 * @param pageCount
	 * @param typeId
	 * @return
	 */
	public static String getVideoList(int pageCount, int typeId) {

		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());

		// pageCount is sent as nums. The list and detail builders share TEACHER_VIDEO_LIST and
		// differ by type=list or type=info.
		String MD5_String = "format=json&nums=" + pageCount
				+ "&type=list&typeid=" + typeId
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5_url = TripleDES.keyMd5(MD5_String);
		String url = TEACHER_VIDEO_LIST + "format=json&nums=" + pageCount
				+ "&type=list&typeid=" + typeId
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash="
				+ MD5_url;
		return url;

	}

	/**
	 * 获取视频详情页
	 * 
	 * @param id
	 * @param typeId
	 * 
	 * @return
	 */
	public static String getVideoContent(String id, String typeId) {

		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());

		String MD5_String = "format=json&id=" + id
				+ "&type=info&typeid=" + typeId + "&userid=YOUR_APP_USER_ID&time=" + dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5_url = TripleDES.keyMd5(MD5_String);
		String url = TEACHER_VIDEO_LIST + "format=json&id=" + id
				+ "&type=info&typeid=" + typeId + "&userid=YOUR_APP_USER_ID&time="
				+ dateStr + "&hash=" + MD5_url;

		return url;

	}

	/**
	 * 通过直播视频列表url得到列表
	 * 
	 * @param listUrl 视频列表的url
	 * @return
	 */
	public static List<ZhiBoVideoBean> getListZhiBoBeans(String listUrl) {

		// Parses the lives array into beans with id, title, pic and teacher. A missing key stops
		// parsing and returns the beans built so far.
		List<ZhiBoVideoBean> zhiBoVideoBeans = new ArrayList<ZhiBoVideoBean>();
		JSONObject s_json = null;
		JSONArray s_jsonArray = null;
		try {
			String data = getJson(listUrl);
			String content = decode2(data);
			s_json = new JSONObject(content);
			s_jsonArray = s_json.getJSONArray("lives");
			if (s_jsonArray.length() > 0) {
				for (int i = 0; i < s_jsonArray.length(); i++) {
					ZhiBoVideoBean zhiBoVideoBean = new ZhiBoVideoBean();
					JSONObject bean = s_jsonArray.getJSONObject(i);
					String id = bean.getString("id");
					String title = bean.getString("title");
					String pic = bean.getString("pic");
					String teacher = bean.getString("teacher");
					zhiBoVideoBean.setId(id);
					zhiBoVideoBean.setTitle(title);
					zhiBoVideoBean.setPic(pic);
					zhiBoVideoBean.setTeacher(teacher);
					zhiBoVideoBeans.add(zhiBoVideoBean);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zhiBoVideoBeans;

	}

	/**
	 * 根据直播详情页面得到数据
	 */
	public static LiveVideoContentBean getZhiBoContentBean(String contentUrl) {
		LiveVideoContentBean liveVideoContentBean = new LiveVideoContentBean();
		try {
			String data = getJson(contentUrl);
			String content = decode2(data);
			// All three values are read before any setter runs. A missing key or a non-string
			// value therefore leaves the returned bean entirely unset rather than partly filled.
			JSONObject jsonObject = new JSONObject(content)
					.getJSONObject("live");
			String videoUrl = (String) jsonObject.get("videourl");
			String title = (String) jsonObject.get("title");
			String teacher = (String) jsonObject.get("teacher");
			liveVideoContentBean.setTeacher(teacher);
			liveVideoContentBean.setTitle(title);
			liveVideoContentBean.setVideoUrl(videoUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveVideoContentBean;

	}

	/**
	 * 根据直播详情页面得到数据
	 */
	public static String getZhiBoContentBeanString(String contentUrl) {
		// Same fetch and decode as getArticleContent, returning the decoded text or null on
		// failure.
		String content = null;
		try {
			String data = getJson(contentUrl);
			content = decode2(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;

	}
	
	/**
	 * 老师文章列表Json
	 * @param url
	 * @return
	 */
	public static String getArticleListJson(String url){
		// Fetches through HttpDownload rather than getJson, and the content is returned without
		// decode2. Null is returned if an exception is thrown.
		String content = null;
		try{
			HttpDownload httpDownload = new HttpDownload(url);
			content = httpDownload.getContent();
		}catch(Exception e){
			e.printStackTrace();
		}
		return content;
	}
}
