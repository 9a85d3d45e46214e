/*
 * Turns JSON responses from the course server into model lists and reports each outcome to a
 * screen by sending a Message to a static handler on one of the activities. Parse results are kept
 * in static fields, so a screen calls a parse method, waits for the success code in its handler,
 * then reads the list through the matching getter. Getters return null before the first parse and
 * otherwise whatever the most recent parse left. The Message and the JSON cursor fields are also
 * static and shared by every parse method. Each method first tries the expected shape, then falls
 * back to reading an error object or sending a generic failure code.
 */
package com.seldevex.ihaoxue.json;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.seldevex.ihaoxue.activity.ClassesActivtiy2;
import com.seldevex.ihaoxue.activity.LessonActivity;
import com.seldevex.ihaoxue.activity.UserLoginHxActivity;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.model.ClassDetailEntity;
import com.seldevex.ihaoxue.model.Classes;
import com.seldevex.ihaoxue.model.Lesson;
import com.seldevex.ihaoxue.model.PDFFileEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析json类
 */
public class JsonParse {

	/**
	 * Both first-list methods fill this field, so the last one to run decides what the getter
	 * returns.
	 */
	private static List<Classes> data_classesList;// 第一个fragment中的所有类
	private static List<Lesson> data_lessonList;// 第二个fragment中的所有课程

	private static List<Lesson> data_lessonlist2;// 第三个fragment中的Mylesson列表
	/**
	 * Only the lessonlist branch of jsonParse_secondList resets this, so it keeps older data when
	 * other branches run.
	 */
	private static ArrayList<ClassDetailEntity> mClassDetailEntities;
	/**
	 * Both the second-list and third-list parses reset this to empty, but only the second-list
	 * parse adds to it.
	 */
	private static List<PDFFileEntity> mPdfFileEntities;

	/**
	 * Each call creates one Message and uses it on the try path or the catch path, and only one
	 * send of it happens per path.
	 */
	private static Message msg;

	/**
	 * Parsing overwrites this as it walks into array elements, so after a loop it points at the
	 * last element rather than the response root.
	 */
	private static JSONObject mJsonObject;
	private static JSONArray mJsonArray;

	/*
	 * 登录界面解析
	 */
	public static void jsonParse_login(Handler mHandler, String jsonStr) {

			msg = new Message();

		// A successful login needs both userid and username. If either is missing, the catch reads
		// msg and returncode as an error reply. If that also fails, LOGIN_ERR_NET is sent with no
		// data.
		try {
			mJsonObject = new JSONObject(jsonStr);

			String userid = mJsonObject.getString("userid");
			String username = mJsonObject.getString("username");

			Bundle b = new Bundle();
			b.putString("userid", userid);
			b.putString("username", username);

			msg.setData(b);
			msg.what = Config.LOGIN_OK;
			mHandler.sendMessage(msg);

		} catch (Exception e) {
			try {
				String errmsg = mJsonObject.getString("msg");
				int returncode = mJsonObject.getInt("returncode");

				// REGIITER_ERR_INFO carries returncode and msg in the Bundle for the handler.
				msg.what = Config.REGIITER_ERR_INFO;

				Bundle b = new Bundle();
				b.putInt("returncode", returncode);
				b.putString("msg", errmsg);

				msg.setData(b);

				mHandler.sendMessage(msg);

			} catch (Exception e2) {
				// Reached when msg or returncode cannot be read as an error reply.
				msg.what = Config.LOGIN_ERR_NET;
				mHandler.sendMessage(msg);
			}

		}

	}

	/**
	 * 加载第一级列表（class列表）
	 */
	public static void jsonParse_firstList(String jsonStr) {

		// The list is replaced before parsing. If an entry fails partway, the getter returns the
		// entries read before it, even though an error code is sent.
		msg = new Message();
		data_classesList = new ArrayList<Classes>();

		try {
			// 需要json解析的班级信息
			// 班级id(用于请求第二级列表信息)
			// 班级标题
			// 课程时长
			// 课程用
			// 授课老师
			// 此课程已浏览用户数

			mJsonArray = new JSONArray(jsonStr);

			// Every entry must carry all eight keys, and classid and classpresent must be numeric.
			// For example, an array of three entries where the second lacks teacher leaves one
			// Classes in the list and jumps to the catch.
			for (int i = 0; i < mJsonArray.length(); i++) {
				mJsonObject = mJsonArray.getJSONObject(i);

				// 把解析出来的数据保存进实体类
				data_classesList.add(new Classes(mJsonObject.getString("oid"),
						mJsonObject.getInt("classid"),
						mJsonObject.getString("classtitle"),
						mJsonObject.getString("timelength"),
						mJsonObject.getString("learning"),
						mJsonObject.getInt("classpresent"),
						mJsonObject.getString("teacher"),
						mJsonObject.getString("class_content")));// 新加了一个字段,一个课程内容(描述的意思),orientation=""时用到
			}
			msg.what = Config.LOAD_FIRSTLIST_OK;
			// Sent only after every entry is parsed, so the handler can read the full list through
			// getmClassFirstInfoEntities.
			ClassesActivtiy2.mhandler.sendMessage(msg);

		} catch (Exception e) {
			try {

				// A reply that is not an array is read as an error object with returncode and msg
				// keys.
				mJsonObject = new JSONObject(jsonStr);
				String errmsg = mJsonObject.getString("msg");
				int returncode = mJsonObject.getInt("returncode");

				msg.what = Config.REGIITER_ERR_INFO;

				Bundle b = new Bundle();
				b.putInt("returncode", returncode);
				b.putString("msg", errmsg);

				msg.setData(b);

				ClassesActivtiy2.mhandler.sendMessage(msg);

			} catch (Exception e2) {
				msg.what = 3;// 回复读不出来，按连接出错
				ClassesActivtiy2.mhandler.sendMessage(msg);
			}
		}

	}
	/**
	 * 加载第一级列表（class列表 for 	UserLoginHxActivity 用户界面）
	 */
	public static void jsonParse_firstList_userLoginHxActivity(String jsonStr) {

		// Same parsing and fallbacks as jsonParse_firstList. The result goes to
		// UserLoginHxActivity's handler, and the Message comes from the shared pool via
		// Message.obtain().
		msg = Message.obtain();
		data_classesList = new ArrayList<Classes>();

		try {
			// 需要json解析的班级信息
			// 班级id(用于请求第二级列表信息)
			// 班级标题
			// 课程时长
			// 课程用
			// 授课老师
			// 此课程已浏览用户数

			mJsonArray = new JSONArray(jsonStr);

			for (int i = 0; i < mJsonArray.length(); i++) {
				mJsonObject = mJsonArray.getJSONObject(i);

				// 把解析出来的数据保存进实体类
				data_classesList.add(new Classes(mJsonObject.getString("oid"),
						mJsonObject.getInt("classid"),
						mJsonObject.getString("classtitle"),
						mJsonObject.getString("timelength"),
						mJsonObject.getString("learning"),
						mJsonObject.getInt("classpresent"),
						mJsonObject.getString("teacher"),
						mJsonObject.getString("class_content")));// 新加了一个字段,一个课程内容(描述的意思),orientation=""时用到
			}
			msg.what = Config.LOAD_FIRSTLIST_OK;
			UserLoginHxActivity.mhandler.sendMessage(msg);

		} catch (Exception e) {
			try {

				mJsonObject = new JSONObject(jsonStr);
				String errmsg = mJsonObject.getString("msg");
				int returncode = mJsonObject.getInt("returncode");

				msg.what = Config.REGIITER_ERR_INFO;

				Bundle b = new Bundle();
				b.putInt("returncode", returncode);
				b.putString("msg", errmsg);

				msg.setData(b);

				UserLoginHxActivity.mhandler.sendMessage(msg);

			} catch (Exception e2) {
				msg.what = 3;// 回复读不出来，按连接出错
				UserLoginHxActivity.mhandler.sendMessage(msg);
			}
		}

	}
	/*
	 * 加载第二列表（lesson列表）
	 */
	public static void jsonParse_secondList(String jsonStr) {
		msg = new Message();
		data_lessonList = new ArrayList<Lesson>();
		mPdfFileEntities = new ArrayList<PDFFileEntity>();

		try {
			// 设置课程的id,课程title,时间,老师,已浏览数
			mJsonObject = new JSONObject(jsonStr);

			try {
				// getJSONArray throws when the key is absent, which sends control to the
				// lessonlist branch below instead of the outer error path.
				mJsonArray = mJsonObject.getJSONArray("pactclasses");// 如果有相关课程才会有此字段

				// An empty pactclasses array yields LOAD_DATA_ENPTY rather than a success code.
				if (mJsonArray.length() != 0) {// 加入长度检测

					for (int i = 0; i < mJsonArray.length(); i++) {
						mJsonObject = mJsonArray.getJSONObject(i);

						data_lessonList.add(new Lesson(mJsonObject
								.getInt("classid"), mJsonObject
								.getString("classtitle"), mJsonObject
								.getString("timelength"), mJsonObject
								.getString("teacher"), mJsonObject
								.getInt("classpresent")));

					}

					msg.what = Config.LOAD_SECONDLIST_OK;
					LessonActivity.myHandler.sendMessage(msg);

				} else {// 如果长度为0,The UI：显示无数据
					msg.what = Config.LOAD_DATA_ENPTY;
					LessonActivity.myHandler.sendMessage(msg);

				}

			} catch (Exception e) {// 没有pactclasses时按lessonlist解析

				// The lessonlist branch builds one ClassDetailEntity per lesson. jyfileUrl may be
				// null here, and the last constructor argument is always false.
				mClassDetailEntities = new ArrayList<ClassDetailEntity>();// 抽离出来的
				mJsonArray = mJsonObject.getJSONArray("lessonlist");

				for (int i = 0; i < mJsonArray.length(); i++) {
					mJsonObject = mJsonArray.getJSONObject(i);

					mClassDetailEntities.add(new ClassDetailEntity(mJsonObject
							.getString("lessionsid"), mJsonObject
							.getString("lessionstitle"), mJsonObject
							.getString("timelength"), mJsonObject
							.getString("teachername"), mJsonObject
							.getString("fileurl"), mJsonObject
							.getString("downloadurl"), mJsonObject
							.getString("classtitle"), mJsonObject
							.optString("jyfileUrl", null)
							, mJsonObject.getString("classid")
							, mJsonObject.getString("classimg")
							, mJsonObject.getInt("lessonnum")
							, false 
							));
															
					// 检测，如果PDFtitle和PDFfileURL其中一个无数据,则不放进mPdfFileEntities对象中
					if (mJsonObject.optString("jytitle", null) != null
							&& mJsonObject.optString("jyfileUrl", null) != null) {
						// An entry is added only when both jytitle and jyfileUrl are present. For
						// example, three lessons where one lacks jytitle give three
						// ClassDetailEntity objects, two PDFFileEntity objects, one
						// UPDATE_RIGHT_EMPTY and then UPDATE_RIGHT_PART.
						mPdfFileEntities.add(new PDFFileEntity(mJsonObject
								.getString("jytitle"), mJsonObject
								.getString("jyfileUrl")));

					} else {

						// Sent once for each lesson lacking either value, before the final
						// UPDATE_RIGHT_PART, so the handler can receive it several times.
						LessonActivity.myHandler.sendEmptyMessage(Config.UPDATE_RIGHT_EMPTY);// 无数据标识

					}
				}

				msg.what = Config.UPDATE_RIGHT_PART;// 请求成功
				LessonActivity.myHandler.sendMessage(msg);

			}

		} catch (Exception e) {

			// Reached when the reply is not a JSON object or when the lessonlist branch itself
			// fails.
			msg.what = Config.LOAD_SECONDLIST_ERR;
			Log.e("LOAD_SECONDLIST_ERR-----333", "LOAD_SECONDLIST_ERR");
			LessonActivity.myHandler.sendMessage(msg);

		}


	}

	/*
	 * 加载第三列表（lesson列表）
	 */
	public static void jsonParse_threeList(String jsonStr) {
		msg = new Message();
		data_lessonlist2 = new ArrayList<Lesson>();
		// Resetting this empties the list that jsonParse_secondList filled, so getmPdfFileEntities
		// returns an empty list after this runs.
		mPdfFileEntities = new ArrayList<PDFFileEntity>();

		try {
			// 设置课程的id,课程title,时间,老师,已浏览数
			mJsonObject = new JSONObject(jsonStr);

			try {
				// Unlike jsonParse_secondList, a missing pactclasses key is reported as code 3,
				// with no lessonlist fallback.
				mJsonArray = mJsonObject.getJSONArray("pactclasses");// 如果有相关课程才会有此字段

				if (mJsonArray.length() != 0) {// 加入长度检测

					for (int i = 0; i < mJsonArray.length(); i++) {
						mJsonObject = mJsonArray.getJSONObject(i);

						data_lessonlist2.add(new Lesson(mJsonObject
								.getInt("classid"), mJsonObject
								.getString("classtitle"), mJsonObject
								.getString("timelength"), mJsonObject
								.getString("teacher"), mJsonObject
								.getInt("classpresent")));

					}

					msg.what = Config.LOAD_THREELIST_OK;
					LessonActivity.myHandler.sendMessage(msg);

				} else {// 如果长度为0,The UI：显示无数据
					msg.what = Config.LOAD_DATA_ENPTY;
					LessonActivity.myHandler.sendMessage(msg);

				}

			} catch (Exception e) {
				msg.what = 3;
				LessonActivity.myHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			msg.what = 3;
			LessonActivity.myHandler.sendMessage(msg);
		}


	}

	/**
	 * The cast holds because the field is only ever assigned an ArrayList. A later parse assigns a
	 * new list rather than clearing the one returned here.
	 */
	public static ArrayList<Classes> getmClassFirstInfoEntities() {
		return (ArrayList<Classes>) data_classesList;
	}

	public static ArrayList<Lesson> getmClassSecondInfoEntities() {
		return (ArrayList<Lesson>) data_lessonList;
	}

	/**
	 * Stays null until the lessonlist branch of jsonParse_secondList has run once.
	 */
	public static ArrayList<ClassDetailEntity> getmClassDetailEntities() {
		return mClassDetailEntities;
	}

	public static ArrayList<PDFFileEntity> getmPdfFileEntities() {
		return (ArrayList<PDFFileEntity>) mPdfFileEntities;
	}

	public static ArrayList<Lesson> getmClassThreeInfoEntities() {
		return (ArrayList<Lesson>) data_lessonlist2;
	}
}
