/*
 * Holds app-wide static settings and integer codes used as message identifiers between screens,
 * loaders and handlers. It also carries mutable shared state: totalTime, written by the video
 * player in minutes, and userName, read when the learning-state query is built. Several codes
 * share values across groups, so a code means something only inside the handler that receives it.
 */
package com.seldevex.ihaoxue.common;

import android.content.pm.PackageInfo;

public class Config {
	
	 /**
	  * Whole minutes of the last playback session, kept static so the player's background task and
	  * other code read the same value.
	  */
	 public static long totalTime=0;//统计学习时间
        
	 public static final int INSERT_DOWN_DB=9;
	 public static final int CHECK_UPDATE_NEW_VERSION = 11; // 检测新版本的
	 //下载用到的
	 public static final int PAUSE_DOWNLOAD = 0; // 暂停
	 public static final int DELETE_DOWNLOAD = 1; // 删除
	 public static final int STOP_DOWNLOAD = 2; // 停止
	 public static final int ADD_NEW_DOWN=3;
	 public static final int CLEAR_DOWNLOAD=4;
	 public static final int DOWNLOAD_FINISH=5;
	 
	 public static final int NEED_REFRESH_DISKSPACE=10;//刷新缓存用的
	 public static final int NEED_REFRESH_DOWN_SECONDLIST=7;//刷新缓存用的
	 public static final int NEED_REFRESH_DOWN_FIRSTLIST=8;
	 public static final int CHANGE_VIEW=14;//切换回第一个界面
	 
	 
	 public static final int UPDATE_RIGHT_PART=422;//刷新缓存用的
	 /**
	  * Same value as DOWNLOAD_FINISH, so a single switch cannot list both as case labels.
	  */
	 public static final int RIGHT_PART_BTN_PRESS=5;//刷新缓存用的--下载
	 public static final int UPDATE_RIGHT_EMPTY=13;
	 public static final int LOAD_DATA_ENPTY=12;
	 
	 public static final int LOAD_CLASS_IMG_OK=6;
     
     public static final int NEED_PROGRESS_DIALOG=-1;//提示哪个界面设置progress
     //条目加载
     public static final int  viewItemNum=433;
     //网页url条目加载
   	 public static final int LOAD_FIRSTLIST_OK=0;
   	 public static final int LOAD_FIRSTLIST_ERR=1;
   	 public static final int LOAD_SECONDLIST_OK=2;
   	 public static final int LOAD_SECONDLIST_ERR=3;
     public static final int LOAD_THREELIST_OK=22;
   	 //登录
   	 public static final int LOGIN_OK=111;
   	 /**
   	  * Same value as LOGIN_OK, so the two cannot be told apart by code alone.
   	  */
   	 public static final int FUWUQIYICHANGJINGGAO=111;
   	 public static final int  COURSE_URL_ENTRY=311;//请求进入课程界面的url
   	 public static final int  COURSE_OK=312;//课程界面加载完毕OK
   	 public static final int  COURSE_ERR=313;//课程界面加载失败
   	 public static final int  COURSE_NET_NO=314;//课程界面加载没有数据更新
   	 /**
   	  * Not final, so it can be reassigned at runtime; its value equals SUBJECT_OK.
   	  */
   	 public static int LOG_ERR_EE=212;
   	 public static int LOGIN_ERR_NET=32;//无法连接网络
   	 public static int LOGIN_FROM_REG=555;
   	 /**
   	  * Null until assigned; string concatenation then writes the text null into the player's
   	  * query.
   	  */
   	 public static String userName;//使用过程中动态生成的东西
   	 
   	 
   
   	 
   	 public static final int  SUBJECT_URL_ENTRY=211;//请求进入专业界面的url
   	 public static final int  SUBJECT_OK=212;//专业界面加载完毕OK
   	 public static final int  SUBJECT_ERR=213;//专业界面加载失败
   	 public static final int  SUBJSCT_NET_NO=214;//专业界面加载没有数据更新
   	 
   	 //班次
   	 public static final int  BANCI_URL_ENTRY=411;//请求进入班次界面的url
   	 public static final int  BANCI_OK=412;//班次界面加载完毕OK
   	 public static final int  BANCI_ERR=413;//班次界面加载失败
   	 public static final int  BANCI_NET_NO=414;//班次界面加载没有数据更新
   	 
   	 public static PackageInfo appInfo;
   	 
   	 public static boolean     loadThumb=true;
	 public static boolean 	   loadMore=false;
	 /**
	  * Mutable, so code can change the page size that later reads see.
	  */
	 public static int         loadNum=20;
	 
	 public static String dbName="huatu";	
	 /**
	  * Mutable, so code can change the database version that later reads see.
	  */
	 public static int    dbVersion=12;
	 
	 public static int REGIITER_OK=1;//	REGISTER_OK
	 public static int REGIITER_ERR_INFO=2;
	 public static int REGIITER_ERR_NET=3;
	 
	
	
	
    //下载状态管理
	 public static final String DOWN_WAIT = "-1";//等待
	 public static final String DOWN_DOING = "1";//正在
	 public static final String DOWN_PAUSE = "2";//暂停     
	 public static final String DOWN_FINISH = "3";//完成
	 //刷新服务器
	 public static final String OFFLINE_REFRESH = "com.ht.service.offlinerefresh";
	 public static final String OFFLINE_REFRESH_INSTER_DD = "com.ht.service.offlinerefreshInsterDD";
	 public static final String OFFLINE_SUCCESS = "com.ht.service.offlinesuccess";
	 
	 
}
