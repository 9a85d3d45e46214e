/*
 * Keeps the app's local data in one SQLite database: class learn dates, the last lesson per class,
 * playback positions per video, encrypted verification records per video and user, offline-video
 * rows with a string state, and cart and favorite rows. Callers share one helper through
 * getInstance. The platform helper calls onCreate for a new database and onUpgrade when
 * Config.dbVersion rises. onUpgrade creates the newer tables and, only when upgrading from version
 * 12, copies rows from the older tables into them. Most public methods open the database, run one
 * query or write, map cursor rows into model objects and close the database before returning. Most
 * list and map queries return null rather than an empty collection when no row matches.
 */
package com.seldevex.ihaoxue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.model.ClassLearnHistory;
import com.seldevex.ihaoxue.model.ClassVerification;
import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Every table, column and SQL string used by the app's local storage lives in this class, so a
 * schema change must be made in onCreate, in onUpgrade and in the queries that read the changed
 * columns.
 */
public class MainDbHelper extends SQLiteOpenHelper {

	public static final String TAG = "MainDbHelper";
	private String tag = TAG;
	/**
	 * Holds the one helper built by getInstance for the rest of the process.
	 */
	private static MainDbHelper instance;

	/**
	 * Config.dbName and Config.dbVersion decide which database file is opened, and the version
	 * decides whether onCreate or onUpgrade runs.
	 */
	private MainDbHelper(Context context) {
		super(context, Config.dbName, null, Config.dbVersion);
	}

	/**
	 * The name argument is not used; Config.dbName is passed instead, so only the factory and the
	 * version can differ from the other constructor.
	 */
	private MainDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, Config.dbName, factory, version);
	}

	/**
	 * The first call builds the helper with the given context, and every later call returns that
	 * same helper whatever context it passes.
	 */
	public static MainDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MainDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e(tag, "onCreate");
		// Every statement uses IF NOT EXISTS, so running them on a database that already has a
		// table leaves it and its rows untouched. VERCHAR contains "CHAR", so SQLite gives these
		// columns TEXT affinity.
		String createLearnHistoryTable = "CREATE TABLE IF NOT EXISTS class_learn_history(_id INTEGER PRIMARY KEY,classId INTEGER,lastLearnDate VERCHAR)";
		db.execSQL(createLearnHistoryTable);
		String createVideoPosition = "CREATE TABLE IF NOT EXISTS video_position(_id INTEGER PRIMARY KEY,videoId VERCHAR,position INTEGER)";
		db.execSQL(createVideoPosition);
		String createLessonHistoryTable = "CREATE TABLE IF NOT EXISTS lesson_learn_history(_id INTEGER PRIMARY KEY,classId INTEGER,lessonId INTEGER,title VERCHAR,playurl VERCHAR)";
		db.execSQL(createLessonHistoryTable);
		// With the composite key (vid, userid), a second insert for the same pair is rejected;
		// SQLiteDatabase.insert then returns -1 instead of replacing the row, so existing records
		// must be changed through the update methods.
		String createBoFangClassVerification = "CREATE TABLE IF NOT EXISTS class_verification"
				+ "(vid VERCHAR NOT NULL,userid VERCHAR NOT NULL,bofangcishu VERCHAR,yanzhengshijian VERCHAR,beiyong VERCHAR,"
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createBoFangClassVerification);
		// This offline table uses the same (vid, userid) key, so one user can hold at most one row
		// per video, while different users can each hold a row for the same vid.
		String createOffLineTableNew = "CREATE TABLE IF NOT EXISTS offline_class_new"
				+ "(vid VERCHAR NOT NULL,userid VERCHAR NOT NULL,uid VERCHAR,lession VERCHAR,title VERCHAR,success VERCHAR,start VERCHAR,end VERCHAR,classid VERCHAR,expired VERCHAR "
				+ ",PRIMARY KEY (vid,userid))";
		db.execSQL(createOffLineTableNew);
		// These two tables are the older cart and favorite layout, without bk, url, type or
		// userid. onUpgrade reads from them when upgrading from version 12.
		String shopCartDateTable = "CREATE TABLE IF NOT EXISTS shop_cart"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER)";
		db.execSQL(shopCartDateTable);
		String favoriteDateTable = "CREATE TABLE IF NOT EXISTS favorite_class"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER)";
		db.execSQL(favoriteDateTable);
		// The _new_two tables add bk, url, type and userid. In each of them _id is still the only
		// key.
		String shopCartDateTableNewTwo = "CREATE TABLE IF NOT EXISTS shop_cart_new_two"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER,bk VERCHAR,url VERCHAR,type VERCHAR,userid VERCHAR)";
		db.execSQL(shopCartDateTableNewTwo);
		String favoriteDateTableNewTwo = "CREATE TABLE IF NOT EXISTS favorite_class_new_two"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER,bk VERCHAR,url VERCHAR,type VERCHAR,userid VERCHAR)";
		db.execSQL(favoriteDateTableNewTwo);
	}

	/**
	 * TABLE_OFF_LINE_CLASS is read only in onUpgrade, as the source of the rows copied into
	 * TABLE_OFF_LINE_CLASS_NEW.
	 */
	public static final String TABLE_LEARN_HISTORY = "class_learn_history";
	public static final String TABLE_VIDEO_POSITION = "video_position";
	public static final String TABLE_LESSON_HISTORY = "lesson_learn_history";
	public static final String TABLE_CLASS_VERIFICATION = "class_verification";
	public static final String TABLE_OFF_LINE_CLASS = "offline_class";
	public static final String TABLE_OFF_LINE_CLASS_NEW = "offline_class_new";
	public static final String TABLE_SHOP_CART = "shop_cart";
	public static final String TABLE_FAVORITE = "favorite_class";
	/**
	 * 购物车
	 */
	public static final String TABLE_SHOP_CART_NEW_TWO = "shop_cart_new_two";
	/**
	 * 收藏表
	 */
	public static final String TABLE_FAVORITE_NEW_TWO = "favorite_class_new_two";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The four CREATE statements run for any upgrade, so every old version ends with the newer
		// tables. Rows are copied only when oldVersion is exactly 12; upgrades from other versions
		// start the new tables empty.
		Log.e(tag + "onUpgrade", "oldVersion = " + oldVersion + ",newVersion = "
				+ newVersion);
		String shopCartDateTableNewTwo = "CREATE TABLE IF NOT EXISTS shop_cart_new_two"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER,bk VERCHAR,url VERCHAR,type VERCHAR,userid VERCHAR)";
		db.execSQL(shopCartDateTableNewTwo);
		String favoriteDateTableNewTwo = "CREATE TABLE IF NOT EXISTS favorite_class_new_two"
				+ "(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER,bk VERCHAR,url VERCHAR,type VERCHAR,userid VERCHAR)";
		db.execSQL(favoriteDateTableNewTwo);
		String createOffLineTableNew = "CREATE TABLE IF NOT EXISTS offline_class_new"
				+ "(vid VERCHAR NOT NULL,userid VERCHAR NOT NULL,uid VERCHAR,lession VERCHAR,title VERCHAR,success VERCHAR,start VERCHAR,end VERCHAR,classid VERCHAR,expired VERCHAR "
				+ ",PRIMARY KEY (vid,userid))";
		db.execSQL(createOffLineTableNew);
		String createBoFangClassVerification = "CREATE TABLE IF NOT EXISTS class_verification"
				+ "(vid VERCHAR NOT NULL,userid VERCHAR NOT NULL,bofangcishu VERCHAR,yanzhengshijian VERCHAR,beiyong VERCHAR,"
				+ "PRIMARY KEY (vid,userid))";
		db.execSQL(createBoFangClassVerification);
		// Copies every old offline row into the new table column by column. A row whose (vid,
		// userid) is already in the new table makes insert return -1 and is skipped.
		if (oldVersion == 12) {
			String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS;
			Cursor cursor = db.rawQuery(selectSql, null);
			String vidm;
			String uid;
			String success;
			String userid;
			String lession;
			String title;
			String start;
			String end;
			String classid;
			String expired;
			// One ContentValues is reused for all rows. This is harmless because every key is put
			// again on each pass, so no value from the previous row is left behind.
			ContentValues cv = new ContentValues();
			// On an empty cursor moveToFirst returns false and isAfterLast is true, so the loop
			// body never runs and nothing is inserted.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				vidm = cursor.getString(cursor.getColumnIndex("vid"));
				uid = cursor.getString(cursor.getColumnIndex("uid"));
				success = cursor.getString(cursor.getColumnIndex("success"));
				userid = cursor.getString(cursor.getColumnIndex("userid"));
				lession = cursor.getString(cursor.getColumnIndex("lession"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				start = cursor.getString(cursor.getColumnIndex("start"));
				end = cursor.getString(cursor.getColumnIndex("end"));
				classid = cursor.getString(cursor.getColumnIndex("classid"));
				expired = cursor.getString(cursor.getColumnIndex("expired"));
				cv.put("vid", vidm);
				cv.put("userid", userid);
				cv.put("uid", uid);
				cv.put("lession", lession);
				cv.put("title", title);
				cv.put("success", success);
				cv.put("start", start);
				cv.put("end", end);
				cv.put("classid", classid);
				cv.put("expired", expired);
				db.insert(TABLE_OFF_LINE_CLASS_NEW, null, cv);
				cursor.moveToNext();
			}
			cursor.close();
			Log.e(tag, "更新表数据成功");
		}
		if (oldVersion == 12) {
			// 旧表没有 bk、url、type 列
			String selectSql = "SELECT *, NULL AS bk, NULL AS url, NULL AS type FROM " + TABLE_SHOP_CART;
			// Because of the NULL AS aliases, getColumnIndex finds bk, url and type, and each
			// copied row gets null in those columns. userid is never put, so copied cart rows hold
			// a null userid and do not match the userid=? filter in getShopCartList.
			Cursor cursor = db.rawQuery(selectSql, null);
			int id;
			String title;
			int length;
			int price;
			String BK;
			String url;
			String type;
			ContentValues cv = new ContentValues();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Old _id values are copied as they are, so copied rows keep their primary keys in
				// the new table.
				id = cursor.getInt(cursor.getColumnIndex("_id"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				length = cursor.getInt(cursor.getColumnIndex("length"));
				price = cursor.getInt(cursor.getColumnIndex("true_price"));
				BK = cursor.getString(cursor.getColumnIndex("bk"));
				url = cursor.getString(cursor.getColumnIndex("url"));
				type = cursor.getString(cursor.getColumnIndex("type"));
				cv.put("_id", id);
				cv.put("title", title);
				cv.put("length", length);
				cv.put("true_price", price);
				// SQLite column names are case-insensitive, so the "BK" key writes the bk column.
				cv.put("BK", BK);
				cv.put("url", url);
				cv.put("type", type);
				db.insert(TABLE_SHOP_CART_NEW_TWO, null, cv);
				cursor.moveToNext();
			}
			cv = new ContentValues();
			cursor.close();
			Log.e(tag, "更新表数据成功");
		}
		if (oldVersion == 12) {
			// 旧表没有 bk、url、type 列
			String selectSql = "SELECT *, NULL AS bk, NULL AS url, NULL AS type FROM " + TABLE_FAVORITE;
			Cursor cursor = db.rawQuery(selectSql, null);
			int id;
			String title;
			int length;
			int price;
			String BK;
			String url;
			String type;
			ContentValues cv = new ContentValues();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				id = cursor.getInt(cursor.getColumnIndex("_id"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				length = cursor.getInt(cursor.getColumnIndex("length"));
				price = cursor.getInt(cursor.getColumnIndex("true_price"));
				BK = cursor.getString(cursor.getColumnIndex("bk"));
				url = cursor.getString(cursor.getColumnIndex("url"));
				type = cursor.getString(cursor.getColumnIndex("type"));
				cv.put("_id", id);
				cv.put("title", title);
				cv.put("length", length);
				cv.put("true_price", price);
				cv.put("BK", BK);
				cv.put("url", url);
				cv.put("type", type);
				db.insert(TABLE_FAVORITE_NEW_TWO, null, cv);
				cursor.moveToNext();
			}
			cursor.close();
			Log.e(tag, "更新表数据成功");
		}
	}

	/**
	 * @param vid
	 * @param userid
	 * @param verificationTokeString
	 */
	public void insterClassVerification(String vid, String userid,
			String verificationTokeString) {
		// Two values are each turned into a string, URL-encoded as UTF-8 and then passed to
		// TripleDES.keyEncrypt: the current time in milliseconds and the literal 10. URL encoding
		// leaves plain digits unchanged; for example "10" stays "10". Because of that,
		// getClassVerification can decrypt and parse the result directly, with no URL decoding.
		long time = System.currentTimeMillis();
		// getReadableDatabase is used for writes here and throughout the class. SQLiteOpenHelper
		// normally returns the same writable database as getWritableDatabase.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		String beiFenInt = String.valueOf(10);
		String beiFenString = String.valueOf(time);
		// If encoding throws, the plain strings are stored instead. If the first call fails,
		// neither value is encrypted.
		try {
			beiFenString = TripleDES.keyEncrypt(URLEncoder.encode(
					beiFenString, "utf8"));
			beiFenInt = TripleDES.keyEncrypt(URLEncoder.encode(beiFenInt,
					"utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cv.put("vid", vid);
		cv.put("userid", userid);
		cv.put("bofangcishu", beiFenInt);
		cv.put("yanzhengshijian", beiFenString);
		// The token argument is stored as given, without encryption. No method in this class reads
		// beiyong back.
		cv.put("beiyong", verificationTokeString);
		// For an existing (vid, userid) pair, this insert is rejected and the old record stays;
		// use updateClassVerification to refresh it.
		db.insert(TABLE_CLASS_VERIFICATION, null, cv);
		db.close();
	}

	/**
	 * 验证文件
	 * 
	 * @param vid
	 * @param userid
	 * @return
	 */
	public ClassVerification getClassVerification(String vid, String userid) {
		ClassVerification classVerification = null;
		// Returns null when there is no record for the pair. Otherwise it returns the decrypted
		// bofangcishu as an int and yanzhengshijian as a long.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM class_verification where vid=? and userid=?";
		String[] selectArgs = { String.valueOf(vid), String.valueOf(userid) };
		Cursor cursor = db.rawQuery(selectSql, selectArgs);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return classVerification;
		}
		String bofangcishuString;
		String yanzhengshijianString;
		int bofangcishu;
		long yanzhengshijian;
		cursor.moveToFirst();
		// The (vid, userid) key allows at most one matching row, so the loop builds at most one
		// object.
		while (!cursor.isAfterLast()) {
			classVerification = new ClassVerification();
			bofangcishuString = cursor.getString(cursor
					.getColumnIndex("bofangcishu"));
			yanzhengshijianString = cursor.getString(cursor
					.getColumnIndex("yanzhengshijian"));
			// keyDecrypt reverses the encryption done by the insert and update methods.
			// Integer.valueOf or Long.valueOf throws NumberFormatException if the decrypted text
			// is not a plain number.
			bofangcishuString = TripleDES.keyDecrypt(bofangcishuString);
			yanzhengshijianString = TripleDES.keyDecrypt(yanzhengshijianString);
			bofangcishu = Integer.valueOf(bofangcishuString);
			yanzhengshijian = Long.valueOf(yanzhengshijianString);
			classVerification.setBofangcishu(bofangcishu);
			classVerification.setYanzhengshijian(yanzhengshijian);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return classVerification;
	}

	/**
	 * 更新视频验证
	 * 
	 * @param vid
	 * @param userid
	 */
	public void updateClassVerification(String vid, String userid) {
		// Resets both encrypted columns, in the same way as insterClassVerification, to the
		// encrypted "10" and the current time. If no row exists for the pair, the update changes
		// zero rows and nothing is created.
		long time = System.currentTimeMillis();
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		String beiFenInt = String.valueOf(10);
		String beiFenString = String.valueOf(time);
		try {
			beiFenString = TripleDES.keyEncrypt(URLEncoder.encode(
					beiFenString, "utf8"));
			beiFenInt = TripleDES.keyEncrypt(URLEncoder.encode(beiFenInt,
					"utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cv.put("bofangcishu", beiFenInt);
		cv.put("yanzhengshijian", beiFenString);
		db.update(TABLE_CLASS_VERIFICATION, cv, "vid=?  and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		db.close();
	}

	/**
	 * 更新视频的播放次数
	 * 
	 * @param vid
	 * @param userid
	 * @param cishu
	 */
	public void updateClassVerificationOfbofang(String vid, String userid,
			int cishu) {
		// Writes only bofangcishu and leaves the stored time unchanged; for example, cishu 7
		// becomes "7" before encryption.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		String yibofangcishu = String.valueOf(cishu);
		try {
			yibofangcishu = TripleDES.keyEncrypt(URLEncoder.encode(
					yibofangcishu, "utf8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cv.put("bofangcishu", yibofangcishu);
		db.update(TABLE_CLASS_VERIFICATION, cv, "vid=?  and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		db.close();
	}

	/**
	 * 插入离线视频
	 * 
	 * @param vid
	 *            视频ID
	 * @param uid
	 *            用户ID
	 * @param userid
	 * @param lession
	 *            视频ID
	 * @param title
	 *            视频名称
	 * @param success
	 */
	public void insterOffLineVideo(String vid, String uid, String userid,
			String lession, String title, String success, String start,
			String end, String classid, String expired) {
		// Every field is stored as text. A repeat of an existing (vid, userid) pair is rejected by
		// insert, so the state and progress of an existing download must be changed with the
		// update methods.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("vid", vid);
		cv.put("userid", userid);
		cv.put("uid", uid);
		cv.put("lession", lession);
		cv.put("title", title);
		cv.put("success", success);
		cv.put("start", start);
		cv.put("end", end);
		cv.put("classid", classid);
		cv.put("expired", expired);
		db.insert(TABLE_OFF_LINE_CLASS_NEW, null, cv);
		db.close();
	}

	/**
	 * 删除离线视频
	 * 
	 * @param id
	 */
	public void deleteOffLineVideo(String id) {
		// The where clause uses vid only, so this removes that video's offline row for every user.
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "vid=?";
		db.delete(TABLE_OFF_LINE_CLASS_NEW, whereClause,
				new String[] { String.valueOf(id) });
		db.close();
	}

	public ArrayList<VideoOffLineDetail> getVideoOffLineList() {
		// Returns every offline row from all users, or null when the table is empty. classid and
		// expired are not copied into the items.
		ArrayList<VideoOffLineDetail> items = null;
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW;
		Cursor cursor = db.rawQuery(selectSql, null);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return items;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		items = new ArrayList<VideoOffLineDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			lession = cursor.getString(cursor.getColumnIndex("lession"));
			succee = cursor.getString(cursor.getColumnIndex("success"));
			start = cursor.getString(cursor.getColumnIndex("start"));
			end = cursor.getString(cursor.getColumnIndex("end"));

			VideoOffLineDetail item = new VideoOffLineDetail();
			item.setLession(lession);
			item.setStart(start);
			item.setSuccess(succee);
			item.setTitle(title);
			item.setUid(uid);
			item.setUserid(userid);
			item.setVid(vid);
			item.setEnd(end);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @param userid
	 * @return
	 */
	public ArrayList<String> getVideoOffLineListByUserid(String userid) {
		// Returns only the vid values of the user's offline rows, or null when the user has none.
		ArrayList<String> items = null;
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT vid FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where userid=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return items;
		}
		String vid;
		items = new ArrayList<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));

			items.add(vid);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @param state
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineListOfState(String state) {
		// Matches the exact state string across all users, and returns null when no row has it.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(state) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		ArrayList<VideoOffLineDetail> items = new ArrayList<VideoOffLineDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			lession = cursor.getString(cursor.getColumnIndex("lession"));
			succee = cursor.getString(cursor.getColumnIndex("success"));
			start = cursor.getString(cursor.getColumnIndex("start"));
			end = cursor.getString(cursor.getColumnIndex("end"));
			VideoOffLineDetail item = new VideoOffLineDetail();
			item.setLession(lession);
			item.setStart(start);
			item.setSuccess(succee);
			item.setTitle(title);
			item.setUid(uid);
			item.setUserid(userid);
			item.setVid(vid);
			item.setEnd(end);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @param vid
	 */
	public void deleteVideoByVid(String vid) {
		// Has the same effect as deleteOffLineVideo, removing rows for the vid across all users,
		// but as raw SQL with a bound argument.
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL("delete from " + TABLE_OFF_LINE_CLASS_NEW + " where vid=?",
				new Object[] { String.valueOf(vid) });
		db.close();
	}

	/**
	 * 暂停下载更新数据库
	 */
	public void exitAppUpdateSuccess() {
		// Rewrites every row whose state is '2' to '3', one vid at a time. Because each update
		// matches vid alone, every row with that vid, for any user and in any state, is also set
		// to '3'.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success='2'";
		Cursor cursor = db.rawQuery(selectSql, null);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("success", "3");
		String vid;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			db.update(TABLE_OFF_LINE_CLASS_NEW, cv, "vid=?",
					new String[] { String.valueOf(vid) });
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	}

	public void updateDownNowSuccessState() {
		SQLiteDatabase db = getReadableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("success", "3");
			// VERCHAR gives success TEXT affinity, so SQLite converts the numeric literals 0 and 2
			// to text before comparing. Rows holding '0' or '2' are therefore set to '3' in a
			// single statement.
			db.update(TABLE_OFF_LINE_CLASS_NEW, cv, "success in (0,2)", null);
			db.close();
		} catch (IllegalStateException e) {
			Log.e("no exsit", "TABLE_OFF_LINE_CLASS_NEW");
		}
	}

	/**
	 * 获取用户的离线视频，依次为状态2、3、1的视频
	 * 
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineListOfdengd(
			String userName) {
		// Only the state '1' rows get classid set. If none of the three queries finds a row, the
		// method returns null.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<VideoOffLineDetail> items = null;
		String[] selectArgs = { String.valueOf(userName) };
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success='" + 2 + "'" + " and userid=?";
		Cursor cursor = db.rawQuery(selectSql, selectArgs);
		if (cursor != null && cursor.getCount() != 0) {
			String title;
			String vid;
			String uid;
			String succee;
			String userid;
			String lession;
			String start;
			String end;
			items = new ArrayList<VideoOffLineDetail>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				vid = cursor.getString(cursor.getColumnIndex("vid"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				uid = cursor.getString(cursor.getColumnIndex("uid"));
				userid = cursor.getString(cursor.getColumnIndex("userid"));
				lession = cursor.getString(cursor.getColumnIndex("lession"));
				succee = cursor.getString(cursor.getColumnIndex("success"));
				start = cursor.getString(cursor.getColumnIndex("start"));
				end = cursor.getString(cursor.getColumnIndex("end"));
				VideoOffLineDetail item = new VideoOffLineDetail();
				item.setLession(lession);
				item.setStart(start);
				item.setSuccess(succee);
				item.setTitle(title);
				item.setUid(uid);
				item.setUserid(userid);
				item.setVid(vid);
				item.setEnd(end);
				items.add(item);
				cursor.moveToNext();
			}
		}

		// Rows in state '3' are appended after the state '2' rows. A list is created here only if
		// the first query found nothing.
		selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success='" + 3 + "'" + " and userid=?";
		cursor = db.rawQuery(selectSql, selectArgs);

		if (cursor != null && cursor.getCount() != 0) {
			String title;
			String vid;
			String uid;
			String succee;
			String userid;
			String lession;
			String start;
			String end;
			if (items == null) {
				items = new ArrayList<VideoOffLineDetail>();
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				vid = cursor.getString(cursor.getColumnIndex("vid"));
				title = cursor.getString(cursor.getColumnIndex("title"));
				uid = cursor.getString(cursor.getColumnIndex("uid"));
				userid = cursor.getString(cursor.getColumnIndex("userid"));
				lession = cursor.getString(cursor.getColumnIndex("lession"));
				succee = cursor.getString(cursor.getColumnIndex("success"));
				start = cursor.getString(cursor.getColumnIndex("start"));
				end = cursor.getString(cursor.getColumnIndex("end"));
				VideoOffLineDetail item = new VideoOffLineDetail();
				item.setLession(lession);
				item.setStart(start);
				item.setSuccess(succee);
				item.setTitle(title);
				item.setUid(uid);
				item.setUserid(userid);
				item.setVid(vid);
				item.setEnd(end);
				items.add(item);
				cursor.moveToNext();
			}
		}

		// This third query decides the return: when it finds no rows, the list built so far, or
		// null, is returned at once.
		selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success='" + 1 + "'" + " and userid=?";
		cursor = db.rawQuery(selectSql, selectArgs);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return items;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		String classid;
		if (items == null) {
			items = new ArrayList<VideoOffLineDetail>();
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			lession = cursor.getString(cursor.getColumnIndex("lession"));
			succee = cursor.getString(cursor.getColumnIndex("success"));
			start = cursor.getString(cursor.getColumnIndex("start"));
			end = cursor.getString(cursor.getColumnIndex("end"));
			classid = cursor.getString(cursor.getColumnIndex("classid"));
			VideoOffLineDetail item = new VideoOffLineDetail();
			item.setLession(lession);
			item.setStart(start);
			item.setSuccess(succee);
			item.setTitle(title);
			item.setUid(uid);
			item.setUserid(userid);
			item.setVid(vid);
			item.setEnd(end);
			item.setClassId(classid);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineList(String userName) {
		// Returns the user's rows in any state other than '1'. A row with a null success is
		// excluded too, because NULL <> '1' is not true in SQL.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success <> '" + 1 + "'" + " and " + "userid" + "=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(userName) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		ArrayList<VideoOffLineDetail> items = new ArrayList<VideoOffLineDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			lession = cursor.getString(cursor.getColumnIndex("lession"));
			succee = cursor.getString(cursor.getColumnIndex("success"));
			start = cursor.getString(cursor.getColumnIndex("start"));
			end = cursor.getString(cursor.getColumnIndex("end"));
			VideoOffLineDetail item = new VideoOffLineDetail();
			item.setLession(lession);
			item.setStart(start);
			item.setSuccess(succee);
			item.setTitle(title);
			item.setUid(uid);
			item.setUserid(userid);
			item.setVid(vid);
			item.setEnd(end);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @return
	 */
	public ArrayList<VideoOffLineDetail> getVideoOffLineWanChengList(
			String userName) {
		// Returns the user's state '1' rows with classid filled in, or null when there are none.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success='" + 1 + "'" + " and userid=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(userName) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		ArrayList<VideoOffLineDetail> items = new ArrayList<VideoOffLineDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			lession = cursor.getString(cursor.getColumnIndex("lession"));
			succee = cursor.getString(cursor.getColumnIndex("success"));
			start = cursor.getString(cursor.getColumnIndex("start"));
			end = cursor.getString(cursor.getColumnIndex("end"));
			VideoOffLineDetail item = new VideoOffLineDetail();
			item.setLession(lession);
			item.setStart(start);
			item.setSuccess(succee);
			item.setTitle(title);
			item.setUid(uid);
			item.setUserid(userid);
			item.setVid(vid);
			item.setEnd(end);
			item.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * @param successString
	 * @return
	 */
	public VideoOffLineDetail getDengdaiVideoOffLineDetails(String successString) {
		// Returns only the first row with the given state, from any user, or null when there is
		// none. Without ORDER BY, SQLite does not guarantee which matching row comes first.
		VideoOffLineDetail item = null;
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where success=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(successString) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return item;
		}
		String title;
		String vid;
		String uid;
		String succee;
		String userid;
		String lession;
		String start;
		String end;
		cursor.moveToFirst();
		vid = cursor.getString(cursor.getColumnIndex("vid"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		uid = cursor.getString(cursor.getColumnIndex("uid"));
		userid = cursor.getString(cursor.getColumnIndex("userid"));
		lession = cursor.getString(cursor.getColumnIndex("lession"));
		succee = cursor.getString(cursor.getColumnIndex("success"));
		start = cursor.getString(cursor.getColumnIndex("start"));
		end = cursor.getString(cursor.getColumnIndex("end"));
		item = new VideoOffLineDetail();
		item.setLession(lession);
		item.setStart(start);
		item.setSuccess(succee);
		item.setTitle(title);
		item.setUid(uid);
		item.setUserid(userid);
		item.setVid(vid);
		item.setEnd(end);

		cursor.close();
		db.close();
		return item;
	}

	/**
	 * @return
	 */
	public HashMap<String, VideoOffLineDetail> getVideoHashMap(String userid) {
		// Maps vid to a detail holding only vid, uid and success. Since (vid, userid) is the key
		// and the query filters by one user, each vid appears at most once. Returns null when the
		// user has no rows.
		HashMap<String, VideoOffLineDetail> historyMap = null;
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + TABLE_OFF_LINE_CLASS_NEW
				+ " where  userid=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return historyMap;
		}
		String vid;
		String uid;
		String success;
		historyMap = new HashMap<String, VideoOffLineDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			vid = cursor.getString(cursor.getColumnIndex("vid"));
			uid = cursor.getString(cursor.getColumnIndex("uid"));
			success = cursor.getString(cursor.getColumnIndex("success"));
			VideoOffLineDetail videoOffLineDetail = new VideoOffLineDetail();
			videoOffLineDetail.setVid(vid);
			videoOffLineDetail.setUid(uid);
			videoOffLineDetail.setSuccess(success);
			historyMap.put(vid, videoOffLineDetail);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return historyMap;
	}

	/**
	 * @param vid
	 * @param userid
	 * @param state
	 */
	public void updateOfflineVideoState(String vid, String userid,
			String state) {
		// Changes only the state string of the one row keyed by vid and userid. If that row does
		// not exist, the update changes nothing.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("success", state);
		db.update(TABLE_OFF_LINE_CLASS_NEW, cv, "vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		db.close();
	}

	/***
	 * 
	 * @param vid
	 * @param userid
	 * @param start
	 * @param end
	 * @param sucess
	 */
	public void updateOfflineVideoProgress(String vid, String userid,
			String start, String end, String sucess) {
		// Writes start, end and the state together for one (vid, userid) row, as the strings the
		// caller passes.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("start", start);
		cv.put("end", end);
		cv.put("success", sucess);
		db.update(TABLE_OFF_LINE_CLASS_NEW, cv, "vid=? and userid=?",
				new String[] { String.valueOf(vid), String.valueOf(userid) });
		db.close();
	}

	/**
	 * @param dbName
	 * @param id
	 * @param title
	 * @param length
	 * @param price
	 */
	public void insterShopCart(String dbName, int id, String title, int length,
			int price, String BK, String url, String type, String userid) {
		// dbName is the table to write, as chosen by the caller, for example
		// TABLE_SHOP_CART_NEW_TWO or TABLE_FAVORITE_NEW_TWO. _id is the only key, so a second
		// insert of the same id is rejected even for a different userid.
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("_id", id);
		cv.put("title", title);
		cv.put("length", length);
		cv.put("true_price", price);
		cv.put("bk", BK);
		cv.put("url", url);
		cv.put("type", type);
		cv.put("userid", userid);
		db.insert(dbName, null, cv);
		db.close();
		Log.e("insterShopCart ", "dbName =" + dbName + ",id = " + id
				+ ", BK =" + BK);
	}

	/**
	 * @param dbString
	 * @param id
	 */
	public void deleteShopCart(String dbString, int id, String userid) {
		SQLiteDatabase db = getReadableDatabase();
		// The id is concatenated as a quoted string such as '5'. _id has INTEGER affinity, so
		// SQLite converts '5' to the number 5 and the row matches; userid is bound separately.
		String whereClause = "_id" + "='" + id + "' and userid=?";
		db.delete(dbString, whereClause, new String[] { String.valueOf(userid) });
		db.close();
	}

	/**
	 * @param dbString
	 * @return
	 */
	public ArrayList<ShopClassListItemDetail> getShopCartList(String dbString,
			String userid) {
		// Reads all rows of the given table for one user, or returns null when there are none.
		// Each row is logged together with the whole list built so far.
		SQLiteDatabase db = getReadableDatabase();
		String selectSql = "SELECT * FROM " + dbString + " where userid=?";
		Cursor cursor = db.rawQuery(selectSql,
				new String[] { String.valueOf(userid) });
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		int id;
		String title;
		String BK;
		String type;
		String url;
		int truePrice;
		int length;

		ArrayList<ShopClassListItemDetail> items = new ArrayList<ShopClassListItemDetail>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
			title = cursor.getString(cursor.getColumnIndex("title"));
			length = cursor.getInt(cursor.getColumnIndex("length"));
			truePrice = cursor.getInt(cursor.getColumnIndex("true_price"));
			BK = cursor.getString(cursor.getColumnIndex("bk"));
			url = cursor.getString(cursor.getColumnIndex("url"));
			type = cursor.getString(cursor.getColumnIndex("type"));
			ShopClassListItemDetail item = new ShopClassListItemDetail();
			item.setIdString(id);
			item.setTitleString(title);
			item.setLengthString(length);
			item.setPriceString(truePrice);
			item.setBK(BK);
			item.setUrl(url);
			item.setType(type);
			items.add(item);

			Log.e("ShopCartActivty getShopCartList", "id  =" + id + ",BK =" + BK
					+ "item =" + items.toString());
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	/**
	 * Returns false when a row with this _id exists in the given table and true when none does,
	 * with no userid filter. A row found by _id = id always carries that id, so the first branch
	 * is the one taken and the loop never gets past its first row.
	 */
	public boolean selectIsEx(String deName, int id) {
		SQLiteDatabase db = getReadableDatabase();
		boolean isEx = true;
		String sql = "SELECT * FROM " + deName + " where _id= " + id;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return isEx;
		}
		int mid;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			mid = cursor.getInt(cursor.getColumnIndex("_id"));
			if (mid == id) {
				isEx = false;
				cursor.close();
				db.close();
				return isEx;
			} else {
				cursor.close();
				db.close();
				return isEx;
			}
		}
		cursor.close();
		db.close();
		return isEx;
	}

	/*************************** 视频播放相关 **********************/

	public void addOrUpdatePosition(String videoId, int position) {

		// video_position has no unique constraint on videoId, so this check-then-write step is
		// what keeps one row per video.
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_VIDEO_POSITION
				+ " WHERE videoId=?";
		String[] sqlArgs = { String.valueOf(videoId) };
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		boolean isExist = cursor.getCount() != 0;
		cursor.close();
		if (isExist) {
			ContentValues cv = new ContentValues();
			cv.put("position", position);
			db.update(TABLE_VIDEO_POSITION, cv, "videoId=?", sqlArgs);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("videoId", videoId);
			cv.put("position", position);
			db.insert(TABLE_VIDEO_POSITION, null, cv);
		}
		db.close();
	}

	/**
	 * @param videoId
	 * @return
	 */
	public int getVideoPostion(String videoId) {
		// Returns 0 when the video has no stored position. If several rows exist, the last one
		// read wins.
		int position = 0;
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_VIDEO_POSITION
				+ " WHERE videoId = ?";
		String[] sqlArgs = { videoId };
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return position;
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			position = cursor.getInt(cursor.getColumnIndex("position"));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return position;
	}

	/**
	 * Adds new learn history for the class to database, or updates its date if
	 * it already exists.
	 * 
	 * @param classId
	 */
	public void addOrUpdateLearnHistory(int classId) {
		// lastLearnDate is stored as text in the "yyyy-MM-dd HH:mm:ss" pattern, using the default
		// time zone. getHistory parses with the same pattern, so the two must change together.
		SQLiteDatabase db = getReadableDatabase();

		boolean isExist = false;
		String sql = "SELECT * FROM " + TABLE_LEARN_HISTORY
				+ " WHERE classId=?";
		String[] sqlArgs = { String.valueOf(classId) };
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		isExist = (cursor.getCount() != 0);
		cursor.close();

		if (isExist) {
			ContentValues cv = new ContentValues();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String datetime = sdf.format(date);
			cv.put("lastLearnDate", datetime);
			// classId is an int concatenated into the where clause, so it needs no binding. Every
			// row for that class gets the new date.
			db.update(TABLE_LEARN_HISTORY, cv, "classId=" + classId, null);
		} else {
			ContentValues cv = new ContentValues();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			String datetime = sdf.format(date);
			cv.put("lastLearnDate", datetime);
			cv.put("classId", classId);
			db.insert(TABLE_LEARN_HISTORY, null, cv);
		}

		db.close();
	}

	/**
	 * Returns null when there is no history. Otherwise it returns a map from classId to its
	 * history; a later row with the same classId replaces an earlier one.
	 */
	public HashMap<Integer, ClassLearnHistory> getHistory() {

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(TABLE_LEARN_HISTORY, null, null, null, null, null,
				null);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		HashMap<Integer, ClassLearnHistory> historyMap = new HashMap<Integer, ClassLearnHistory>();
		cursor.moveToFirst();
		int classId;
		String learnDate;
		while (!cursor.isAfterLast()) {
			classId = cursor.getInt(cursor.getColumnIndex("classId"));
			learnDate = cursor.getString(cursor.getColumnIndex("lastLearnDate"));
			ClassLearnHistory classLearnHistory = new ClassLearnHistory();
			classLearnHistory.setClassId(classId);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				// If a stored date does not match the pattern, the error is logged and the entry
				// is still put in the map, without a lastLearnDate.
				date = sdf.parse(learnDate);
				classLearnHistory.setLastLearnDate(date);
			} catch (ParseException e) {
				Log.e(TAG, e.getMessage());
			}
			historyMap.put(classId, classLearnHistory);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return historyMap;
	}

	/**
	 * @param classId
	 * @return
	 */
	public MyClassDetail getLessonHistory(int classId) {
		// Returns null when the class has no lesson row. If several rows exist, the object from
		// the last row read is returned.
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_LESSON_HISTORY
				+ " WHERE classId = ?";
		String[] sqlArgs = { String.valueOf(classId) };
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		if (cursor == null || cursor.getCount() == 0) {
			cursor.close();
			db.close();
			return null;
		}
		String lessonTitle;
		String fileURL;
		int lessonId;
		MyClassDetail myClassDetail = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			lessonTitle = cursor.getString(cursor.getColumnIndex("title"));
			fileURL = cursor.getString(cursor.getColumnIndex("playurl"));
			lessonId = cursor.getInt(cursor.getColumnIndex("lessonId"));
			myClassDetail = new MyClassDetail();
			myClassDetail.setClassId(classId);
			myClassDetail.setLessonId(lessonId);
			myClassDetail.setFileURL(fileURL);
			myClassDetail.setLessonTitle(lessonTitle);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return myClassDetail;
	}

	/**
	 * Adds new lesson history to database, every class has one, or updates it
	 * if it already exists.
	 * 
	 * @param myClassDetail
	 * @param classId
	 */
	public void addOrUpdateLessonHistory(MyClassDetail myClassDetail,
			int classId) {
		// The existence check keeps one lesson row per classId. An existing row has its lessonId,
		// title and playurl overwritten.
		SQLiteDatabase db = getReadableDatabase();
		boolean isExist = false;
		String sql = "SELECT * FROM " + TABLE_LESSON_HISTORY
				+ " WHERE classId=?";
		String[] sqlArgs = { String.valueOf(classId) };
		Cursor cursor = db.rawQuery(sql, sqlArgs);
		isExist = (cursor.getCount() != 0);
		cursor.close();

		if (isExist) {
			ContentValues cv = new ContentValues();
			cv.put("lessonId", myClassDetail.getLessonId());
			cv.put("title", myClassDetail.getLessonTitle());
			cv.put("playurl", myClassDetail.getFileURL());
			db.update(TABLE_LESSON_HISTORY, cv, "classId=" + classId, null);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("classId", classId);
			cv.put("lessonId", myClassDetail.getLessonId());
			cv.put("title", myClassDetail.getLessonTitle());
			cv.put("playurl", myClassDetail.getFileURL());
			db.insert(TABLE_LESSON_HISTORY, null, cv);
		}
		db.close();
	}

	/**
	 * 清空离线保存的视频位置
	 */
	public void deleteVideoPosition(String vid) {
		// Removes the stored positions for this vid, so a later getVideoPostion call for it
		// returns 0.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_VIDEO_POSITION, "videoId=?",
				new String[] { String.valueOf(vid) });
		db.close();
	}

	/**
	 * Empties the learn, lesson and position tables for all users. Offline, verification, cart and
	 * favorite rows are kept.
	 */
	public void deleteAllTables() {
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_LEARN_HISTORY, null, null);
		db.delete(TABLE_LESSON_HISTORY, null, null);
		db.delete(TABLE_VIDEO_POSITION, null, null);
		db.close();

	}

	/**
	 * 删除学习记录、视频位置以及该用户的离线视频
	 */
	public void deleteAllTablesAndOfflineClass(String userid) {
		// Clears the same three tables for everyone, but removes offline rows only for the given
		// userid.
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_LEARN_HISTORY, null, null);
		db.delete(TABLE_LESSON_HISTORY, null, null);
		db.delete(TABLE_VIDEO_POSITION, null, null);
		db.delete(TABLE_OFF_LINE_CLASS_NEW, "userid=?",
				new String[] { String.valueOf(userid) });
		db.close();
	}

	/**
	 * Deletes every offline row for all users and leaves all other tables untouched.
	 */
	public void delectVideoTable() {
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_OFF_LINE_CLASS_NEW, null, null);
		db.close();
	}
}
