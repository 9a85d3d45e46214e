/*
 * Turns plain, not encrypted, JSON strings from the server into model objects for categories,
 * subjects, class groups, courses, hot courses, customers and orders. Every parse method follows
 * one pattern. Null input gives null, and a JSONException anywhere gives null with the partial
 * result discarded. Otherwise the nested arrays are walked in order into lists of model objects.
 * The instance methods share no state with each other and build their results in local variables.
 */
package com.seldevex.ihaoxue.json;

import android.os.Message;
import android.util.Log;

import com.seldevex.ihaoxue.model.BanCi_Only;
import com.seldevex.ihaoxue.model.Course;
import com.seldevex.ihaoxue.model.Customer;
import com.seldevex.ihaoxue.model.Exam_Fen;
import com.seldevex.ihaoxue.model.Exam_LeiBie;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.model.JiaoShi;
import com.seldevex.ihaoxue.model.KeMu_Only;
import com.seldevex.ihaoxue.model.OnlyClass;
import com.seldevex.ihaoxue.model.Only_subject;
import com.seldevex.ihaoxue.model.OrderCourse;
import com.seldevex.ihaoxue.model.OrdersFrom;
import com.seldevex.ihaoxue.model.Shiting_Two;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *  function: 解析公开课及视听课的并将值赋予　实体类　对象
 *
 */
public class OpenKeMuDetailParse {
	public static final String TAG = "OpenKeMuDetailParse";
	
	/**
	 * Public static holder read through getkemuliebiao. Nothing in this class assigns it, so it
	 * stays null unless other code sets it.
	 */
	public static Exam_LeiBie getKemu = null;
	/**
	 * Shared static list returned by getExam_LeiBie. getKeMu_fen declares a local of the same
	 * name, so parsing there does not fill this list.
	 */
	public static List<Exam_LeiBie> data_leibie = new ArrayList<Exam_LeiBie>();
	public static List<Exam_Fen> data_fen = new ArrayList<Exam_Fen>();
	
	private static Message msg = new Message();

	public static Exam_LeiBie getkemuliebiao(){
		return getKemu;
	}
	public static List<Exam_LeiBie> getExam_LeiBie(){
		return data_leibie;
	}
	
	/**
	 * Parses {"categorys":{"category":[{tid,tname,xn:[{kid,kname}]}]}} into one Exam_LeiBie per
	 * category, each holding its Exam_Fen children in array order. Example: a single category with
	 * tid 1 and two xn entries gives a one-element list whose Exam_LeiBie carries a two-element
	 * Exam_Fen list.
	 */
	public List<Exam_LeiBie> getKeMu_fen(String myLessonJson){
		List<Exam_LeiBie> data_leibie = new ArrayList<Exam_LeiBie>();
		
		if(myLessonJson == null){
			data_leibie = null;
		}else {
			try {
				JSONObject jsonObject  = new JSONObject(myLessonJson);
				// getJSONObject and getJSONArray throw when the key is absent, so input lacking
				// "categorys" or "category" ends in null rather than an empty list.
				JSONObject json = jsonObject.getJSONObject("categorys");
				JSONArray mJsonArray = json.getJSONArray("category");
				Log.e("mJsonArray", mJsonArray.length() + "");
				for(int i = 0;i < mJsonArray.length();i++){
					JSONObject json_one = mJsonArray.getJSONObject(i); //得到一级分类
					int tid = json_one.getInt("tid");
					String tname = json_one.getString("tname");
					
					JSONArray jsonarray_two = json_one.getJSONArray("xn");
					// A fresh list is made per category, so children of one category never carry
					// over into the next.
					List<Exam_Fen> data_fen = new ArrayList<Exam_Fen>();
					for(int j = 0; j < jsonarray_two.length();j++){
						JSONObject json_two = jsonarray_two.getJSONObject(j);
						int kid = json_two.getInt("kid");
						String kname = json_two.getString("kname");
						data_fen.add(new Exam_Fen(kid,kname));
					}
					data_leibie.add(new Exam_LeiBie(tid,tname,data_fen));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or wrong type in any entry discards everything parsed so far.
				data_leibie = null;
			}
			
		}
		return data_leibie;
	}
	
	/**获得课程公开课左侧数据
	 * @param url
	 * @return List<Only_subject>
	 */
	public List<Only_subject> getKeMu_Only(String url){
		ArrayList<Only_subject> subject = new ArrayList<Only_subject>();
		if(url == null){
			subject = null;
		}
		else{
			try {
				JSONObject jsonobject = new JSONObject(url);
				JSONObject json = jsonobject.getJSONObject("kemus");
				JSONArray json_sub = json.getJSONArray("kemu");
				for(int i = 0; i < json_sub.length();i++){
					JSONObject json_one = json_sub.getJSONObject(i); //得到kemu对象
					int kmid = json_one.getInt("kmid");
					String kmname = json_one.getString("kmname");
					JSONArray json_course = json_one.getJSONArray("courses");//得到课程列表
					ArrayList<Course> course = new ArrayList<Course>();
					for(int j = 0;j < json_course.length();j++){
						JSONObject json_two = json_course.getJSONObject(j);
						int kcid = json_two.getInt("kcid");
						String kcname = json_two.getString("kcname");
						String kcimg = json_two.getString("kcimg");
						int kctime = json_two.getInt("kctime");
						int kcprice = json_two.getInt("kcprice");
						int kctrueprice = json_two.getInt("kctrueprice");
						int kcclick = json_two.getInt("kcclick");
						course.add(new Course(kcid, kcname,kcimg, kctime,kcprice,kctrueprice,kcclick));
					}
					// One Only_subject per kemu entry, with its courses kept in array order.
					subject.add(new Only_subject(kmid, kmname, course));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				subject = null;
			}
		}
		return subject;
		
	}
	/**
	 * 获得班次
	 * @param url
	 * @return ArrayList<BanCi_Only>公开课的左边的列表
	 */
	public  ArrayList<BanCi_Only> getBanCi(String url){
		ArrayList<BanCi_Only> banci = new ArrayList<BanCi_Only>();
		if(url == null){
			banci = null;
		}
		else{
			try {
				JSONObject jsonobject = new JSONObject(url); //请求获得的json数据
				JSONObject json = jsonobject.getJSONObject("bancis");//得到ｂａｎｃｉｓ对象
				JSONArray json_sub = json.getJSONArray("banci");
				for(int i = 0; i < json_sub.length();i++){
					JSONObject json_one = json_sub.getJSONObject(i); //得到banci对象
					int bcid = json_one.getInt("bcid");
					String bcname = json_one.getString("bcname");
					JSONArray json_course = json_one.getJSONArray("courses");//得到课程列表
					ArrayList<Course> course = new ArrayList<Course>();
					for(int j = 0;j < json_course.length();j++){
						JSONObject json_two = json_course.getJSONObject(j);
						int kcid = json_two.getInt("kcid");
						String kcname = json_two.getString("kcname");
						String kcimg = json_two.getString("kcimg");
						int kctime = json_two.getInt("kctime");
						int kcprice = json_two.getInt("kcprice");
						int kctrueprice = json_two.getInt("kctrueprice");
						int kcclick = json_two.getInt("kcclick");
						course.add(new Course(kcid, kcname,kcimg, kctime,kcprice,kctrueprice,kcclick));
					}
					banci.add(new BanCi_Only(bcid, bcname,course));
				}
			} catch (JSONException e) {
				// Only a fixed message is logged here, and the exception detail is dropped.
				Log.e("JSONException", "JSONException");
				banci = null;
			}
			
		}
		return banci;
		
	}
	
	/**
	 * 获得课程公开课左侧数据
	 * @param url
	 * @return ArrayList<KeMu_Only>
	 */
	public ArrayList<KeMu_Only> getKeMu(String url){
		ArrayList<KeMu_Only> kemu = new ArrayList<KeMu_Only>();
		if(url == null){
			kemu = null;
		}
		else{
			try
			{
				JSONObject jsonobject = new JSONObject(url);
				JSONObject json = jsonobject.getJSONObject("kemus");
				JSONArray json_sub = json.getJSONArray("kemu");
				for(int i = 0; i < json_sub.length();i++){
					JSONObject json_one = json_sub.getJSONObject(i); //得到kemu对象
					int kmid = json_one.getInt("kmid");
					String kmname = json_one.getString("kmname");
					JSONArray json_course = json_one.getJSONArray("courses");//得到课程列表
					ArrayList<Course> course = new ArrayList<Course>();
					for(int j = 0;j < json_course.length();j++){
						JSONObject json_two = json_course.getJSONObject(j);
						int kcid = json_two.getInt("kcid");
						String kcname = json_two.getString("kcname");
						String kcimg = json_two.getString("kcimg");
						int kctime = json_two.getInt("kctime");
						int kcprice = json_two.getInt("kcprice");
						int kctrueprice = json_two.getInt("kctrueprice");
						int kcclick = json_two.getInt("kcclick");
						course.add(new Course(kcid, kcname,kcimg, kctime,kcprice,kctrueprice,kcclick));
					}
					kemu.add(new KeMu_Only(kmid, kmname, course));
					
				}
				
			}catch (JSONException e)
			{
				Log.e("JSONException", "JSONException");
				kemu = null;
			}
		}
		return kemu;
		
	}
	/**
	 * 获得公开课一个课程的详细信息
	 * @param url
	 * @return OnlyClass 出错时返回的是null值
	 */
	public OnlyClass getOnlyClass(String url){
		OnlyClass one;
		if(url == null){
			one = null;
		}
		else{
			try {
				JSONObject jsonobject = new JSONObject(url); //请求获得的json数据
				// Input without a "course" object throws here and returns null.
				JSONObject json = jsonobject.getJSONObject("course");//得到course对象

				int kcid = json.getInt("kcid");
				String kcname = json.getString("kcname");
				String kcimg = json.getString("kcimg");
				int kctime = json.getInt("kctime");
				int kcprice = json.getInt("kcprice");
				int kctrueprice = json.getInt("kctrueprice");
				int kcclick = json.getInt("kcclick");
				int kmid = json.getInt("kmid");
				int bcid = json.getInt("bcid");
				String kccontent = json.getString("kccontent");
				
				JSONArray jiaoshi = json.getJSONArray("jiaoshi"); //教师对象数组
				List<JiaoShi> js = new ArrayList<JiaoShi>();
				for(int i = 0 ;i < jiaoshi.length();i++){
					JSONObject json_jiaoshi = jiaoshi.getJSONObject(i);
					String jsname = json_jiaoshi.getString("jsname");
					String jsimg = json_jiaoshi.getString("jsimg");
					String jsjianjie = json_jiaoshi.getString("jsjianjie");
					String jsjieshao = json_jiaoshi.getString("jsjieshao");
					js.add(new JiaoShi(jsname,jsimg,jsjianjie,jsjieshao));
				}
				
				JSONArray shiting = json.getJSONArray("shiting"); //试听对象数组
				List<Shiting_Two> st = new ArrayList<Shiting_Two>();
				for(int j = 0; j < shiting.length();j++){
					JSONObject json_shiting = shiting.getJSONObject(j);
					int shtid =json_shiting.getInt("shtid");
					String sttitle = json_shiting.getString("sttitle");
					String sturl = json_shiting.getString("sturl");
					st.add(new Shiting_Two(shtid, sttitle,sturl));
				}
				
				// Teacher and trial lists are passed in the order the arrays list them.
				one = new OnlyClass(kcid, kcname, kcimg, kctime, kcprice, kctrueprice, kcclick, kmid, bcid, kccontent, js, st);
			} catch (JSONException e) {
				e.printStackTrace();
				one = null;
			}
			
		}
		return one;
		
	}
	/**
	 * 获得热卖的歌课程
	 * @param url
	 * @return List<GetHot> 返回热卖的的课程
	 */
	public List<GetHot> getHot(String url){
		List<GetHot> list = new ArrayList<GetHot>();
		if(url == null){
			list = null;
		}
		else{
			try {
				JSONObject jsonobject = new JSONObject(url); //请求获得的json数据
				JSONArray json = jsonobject.getJSONArray("courses");//得到courses数组

				for(int i = 0; i < json.length();i++){
					JSONObject hot = json.getJSONObject(i);
					int kcid = hot.getInt("kcid");
					String kcname = hot.getString("kcname");
					String kcimg = hot.getString("kcimg");
					int kctime = hot.getInt("kctime");
					int kcprice = hot.getInt("kcprice");
					int kctrueprice = hot.getInt("kctrueprice");
					int kcclick = hot.getInt("kcclick");
					
					list.add(new GetHot(kcid, kcname,kcimg, kctime,kcprice,kctrueprice,kcclick));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
			
		}
		return list;
		
	}
	
	/**
	 * 通过一级考实ID获得课程
	 * @param url
	 * @return ArrayList<Course> 返回公开课一级考试下的课程列表
	 */
	public ArrayList<Course> getCourse(String url){
		ArrayList<Course> list = new ArrayList<Course>();
		if(url == null){
			list = null;
		}
		else{
			try {
				JSONObject jsonobject = new JSONObject(url); //请求获得的json数据
				JSONArray json = jsonobject.getJSONArray("courses");//得到courses数组

				for(int i = 0; i < json.length();i++){
					JSONObject hot = json.getJSONObject(i);
					int kcid = hot.getInt("kcid");
					String kcname = hot.getString("kcname");
					String kcimg = hot.getString("kcimg");
					int kctime = hot.getInt("kctime");
					int kcprice = hot.getInt("kcprice");
					int kctrueprice = hot.getInt("kctrueprice");
					int kcclick = hot.getInt("kcclick");
					
					list.add(new Course(kcid, kcname,kcimg, kctime,kcprice,kctrueprice,kcclick));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
			
		}
		return list;
		
	}

	/**
	 * The input is a bare JSON array, not an object. Each element needs username, uname, email,
	 * mobile, address and zip, all read as strings.
	 */
	public ArrayList<Customer> getCustomer(String url){
		ArrayList<Customer> list = new ArrayList<Customer>();
		if(url == null){
			list = null;
		}
		else{
			try {
				// An input that is a JSON object rather than an array fails here and returns null.
				JSONArray json = new JSONArray(url);
				for(int i =0;i<json.length();i++){
					JSONObject jsonCustomer = json.getJSONObject(i);
					String username = jsonCustomer.getString("username");
					String uname = jsonCustomer.getString("uname");
					String email = jsonCustomer.getString("email");
					String mobile = jsonCustomer.getString("mobile");
					String address = jsonCustomer.getString("address");
					String zip = jsonCustomer.getString("zip");
					list.add(new Customer(username, uname, email, mobile, address, zip));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list;
		
	}
	/**
	 * The input is a bare JSON array of orders, each with its scalar fields and a "courses" array
	 * of {courseid, coursename}. Null comes back for null input, for an empty array (no OrdersFrom
	 * is ever built) or for any JSONException.
	 */
	public OrdersFrom getOrdersFrom(String url){
		OrdersFrom list = null;
		List<OrderCourse> data = new ArrayList<OrderCourse>();
		if(url == null){
			list = null;
		}
		else{
			try {
				JSONArray json = new JSONArray(url);
				for(int i = 0;i < json.length();i++){
					JSONObject sjson = json.getJSONObject(i);
					int orderid = sjson.getInt("orderid");
					String orderno = sjson.getString("orderno");
					// price is the only order field read as an int. The times and states stay as
					// text.
					int price = sjson.getInt("price");
					String ordertime = sjson.getString("ordertime");
					String states = sjson.getString("states");
					String paytime = sjson.getString("paytime");
					String uname = sjson.getString("uname");
					String address = sjson.getString("address");
					String zipcode = sjson.getString("zipcode");
					String tel = sjson.getString("tel");
					String email = sjson.getString("email");
					JSONArray jsonArray = sjson.getJSONArray("courses");
					// The list is rebuilt per order, so each OrdersFrom gets its own course list.
					data = new ArrayList<OrderCourse>();
					for(int j = 0;j < jsonArray.length();j++){
						JSONObject array = jsonArray.getJSONObject(j);
						int courseid = array.getInt("courseid");
						String coursename = array.getString("coursename");
						data.add(new OrderCourse(courseid, coursename));
					}
					list = new OrdersFrom(orderid,orderno,price,ordertime, states, paytime, uname, address, zipcode, tel, email, data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
			
		}
		return list;
		
	}
}
