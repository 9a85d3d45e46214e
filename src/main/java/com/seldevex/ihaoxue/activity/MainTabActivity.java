/*
 * Hosts the app's bottom tab bar. onCreate builds three tabs, each launching its own activity
 * under an inflated icon-and-label indicator, then picks the starting tab from the shared
 * Manager.loginState code and offers network settings when no connection is found. onTabChanged
 * swaps the icons kept in the list field, white for the selected tab and blue for the rest, so it
 * relies on list holding the image views in tab order. onRestart reads loginState again to
 * reselect a tab. The back key either goes to a shop back handler stored in Manager or asks
 * whether to exit, finishing every activity registered in LoginActivity.activities.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVObject;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.httputils.NetWorkConnected;
import com.seldevex.ihaoxue.service.OffLineVideoServiceTeacher;
import com.seldevex.ihaoxue.util.UpdateManager;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;

public class MainTabActivity extends TabActivity implements
		TabHost.OnTabChangeListener {

	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private UpdateManager updateManager;
	/**
	 * Filled by setIndicator in the order tabs are added, so index i is the icon of tab i;
	 * onTabChanged indexes into it with the parsed tab id.
	 */
	ArrayList<View> list = new ArrayList<View>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
		mTabHost.setOnTabChangedListener(this);
		initView();
		updateManager = new UpdateManager(this.getApplicationContext());
		this.checkUpdateInfo();
		// Manager.loginState is set by other screens before they come back here (MyOrderActivty
		// sets 6). Codes 1 and 4 select tab 0, 3 selects tab 1, 6 selects tab 2, 2 and 5 pass
		// index 3, and any other value keeps the tab the host already has.
		switch (Manager.loginState) {
		case 1:
			mTabHost.setCurrentTab(0);
			break;
		case 2:
			mTabHost.setCurrentTab(3);
			break;
		case 3:
			mTabHost.setCurrentTab(1);
			break;
		case 4:
			mTabHost.setCurrentTab(0);
			break;
		case 5:
			mTabHost.setCurrentTab(3);
			break;
		case 6:
			mTabHost.setCurrentTab(2);
			break;
		default:
			break;
		}
		// 如果网络不能用，那么进行提示是否对网络进行设置
		if (NetWorkConnected.getAPNType(this) == -1) {
			Toast.makeText(this, "没有可以使用的网络", Toast.LENGTH_SHORT).show();
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle("没有可用的网络").setMessage("是否对网络进行设置？");
			b.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					// Request code 0. onActivityResult only calls super, so coming back from
					// settings triggers nothing more.
					startActivityForResult(mIntent, 0);
				}
			}).setNeutralButton("否", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					/* 强行关闭Dialog */
					dialog.cancel();

				}
			}).show();
		}
		
		NetWorkStatus();
		// 上报一条应用使用记录
		AVObject testObject = new AVObject("haoxuejiaoyu");
		testObject.put("haoxuejiaoyujiaoshi", "教师App");
		// The usage record is saved on a background thread, so onCreate does not wait for the
		// network round trip.
		testObject.saveInBackground();

		// Registering here lets the exit dialog in dispatchKeyEvent finish this activity along
		// with the others.
		LoginActivity.activities.add(this);
	}
   //检测应用更新
	private void checkUpdateInfo() {
		// When Utils reports no connection, the update check is skipped for this launch.
		if(Utils.isNetConnected(this)){
			updateManager.checkUpdateVerson(true, this);
		}
	}
	// 初始化资源
	private void initView() {
		// Tab ids 0 to 2 must match the order of R.array.main_tab_names and the positions in list.
		// Tab 0 starts with its white icon because it is the first tab selected, and the others
		// start blue.
		setIndicator(R.drawable.icon_shop_white, 0, new Intent(
				this, ShopActivity.class));
		setIndicator(R.drawable.icon_class_blue, 1, new Intent(
				this, UserLoginHxActivity.class));
		setIndicator(R.drawable.icon_setting_blue, 2, new Intent(
				this, UserCenterActivity.class));
	}

	// 设置导航控件的参数和属性
	private void setIndicator(int icon, int tabID, Intent intent) {
		// Inflated without a parent because the TabHost attaches the view itself once it becomes
		// the indicator.
		View localView = LayoutInflater.from(this.mTabHost.getContext())
				.inflate(R.layout.homepage_bottom_menu, null);

		ImageView iv = (ImageView) localView
				.findViewById(R.id.main_activity_tab_image);
		iv.setBackgroundResource(icon);
		((TextView) localView.findViewById(R.id.main_activity_tab_text))
				.setText(getResources().getStringArray(R.array.main_tab_names)[tabID]);
		// The tag is the decimal index, for example "2", so onTabChanged can turn it back into an
		// int with Integer.valueOf.
		String tabIdText = String.valueOf(tabID);

		TabHost.TabSpec localTabSpec = this.mTabHost.newTabSpec(tabIdText)
				.setIndicator(localView).setContent(intent);

		this.mTabHost.addTab(localTabSpec);
		list.add(iv);
	}

	@Override
	public void onTabChanged(String tabId) {
		int tabID = Integer.valueOf(tabId);

		// Walks every widget child. The selected one gets its white icon, and each other one has
		// its background cleared and its icon set to blue. Selecting tab 2 leaves icons 0 and 1
		// blue and icon 2 white.
		for (int i = 0; i < mTabWidget.getChildCount(); i++) {

			if (i == tabID) {
				// The size checks cover calls that arrive before setIndicator has stored any icon.
				if (list.size() != 0) {
					if (i == 0) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_shop_white);
					} else if (i == 1) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_class_white);
					} else if (i == 2) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_setting_white);
					}
				}

			} else {
				mTabWidget.getChildAt(i).setBackgroundDrawable(
						null);
				if (list.size() != 0) {
					if (i == 0 && i != tabID) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_shop_blue);
					} else if (i == 1 && i != tabID) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_class_blue);
					} else if (i == 2 && i != tabID) {
						((ImageView) list.get(i))
								.setBackgroundResource(R.drawable.icon_setting_blue);
					}
				}
			}
		}
	}
    //在后台报告activity的onResume事件
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("MainTabActivity", "onResume");
		AVAnalytics.onResume(this); // 保证 onResume 和 onPause 函数的调用，来获取时长
	}
    //在后台报告activity的onPause事件
	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this); // 保证 onResume 和 onPause 函数的调用，来获取时长
	}

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("ShowToast")
	protected void onStart() {
		super.onStart();
	}
    //发送一份由拉起应用事件产生的Intent给AVAnalytics
	@Override
	protected void onRestart() {
		super.onRestart();
		Intent intent = getIntent();
		AVAnalytics.trackAppOpened(intent); // 发送一份由拉起应用事件产生的Intent给AVAnalytics
		// Same mapping as in onCreate, except that code 5 also opens OfflineManagerActivity on top
		// of the tabs after selecting.
		switch (Manager.loginState) {

		case 1:
			mTabHost.setCurrentTab(0);
			break;
		case 2:
			mTabHost.setCurrentTab(3);
			break;
		case 3:
			mTabHost.setCurrentTab(1);
			break;
		case 4:
			mTabHost.setCurrentTab(0);
			break;
		case 5:
			mTabHost.setCurrentTab(3);
			Intent byon_class_intent = new Intent(this,OfflineManagerActivity.class);
			startActivity(byon_class_intent);
			break;
		case 6:
			mTabHost.setCurrentTab(2);
			break;
		default:
			break;
		}
		// On restart a missing connection only shows a toast; the settings dialog is offered only
		// in onCreate.
		if (!NetWorkConnected.isNetConnected(this)) {

			Toast toast = Toast.makeText(this, "网络连接失败！", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
    //Activity在分发一个按键事件的时候会调用
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key-down never reaches super, so the default back handling is bypassed, and false
		// is returned in that case.
		boolean returnValue = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//如果点了返回键
			// Compares against the literal text "null", not a null reference. While a shop
			// category is open on the shop tab, back calls the stored listener with the stored
			// back button, as if that button were tapped.
			if (!Manager.category_common.equals("null")
					&& Manager.shop_tab_common.equals("shop")) {
				Manager.listenter.onClick(Manager.shopBackButton);

			} else {
				
				// Before the exit dialog appears, the offline video service is started with
				// controlState 1, addressed by action and limited to this package.
				final Intent intent = new Intent();
				intent.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
				intent.setPackage(getPackageName());
				intent.putExtra("controlState", 1);
				startService(intent);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.ht_logo);
				Dialog dialog = builder
						.setTitle(R.string.exit_title)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// On confirm the service is stopped, each non-null
										// registered activity is finished, and the process then
										// ends through System.exit(0).
										stopService(new Intent(
												MainTabActivity.this,
												OffLineVideoServiceTeacher.class));
										for (int i = 0; i < LoginActivity.activities
												.size(); i++) {
											if (LoginActivity.activities.get(i) != null) {
												LoginActivity.activities.get(i)
														.finish();
											}
										}
										ActivityManager am = (ActivityManager) getApplicationContext()
												.getSystemService(
														Context.ACTIVITY_SERVICE);
										am.restartPackage("com.ht.exam");
										System.exit(0);
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();

			}
		} else {
			// Every other key event, including the back key-up, goes through normal dispatch.
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;

	}

	// 判断网络是否可以使用
	private void NetWorkStatus() {
		ConnectivityManager cwjManager = (ConnectivityManager) MainTabActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		cwjManager.getActiveNetworkInfo();
		if (cwjManager.getActiveNetworkInfo() != null)
			cwjManager.getActiveNetworkInfo().isAvailable();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
