/*
 * Holds app-wide state in static fields and opens the shared-preference stores used for the
 * cached-file list and for sharing data. getInstance creates the single Manager on its first call.
 * Its constructor fills the static fileHelper, preference and editor fields, so code reading those
 * statics must run after getInstance. initFileCache creates the home and cache directories and
 * wipes the file-cache preferences when the cache directory is new or empty, or the home directory
 * is empty. deleteFileCache deletes the files in the cache directory and wipes the same
 * preferences.
 */
package com.seldevex.ihaoxue.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.seldevex.ihaoxue.model.FirstTitleItem;
import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理类
 */
public class Manager {
	/**
	 * Created once by getInstance and then reused; later calls ignore their Context argument.
	 */
	private static Manager instance;
	public static FileHelper fileHelper;
	public static SharedPreferences fileSp, bindingBl,shareSp,userSp;
	public static SharedPreferences.Editor fileSpEditor, bindingBlEditor,shareSpEditor,userSpEditor;
	private Context context;
	private static final String TAG = "Manager";
	public static List<FirstTitleItem> commonTitleList = null;
	public static Boolean titleEidtBl = false;
	public static int loginState = 0;// 默认为非登陆状态
	public static String keyword = "国";// 关键词
	public static String shop_tab_common = "null";// 商城种类
	public static String category_common="null";//商城课程分类
	public static String diqu_common = "null";// 地区
	public static String kemu_common = "quanbu";// 课目
	public static Button shopBackButton = null;// 商城返回按钮
	public static View.OnClickListener listenter = null;// 商城返回键
	public static Boolean isOfflineVideoBl = false;// 是否进入开课下载视频的标识
	public static List<MyClassDetail> myClassDetailList=null;//开课详情
	public static ArrayList<VideoOffLineDetail> offLineManagerDetails=null;
	public static String lession=null;
	public static String userid=null;
	public static String classId=null;
	public static String username=null;
	public static String backone=null;
	public static Boolean isOffliningBoolean=false;//是否有离线下载
	public static  int SelectItem=2;
	public static  int IS_CHANGE_AREA=0;
	/**
	 * Private, so instances come only from getInstance. It assigns static fields, so every reader
	 * of fileSp, bindingBl, shareSp or their editors depends on this having run first.
	 */
	private Manager(Context context) {
		this.context = context;
		fileHelper = new FileHelper();
		fileSp = context.getSharedPreferences("ht_sp_file", context.MODE_PRIVATE);
		fileSpEditor = fileSp.edit();
		bindingBl = context.getSharedPreferences("ht_sp_share", context.MODE_PRIVATE);
		bindingBlEditor = bindingBl.edit();
	    shareSp = context.getSharedPreferences("ht_sp_share_data", context.MODE_PRIVATE);
	    shareSpEditor = shareSp.edit();

	}
	public static Manager getInstance(Context ctx) {
		
		if (instance == null) {
			instance = new Manager(ctx);
		}
		return instance;
	}

	/**
	 * 初始化缓存目录
	 */

	public void initFileCache() {
		File homeFile = new File(Constant.HT_HOME_PATH);
		File cacheFile = new File(Constant.CACHE_PATH);
		
		// File.mkdir creates only the last path element, so the parent of HT_HOME_PATH must
		// already exist for this to succeed.
		if (!homeFile.exists()) {
			homeFile.mkdir();
			Log.e(TAG, "initFileCache is ok "); 
			Log.e(TAG, "homeFile name"+homeFile.getAbsolutePath()); 
		}
		// A newly created cache directory cannot hold any file recorded in fileSp, so the record
		// is cleared to match it.
		if (!cacheFile.exists()) {
			cacheFile.mkdir();
			fileSpEditor.clear();
			fileSpEditor.commit();

		} else {
			String[] files = cacheFile.list();

			if (files.length == 0) {
				fileSpEditor.clear();
				fileSpEditor.commit();
			}
		}

		// Checked again because the mkdir above may not have succeeded; an empty home directory
		// also clears the cached-file record.
		if (homeFile.exists()) {
			String[] home = homeFile.list();
			if (home.length == 0) {
				fileSpEditor.clear();
				fileSpEditor.commit();
			}

		}

	}

	/**
	 * 清除缓存罗列表与sdcard
	 */
	public void deleteFileCache() {
		
		File homeFile = new File(Constant.CACHE_PATH);
		File cacheFile = new File(Constant.CACHE_PATH);
		
		if (homeFile.exists()){
			// Only direct children are deleted, and File.delete leaves a non-empty subdirectory in
			// place.
			for(File file : homeFile.listFiles()) {
			     file.delete();  
			}
		}   
		if (cacheFile.exists()){
			File[] files = cacheFile.listFiles();
			for(File file : files) {
			     file.delete();  
			}
		}   
		
		Log.v(TAG,"clear cache");
		//清除缓存列表
		fileSpEditor.clear();
		fileSpEditor.commit();
		
		System.gc();
	}

}
