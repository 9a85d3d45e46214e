/*
 * Reads and writes app settings and small values in one private SharedPreferences file named by
 * mName. Each getter supplies its own default when its key is absent. Every setter calls commit,
 * so the write finishes on the calling thread before it returns. Some methods share keys:
 * getShiPinVid and getClassVid both use "vid", and the adv methods store under whatever name the
 * caller passes.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	/**
	 * Name of the preferences file; changing it leaves previously saved values unreachable.
	 */
	private static String mName = "ht_wangxiao";

	
	//存储关闭状态
	public static void setCloseStatus(Context context,boolean status){
		// The platform returns the same preferences instance for a given name within a process, so
		// values committed by any setter here are seen by every getter.
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putBoolean("closeStatus", status).commit();
	}

	/**
	 * Returns false until setCloseStatus has stored a value.
	 */
	public static boolean getCloseStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		boolean checkStatus = sp.getBoolean("closeStatus", false);
		return checkStatus;
	}


	/**
	 * Returns an empty string when no user id has been stored.
	 */
	public static String getUserId(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String userId = sp.getString("userId", "");
		return userId;
	}

	public static void setUserId(Context context , String userId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		// commit writes to storage before returning; its success flag is not passed back to the
		// caller.
		sp.edit().putString("userId", userId=="" ? "" : userId).commit();
	}
	public static String getUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String userName = sp.getString("userName", "");
		return userName;
	}

	public static void setUserName(Context context , String userName){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("userName", userName=="" ? "" : userName).commit();
	}
	public static String getTeacherNameStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String teacherName = sp.getString("teachername", "");
		return teacherName;
	}

	/**
	 * Stored under the lower-case key "teachername", which getTeacherNameStatus reads with "" as
	 * default.
	 */
	public static void setTeacherNameStatus(Context context , String teacherName){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("teachername", teacherName=="" ? "" : teacherName).commit();
	}


	/**
	 * Reads the same "vid" key as getClassVid, so a value saved through either setShiPinVid or
	 * setClassVid is returned by both getters.
	 */
	public static String getShiPinVid(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String vid = sp.getString("vid", "");
		return vid;
	}

	public static void setShiPinVid(Context context , String vId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("vid", vId=="" ? "" : vId).commit();
	}

	public static String getpathnum(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String videonum = sp.getString("videonum", "");
		return videonum;
	}

	/**
	 * Stores the value under "videonum" rather than a key named after the method; getpathnum reads
	 * it back with "" as default.
	 */
	public static void setpathnum(Context context ,String num){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("videonum", num).commit();
	}

	public static String getClassVid(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String vid = sp.getString("vid", "");
		return vid;
	}

	public static void setClassVid(Context context , String vId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("vid", vId=="" ? "" : vId).commit();
	}


	public static void setClickStatus(Context context,boolean status){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putBoolean("clickStatus", status).commit();
	}
	/**
	 * Returns false until setClickStatus has stored a value.
	 */
	public static boolean getClickStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		boolean clickStatus = sp.getBoolean("clickStatus", false);
		return clickStatus;
	}

	public static void setPlayStatus(Context context,String status){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("status", status=="" ? "" : status).commit();
	}
	/**
	 * getPlayStatus, getClassId and getJiangyiId default to "-1" rather than "", so an unset value
	 * reads as "-1".
	 */
	public static String getPlayStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String status = sp.getString("status", "-1");
		return status;
	}

	public static void setClassId(Context context,String classId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("classId", classId=="" ? "" : classId).commit();
	}
	public static String getClassId(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String classId = sp.getString("classId", "-1");
		return classId;
	}
	
	public static void setJiangyiId(Context context ,String classId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("jiangyiId", classId=="" ? "" : classId).commit();
	}
	public static String getJiangyiId(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String jiangyiId = sp.getString("jiangyiId", "-1");
		return jiangyiId;
	}

	public static void setJiangyiStatus(Context context,boolean status){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putBoolean("jiangyiStatus", status).commit();
	}
	/**
	 * Returns false until setJiangyiStatus has stored a value.
	 */
	public static boolean getJiangyiStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		boolean jiangyiStatus = sp.getBoolean("jiangyiStatus", false);
		return jiangyiStatus;
	}

	/**
	 * setAdv, setAdvlink, setAdvid and setAdvtitle all use advname directly as the key. The same
	 * advname given to two of them overwrites a single value, so callers must keep the names
	 * distinct for each kind.
	 */
	public static void setAdv(Context context,String advname,String path){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString(advname, path).commit();
	}
	/**
	 * Returns "" for an advname that has never been stored.
	 */
	public static String getAdv(Context context,String advname){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String advs = sp.getString(advname, "");
		return advs;
	}

	
	public static void setAdvlink(Context context,String advname,String path){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString(advname, path).commit();
	}
	public static String getAdvlink(Context context,String advname){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String advs = sp.getString(advname, "");
		return advs;
	}

	public static void setAdvid(Context context,String advname,String path){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString(advname, path).commit();
	}
	public static String getAdvid(Context context,String advname){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String advs = sp.getString(advname, "");
		return advs;
	}

	public static void setAdvtitle(Context context,String advname,String path){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString(advname, path).commit();
	}
	public static String getAdvtitle(Context context,String advname){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String advs = sp.getString(advname, "");
		return advs;
	}


	/**
	 * Stores num as an int under the caller's name, and getAdvnum returns 0 for a name never set.
	 * If a name holds a string from one of the adv setters, reading it through getAdvnum throws
	 * ClassCastException, and the reverse also throws.
	 */
	public static void setAdvnum(Context context,int num,String name){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putInt(name, num).commit();
	}
	public static int getAdvnum(Context context,String name){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		int advsnum = sp.getInt(name, 0);
		return advsnum;
	}

	public static String getVideoPath(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String videopath = sp.getString("videoshowpath", "");
		return videopath;
	}

	public static void setVideoPath(Context context , String videoShowPath){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("videoshowpath", videoShowPath).commit();
	}
	
	/**
	 * Prefixes "offlinevideo" to name, so name "3" reads key "offlinevideo3". This keeps it apart
	 * from the single "videoshowpath" value used by getVideoPath.
	 */
	public static String getMoreVideoPath(Context context , String name){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String videopath = sp.getString("offlinevideo"+name, "");
		return videopath;
	}

	public static void setMoreVideoPath(Context context , String name, String videoShowPath){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("offlinevideo"+name, videoShowPath).commit();
	}


	//存储省份id
	public static void setProvinceId(Context context,String provinceId){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putString("provinceId", provinceId=="" ? "" : provinceId).commit();
	}
	/**
	 * Defaults to "0" when no province has been stored.
	 */
	public static String getProvinceId(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		String provinceId = sp.getString("provinceId", "0");
		return provinceId;
	}

	//存储选择数量
	public static void setSelectNum(Context context,int num){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		sp.edit().putInt("num", num).commit();
	}
	/**
	 * Returns 0 until setSelectNum has stored a count under "num".
	 */
	public static int getSelectNum(Context context){
		SharedPreferences sp = context.getSharedPreferences(mName, Context.MODE_PRIVATE);
		int num = sp.getInt("num", 0);
		return num;
	}
}
