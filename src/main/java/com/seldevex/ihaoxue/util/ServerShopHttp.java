/*
 * Builds signed request URLs for the course API and, through getJson, fetches a URL's response
 * body as text. The builders share one pattern: format the current time as MMddHHmmss, assemble
 * the query, and pass that query plus the hzids and hzkeys pair to TripleDES.keyMd5. The result is
 * then appended as hash to a URL that carries the query but not hzids or hzkeys. Builders only
 * return strings, and nothing is sent until a caller hands the URL to a fetcher. The class holds
 * no state, so its methods can be called in any order.
 */
package com.seldevex.ihaoxue.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServerShopHttp {

	/**
	 * Sends the URL as a POST with no body, so all parameters travel in the query string, and
	 * reads the whole response entity as UTF-8 text. It runs synchronously on the calling thread
	 * and lets network and protocol errors propagate to the caller.
	 */
	public String getJson(String path) throws ClientProtocolException,
			IOException {
		HttpPost mHttpPost = new HttpPost(path);
		// A new DefaultHttpClient is created on each call, so no connection or cookie state
		// carries over between requests.
		HttpResponse httpResponse = new DefaultHttpClient().execute(mHttpPost);
		return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	}

	/**
	 * 课程分类列表的url
	 * 
	 * @param fenLei
	 *            分类
	 * @return
	 */
	public String getMyLessonJson(int fenLei) {
		// The timestamp is ten digits giving month, day, hour, minute and second, with no year.
		// The same dateStr is used in both the hashed string and the URL, so the hash is computed
		// over the time value that is actually sent.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String MD5_String = "format=json&s=" + fenLei + "&userid=YOUR_APP_USER_ID&time="
				+ dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		// keyMd5 covers the hzids and hzkeys pair, which the final URL leaves out; only the
		// resulting hash is sent.
		String MD5 = TripleDES.keyMd5(MD5_String);

		String net = "http://api.courses.example/api/course/sort.shtml?"
			      +"format=json"
		          +"&s="+fenLei
				  +"&userid=YOUR_APP_USER_ID"
				  +"&time="+dateStr
				  +"&hash="+MD5;
		// Logs the full URL, hash included, at error level.
		Log.e("getMyLessonJson   net", "net = " + net);
		return net;
	}

	/**
	 * Builds the kemu_app URL with tp=km. The hash covers format, kid, tid, userid and time but
	 * not tp, so this URL and the one from getOnlyBanCi differ only in that trailing value.
	 */
	public String getOnlyKeMu(int id, int type) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");// 'time=MMddHHmmss'
		String dateStr = sdf.format(new Date());
		String MD5_String = "format=json&kid=" + id + "&tid=" + type+ "&userid=YOUR_APP_USER_ID&time=" + dateStr	
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5 = TripleDES.keyMd5(MD5_String);
		// tp=km：科目；tp=bc：班次
		String url = "http://api.courses.example/api/course/kemu_app.shtml?"
				+ "format=json&kid=" + id + "&tid=" + type
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash=" + MD5 + "&tp=km";

		Log.e("kemu  url ", url);

		return url;
	}

	/**
	 * Same query and hash as getOnlyKeMu, with tp=bc appended instead of tp=km.
	 */
	public String getOnlyBanCi(int id, int type) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String MD5_String = "format=json&kid=" + id + "&tid=" + type+ "&userid=YOUR_APP_USER_ID&time=" + dateStr 
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5 = TripleDES.keyMd5(MD5_String);

		String url = "http://api.courses.example/api/course/kemu_app.shtml?"
				+ "format=json&kid=" + id + "&tid=" + type
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash=" + MD5 + "&tp=bc";
		return url;
	}

	/**
	 * Signs kcid together with the shared format, userid and time fields and sends the same values
	 * in the query.
	 */
	public String getOnlyClass(int kcid) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String MD5_String = "format=json&kcid=" + kcid
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5 = TripleDES.keyMd5(MD5_String);
		Log.e("MD5", "MD5 =" + MD5);
		String url = "http://api.courses.example/api/course/course.shtml?"
				+ "format=json" + "&kcid=" + kcid + "&userid=YOUR_APP_USER_ID&time="
				+ dateStr + "&hash=" + MD5;

		return url;
	}

	/**
	 * 购买课程，生成订单url
	 * 
	 * @param strAddress
	 *            地址
	 * @param strZip
	 *            zip
	 * @param strMobile
	 *            移动电话
	 * @param strUname
	 *            用户名称
	 * @param strCourseid
	 *            课程ids
	 * @param price
	 *            订单价格
	 * @param state
	 *            未使用
	 * @param username
	 *            用户名
	 * @return
	 */
	public String getBuy(String strAddress, String strZip, String strMobile,
			String strUname, String strCourseid, int price, String state,
			String username) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		Log.e("zhifubao url price", "price =" + price);
		
		// These stay null if encoding throws, and concatenation would then write the text null
		// into both the hashed string and the URL. A null argument makes URLEncoder.encode throw
		// NullPointerException, which is not caught here.
		String address = null;
		String uname = null;
		String courseid = null;
		String zip = null;
		String Username = null;

		try {
			zip = URLEncoder.encode(strZip, "utf-8");
			courseid = URLEncoder.encode(strCourseid, "utf-8");
			address  = URLEncoder.encode(strAddress, "utf-8");
			uname    = URLEncoder.encode(strUname, "utf-8");
			Username = URLEncoder.encode(username, "utf-8");
            
		} catch (UnsupportedEncodingException e1) {
			 
			e1.printStackTrace();
		}
		// Only the free-text fields are URL-encoded. The mobile value and the int price go in as
		// given, and dingdanid is sent empty with type=new.
		String MD5_String = "address=" + address + "&courseid="+ courseid ;
		String url = null;
		
		// url first holds the string to hash. Its parameters run in alphabetical order from
		// address through zip, followed by userid, time and the hzids/hzkeys pair. It is
		// overwritten below with the real request URL.
		url = MD5_String + "&dingdanid=&format=json&mobile=" + strMobile +
		      "&price=" + price + "&type=new&uname=" + uname + "&username=" + Username +
		      "&zip=" + zip + "&userid=YOUR_APP_USER_ID&time=" + dateStr +"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5 = TripleDES.keyMd5(url);
		// The request repeats the hashed parameters in the same order but ends with hash in place
		// of hzids and hzkeys.
		url = "http://api.courses.example/api/course/order_app.shtml?"
				+ MD5_String + "&dingdanid=&format=json&mobile=" + strMobile
				+ "&price=" + price + "&type=new&uname=" + uname + "&username=" + Username + "&zip="
				+ zip + "&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash=" + MD5;

		Log.e("支付宝", "url--- = " + url);
		return url;
	} 
   
     
	/**完全课程组合**/
	public String getQuankeZuHe(){
		return null;
	} 
	 
	/**
	 * 热门课程
	 * 
	 * @param kid
	 *            科目id
	 * @param tid
	 *            老师id
	 * @return
	 */
	public String getHotMen(int kid, int tid) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String MD5_String = "format=json&kid=" + kid + "&tid=" + tid  
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr
				+ "&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
		String MD5 = TripleDES.keyMd5(MD5_String);
		String url = "http://api.courses.example/api/course/hot_courses.shtml?"
				+ "format=json&kid=" + kid + "&tid=" + tid
				+ "&userid=YOUR_APP_USER_ID&time=" + dateStr + "&hash=" + MD5;
		Log.e("热门", "url--- = " + url);
		return url;
	}
	
	/**
	 * Sends the URL-encoded keywords with a fixed nums=100 and an empty format value; "utf8" is an
	 * accepted alias of the UTF-8 charset.
	 */
	public String getSearch(String searchStr){
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String search_content = null;
		try {
			search_content = URLEncoder.encode(searchStr, "utf8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		String MD5_String = "by=jg&format=&keywords="+search_content+"&nums=100&userid=YOUR_APP_USER_ID&time=" + dateStr +"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY";
        String MD5 = TripleDES.keyMd5(MD5_String);
		
		String url = "http://api.courses.example/api/course/search_courses.shtml?"
				   + "by=jg&format=&keywords="+search_content+"&nums=100&userid=YOUR_APP_USER_ID&time=" + dateStr+ "&hash="+MD5;
		Log.e("server url ", "url = " + url);
		return url;
	}
	
	/**
	 * 学生信息
	 * @param strUsername
	 * @return
	 */
	public String getCustomer(String strUsername){
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		String username = null;
		try {
			username = URLEncoder.encode(strUsername, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The base query is kept apart from hzids and hzkeys, which are appended only inside the
		// keyMd5 call. This lets the same MD5_String serve as both the hashed prefix and the URL
		// query.
		String MD5_String = "format=json&username="+username+"&userid=YOUR_APP_USER_ID&time=" 
				+ dateStr;
		String MD5 = TripleDES.keyMd5(MD5_String+"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY");
		String url = "http://api.courses.example/api/course/stuinfo.shtml?"
				+ MD5_String + "&hash=" + MD5;
		Log.e("Customer url", "Customer =" + url);
		return url;
	}
	/**
	 * 订单列表
	 * @param strUsername
	 * @param state
	 * @return
	 */
	public String getOrderStu(String strUsername, int state){
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		
		String username = null;
		try {
			username = URLEncoder.encode(strUsername, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		
		// state is an int and goes in unencoded between format and username; the hashing follows
		// the same split as getCustomer.
		String MD5_String = "format=json&state="+state+"&username="+username+"&userid=YOUR_APP_USER_ID&time=" 
				+ dateStr;
		String MD5 = TripleDES.keyMd5(MD5_String+"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY");
		String url = "http://api.courses.example/api/course/stuorder.shtml?"
				+ MD5_String + "&hash=" + MD5;
		return url;
	}
	/**
	 * 订单详细信息
	 * @param orderid
	 * @param strUsername
	 * @return
	 */
	public String getOrderFrom(String orderid,String strUsername){
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());
		
		String username = null;
		try {
			username = URLEncoder.encode(strUsername, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// orderid is placed in the query and the hash as given, without URL encoding, while the
		// username is encoded.
		String MD5_String = "format=json&orderid="+orderid+"&username="+username+"&userid=YOUR_APP_USER_ID&time=" 
				+ dateStr;
		String MD5 = TripleDES.keyMd5(MD5_String+"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY");
		String url = "http://api.courses.example/api/course/orderinfo.shtml?"
				+ MD5_String + "&hash=" + MD5;
		Log.e("订单列表详细信息", "url = " + url);
		return url;
	}
	
	/*******
	 * 相关课程
	 * @param kid
	 * @param tid
	 * @param bcid
	 * @param pbk
	 * @return
	 */
	public String getRelevant_Count(int kid,int tid,int bcid,String pbk){
		// The hash covers only format, kid, tid, userid and time. The tp value, the pbk parameter
		// and xg=yes are appended after the hash.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		String dateStr = sdf.format(new Date());

		String MD5_String = "format=json&kid="+kid+"&tid="+tid+"&userid=YOUR_APP_USER_ID&time=" + dateStr;
        String MD5 = TripleDES.keyMd5(MD5_String+"&hzids=YOUR_HZ_ID&hzkeys=YOUR_HZ_KEY");
        
        String url = null;
        // pbk is both the switch and the name of the extra parameter that carries bcid. With pbk
        // "bcid" and bcid 7 the URL ends "&tp=bc&bcid=7&xg=yes", while any other pbk, such as "x",
        // gives "&tp=km&x=7&xg=yes". A null pbk throws NullPointerException.
        if(pbk.equals("bcid")){
        	url = "http://api.courses.example/api/course/kemu_app.shtml?"
                  + MD5_String + "&hash=" + MD5+"&tp=bc&"+pbk+"="+bcid+"&xg=yes";
        }else{
        	url = "http://api.courses.example/api/course/kemu_app.shtml?"
                  + MD5_String + "&hash=" + MD5+"&tp=km&"+pbk+"="+bcid+"&xg=yes";
        }
       
        Log.e("相关课程",url);
		return url;
	}
}
