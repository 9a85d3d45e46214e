/*
 * Fetches JSON text from the server by sending POST requests through getJson to login, feedback,
 * class-list and lesson-list endpoints. Each method returns the reply body, or null when the
 * request fails. getMyClassJson also saves the class-list reply to a per-id file under
 * mnt/sdcard/wangxiao/userdata. localgetMyClassJson reads that file back through getLocalJson.
 */
package com.seldevex.ihaoxue.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServerCommunicationUtil {
	private Boolean isSd = false;
	private static StringBuffer sb;

	public static boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals("mounted")) {
			return true;
		} else
			return true;
	}

	/**
	 * Both name and password are URL-encoded as UTF-8; any failure, including a network error,
	 * yields null.
	 */
	public static String getLoginJson(String name, String usercode) {
		String mJASON = null;
		try {
			String server_path_disk = "http://www.school-app.example/api/ccmobile/login.php?username="
					+ URLEncoder.encode(name, "utf-8") + "&password=" + URLEncoder.encode(usercode, "utf-8");
			mJASON = getJson(server_path_disk);
		} catch (Exception e) {
			e.printStackTrace();
			return mJASON;
		}
		return mJASON;
	}

	/**
	 * Only content is encoded; name is appended as given, so it must already be URL-safe.
	 */
	public static String getFeedbackJson(String name, String content) {
		String mJASON = null;
		try {
			String server_path_disk = "http://www.school-app.example/api/ccmobile/feedback.php?username="
					+ name + "&content=" + URLEncoder.encode(content, "utf-8");
			mJASON = getJson(server_path_disk);
		} catch (Exception e) {
			e.printStackTrace();
			return mJASON;
		}
		return mJASON;
	}

	public static String getMyClassJson(String userid, String otherid) {
		String result = null;

		String server_path_disk = null;

		server_path_disk = "http://www.school-app.example/api/ccmobile/class.php?userid="
				+ userid + "&v=and&key=YOUR_API_KEY";
		// Fetches first, then writes the reply only if external storage is mounted. An exception
		// in either step returns null, even when the fetch itself succeeded.
		if (ExistSDCard()) {

			try {

				result = getJson(server_path_disk);
				if (Environment.getExternalStorageState().equals("mounted")) {
					File mfile = new File("mnt/sdcard/wangxiao/userdata/");
					if (!mfile.exists()) {
						mfile.mkdirs();
					}

					// The file name is otherid plus "_firstclasslist.dat", so id 42 gives
					// "42_firstclasslist.dat". Opening with append set to false replaces any
					// earlier copy.
					File file = new File("mnt/sdcard/wangxiao/userdata/"
							+ otherid + "_firstclasslist.dat");

					FileOutputStream outStream = new FileOutputStream(file,
							false);

					OutputStreamWriter writer = new OutputStreamWriter(
							outStream, "UTF-8");

					writer.write(result);

					writer.flush();

					writer.close();// 记得关闭

					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			try {

				result = getJson(server_path_disk);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return result;
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}
		}
		return result;
	}
	
	public static String localgetMyClassJson(String otherid) {
			return getLocalJson("mnt/sdcard/wangxiao/userdata/"
					+ otherid + "_firstclasslist.dat");
	}

	/**
	 * Joins the file's lines with no separators, so "a\nb" comes back as "ab". A missing or
	 * unreadable file returns "" rather than null. The static sb is replaced at the start of each
	 * call.
	 */
	public static String getLocalJson(String path){

		try {
			sb = new StringBuffer();
			File file = new File(path);
			BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
			String s = null;
			while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
				sb.append(s);
			}
			br.close();
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMyLessonJson(String classid, String userid) {
		String mJASON = null;
		String server_path_disk = "http://www.school-app.example/api/ccmobile/lessonlist.php?classid="
				+ classid + "&v=and&key=YOUR_API_KEY";
		if (ExistSDCard()) {
			try {
				mJASON = getJson(server_path_disk);
			} catch (Exception e) {
				e.printStackTrace();
				return mJASON;
			}
		} else {
			try {
				mJASON = getJson(server_path_disk);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return mJASON;
			} catch (IOException e) {
				e.printStackTrace();
				return mJASON;
			}
		}
		return mJASON;
	}

	/**
	 * Sends the whole query string in the URL of a POST with no body, using a new client on each
	 * call. Decodes the reply as UTF-8 whatever its HTTP status.
	 */
	private static String getJson(String url) throws ClientProtocolException,
			IOException {
			HttpPost mHttpPost = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(mHttpPost);
				return EntityUtils.toString(response.getEntity(),"UTF-8");

	}


}
