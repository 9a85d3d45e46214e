/*
 * Wraps small SharedPreferences reads and writes, each pair with its own private preference file:
 * login details, a wifi flag, a user token with login time, a count, the current exam selection
 * and an exam total. Each write puts its values and calls commit, which writes synchronously
 * before returning. Each read supplies defaults when nothing was stored, so a read before any
 * write returns those defaults instead of failing.
 */
package com.seldevex.ihaoxue.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedTool {
	
	//存放登录状态
	public void writeLoginState(Context context,String userid,String username,String pwd){
		SharedPreferences pres = context
				.getSharedPreferences("loginstate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putString("userid", userid);
		editor.putString("name", username);
		editor.putString("password", pwd);
		editor.commit();
	}
	/**
	 * Returns {userid, name, password}, each null if never written. As a side effect it also
	 * copies the name into Config.userName.
	 */
	public String[] readLoginState(Context context){
		SharedPreferences pres = context
				.getSharedPreferences("loginstate", Context.MODE_PRIVATE);
		String userid = pres.getString("userid", null);
		String name = pres.getString("name", null);
		String password = pres.getString("password", null);
		Config.userName = name;
		String[] state={userid,name,password};
		return state;
	}
	
		public void writeLoginState_iwifi(Context context,Boolean iwifi){
			SharedPreferences pres = context
					.getSharedPreferences("loginstate_iwifi", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pres.edit();
			editor.putBoolean("iwifi", iwifi);
			editor.commit();
		}
		public boolean readLoginState_iwifi(Context context){
			SharedPreferences pres = context
					.getSharedPreferences("loginstate_iwifi", Context.MODE_PRIVATE);
			// Defaults to true, so before any write the flag reads as set.
			boolean iwifi = pres.getBoolean("iwifi", true);
			return iwifi;
		}
	
	//token用户
	public void writeUserToken(Context context,String userToken,String userId,String userLoginTime){
		SharedPreferences pres = context
				.getSharedPreferences("write_token", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pres.edit();
		editor.putString("token_user", userToken);
		editor.putString("userId", userId);
		editor.putString("userlogintime", userLoginTime);
		editor.commit();
	}
	/**
	 * The array order is {userId, token, time}, which differs from the write argument order
	 * (token, id, time). Token and id default to an empty string, but time defaults to null.
	 */
	public String[]  readUserToken(Context context){
		SharedPreferences pres = context
				.getSharedPreferences("write_token", Context.MODE_PRIVATE);
		String token = pres.getString("token_user", "");
		String userId = pres.getString("userId", "");
		String userTime = pres.getString("userlogintime", null);
		String[] uninfo={userId,token,userTime};
		return uninfo;
	}
	//记录次数
	public void writerIndex(Context context,int count){
	
		   // Stored under the key "cishu"; readIndex returns 0 when the key is absent.
		   SharedPreferences pres=context.getSharedPreferences("if_index", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = pres.edit();
		   editor.putInt("cishu", count);
		   editor.commit();
	}
	public int readIndex(Context context){
		SharedPreferences pres = context
				.getSharedPreferences("if_index", Context.MODE_PRIVATE);
		int index = pres.getInt("cishu", 0);
		return index;
	}
	
	/**
	 * Stores tid, kid and kname together in the "Exam" file with a single commit, so they are
	 * replaced as one set.
	 */
	public void writerExam(Context context,int tid,int kid,String kname){
		
	//保存题目信息	
	   SharedPreferences pres=context.getSharedPreferences("Exam", Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = pres.edit();
	   editor.putInt("tid", tid);
	   editor.putInt("kid", kid);
	   editor.putString("kname",kname);
	   editor.commit();
}
/**
 * Returns {Integer tid, Integer kid, String kname}, with the ints boxed and defaulting to 0 and
 * kname defaulting to null; callers must cast each element.
 */
public Object[] readExam(Context context){
		 
		SharedPreferences pres = context.getSharedPreferences("Exam", Context.MODE_PRIVATE);
		int tid = pres.getInt("tid", 0);
		int kid = pres.getInt("kid", 0);
		String kname = pres.getString("kname", null);
		Object[] examslist={tid,kid,kname};
		return examslist;
}
	/**
	 * The file and the key are both named "sum"; readSUM returns 0 if it was never written.
	 */
	public void weiterExamSUM(Context context,int SUM){
		//保存题目总数
	   SharedPreferences pres=context.getSharedPreferences("sum", Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = pres.edit();
	   editor.putInt("sum", SUM);
	   editor.commit();
	}
	public int readSUM(Context context){
		//读取题目总数 
    	SharedPreferences pres = context.getSharedPreferences("sum", Context.MODE_PRIVATE);
		int sum = pres.getInt("sum", 0);
		return sum;
	}
	
}
