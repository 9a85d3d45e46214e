/*
 * Builds two non-cancelable alert dialogs used around login: one for when no network is found and
 * one warning about mobile data use. Each method returns the dialog without showing it. The retry
 * actions cast the given Activity to LoginActivity and call loadLoginInfo, so they can only be
 * used from that screen.
 */
package com.seldevex.ihaoxue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;

public class NetworkStatus {

	/**
	 * 断网后弹出网络设置界面
	 * @param activity
	 * @return
	 */
	public static Dialog buildNetworkErrorDialog(final Activity activity){
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("初始化失败，请检查网络是否正常")
				.setMessage("没有找到可用的网络，请确认WLAN、3G、2G至少一项可以使用");
		builder.setCancelable(false);//禁止按手机返回键关闭窗口
		builder.setIcon(R.drawable.ht_logo);//设置标题前的图标
		//设置“网络设置”按钮 
		builder.setPositiveButton("网络设置", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int whichButton) { 
				// SDK_INT above 10 means API level 11 or later, which opens the general settings
				// screen; older levels open wireless settings.
				if(Build.VERSION.SDK_INT > 10 ){
					//3.0以上打开设置界面
					activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}else{
					activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
				//重新加载数据；
				LoginActivity login = (LoginActivity) activity;
				// This runs right after startActivity returns, not after the user comes back from
				// settings. An Activity that is not a LoginActivity throws ClassCastException
				// here.
				login.loadLoginInfo();
			} 
		}) 
		//设置“取消”按钮 
		.setNeutralButton("取消", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog,int whichButton) { 
				// 关闭窗口
				dialog.cancel(); 
			} 
		});
		// The caller must call show() on the returned dialog.
		return builder.create();
	}
	
	/**
	 * 接通3G/2G网络时弹出提示
	 */
	public static Dialog build3G_2GDialog(final Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("友好提示")
				.setMessage("您正在使用3G/2G网络访问应用，建议使用WLAN减少流量费用！");
		builder.setIcon(R.drawable.ht_logo);
		builder.setCancelable(false);
		builder.setPositiveButton("继续使用", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The dialog is closed before reloading, so it is no longer on screen while login
				// data loads.
				dialog.cancel();
				LoginActivity login = (LoginActivity) activity;
				login.loadLoginInfo();
			} 
		}).setNeutralButton("切换网络", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike the no-network dialog, this button opens settings without reloading login
				// info.
				if(Build.VERSION.SDK_INT > 10 ){
					//3.0以上打开设置界面
					activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				}else{
					activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			}
		}).setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ends the whole process at once instead of finishing only the Activity.
				System.exit(0);
			}
		});
		return builder.create();
	}
	
}
