/*
 * Runs instrumented checks that call the app's update, IP, JSON and article helpers with a real
 * Context and write the results to the log. Nothing is asserted, so a test passes unless a call
 * throws.
 */
package com.hx.exam.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.seldevex.ihaoxue.bean.ZiXunBean;
import com.seldevex.ihaoxue.util.TeacherNewInterfaces;
import com.seldevex.ihaoxue.util.UpdateManager;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class TestHttpConnectService extends AndroidTestCase {

	public void testCheckUpdateVerson() throws Exception {
		
									UpdateManager um = new UpdateManager(getContext());
									// Any effect of the update check happens inside UpdateManager;
									// the test fails only if it throws.
									um.checkUpdateVerson(true, getContext());
										
	}

	
	public void testGetCurrentApkIp() throws Exception {
		
									String ip = Utils.getCurrentApkIp(getContext());
									Log.e("ssString", ip);
									
	}

	
	public void testGetJson() throws Exception {
		
									String url = TeacherNewInterfaces.getVideoList(5, 9);
									Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+url);
									String json = null;
									// ClientProtocolException must be caught before IOException
									// because it is a subclass of it. If either is caught, json
									// stays null and the final log prints null.
									try {
										String rawJson = TeacherNewInterfaces.getJson(url);
										Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+rawJson);

										json = TeacherNewInterfaces.decode2(rawJson);
										
									} catch (ClientProtocolException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}

									Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+json);
									
	}

	
	public void testGetZiXunBeans() throws Exception {
		
									String url = TeacherNewInterfaces.getArticleList(5, "268", "hx-app");
									 List<ZiXunBean> list = TeacherNewInterfaces.getZiXunBeans(url);
									 // An empty list makes get(0) throw, which fails the test.
									 Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+list.get(0).getDate());
									
	}

	
	public void testGetListZhiBoBeans() throws Exception {
		
										// Percent-encodes a non-ASCII string as UTF-8 and decodes
										// it back, logging both forms for comparison.
										String encoded =URLEncoder.encode("张三的测试程序", "UTF-8").replace("*", "*").replace("~", "~").replace("+", "");
										Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+encoded);
										
										 String jiemaString= URLDecoder.decode(encoded,"UTF-8");
										
										Log.e("TeacherNewInterfaces", "TeacherNewInterfaces"+jiemaString);
	}

}
